/*
 * Groups a drone position and orientation with a mission identifier and next waypoint id.
 */
package com.garderix.planner.screens.missionsetup

import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.Point3d

/**
 * Data-class equality and copy cover all four constructor fields.
 */
data class MissionFractionData(
    val position: Point3d,
    val orientation: DroneOrientation,
    val missionGuid: String,
    val nextWaypointId: Int
) {
}
