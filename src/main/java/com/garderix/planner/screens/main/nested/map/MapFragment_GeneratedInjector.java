/*
 * Declares one method that accepts a MapFragment to inject, with implementers supplying the
 * behavior.
 */
package com.garderix.planner.screens.main.nested.map;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
