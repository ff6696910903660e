/*
 * Declares how a manual-waypoints mission state and optional drone, camera and lens profile names
 * become a Mission.
 */
package com.garderix.planner.model.manualwaypoints

import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState
import com.garderix.shared.entities.Mission

interface ManualWaypointsStateToMissionConverter {
    fun getMissionFromManualWaypointsState(
            manualMissionState: ManualWaypointsMissionState,
            droneProfile: String?,
            cameraProfile: String?,
            lensProfile: String?
    ): Mission
}
