/*
 * Declares the method through which Hilt injects an RthAltitudeFragment's dependencies.
 */
package com.garderix.planner.screens.menu.rthaltitude;

public interface RthAltitudeFragment_GeneratedInjector {
  void injectRthAltitudeFragment(RthAltitudeFragment rthAltitudeFragment);
}
