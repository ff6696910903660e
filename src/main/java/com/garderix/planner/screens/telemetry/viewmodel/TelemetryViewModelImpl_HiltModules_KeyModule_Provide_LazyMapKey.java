/*
 * Holds the KeyModule set entry's class-name key and a field typed TelemetryViewModelImpl.
 */
package com.garderix.planner.screens.telemetry.viewmodel;

public final class TelemetryViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static TelemetryViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModelImpl";
}
