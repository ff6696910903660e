/*
 * Declares the method a component implements to inject RecordFromFlightFragment.
 */
package com.garderix.planner.screens.recordfromflight;

public interface RecordFromFlightFragment_GeneratedInjector {
  void injectRecordFromFlightFragment(
      RecordFromFlightFragment recordFromFlightFragment);
}
