/*
 * Wraps KeyModule.provide in a stateless factory. create always returns one shared instance, and
 * get boxes the true marker that provide forwards from KeyModule.
 */
package com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel;

import dagger.internal.Factory;

public final class LaunchControlTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LaunchControlTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LaunchControlTypeViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * This nested holder delays building INSTANCE until create first touches it, and JVM class
   * initialisation makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final LaunchControlTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LaunchControlTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
