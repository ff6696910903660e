/*
 * Carries the view model's fully qualified class name, which serves as the string map key for
 * KeyModule's lazily class-keyed key-set entry.
 */
package com.garderix.planner.screens.menu.updatehomeposition.viewmodel;

public final class UpdateHomeLocationViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static UpdateHomeLocationViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModelImpl";
}
