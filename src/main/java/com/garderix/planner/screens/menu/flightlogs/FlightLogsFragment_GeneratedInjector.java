/*
 * Declares the single method a component calls to inject members into a FlightLogsFragment.
 */
package com.garderix.planner.screens.menu.flightlogs;

public interface FlightLogsFragment_GeneratedInjector {
  void injectFlightLogsFragment(FlightLogsFragment flightLogsFragment);
}
