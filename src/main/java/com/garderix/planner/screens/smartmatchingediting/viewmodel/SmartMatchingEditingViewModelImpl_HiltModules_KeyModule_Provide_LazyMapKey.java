/*
 * Holds SmartMatchingEditingViewModelImpl's fully qualified name as the lazy class key for the
 * KeyModule key-set entry.
 */
package com.garderix.planner.screens.smartmatchingediting.viewmodel;

public final class SmartMatchingEditingViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Spells out the class name in full, so moving or renaming SmartMatchingEditingViewModelImpl
   * leaves this string out of step with it.
   */
  public static String lazyClassKeyName = "com.garderix.planner.screens.smartmatchingediting.viewmodel.SmartMatchingEditingViewModelImpl";

  static SmartMatchingEditingViewModelImpl keepFieldType;
}
