/*
 * Declares the one method Hilt calls to inject dependencies into a DroneMenuFragment.
 */
package com.garderix.planner.screens.menu.drone;

public interface DroneMenuFragment_GeneratedInjector {
  void injectDroneMenuFragment(DroneMenuFragment droneMenuFragment);
}
