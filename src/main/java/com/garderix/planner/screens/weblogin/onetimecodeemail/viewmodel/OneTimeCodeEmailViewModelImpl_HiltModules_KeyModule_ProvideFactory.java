/*
 * Supplies the Boolean for KeyModule's map entry: get() forwards to provide(), which returns
 * KeyModule.provide(), always true. create() hands out one shared instance held in a nested class,
 * so it is built on first use and then reused.
 */
package com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel;

import dagger.internal.Factory;

public final class OneTimeCodeEmailViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OneTimeCodeEmailViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OneTimeCodeEmailViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OneTimeCodeEmailViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new OneTimeCodeEmailViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
