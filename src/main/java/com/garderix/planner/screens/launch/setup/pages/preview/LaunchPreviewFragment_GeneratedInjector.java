/*
 * Declares the single method through which a LaunchPreviewFragment receives its injected
 * dependencies.
 */
package com.garderix.planner.screens.launch.setup.pages.preview;

public interface LaunchPreviewFragment_GeneratedInjector {
  void injectLaunchPreviewFragment(LaunchPreviewFragment launchPreviewFragment);
}
