/*
 * Names the view model class as a string key for the BindsModule map entry. keepFieldType keeps
 * its type referenced.
 */
package com.garderix.planner.screens.menu.startsimulation.viewmodel;

public final class StartSimulationViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModelImpl";

  static StartSimulationViewModelImpl keepFieldType;
}
