/*
 * Holds DataSyncViewModelImpl's fully qualified class name as the lazy map key for the binds
 * entry.
 */
package com.garderix.planner.screens.menu.datasync.viewmodel;

public final class DataSyncViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static DataSyncViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.datasync.viewmodel.DataSyncViewModelImpl";
}
