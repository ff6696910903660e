/*
 * Supplies the true value of KeyModule's key-set entry: get delegates to provide, which returns
 * KeyModule.provide(). create hands out one shared instance held in a nested class, since this
 * factory keeps no state.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel;

import dagger.internal.Factory;

public final class ManageManualWaypointViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManageManualWaypointViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManageManualWaypointViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ManageManualWaypointViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageManualWaypointViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
