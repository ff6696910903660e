/*
 * Declares the hook Hilt calls to fill a StartSimulationFragment's injected fields.
 */
package com.garderix.planner.screens.menu.startsimulation;

public interface StartSimulationFragment_GeneratedInjector {
  void injectStartSimulationFragment(StartSimulationFragment startSimulationFragment);
}
