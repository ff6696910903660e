/*
 * Holds action execution state plus current and optional next waypoint id.
 */
package com.garderix.core.common.entities.waypointactionsexecution

data class WaypointActionsExecutionData(
    val state: WaypointActionsExecutionState,
    val currentWaypointId: Int,
    val nextWaypointId: Int?,
)
