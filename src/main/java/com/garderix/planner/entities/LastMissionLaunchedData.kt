/*
 * Pairs a mission queue id with a list of mission ids.
 */
package com.garderix.planner.entities

data class LastMissionLaunchedData(
    val missionQueueId: String,
    val missionIds: List<String>
)
