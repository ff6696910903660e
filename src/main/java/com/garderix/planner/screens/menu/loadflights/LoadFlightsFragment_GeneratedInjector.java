/*
 * Declares the hook through which a LoadFlightsFragment receives its injected dependencies.
 */
package com.garderix.planner.screens.menu.loadflights;

public interface LoadFlightsFragment_GeneratedInjector {
  void injectLoadFlightsFragment(LoadFlightsFragment loadFlightsFragment);
}
