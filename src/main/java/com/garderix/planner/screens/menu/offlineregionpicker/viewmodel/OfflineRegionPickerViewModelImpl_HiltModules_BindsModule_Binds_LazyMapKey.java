/*
 * Holds the BindsModule map key as a class-name string, alongside a field typed to the view model
 * class.
 */
package com.garderix.planner.screens.menu.offlineregionpicker.viewmodel;

/**
 * Lazy mapkey for use in {@link OfflineRegionPickerViewModelImpl_HiltModules.BindsModule#binds}
 */
public final class OfflineRegionPickerViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static OfflineRegionPickerViewModelImpl keepFieldType;

  /**
   * Must equal the view model's fully qualified class name, or the key will not match that class.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.OfflineRegionPickerViewModelImpl";
}
