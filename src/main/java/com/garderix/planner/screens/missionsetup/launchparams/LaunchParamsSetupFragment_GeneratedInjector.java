/*
 * Declares the hook a Hilt component uses to inject LaunchParamsSetupFragment's fields.
 */
package com.garderix.planner.screens.missionsetup.launchparams;

public interface LaunchParamsSetupFragment_GeneratedInjector {
  void injectLaunchParamsSetupFragment(LaunchParamsSetupFragment launchParamsSetupFragment);
}
