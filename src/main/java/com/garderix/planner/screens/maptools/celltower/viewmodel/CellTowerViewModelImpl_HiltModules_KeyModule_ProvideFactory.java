/*
 * Supplies the key-set marker for the cell tower view model as a Dagger factory that needs no
 * dependencies.
 */
package com.garderix.planner.screens.maptools.celltower.viewmodel;

import dagger.internal.Factory;

public final class CellTowerViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CellTowerViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created when InstanceHolder is first loaded; this works because
    // the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CellTowerViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CellTowerViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new CellTowerViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
