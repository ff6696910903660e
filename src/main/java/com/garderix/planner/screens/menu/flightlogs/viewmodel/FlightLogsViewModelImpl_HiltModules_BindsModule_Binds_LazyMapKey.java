/*
 * Names, as a string, the class key for BindsModule's lazy map entry; keepFieldType holds a typed
 * reference to that same class.
 */
package com.garderix.planner.screens.menu.flightlogs.viewmodel;

public final class FlightLogsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static FlightLogsViewModelImpl keepFieldType;

  public static String lazyClassKeyName =
      "com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModelImpl";
}
