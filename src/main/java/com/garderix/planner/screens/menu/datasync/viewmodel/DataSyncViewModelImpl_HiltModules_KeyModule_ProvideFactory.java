/*
 * Exposes KeyModule's constant true as a Dagger Factory through one shared instance.
 */
package com.garderix.planner.screens.menu.datasync.viewmodel;

import dagger.internal.Factory;

public final class DataSyncViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the same shared instance on every call.
   */
  public static DataSyncViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DataSyncViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Java initialises this holder on first access, so INSTANCE is created once, on the first create
   * call.
   */
  private static final class InstanceHolder {
    static final DataSyncViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DataSyncViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
