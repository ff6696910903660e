/*
 * Serves KeyModule's boolean to Dagger. get calls provide, which forwards to KeyModule.provide and
 * boxes the true result. create always returns the same single instance.
 */
package com.garderix.planner.screens.weblogin.confirmemail.viewModel;

import dagger.internal.Factory;

public final class ConfirmEmailViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConfirmEmailViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConfirmEmailViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class so that the shared factory is created only once create first reads INSTANCE,
   * relying on class initialisation for that one-time setup.
   */
  private static final class InstanceHolder {
    static final ConfirmEmailViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfirmEmailViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
