/*
 * Pairs a typed reference to PlanningViewModelImpl with its fully qualified name, the string form
 * of the binds map key. The string must be changed if the class is renamed or moved.
 */
package com.garderix.planner.screens.missioncreation.planning.viewmodel;

public final class PlanningViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlanningViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModelImpl"; 
}
