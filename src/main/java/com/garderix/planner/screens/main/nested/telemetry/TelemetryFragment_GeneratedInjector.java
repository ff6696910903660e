/*
 * Interface the Hilt component implements to inject TelemetryFragment's fields.
 */
package com.garderix.planner.screens.main.nested.telemetry;

public interface TelemetryFragment_GeneratedInjector {
  void injectTelemetryFragment(TelemetryFragment telemetryFragment);
}
