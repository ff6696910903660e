/*
 * Holds the class key of the key-set entry as a string name, while a static field of the view
 * model type keeps the RtkStationSettingsViewModelImpl class referenced.
 */
package com.garderix.planner.screens.menu.rtkstationsettings.viewmodel;

public final class RtkStationSettingsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static RtkStationSettingsViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModelImpl";
}
