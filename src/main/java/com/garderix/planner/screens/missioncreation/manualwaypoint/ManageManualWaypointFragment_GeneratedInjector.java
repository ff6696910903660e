/*
 * Declares the method that fills in a ManageManualWaypointFragment's injected members.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint;

public interface ManageManualWaypointFragment_GeneratedInjector {
  void injectManageManualWaypointFragment(ManageManualWaypointFragment manageManualWaypointFragment);
}
