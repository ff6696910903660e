/*
 * Declares one method that injects dependencies into a given ForceUpdateVersionFragment instance.
 */
package com.garderix.planner.screens.forceupdateversion;

public interface ForceUpdateVersionFragment_GeneratedInjector {
  void injectForceUpdateVersionFragment(ForceUpdateVersionFragment forceUpdateVersionFragment);
}
