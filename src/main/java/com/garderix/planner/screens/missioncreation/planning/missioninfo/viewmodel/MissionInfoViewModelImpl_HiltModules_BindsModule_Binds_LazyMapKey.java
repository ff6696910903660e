/*
 * Holds the full class name behind the BindsModule lazy map key, plus a static field typed as that
 * view model.
 */
package com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel;

public final class MissionInfoViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static MissionInfoViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel.MissionInfoViewModelImpl";
}
