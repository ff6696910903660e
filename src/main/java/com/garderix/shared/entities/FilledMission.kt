/*
 * Bundles a Mission with its launch parameters, finished flag and optional calibration point. Both
 * replaceWaypoints overloads pass the waypoints to the core and return a copy with only core
 * replaced.
 */
package com.garderix.shared.entities

import com.garderix.shared.entities.launch_new.LaunchParams
import kotlinx.serialization.Serializable

@Serializable
data class FilledMission(
    val core: Mission,
    val launchParams: LaunchParams,
    val isFinished: Boolean,
    val calibrationPoint: Point3d?,
) {
    val guid get() = core.guid

    fun replaceWaypoints(waypoints: WaypointList): FilledMission {
        return copy(core = core.replaceWaypoints(waypoints))
    }

    fun replaceWaypoints(waypoints: List<Waypoint>): FilledMission {
        return copy(core = core.replaceWaypoints(waypoints))
    }
}
