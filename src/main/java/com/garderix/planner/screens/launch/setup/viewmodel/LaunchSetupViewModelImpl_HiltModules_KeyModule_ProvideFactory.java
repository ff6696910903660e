/*
 * Gives Dagger the LaunchSetupViewModelImpl key string through one shared, stateless factory. Its
 * get and provide both return KeyModule.provide after a not-null check.
 */
package com.garderix.planner.screens.launch.setup.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LaunchSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LaunchSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LaunchSetupViewModelImpl_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the single instance is built the first time create is used.
   */
  private static final class InstanceHolder {
    private static final LaunchSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LaunchSetupViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
