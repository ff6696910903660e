/*
 * Exposes the LaunchSettingsCameraViewModelImpl key string as a Dagger Factory. It delegates to
 * KeyModule.provide() and fails through Preconditions.checkNotNullFromProvides if that returns
 * null. Being stateless, the factory is shared: create() returns a single instance from a nested
 * holder class that the JVM initializes on first access.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LaunchSettingsCameraViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LaunchSettingsCameraViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LaunchSettingsCameraViewModelImpl_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LaunchSettingsCameraViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LaunchSettingsCameraViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
