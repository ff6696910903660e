/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. The factory is stateless, so create
 * returns one shared instance, built lazily by the holder class on first use. get() simply
 * delegates to the static provide method.
 */
package com.garderix.planner.screens.selectAreaForLaunch.viewmodel;

import dagger.internal.Factory;

public final class SelectAreaForLaunchViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelectAreaForLaunchViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectAreaForLaunchViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SelectAreaForLaunchViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectAreaForLaunchViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
