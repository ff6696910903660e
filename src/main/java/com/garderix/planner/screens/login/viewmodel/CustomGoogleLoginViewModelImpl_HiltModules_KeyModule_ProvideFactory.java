/*
 * Supplies the constant true for the key-set entry of CustomGoogleLoginViewModelImpl. It uses one
 * shared factory instance whose get delegates to KeyModule.provide.
 */
package com.garderix.planner.screens.login.viewmodel;

import dagger.internal.Factory;

public final class CustomGoogleLoginViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomGoogleLoginViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same instance, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomGoogleLoginViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays creating the shared instance until create first runs, relying on the
     * JVM's lazy class initialization.
     */
    static final CustomGoogleLoginViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomGoogleLoginViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
