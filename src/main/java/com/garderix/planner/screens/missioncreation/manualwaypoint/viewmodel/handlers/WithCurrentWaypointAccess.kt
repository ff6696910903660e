package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers

import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState

abstract class WithCurrentWaypointAccess(private val destination: ManageManualWaypoint) {
    // null unless an existing waypoint is being edited
    protected fun getCurrentWaypoint(): ManualWaypointState? {
        return if (destination is ManageManualWaypoint.Edit) {
            // Throws if the index is out of range.
            destination.missionState.waypoints[destination.editedWaypointIndex]
        } else {
            null
        }
    }
}
