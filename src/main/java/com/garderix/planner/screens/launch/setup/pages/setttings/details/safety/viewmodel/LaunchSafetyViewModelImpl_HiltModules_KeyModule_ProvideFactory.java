/*
 * Supplies the LaunchSafetyViewModelImpl key string to Dagger through a single shared factory; get
 * and provide both return KeyModule.provide, checked to be not null.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LaunchSafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LaunchSafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LaunchSafetyViewModelImpl_HiltModules.KeyModule.provide());
  }

  /**
   * This holder class delays creating the one shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final LaunchSafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LaunchSafetyViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
