/*
 * Hands Dagger the SystemStatusViewModelImpl key string through a single shared factory; get
 * delegates to provide, which returns KeyModule.provide checked to be not null.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemStatusViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SystemStatusViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SystemStatusViewModelImpl_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one instance, created lazily when create is first called.
   */
  private static final class InstanceHolder {
    private static final SystemStatusViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SystemStatusViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
