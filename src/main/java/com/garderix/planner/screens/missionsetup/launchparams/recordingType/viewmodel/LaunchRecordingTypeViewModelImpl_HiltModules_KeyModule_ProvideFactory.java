/*
 * Wraps KeyModule.provide in a stateless factory. create always returns the same shared instance,
 * and get boxes the true marker that provide forwards from KeyModule.
 */
package com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel;

import dagger.internal.Factory;

public final class LaunchRecordingTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LaunchRecordingTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LaunchRecordingTypeViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * This nested holder delays building INSTANCE until create first touches it, and JVM class
   * initialisation makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final LaunchRecordingTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LaunchRecordingTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
