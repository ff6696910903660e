/*
 * Declares one method that injects dependencies into a given DebugFragment instance.
 */
package com.garderix.planner.screens.debug;

public interface DebugFragment_GeneratedInjector {
  void injectDebugFragment(DebugFragment debugFragment);
}
