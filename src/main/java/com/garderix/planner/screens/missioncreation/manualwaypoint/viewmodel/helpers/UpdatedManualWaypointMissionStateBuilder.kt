/*
 * Builds the mission state that results from saving the waypoint form, or null.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.helpers

import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState

interface UpdatedManualWaypointMissionStateBuilder {
    fun buildUpdatedMissionState(): ManualWaypointsMissionState?
}
