/*
 * Holds ShareLogsViewModelImpl's fully qualified name as the lazy class key for the BindsModule
 * map entry.
 */
package com.garderix.planner.screens.sharelogs.viewmodel;

public final class ShareLogsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.sharelogs.viewmodel.ShareLogsViewModelImpl";

  /**
   * Not assigned in this class; its declared type alone references ShareLogsViewModelImpl.
   */
  static ShareLogsViewModelImpl keepFieldType;
}
