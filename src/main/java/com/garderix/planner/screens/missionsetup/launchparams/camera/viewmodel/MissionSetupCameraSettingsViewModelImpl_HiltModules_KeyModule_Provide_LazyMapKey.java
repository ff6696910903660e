/*
 * Holds the view model class name as the string key for the KeyModule key set entry. keepFieldType
 * is a null field typed with that class, which keeps the class referenced.
 */
package com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MissionSetupCameraSettingsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.MissionSetupCameraSettingsViewModelImpl";

  @SuppressWarnings("unused")
  static MissionSetupCameraSettingsViewModelImpl keepFieldType = null;
}
