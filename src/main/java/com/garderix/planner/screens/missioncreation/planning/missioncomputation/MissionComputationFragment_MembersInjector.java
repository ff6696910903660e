/*
 * Sets the mapsProvider field of a MissionComputationFragment from a Dagger provider. create wraps
 * the provider. injectMembers takes one MapsProvider from it and passes it to the static
 * injectMapsProvider, which assigns the field directly.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation;

import com.garderix.maps.MapsProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MissionComputationFragment_MembersInjector implements MembersInjector<MissionComputationFragment> {
  private final Provider<MapsProvider> mapsProvider;

  private MissionComputationFragment_MembersInjector(Provider<MapsProvider> mapsProvider) {
    this.mapsProvider = mapsProvider;
  }

  @Override
  public void injectMembers(MissionComputationFragment instance) {
    // The provider is asked again on every call, so whether instances are shared depends on that
    // provider's scope.
    injectMapsProvider(instance, mapsProvider.get());
  }

  public static MembersInjector<MissionComputationFragment> create(
      Provider<MapsProvider> mapsProvider) {
    return new MissionComputationFragment_MembersInjector(mapsProvider);
  }

  public static void injectMapsProvider(MissionComputationFragment instance,
      MapsProvider mapsProvider) {
    // A direct field write, so the field must stay non-private and visible from this package.
    instance.mapsProvider = mapsProvider;
  }
}
