/*
 * Holds a velocity as east, north and up float components and measures either its magnitude or its
 * distance from another velocity as a Euclidean length.
 */
package com.garderix.shared.entities

import kotlin.math.sqrt

data class VelocityShared(
    val velocityEast: Float,
    val velocityNorth: Float,
    val velocityUp: Float
) {

    fun getVelocity(): Float {
        return sqrt(velocityEast * velocityEast + velocityNorth * velocityNorth + velocityUp * velocityUp)
    }

    /**
     * This is the magnitude of the component-wise difference, e.g. (3,4,0) against (0,0,0) gives
     * 5.
     */
    fun diffVelocity(other: VelocityShared): Float {

        return sqrt(
            (velocityEast - other.velocityEast) * (velocityEast - other.velocityEast) +
                    (velocityNorth - other.velocityNorth) *  (velocityNorth - other.velocityNorth) +
                    (velocityUp - other.velocityUp) * (velocityUp - other.velocityUp)
        )
    }


}
