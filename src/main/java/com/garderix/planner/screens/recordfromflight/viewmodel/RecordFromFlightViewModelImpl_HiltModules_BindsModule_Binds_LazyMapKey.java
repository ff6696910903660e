/*
 * Holds the view model's fully qualified name as text for the lazy class-key map, so lookups need
 * no Class literal.
 */
package com.garderix.planner.screens.recordfromflight.viewmodel;

public final class RecordFromFlightViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModelImpl";

  static RecordFromFlightViewModelImpl keepFieldType;
}
