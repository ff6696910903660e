/*
 * Declares the one method through which a VersionManagerFragment instance receives its injected
 * dependencies.
 */
package com.garderix.planner.screens.versionmanager;

public interface VersionManagerFragment_GeneratedInjector {
  void injectVersionManagerFragment(VersionManagerFragment versionManagerFragment);
}
