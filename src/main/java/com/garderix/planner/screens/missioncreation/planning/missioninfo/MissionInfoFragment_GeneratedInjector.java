/*
 * Declares the method a Hilt component implements to inject dependencies into a
 * MissionInfoFragment.
 */
package com.garderix.planner.screens.missioncreation.planning.missioninfo;

public interface MissionInfoFragment_GeneratedInjector {
  void injectMissionInfoFragment(MissionInfoFragment missionInfoFragment);
}
