/*
 * Describes one mission waypoint with its position, orientation, angle, speed profile, reaching
 * flag and data; toString prints no fields.
 */
package com.garderix.shared.entities

data class MissionPoint(
    val position: Point3d,
    val orientation: DroneOrientation,
    val angleAtPointDeg: Double,
    val speedProfile: PointSpeedProfile,
    val strictReaching: Boolean = false,
    val waypointData: PointData? = null
) {
    override fun toString(): String {
        return "MissionPoint"
    }
}
