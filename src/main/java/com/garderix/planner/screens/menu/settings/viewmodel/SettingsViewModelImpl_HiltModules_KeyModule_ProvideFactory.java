/*
 * Gives the graph the boolean returned by KeyModule.provide(); get() and the static provide() both
 * simply delegate to it.
 */
package com.garderix.planner.screens.menu.settings.viewmodel;

import dagger.internal.Factory;

public final class SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class builds the single factory instance the first time create() reads it, and the
   * JVM guards that initialization.
   */
  private static final class InstanceHolder {
    static final SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
