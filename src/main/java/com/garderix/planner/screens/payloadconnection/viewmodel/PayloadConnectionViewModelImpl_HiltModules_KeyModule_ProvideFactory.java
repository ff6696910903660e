/*
 * Exposes KeyModule's key-set entry as a Dagger Factory, delegating to KeyModule.provide(), which
 * always returns true. The factory holds no state, so create() returns one shared instance from
 * InstanceHolder. The JVM initialises that nested class lazily and thread-safely the first time
 * create() touches it.
 */
package com.garderix.planner.screens.payloadconnection.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayloadConnectionViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PayloadConnectionViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PayloadConnectionViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PayloadConnectionViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PayloadConnectionViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
