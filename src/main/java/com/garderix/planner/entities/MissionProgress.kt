/*
 * Records a mission's part, last reached waypoint and start time.
 */
package com.garderix.planner.entities

data class MissionProgress (
    val id: String,
    val missionId: String,
    val missionPartId: String,
    val lastReachedWaypointId: Int,
    val missionStartedTime: Long
)
