/*
 * Declares the hook a Hilt component uses to inject CameraTypeFragment's fields.
 */
package com.garderix.planner.screens.missionsetup.launchparams.cameraType;

public interface CameraTypeFragment_GeneratedInjector {
  void injectCameraTypeFragment(CameraTypeFragment cameraTypeFragment);
}
