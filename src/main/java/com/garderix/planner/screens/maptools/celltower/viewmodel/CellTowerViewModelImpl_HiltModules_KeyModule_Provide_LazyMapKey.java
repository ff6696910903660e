/*
 * Gives the same class-name key as the binds-module holder, here for the key-set entry; the string
 * must name the view model class exactly.
 */
package com.garderix.planner.screens.maptools.celltower.viewmodel;

public final class CellTowerViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static CellTowerViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModelImpl";
}
