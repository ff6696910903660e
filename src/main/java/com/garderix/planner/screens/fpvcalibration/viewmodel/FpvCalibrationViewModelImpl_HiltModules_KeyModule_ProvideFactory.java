/*
 * Exposes the KeyModule class-name string as a Dagger Factory. It reuses one stateless instance,
 * which a holder class creates lazily on the first create call.
 */
package com.garderix.planner.screens.fpvcalibration.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FpvCalibrationViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FpvCalibrationViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws at once if the module method returns null, because Dagger does not allow null from
    // provides methods.
    return Preconditions.checkNotNullFromProvides(FpvCalibrationViewModelImpl_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FpvCalibrationViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new FpvCalibrationViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
