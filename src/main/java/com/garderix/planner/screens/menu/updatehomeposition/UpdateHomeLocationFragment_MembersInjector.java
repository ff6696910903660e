/*
 * Fills an UpdateHomeLocationFragment's soundManager and mapsProvider fields on an already built
 * fragment instead of through a constructor. create captures two providers; injectMembers pulls
 * one value from each and assigns them through the static helpers, sound manager first, then maps
 * provider.
 */
package com.garderix.planner.screens.menu.updatehomeposition;

import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.sound.SoundManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class UpdateHomeLocationFragment_MembersInjector implements MembersInjector<UpdateHomeLocationFragment> {
  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<MapsProvider> mapsProvider;

  private UpdateHomeLocationFragment_MembersInjector(Provider<SoundManager> soundManagerProvider,
      Provider<MapsProvider> mapsProvider) {
    this.soundManagerProvider = soundManagerProvider;
    this.mapsProvider = mapsProvider;
  }

  @Override
  public void injectMembers(UpdateHomeLocationFragment instance) {
    // Each call fetches fresh values, so injecting the same fragment again replaces the earlier
    // references.
    injectSoundManager(instance, soundManagerProvider.get());
    injectMapsProvider(instance, mapsProvider.get());
  }

  public static MembersInjector<UpdateHomeLocationFragment> create(
      Provider<SoundManager> soundManagerProvider, Provider<MapsProvider> mapsProvider) {
    return new UpdateHomeLocationFragment_MembersInjector(soundManagerProvider, mapsProvider);
  }

  /**
   * Writes the field directly, so the field must stay visible to this package; any earlier value
   * is overwritten.
   */
  public static void injectSoundManager(UpdateHomeLocationFragment instance,
      SoundManager soundManager) {
    instance.soundManager = soundManager;
  }

  public static void injectMapsProvider(UpdateHomeLocationFragment instance,
      MapsProvider mapsProvider) {
    instance.mapsProvider = mapsProvider;
  }
}
