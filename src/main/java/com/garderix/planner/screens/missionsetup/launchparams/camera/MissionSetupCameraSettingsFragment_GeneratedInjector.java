/*
 * Declares the hook a Hilt component uses to inject MissionSetupCameraSettingsFragment's fields.
 */
package com.garderix.planner.screens.missionsetup.launchparams.camera;

public interface MissionSetupCameraSettingsFragment_GeneratedInjector {
  void injectMissionSetupCameraSettingsFragment(
      MissionSetupCameraSettingsFragment missionSetupCameraSettingsFragment);
}
