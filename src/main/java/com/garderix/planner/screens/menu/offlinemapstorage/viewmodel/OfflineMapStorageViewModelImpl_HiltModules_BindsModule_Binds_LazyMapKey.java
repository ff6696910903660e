/*
 * Holds the BindsModule map key as a class-name string, alongside a field typed to the view model
 * class.
 */
package com.garderix.planner.screens.menu.offlinemapstorage.viewmodel;

/**
 * Lazy mapkey for use in {@link OfflineMapStorageViewModelImpl_HiltModules.BindsModule#binds}
 */
public final class OfflineMapStorageViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static OfflineMapStorageViewModelImpl keepFieldType;

  /**
   * Must equal the view model's fully qualified class name, or the key will not match that class.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.offlinemapstorage.viewmodel.OfflineMapStorageViewModelImpl";
}
