/*
 * Supplies the key-set marker for RtkStationSettingsViewModelImpl by delegating to
 * KeyModule.provide. The factory holds no state, so create hands every caller the same shared
 * instance instead of building a new one.
 */
package com.garderix.planner.screens.menu.rtkstationsettings.viewmodel;

import dagger.internal.Factory;

public final class RtkStationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RtkStationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RtkStationSettingsViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds the shared instance only when create first reads it.
   */
  private static final class InstanceHolder {
    static final RtkStationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RtkStationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
