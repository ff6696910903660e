/*
 * Holds a velocity as east, north and up float components and gives its magnitude and its distance
 * to another velocity. Equality compares each component with Float.compareTo, so NaN equals NaN
 * while 0.0f and -0.0f differ. The hash maps both zeros to 0, so equal values still hash alike.
 */
package com.garderix.core.common.entities.geo

import kotlin.math.sqrt

data class Velocity(
    val velocityEast : Float,
    val velocityNorth : Float,
    val velocityUp : Float
) {
    /**
     * Euclidean length of the vector; for example (3, 4, 0) gives sqrt(9 + 16 + 0) = 5.
     */
    fun getVelocity() : Float {
        return sqrt(velocityEast * velocityEast + velocityNorth * velocityNorth + velocityUp * velocityUp)
    }

    /**
     * Length of the component-wise difference, so swapping the two velocities gives the same
     * result; (3, 4, 0) against (0, 0, 0) gives 5.
     */
    fun diffVelocity(other: Velocity) : Float {
        val dE = this.velocityEast - other.velocityEast
        val dN = this.velocityNorth - other.velocityNorth
        val dU = this.velocityUp - other.velocityUp
        return sqrt(dE * dE + dN * dN + dU * dU)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Velocity
        return other.velocityEast.compareTo(velocityEast) == 0 &&
            other.velocityNorth.compareTo(velocityNorth) == 0 &&
            other.velocityUp.compareTo(velocityUp) == 0
    }

    // 0.0f and -0.0f hash alike
    override fun hashCode(): Int {
        var result = if (velocityEast != 0.0f) velocityEast.toBits() else 0
        result = 31 * result + if (velocityNorth != 0.0f) velocityNorth.toBits() else 0
        result = 31 * result + if (velocityUp != 0.0f) velocityUp.toBits() else 0
        return result
    }
}
