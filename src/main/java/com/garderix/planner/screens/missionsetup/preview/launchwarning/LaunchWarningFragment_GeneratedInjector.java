/*
 * Declares one method through which Hilt injects members into a LaunchWarningFragment.
 */
package com.garderix.planner.screens.missionsetup.preview.launchwarning;

public interface LaunchWarningFragment_GeneratedInjector {
  void injectLaunchWarningFragment(LaunchWarningFragment launchWarningFragment);
}
