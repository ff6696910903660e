/*
 * Fills the mapsProvider field of an existing LocationRequestFragment. injectMembers asks the held
 * Provider for a MapsProvider and passes it to the static injectMapsProvider, which assigns the
 * field directly. That requires the field to be accessible from this package.
 */
package com.garderix.planner.screens.locationrequest;

import com.garderix.maps.MapsProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LocationRequestFragment_MembersInjector implements MembersInjector<LocationRequestFragment> {
  private final Provider<MapsProvider> mapsProvider;

  private LocationRequestFragment_MembersInjector(Provider<MapsProvider> mapsProvider) {
    this.mapsProvider = mapsProvider;
  }

  // Each call queries the provider again and overwrites the field, so repeated injection replaces
  // the earlier value.
  @Override
  public void injectMembers(LocationRequestFragment instance) {
    injectMapsProvider(instance, mapsProvider.get());
  }

  public static MembersInjector<LocationRequestFragment> create(
      Provider<MapsProvider> mapsProvider) {
    return new LocationRequestFragment_MembersInjector(mapsProvider);
  }

  // Plain field assignment with no checks; whatever the provider returned is stored as is.
  public static void injectMapsProvider(LocationRequestFragment instance,
      MapsProvider mapsProvider) {
    instance.mapsProvider = mapsProvider;
  }
}
