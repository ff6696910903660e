/*
 * Lets the Hilt component inject dependencies into a LaunchingFragment instance.
 */
package com.garderix.planner.screens.launch.launching;

public interface LaunchingFragment_GeneratedInjector {
  void injectLaunchingFragment(LaunchingFragment launchingFragment);
}
