/*
 * Holds SmartMatchingViewModelImpl's fully qualified name as the lazy class key for the
 * BindsModule map entry.
 */
package com.garderix.planner.screens.smartmatching.viewmodel;

public final class SmartMatchingViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Spells out the class name in full, so moving or renaming SmartMatchingViewModelImpl leaves
   * this string out of step with it.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.smartmatching.viewmodel.SmartMatchingViewModelImpl";

  static SmartMatchingViewModelImpl keepFieldType;
}
