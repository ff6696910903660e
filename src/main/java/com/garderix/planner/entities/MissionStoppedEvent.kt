/*
 * Records the waypoint where a mission stopped and when.
 */
package com.garderix.planner.entities

data class MissionStoppedEvent(
    val missionId: String,
    val waypointId: Int,
    val timestamp: Long
)
