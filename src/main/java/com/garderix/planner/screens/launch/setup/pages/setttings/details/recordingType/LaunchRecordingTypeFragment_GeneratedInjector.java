/*
 * Declares the single method through which a LaunchRecordingTypeFragment receives its dependencies
 * from the injection framework.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType;

public interface LaunchRecordingTypeFragment_GeneratedInjector {
  void injectLaunchRecordingTypeFragment(LaunchRecordingTypeFragment launchRecordingTypeFragment);
}
