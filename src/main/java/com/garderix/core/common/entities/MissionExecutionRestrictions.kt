/*
 * Holds the maximum waypoint count for a single mission as a plain Int.
 */
package com.garderix.core.common.entities

data class MissionExecutionRestrictions(
    val maxSingleMissionWaypointsCount: Int
)
