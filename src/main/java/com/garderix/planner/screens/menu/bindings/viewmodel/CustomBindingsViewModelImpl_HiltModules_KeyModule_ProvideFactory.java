/*
 * Exposes KeyModule's constant true as a Dagger Factory through one shared instance.
 */
package com.garderix.planner.screens.menu.bindings.viewmodel;

import dagger.internal.Factory;

public final class CustomBindingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide into a Boolean.
    return provide();
  }

  /**
   * Returns the same shared instance on every call.
   */
  public static CustomBindingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomBindingsViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Java initialises this holder on first access, so INSTANCE is created once and only when create
   * first runs.
   */
  private static final class InstanceHolder {
    static final CustomBindingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomBindingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
