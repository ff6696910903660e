/*
 * Supplies the Boolean for KeyModule's map entry: get() forwards to provide(), which returns
 * KeyModule.provide(), always true. create() returns a single shared instance from a nested holder
 * class, so it is built on first use and reused after that.
 */
package com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel;

import dagger.internal.Factory;

public final class OneTimeCodeConfirmationViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OneTimeCodeConfirmationViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OneTimeCodeConfirmationViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OneTimeCodeConfirmationViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new OneTimeCodeConfirmationViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
