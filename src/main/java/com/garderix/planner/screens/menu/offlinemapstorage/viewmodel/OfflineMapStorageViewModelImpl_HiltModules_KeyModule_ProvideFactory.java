/*
 * Supplies the KeyModule key-set value to Dagger through one shared instance. get and provide both
 * return KeyModule.provide's result, which is always true.
 */
package com.garderix.planner.screens.menu.offlinemapstorage.viewmodel;

import dagger.internal.Factory;

public final class OfflineMapStorageViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OfflineMapStorageViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call instead of allocating a new one.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OfflineMapStorageViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating INSTANCE until create first touches it, and class initialization
   * runs that creation once.
   */
  private static final class InstanceHolder {
    static final OfflineMapStorageViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfflineMapStorageViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
