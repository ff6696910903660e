/*
 * Records the class name that KeyModule.provide uses as its lazy key.
 */
package com.garderix.planner.screens.calibration.viewModel;

// Holds the @LazyClassKey name of CalibrationViewModelImpl.
public final class CalibrationViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned, so it stays null; its declared type links the holder to
   * CalibrationViewModelImpl.
   */
  static CalibrationViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.calibration.viewModel.CalibrationViewModelImpl";
}
