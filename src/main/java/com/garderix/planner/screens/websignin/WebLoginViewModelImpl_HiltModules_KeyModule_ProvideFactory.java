/*
 * Supplies the view model key string from KeyModule.provide and rejects a null result through
 * Preconditions. create always returns one shared instance, held in a nested holder class that is
 * built on first use.
 */
package com.garderix.planner.screens.websignin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebLoginViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebLoginViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WebLoginViewModelImpl_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WebLoginViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebLoginViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
