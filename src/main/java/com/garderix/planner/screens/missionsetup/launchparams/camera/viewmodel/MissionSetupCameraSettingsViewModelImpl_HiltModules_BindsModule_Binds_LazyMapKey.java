/*
 * Holds the view model class name as the string key for the BindsModule map entry. keepFieldType
 * is a null field typed with that class, so the class stays referenced from here.
 */
package com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MissionSetupCameraSettingsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.MissionSetupCameraSettingsViewModelImpl";

  @SuppressWarnings("unused")
  static MissionSetupCameraSettingsViewModelImpl keepFieldType = null;
}
