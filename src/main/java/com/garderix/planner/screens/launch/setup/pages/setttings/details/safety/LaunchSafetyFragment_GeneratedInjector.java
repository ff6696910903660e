/*
 * Exposes one call that injects dependencies into a LaunchSafetyFragment instance.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.safety;

public interface LaunchSafetyFragment_GeneratedInjector {
  void injectLaunchSafetyFragment(LaunchSafetyFragment launchSafetyFragment);
}
