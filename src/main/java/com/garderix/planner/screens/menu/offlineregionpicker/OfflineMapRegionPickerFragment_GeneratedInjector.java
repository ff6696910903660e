/*
 * Declares the method Hilt's component implements to inject an OfflineMapRegionPickerFragment.
 */
package com.garderix.planner.screens.menu.offlineregionpicker;

public interface OfflineMapRegionPickerFragment_GeneratedInjector {
  void injectOfflineMapRegionPickerFragment(OfflineMapRegionPickerFragment offlineMapRegionPickerFragment);
}
