/*
 * Holds ShareLogsViewModelImpl's fully qualified name as the lazy class key for the KeyModule
 * key-set entry.
 */
package com.garderix.planner.screens.sharelogs.viewmodel;

public final class ShareLogsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.sharelogs.viewmodel.ShareLogsViewModelImpl";

  /**
   * Not assigned in this class; its declared type references ShareLogsViewModelImpl.
   */
  static ShareLogsViewModelImpl keepFieldType;
}
