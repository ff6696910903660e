/*
 * Exposes KeyModule.provide() as a Factory of FpvViewModelImpl's key string. get() and the static
 * provide() both return that string, and checkNotNullFromProvides rejects a null result. create()
 * always returns the one shared instance from InstanceHolder, which is built on the holder's first
 * load.
 */
package com.garderix.planner.screens.main.nested.fpv.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FpvViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FpvViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FpvViewModelImpl_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FpvViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new FpvViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
