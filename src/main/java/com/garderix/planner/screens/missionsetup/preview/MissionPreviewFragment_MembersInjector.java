/*
 * Supplies a MissionPreviewFragment with its MapsProvider: create wraps a Provider, and
 * injectMembers takes one value from it per call and hands it to the static injectMapsProvider,
 * which can also be called directly with a ready value.
 */
package com.garderix.planner.screens.missionsetup.preview;

import com.garderix.maps.MapsProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MissionPreviewFragment_MembersInjector implements MembersInjector<MissionPreviewFragment> {
  private final Provider<MapsProvider> mapsProvider;

  private MissionPreviewFragment_MembersInjector(Provider<MapsProvider> mapsProvider) {
    this.mapsProvider = mapsProvider;
  }

  @Override
  public void injectMembers(MissionPreviewFragment instance) {
    injectMapsProvider(instance, mapsProvider.get());
  }

  public static MembersInjector<MissionPreviewFragment> create(
      Provider<MapsProvider> mapsProvider) {
    return new MissionPreviewFragment_MembersInjector(mapsProvider);
  }

  public static void injectMapsProvider(MissionPreviewFragment instance,
      MapsProvider mapsProvider) {
    // Assigns the field from outside the fragment class, so mapsProvider must stay non-private and
    // reachable from this package.
    instance.mapsProvider = mapsProvider;
  }
}
