/*
 * Declares the entry point that injects a CalibrationFragment's dependencies.
 */
package com.garderix.planner.screens.calibration;

public interface CalibrationFragment_GeneratedInjector {
  void injectCalibrationFragment(CalibrationFragment calibrationFragment);
}
