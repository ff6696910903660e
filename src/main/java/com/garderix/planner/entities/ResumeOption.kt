/*
 * Serializable choices for restarting a mission: at a known waypoint, from a given position and
 * orientation, or none.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.Point3d
import kotlinx.serialization.Serializable

@Serializable
sealed class ResumeOption {
    @Serializable
    data class FromWaypoint(val missionId: String, val wpId: Int) : ResumeOption()

    /**
     * Unlike FromWaypoint, this holds its own position and orientation besides a waypoint id.
     */
    @Serializable
    data class FromCustomPoint(
        val missionId: String,
        val nextWpId: Int,
        val position: Point3d,
        val orientation: DroneOrientation,
    ) : ResumeOption()

    @Serializable
    object None : ResumeOption()
}
