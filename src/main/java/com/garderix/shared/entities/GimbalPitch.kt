/*
 * Holds a gimbal pitch in degrees and builds one from two points or by blending two pitches.
 * fromGeoPoints puts the source at the origin and converts the target to Cartesian meters, then
 * fromCartPoints measures the angle between the direction and its horizontal projection.
 */
package com.garderix.shared.entities

import com.garderix.shared.utils.geoToCartesianMeters
import com.garderix.shared.utils.minMaxBounds
import com.garderix.shared.utils.radiansToDegrees
import kotlinx.serialization.Serializable
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.roundToInt

@Serializable
data class GimbalPitch(val pitchDegrees: Double) {

    val roundedPitchDegrees get() = pitchDegrees.roundToInt()

    val pitchDegreesLookingFromLeft get() = pitchDegrees
    val roundedPitchDegreesLookingFromLeft get() = pitchDegrees.roundToInt()
    /**
     * Same angle with the sign flipped for the opposite viewing side.
     */
    val pitchDegreesLookingFromRight get() = -pitchDegrees

    override fun toString(): String {
        return pitchDegrees.roundToInt().toString()
    }

    companion object {
        val HORIZONTAL = GimbalPitch(0.0)

        val DOWN = GimbalPitch(-90.0)

        fun fromCartPoints(from: Point3d, to: Point3d): GimbalPitch {
            // Altitude gaps up to 0.0001 count as level and return HORIZONTAL.
            if (abs(from.altitude - to.altitude) > 0.0001) {
                // Angle between the direction and its horizontal projection, negative when looking down
                val fullVector = to.subtract(from).normalize()
                val pitchF = radiansToDegrees(acos(fullVector.replaceZ(0.0).normalize().dotProduct(fullVector)))
                // acos gives an unsigned angle, so the sign comes from z: from.z 10 and to.z 0
                // give a negative pitch.
                val pitch = if (from.z > to.z) -pitchF else pitchF
                return GimbalPitch(pitch)
            } else {
                return HORIZONTAL
            }
        }

        fun fromGeoPoints(from: Point3d, to: Point3d): GimbalPitch {
            return fromCartPoints(Point3d.ZERO.replaceZ(from.altitude), geoToCartesianMeters(from, to))
        }

        fun weightedAveragePitch(p0: GimbalPitch, p1: GimbalPitch, inputFraction: Double): GimbalPitch {
            // Clamped, so 1.5 acts as 1; -30 and -45 at 0.5 blend to -37.5, rounded to -37.
            val fraction = inputFraction.minMaxBounds(0.0, 1.0)
            val pitchAvg = ((1 - fraction) * p0.pitchDegreesLookingFromLeft + fraction * p1.pitchDegreesLookingFromLeft).roundToInt() * 1.0
            return GimbalPitch(pitchAvg)
        }
    }
}
