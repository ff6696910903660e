/*
 * Pairs a typed reference to PlanningViewModelImpl with the fully qualified name used as the
 * key-set map key. It has to match the class's real package and name.
 */
package com.garderix.planner.screens.missioncreation.planning.viewmodel;

public final class PlanningViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlanningViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModelImpl"; 
}
