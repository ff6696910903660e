/*
 * Holds the view model's fully qualified class name as the lazy map key for the BindsModule
 * binding.
 */
package com.garderix.planner.screens.menu.bindings.viewmodel;

public final class CustomBindingsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static CustomBindingsViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.bindings.viewmodel.CustomBindingsViewModelImpl";
}
