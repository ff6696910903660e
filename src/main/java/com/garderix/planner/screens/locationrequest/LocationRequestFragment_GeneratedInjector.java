/*
 * Declares the single entry point that injects dependencies into a LocationRequestFragment.
 */
package com.garderix.planner.screens.locationrequest;

public interface LocationRequestFragment_GeneratedInjector {
  void injectLocationRequestFragment(LocationRequestFragment locationRequestFragment);
}
