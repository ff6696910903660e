/*
 * Lets a Hilt component that implements this interface inject a TelemetryFragment instance.
 */
package com.garderix.planner.screens.telemetry;

public interface TelemetryFragment_GeneratedInjector {
  void injectTelemetryFragment(TelemetryFragment telemetryFragment);
}
