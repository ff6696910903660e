/*
 * Lets the Hilt component inject dependencies into an FpvCalibrationFragment instance.
 */
package com.garderix.planner.screens.fpvcalibration;

public interface FpvCalibrationFragment_GeneratedInjector {
  void injectFpvCalibrationFragment(FpvCalibrationFragment fpvCalibrationFragment);
}
