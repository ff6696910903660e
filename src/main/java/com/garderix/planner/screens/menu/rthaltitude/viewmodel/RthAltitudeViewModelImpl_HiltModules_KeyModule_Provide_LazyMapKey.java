/*
 * Holds the class name used as the lazy map key for the view model's key-set entry.
 */
package com.garderix.planner.screens.menu.rthaltitude.viewmodel;

public final class RthAltitudeViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static RthAltitudeViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.rthaltitude.viewmodel.RthAltitudeViewModelImpl";
}
