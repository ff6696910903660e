/*
 * Serves the KeyModule flag to Dagger. get calls provide, which forwards to KeyModule.provide and
 * boxes its true result. create always returns one shared instance.
 */
package com.garderix.planner.screens.upgrade.viewmodel;

import dagger.internal.Factory;

public final class UpdateAppViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpdateAppViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same object, since the factory carries no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpdateAppViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the shared instance until create first reads it.
   */
  private static final class InstanceHolder {
    static final UpdateAppViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateAppViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
