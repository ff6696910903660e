/*
 * Fills the eventBus, soundManager and telemetryManager fields of a MainScreenFragment that
 * already exists, for Dagger to call once the fragment has been constructed. create stores three
 * providers, and injectMembers takes one value from each and hands it to the matching static
 * setter. The setters write the fields directly, so those fields must stay non-private and visible
 * in this package. Each setter can also be called on its own to replace one dependency.
 */
package com.garderix.planner.screens.main;

import com.garderix.planner.model.sound.SoundManager;
import com.garderix.planner.model.telemetry.TelemetryManager;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "SpellCheckingInspection",
    "unchecked"
})
public final class MainScreenFragment_MembersInjector implements MembersInjector<MainScreenFragment> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<TelemetryManager> telemetryManagerProvider;

  private MainScreenFragment_MembersInjector(Provider<DhEventBus> eventBusProvider,
      Provider<SoundManager> soundManagerProvider,
      Provider<TelemetryManager> telemetryManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
  }

  @Override
  public void injectMembers(MainScreenFragment instance) {
    // Fields are set in this order, so if a later provider throws, the fields set before it keep
    // their new values and the rest stay unchanged.
    injectEventBus(instance, eventBusProvider.get());
    injectSoundManager(instance, soundManagerProvider.get());
    injectTelemetryManager(instance, telemetryManagerProvider.get());
  }

  public static MembersInjector<MainScreenFragment> create(
      Provider<DhEventBus> eventBusProvider, Provider<SoundManager> soundManagerProvider,
      Provider<TelemetryManager> telemetryManagerProvider) {
    return new MainScreenFragment_MembersInjector(eventBusProvider, soundManagerProvider, telemetryManagerProvider);
  }

  public static void injectEventBus(MainScreenFragment instance, DhEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSoundManager(MainScreenFragment instance, SoundManager soundManager) {
    instance.soundManager = soundManager;
  }

  public static void injectTelemetryManager(MainScreenFragment instance,
      TelemetryManager telemetryManager) {
    instance.telemetryManager = telemetryManager;
  }
}
