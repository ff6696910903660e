/*
 * Exposes KeyModule.provide() to Dagger as a Factory<Boolean> backed by one shared instance.
 */
package com.garderix.planner.screens.calibration.viewModel;

import dagger.internal.Factory;

public final class CalibrationViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true returned by provide().
    return provide();
  }

  public static CalibrationViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object each time; the holder is initialised, and INSTANCE created, on the
    // first call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the value is defined only in KeyModule.
    return CalibrationViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CalibrationViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CalibrationViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
