/*
 * Supplies CTAntennaViewModelImpl's key-set value as a Dagger Factory. Both get and provide
 * delegate to KeyModule.provide, which returns true in every case.
 */
package com.garderix.planner.screens.maptools.celltower.antenna.viewmodel;

import dagger.internal.Factory;

public final class CTAntennaViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CTAntennaViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so every caller shares the single instance, which is created the
    // first time InstanceHolder is accessed.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CTAntennaViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CTAntennaViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CTAntennaViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
