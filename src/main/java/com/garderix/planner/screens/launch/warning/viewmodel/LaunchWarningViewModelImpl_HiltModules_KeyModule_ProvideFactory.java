/*
 * Exposes KeyModule.provide() as a Factory of the view model's key string. Both get() and the
 * static provide() return that string through checkNotNullFromProvides, which fails on a null
 * result. create() always returns the single instance in InstanceHolder, which is built when that
 * holder class is first loaded.
 */
package com.garderix.planner.screens.launch.warning.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LaunchWarningViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LaunchWarningViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LaunchWarningViewModelImpl_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LaunchWarningViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LaunchWarningViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
