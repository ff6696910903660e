/*
 * Phases of waypoint action execution, including waypoints that have no actions.
 */
package com.garderix.core.common.entities.waypointactionsexecution

enum class WaypointActionsExecutionState {
    BEFORE_FIRST_WAYPOINT,
    STARTED,
    FINISHED_FOR_MERGED,
    FINISHED,
    NO_ACTIONS_WAYPOINT,
}
