/*
 * Holds the fully qualified view model class name used as BindsModule's map key, beside a static
 * field of that type.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel;

public final class ManageManualWaypointViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static ManageManualWaypointViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.ManageManualWaypointViewModelImpl";
}
