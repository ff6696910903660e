/*
 * Declares the one method through which the injection component fills the injected members of a
 * RtkStationsFragment.
 */
package com.garderix.planner.screens.menu.rtkstations;

public interface RtkStationsFragment_GeneratedInjector {
  void injectRtkStationsFragment(RtkStationsFragment rtkStationsFragment);
}
