/*
 * Dagger factory for the 3D ViewModel key string. get() and the static provide() return the same
 * value, and create() always hands back one shared instance.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreeDViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ThreeDViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ThreeDViewModelImpl_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built on first use, when create() causes the holder class to be initialised.
     */
    private static final ThreeDViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThreeDViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
