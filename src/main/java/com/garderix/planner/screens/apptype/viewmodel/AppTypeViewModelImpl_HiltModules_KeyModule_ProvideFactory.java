/*
 * Exposes KeyModule's boolean marker as a Dagger Factory by delegating to KeyModule.provide;
 * create hands out one shared instance.
 */
package com.garderix.planner.screens.apptype.viewmodel;

import dagger.internal.Factory;

public final class AppTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppTypeViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the shared instance until create is first called, relying on the
   * JVM's class initialization so it is built only once.
   */
  private static final class InstanceHolder {
    static final AppTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppTypeViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
