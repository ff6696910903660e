/*
 * Declares the method a Hilt component implements to inject dependencies into a
 * MissionComputationFragment.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation;

public interface MissionComputationFragment_GeneratedInjector {
  void injectMissionComputationFragment(MissionComputationFragment missionComputationFragment);
}
