/*
 * Trajectory step holding corner and distance values, tagged CORNER or FINISH.
 */
package com.garderix.core.common.entities

data class TrajectoryPoint (
    val corner: Double,
    val distance: Double,
    val type: PointType
) {
    enum class PointType {
        CORNER, FINISH
    }
}
