/*
 * Stores the view model's fully qualified class name as the KeyModule lazy key string.
 */
package com.garderix.planner.screens.menu.syncdetails.viewmodel;

public final class SyncDetailsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.syncdetails.viewmodel.SyncDetailsViewModelImpl";

  static SyncDetailsViewModelImpl keepFieldType;
}
