/*
 * Declares the one method through which the injection component fills the injected members of a
 * RtkStationSettingsFragment.
 */
package com.garderix.planner.screens.menu.rtkstationsettings;

public interface RtkStationSettingsFragment_GeneratedInjector {
  void injectRtkStationSettingsFragment(RtkStationSettingsFragment rtkStationSettingsFragment);
}
