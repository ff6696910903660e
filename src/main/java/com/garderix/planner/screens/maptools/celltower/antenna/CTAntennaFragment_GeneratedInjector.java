/*
 * Declares the hook through which a component injects fields into a CTAntennaFragment.
 */
package com.garderix.planner.screens.maptools.celltower.antenna;

public interface CTAntennaFragment_GeneratedInjector {
  void injectCTAntennaFragment(CTAntennaFragment cTAntennaFragment);
}
