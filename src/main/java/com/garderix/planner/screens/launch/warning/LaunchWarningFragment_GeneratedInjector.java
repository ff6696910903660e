/*
 * Declares one method that accepts a LaunchWarningFragment to inject, with implementers supplying
 * the behavior.
 */
package com.garderix.planner.screens.launch.warning;

public interface LaunchWarningFragment_GeneratedInjector {
  void injectLaunchWarningFragment(LaunchWarningFragment launchWarningFragment);
}
