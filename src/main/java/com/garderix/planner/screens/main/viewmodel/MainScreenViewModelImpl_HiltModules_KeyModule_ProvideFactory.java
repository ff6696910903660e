/*
 * Supplies MainScreenViewModelImpl's key-set value as a Dagger Factory. Both get and provide
 * delegate to KeyModule.provide, which returns true in every case.
 */
package com.garderix.planner.screens.main.viewmodel;

import dagger.internal.Factory;

public final class MainScreenViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainScreenViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every caller gets the single instance, which is created the
    // first time InstanceHolder is accessed.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainScreenViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MainScreenViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainScreenViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
