package com.garderix.planner.screens.recordfromflight.viewmodel;

/**
 * The string must equal the view model's fully qualified class name, so moving or renaming the
 * class means updating it.
 */
public final class RecordFromFlightViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Holds the class name used as the lazy map key for the view model.
   */
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModelImpl";

  @SuppressWarnings("unused")
  static RecordFromFlightViewModelImpl keepFieldType;
}
