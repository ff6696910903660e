/*
 * Injects the MapsProvider into an OfflineMapRegionPickerFragment by writing its mapsProvider
 * field directly. The value comes from a Provider that is read anew on each injectMembers call.
 */
package com.garderix.planner.screens.menu.offlineregionpicker;

import com.garderix.maps.MapsProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class OfflineMapRegionPickerFragment_MembersInjector implements MembersInjector<OfflineMapRegionPickerFragment> {
  private final Provider<MapsProvider> mapsProvider;

  private OfflineMapRegionPickerFragment_MembersInjector(
      Provider<MapsProvider> mapsProvider) {
    this.mapsProvider = mapsProvider;
  }

  @Override
  public void injectMembers(OfflineMapRegionPickerFragment instance) {
    // Reads the provider at injection time, not at construction, so the value is whatever the
    // provider returns at that moment.
    injectMapsProvider(instance, mapsProvider.get());
  }

  public static MembersInjector<OfflineMapRegionPickerFragment> create(
      Provider<MapsProvider> mapsProvider) {
    return new OfflineMapRegionPickerFragment_MembersInjector(mapsProvider);
  }

  public static void injectMapsProvider(OfflineMapRegionPickerFragment instance,
      MapsProvider mapsProvider) {
    // This direct write compiles only because the fragment's field is not private.
    instance.mapsProvider = mapsProvider;
  }
}
