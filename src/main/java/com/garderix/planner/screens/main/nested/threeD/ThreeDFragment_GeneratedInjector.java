/*
 * Interface the Hilt component implements to inject ThreeDFragment's fields.
 */
package com.garderix.planner.screens.main.nested.threeD;

public interface ThreeDFragment_GeneratedInjector {
  void injectThreeDFragment(ThreeDFragment threeDFragment);
}
