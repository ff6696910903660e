/*
 * Gives KeyModule's map entry the same class-name key as the BindsModule entry, so both maps use
 * one key.
 */
package com.garderix.planner.screens.menu.startsimulation.viewmodel;

public final class StartSimulationViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModelImpl";

  static StartSimulationViewModelImpl keepFieldType;
}
