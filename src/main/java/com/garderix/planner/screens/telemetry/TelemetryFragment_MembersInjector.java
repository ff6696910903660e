/*
 * Fills a TelemetryFragment's telemetryManager and soundManager fields. create stores one provider
 * for each field. injectMembers reads both providers and assigns the values through the two static
 * setters, which can also be called directly with ready values.
 */
package com.garderix.planner.screens.telemetry;

import com.garderix.planner.model.sound.SoundManager;
import com.garderix.planner.model.telemetry.TelemetryManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TelemetryFragment_MembersInjector implements MembersInjector<TelemetryFragment> {
  private final Provider<TelemetryManager> telemetryManagerProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private TelemetryFragment_MembersInjector(Provider<TelemetryManager> telemetryManagerProvider,
      Provider<SoundManager> soundManagerProvider) {
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.soundManagerProvider = soundManagerProvider;
  }

  @Override
  public void injectMembers(TelemetryFragment instance) {
    // The telemetry manager is fetched and set before the sound manager. If its provider throws,
    // this call sets neither field.
    injectTelemetryManager(instance, telemetryManagerProvider.get());
    injectSoundManager(instance, soundManagerProvider.get());
  }

  public static MembersInjector<TelemetryFragment> create(
      Provider<TelemetryManager> telemetryManagerProvider,
      Provider<SoundManager> soundManagerProvider) {
    return new TelemetryFragment_MembersInjector(telemetryManagerProvider, soundManagerProvider);
  }

  public static void injectTelemetryManager(TelemetryFragment instance,
      TelemetryManager telemetryManager) {
    // A plain field write with no null check, so a null value is stored as is.
    instance.telemetryManager = telemetryManager;
  }

  public static void injectSoundManager(TelemetryFragment instance, SoundManager soundManager) {
    instance.soundManager = soundManager;
  }
}
