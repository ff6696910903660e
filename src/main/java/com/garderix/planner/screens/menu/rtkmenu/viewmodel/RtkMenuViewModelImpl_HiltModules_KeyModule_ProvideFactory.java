/*
 * Supplies the key-set marker value by delegating to KeyModule.provide. The factory holds no
 * state, so create hands every caller one shared instance.
 */
package com.garderix.planner.screens.menu.rtkmenu.viewmodel;

import dagger.internal.Factory;

public final class RtkMenuViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RtkMenuViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RtkMenuViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds the shared instance only when create first reads it.
   */
  private static final class InstanceHolder {
    static final RtkMenuViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RtkMenuViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
