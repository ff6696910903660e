/*
 * Fills a StartSimulationFragment's soundManager and mapsProvider fields for Dagger. create
 * captures two providers, and injectMembers pulls one value from each and writes it through the
 * static inject methods. Those methods can also be called directly with ready values. They assign
 * the fields straight, so the fragment must keep both fields non-private and visible within this
 * package.
 */
package com.garderix.planner.screens.menu.startsimulation;

import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.sound.SoundManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StartSimulationFragment_MembersInjector implements MembersInjector<StartSimulationFragment> {
  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<MapsProvider> mapsProvider;

  private StartSimulationFragment_MembersInjector(
      Provider<SoundManager> soundManagerProvider, Provider<MapsProvider> mapsProvider) {
    this.soundManagerProvider = soundManagerProvider;
    this.mapsProvider = mapsProvider;
  }

  @Override
  public void injectMembers(StartSimulationFragment instance) {
    // Sound manager is set before maps provider. Each get() resolves a value at injection time, so
    // whether the fragment shares an instance with others depends on how the binding is scoped.
    injectSoundManager(instance, soundManagerProvider.get());
    injectMapsProvider(instance, mapsProvider.get());
  }

  // No checks are made here, so a null provider only fails once injectMembers calls get on it.
  public static MembersInjector<StartSimulationFragment> create(
      Provider<SoundManager> soundManagerProvider, Provider<MapsProvider> mapsProvider) {
    return new StartSimulationFragment_MembersInjector(soundManagerProvider, mapsProvider);
  }

  public static void injectSoundManager(StartSimulationFragment instance, SoundManager soundManager) {
    instance.soundManager = soundManager;
  }

  public static void injectMapsProvider(StartSimulationFragment instance, MapsProvider mapsProvider) {
    instance.mapsProvider = mapsProvider;
  }
}
