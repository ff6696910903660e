/*
 * Exposes KeyModule's constant true as a Dagger Factory. create returns one shared instance that
 * the holder class builds on first use. get boxes the result of provide, and provide passes the
 * call to KeyModule.provide.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel;

import dagger.internal.Factory;

public final class SystemStatusViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SystemStatusViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SystemStatusViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded only on the first create call, which gives lazy, thread-safe creation of the single
   * instance.
   */
  private static final class InstanceHolder {
    static final SystemStatusViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SystemStatusViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
