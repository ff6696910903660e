/*
 * Declares how a stored Mission and an optional drone profile become the editable manual-waypoints
 * state.
 */
package com.garderix.planner.model.manualwaypoints

import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState
import com.garderix.shared.entities.Mission

interface MissionToManualWaypointsStateConverter {
    fun getManualMissionStateFromMission(
            mission: Mission,
            droneProfile: ProfileDrone?
    ): ManualWaypointsMissionState
}
