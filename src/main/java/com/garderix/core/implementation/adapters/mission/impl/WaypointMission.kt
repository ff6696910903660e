/*
 * Bundles one waypoint mission's settings as read-only values, each defaulting to zero, false or
 * null, so callers can set only the fields they know and use copy() for changes.
 */
package com.garderix.core.implementation.adapters.mission.impl

import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.launch.LaunchMissionEndAction
import com.garderix.core.common.entities.waypoints.Waypoint

/**
 * Nothing here keeps waypointCount equal to the size of waypointList.
 */
data class WaypointMission(
        val missionID: Int = 0,
        val waypointCount: Int = 0,
        val maxFlightSpeed: Float = 0f,
        val autoFlightSpeed: Float = 0f,
        val finishedAction: LaunchMissionEndAction? = null,
        val isExitMissionOnRCSignalLostEnabled: Boolean = false,
        val pointOfInterest: Position2d? = null,
        val isGimbalPitchRotationEnabled: Boolean = false,

        /**
         * Repeat times for the waypoint mission.
         */
        val repeatTimes: Int = 0,
        val waypointList: List<Waypoint>? = null

)
