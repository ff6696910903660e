/*
 * Declares the single method through which a LaunchSetupFragment receives its injected
 * dependencies.
 */
package com.garderix.planner.screens.launch.setup;

public interface LaunchSetupFragment_GeneratedInjector {
  void injectLaunchSetupFragment(LaunchSetupFragment launchSetupFragment);
}
