/*
 * Carries the view model's fully qualified class name, which serves as the string map key for the
 * lazily class-keyed binding in BindsModule.
 */
package com.garderix.planner.screens.menu.updatehomeposition.viewmodel;

public final class UpdateHomeLocationViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static UpdateHomeLocationViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModelImpl";
}
