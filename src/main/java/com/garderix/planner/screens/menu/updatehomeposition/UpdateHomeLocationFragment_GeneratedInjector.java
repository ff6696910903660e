/*
 * Declares one method that fills an UpdateHomeLocationFragment's dependencies.
 */
package com.garderix.planner.screens.menu.updatehomeposition;

public interface UpdateHomeLocationFragment_GeneratedInjector {
  void injectUpdateHomeLocationFragment(UpdateHomeLocationFragment updateHomeLocationFragment);
}
