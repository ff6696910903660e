/*
 * Describes one point of a mission: its position, the orientations held there, and where it lies
 * along the path.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position3d

data class Notch(
    val id : Int,
    val position: Position3d,
    val orientations: List<DroneOrientation>,
    val withStop: Boolean,
    val normalizedDirection: Point,
    val cornerAngle: Double,
    val distancePassed: Double,
    val isLast: Boolean,
    val missionId: Int,
    val waypointId : Int?,
    val type : Type
) {
    /**
     * Shows only the id, so distinct notches may print alike.
     */
    override fun toString(): String {
        return "Notch $id"
    }

    enum class Type {
        REGULAR, PANORAMA, CALIBRATION
    }
}
