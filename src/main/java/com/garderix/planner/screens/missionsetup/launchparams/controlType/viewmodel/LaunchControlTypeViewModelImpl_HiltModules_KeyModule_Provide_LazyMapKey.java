/*
 * Holds the lazy class key name for the KeyModule entry, plus a static field typed as the view
 * model that keeps the class referenced.
 */
package com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel;

public final class LaunchControlTypeViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static LaunchControlTypeViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel.LaunchControlTypeViewModelImpl";
}
