/*
 * Supplies KeyModule's key-set entry to Dagger. get() delegates to the static provide(), which
 * always yields true, and create() returns one shared instance from a holder class.
 */
package com.garderix.planner.screens.menu.updatehomeposition.viewmodel;

import dagger.internal.Factory;

public final class UpdateHomeLocationViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpdateHomeLocationViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpdateHomeLocationViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialised on first access, so the single INSTANCE is created once, the first
   * time create() runs.
   */
  private static final class InstanceHolder {
    static final UpdateHomeLocationViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateHomeLocationViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
