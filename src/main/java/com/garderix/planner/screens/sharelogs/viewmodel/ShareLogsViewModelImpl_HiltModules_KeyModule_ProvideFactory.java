/*
 * Exposes KeyModule's boolean through Dagger's Factory interface, using one shared stateless
 * instance that delegates straight to KeyModule.provide.
 */
package com.garderix.planner.screens.sharelogs.viewmodel;

import dagger.internal.Factory;

public final class ShareLogsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to Boolean.
    return provide();
  }

  public static ShareLogsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call, since the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareLogsViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created only when create first touches this holder, and class initialization runs
   * once even under concurrent first calls.
   */
  private static final class InstanceHolder {
    static final ShareLogsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareLogsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
