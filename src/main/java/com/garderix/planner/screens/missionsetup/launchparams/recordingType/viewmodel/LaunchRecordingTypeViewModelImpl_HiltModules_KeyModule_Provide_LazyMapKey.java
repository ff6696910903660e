/*
 * Holds the lazy class key name for the KeyModule entry, plus a static field typed as the view
 * model that keeps the class referenced.
 */
package com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel;

public final class LaunchRecordingTypeViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static LaunchRecordingTypeViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModelImpl";
}
