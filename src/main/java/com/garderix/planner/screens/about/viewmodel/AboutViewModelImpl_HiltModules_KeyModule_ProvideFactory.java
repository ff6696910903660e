/*
 * Supplies the key-set flag as a Factory<Boolean>: get and the static provide both delegate to
 * KeyModule.provide, which returns true, and create returns one shared instance.
 */
package com.garderix.planner.screens.about.viewmodel;

import dagger.internal.Factory;

public final class AboutViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AboutViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AboutViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised once, on first use by create, so every create call returns the
   * same object.
   */
  private static final class InstanceHolder {
    static final AboutViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
