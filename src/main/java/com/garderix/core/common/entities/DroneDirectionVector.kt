/*
 * Holds pitch, roll and alt values; asPoint copies them into a Point in that order.
 */
package com.garderix.core.common.entities

import com.garderix.core.common.entities.geo.Point

data class DroneDirectionVector (
    val pitch: Double,
    val roll: Double,
    val alt: Double
) {
    fun asPoint(): Point {
        return Point(pitch, roll, alt)
    }

    companion object {
        val STEADY = DroneDirectionVector(0.0, 0.0, 0.0)
    }
}
