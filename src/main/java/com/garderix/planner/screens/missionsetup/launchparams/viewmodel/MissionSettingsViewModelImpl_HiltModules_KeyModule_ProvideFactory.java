/*
 * Supplies KeyModule's key-set marker as a boxed Boolean through one shared factory instance.
 */
package com.garderix.planner.screens.missionsetup.launchparams.viewmodel;

import dagger.internal.Factory;

public final class MissionSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MissionSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MissionSettingsViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating the shared instance until create first runs, and class
   * initialisation makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final MissionSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new MissionSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
