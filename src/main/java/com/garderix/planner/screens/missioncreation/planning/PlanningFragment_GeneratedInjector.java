/*
 * Declares the method a Hilt component implements to inject dependencies into a PlanningFragment.
 */
package com.garderix.planner.screens.missioncreation.planning;

public interface PlanningFragment_GeneratedInjector {
  void injectPlanningFragment(PlanningFragment planningFragment);
}
