/*
 * Holds an optional drone home 2D position; isEmpty returns true while it is unset, as by default.
 */
package com.garderix.core.common.entities.mission

import com.garderix.shared.entities.Point2d

data class DroneHomePositionData(
    val position2d: Point2d? = null,
) {
    fun isEmpty(): Boolean = position2d == null
}
