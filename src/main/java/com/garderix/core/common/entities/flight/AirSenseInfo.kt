/*
 * Holds an overall aircraft warning level and a list of nearby aircraft. Each aircraft has a code,
 * its own warning level, a relative direction, a heading, a distance and a position.
 */
package com.garderix.core.common.entities.flight

import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Yaw

class AirSenseInfo(
    val warningLevel: WarningLevel,
    val airplaneStates: List<AirplaneState>
) {

    class AirplaneState(
        val code: String,
        val warningLevel: WarningLevel,
        val relativeDirection: Direction,
        val heading: Yaw,
        val distance: Int,
        val position: Point3d,
        val absoluteAltitude: Double,
    )

    /**
     * Eight compass points, plus UNKNOWN as a separate value.
     */
    enum class Direction {
        NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST, UNKNOWN
    }

    /**
     * Five numbered levels, plus UNKNOWN as a separate value.
     */
    enum class WarningLevel {
        LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, UNKNOWN
    }
}
