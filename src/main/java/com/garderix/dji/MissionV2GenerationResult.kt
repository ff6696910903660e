/*
 * Bundles a generated waypoint V2 mission with its action list and a liftoff-skipped flag.
 */
package com.garderix.dji

import dji.common.mission.waypointv2.Action.WaypointV2Action
import dji.common.mission.waypointv2.WaypointV2Mission

data class MissionV2GenerationResult (
    val mission: WaypointV2Mission,
    val waypointActions: List<WaypointV2Action>,
    val liftoffSkipped: Boolean
)
