/*
 * Holds the view model class name as the string key for the KeyModule key set entry. keepFieldType
 * is a null field typed with that class, keeping the class referenced.
 */
package com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LaunchCameraTypeViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel.LaunchCameraTypeViewModelImpl";

  @SuppressWarnings("unused")
  static LaunchCameraTypeViewModelImpl keepFieldType = null;
}
