/*
 * Exposes the LaunchRecordingTypeViewModelImpl key string as a Dagger Factory. It delegates to
 * KeyModule.provide() and rejects a null value through Preconditions.checkNotNullFromProvides.
 * Since the factory has no state, create() always returns one shared instance, held in a nested
 * class that the JVM initializes on first access.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LaunchRecordingTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LaunchRecordingTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LaunchRecordingTypeViewModelImpl_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LaunchRecordingTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LaunchRecordingTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
