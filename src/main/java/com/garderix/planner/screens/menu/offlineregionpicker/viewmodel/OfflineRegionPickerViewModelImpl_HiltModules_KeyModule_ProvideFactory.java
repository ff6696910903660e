/*
 * Supplies the KeyModule key-set value to Dagger through one shared instance. get and provide both
 * return KeyModule.provide's result, which is always true.
 */
package com.garderix.planner.screens.menu.offlineregionpicker.viewmodel;

import dagger.internal.Factory;

public final class OfflineRegionPickerViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OfflineRegionPickerViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call instead of allocating a new one.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OfflineRegionPickerViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating INSTANCE until create first touches it, and class initialization
   * runs that creation exactly once.
   */
  private static final class InstanceHolder {
    static final OfflineRegionPickerViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfflineRegionPickerViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
