/*
 * Exposes KeyModule's constant true as a Dagger factory. The create method returns a single shared
 * instance, and get boxes the result of provide.
 */
package com.garderix.planner.screens.debug.viewmodel;

import dagger.internal.Factory;

public final class DebugViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive from provide to satisfy Factory<Boolean>.
    return provide();
  }

  public static DebugViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built through JVM class initialization the first time create touches this holder.
   */
  private static final class InstanceHolder {
    static final DebugViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
