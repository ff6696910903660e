/*
 * Declares the single method through which a LaunchSettingsCameraFragment receives its injected
 * dependencies.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.camera;

public interface LaunchSettingsCameraFragment_GeneratedInjector {
  void injectLaunchSettingsCameraFragment(LaunchSettingsCameraFragment launchSettingsCameraFragment);
}
