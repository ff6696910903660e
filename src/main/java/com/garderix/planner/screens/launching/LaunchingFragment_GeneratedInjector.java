/*
 * Declares one method that injects dependencies into a given LaunchingFragment instance.
 */
package com.garderix.planner.screens.launching;

public interface LaunchingFragment_GeneratedInjector {
  void injectLaunchingFragment(LaunchingFragment launchingFragment);
}
