/*
 * Stores the view model's class name as the string form of the lazy key; the static field keeps
 * the class referenced.
 */
package com.garderix.planner.screens.menu.settings.viewmodel;

public final class SettingsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.settings.viewmodel.SettingsViewModelImpl";
}
