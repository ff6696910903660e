/*
 * Models a heading as degrees clockwise from north. The constructor normalizes whatever raw value
 * it gets, and every derived angle, vector and comparison works from that normalized value.
 * Instances never change: rotate, inverse, adjustTowards and the companion builders return new Yaw
 * objects. The companion builds headings from cartesian or geographic point pairs, and also finds
 * midpoints, evenly spaced headings and weighted blends of two headings along the shorter arc.
 */
package com.garderix.shared.entities

import com.garderix.shared.utils.degreesToRadians
import com.garderix.shared.utils.doubleEqualsWithEpsilon
import com.garderix.shared.utils.geoToCartesianMeters
import com.garderix.shared.utils.minMaxBounds
import com.garderix.shared.utils.normalizeTo360Degrees
import com.garderix.shared.utils.radiansToDegrees
import com.garderix.shared.utils.vectorAngleInRadsWithDirection
import kotlinx.serialization.Serializable
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Represents rotation around Z Axis which is clockwiseFromNorth. It is stored in degrees.
 */
@Serializable
data class Yaw(private val clockwiseFromNorthDegreesNotNormalized: Double) {


    /**
     * The generated equals, hashCode and serialization use only the raw constructor value, so two
     * instances whose raw values normalize to the same angle still compare unequal; use
     * equalsWithEpsilon to compare headings.
     */
    val clockwiseFromNorthDegrees: Double = normalizeTo360Degrees(clockwiseFromNorthDegreesNotNormalized)

    val clockwiseFromNorthRadians: Double = degreesToRadians(clockwiseFromNorthDegrees)

    /**
     * Gives the unit vector with north as (0, 1) and east as (1, 0), the same +Y-as-north frame
     * that fromCartPoints reads back.
     */
    fun asNormalizedPoint(): Point2d = Point2d(
            Math.sin(clockwiseFromNorthRadians),
            Math.cos(clockwiseFromNorthRadians)
    )

    /**
     * Signed shortest turn from this to another, where positive means clockwise. For example, this
     * 350 and another 10 gives a gap of 340, folded to +20, while this 10 and another 350 gives
     * -20; a half-turn can come out as +180 or -180 depending on which side is larger.
     */
    infix fun diff(another: Yaw): Double {
        val thisDegrees = clockwiseFromNorthDegrees
        val anotherDegrees = another.clockwiseFromNorthDegrees
        return if (anotherDegrees >= thisDegrees) {
            val diff = anotherDegrees - thisDegrees
            if (diff <= 180.0) diff else diff - 360.0
        } else {
            val diff = thisDegrees - anotherDegrees
            if (diff <= 180.0) anotherDegrees - thisDegrees else 360.0 - diff
        }
    }

    fun getMinYawDiff (other: Yaw): Double {
        val diff = clockwiseFromNorthDegrees - other.clockwiseFromNorthDegrees
        return if (diff > 180) {
            360 - diff
        } else {
            diff
        }
    }

    /**
     * Absolute gap folded into [0, 180], so 350 and 10 give 340, which becomes 20.
     */
    fun getMinYawDiffAlwaysPositive (other: Yaw): Double {
        val diff = Math.max(clockwiseFromNorthDegrees,other.clockwiseFromNorthDegrees) - Math.min(clockwiseFromNorthDegrees,other.clockwiseFromNorthDegrees)
        return if (diff > 180) {
            360 - diff
        } else {
            diff
        }
    }

    /**
     * Moves by the full degrees amount in the sign of diff, without limiting the step to the
     * remaining gap.
     */
    fun adjustTowards(other: Yaw, degrees: Double): Yaw {
        val diff = this.diff(other)
        if (diff ==0.0) return this
        return this.rotate(if (diff > 0.0) degrees else -degrees)
    }

    /**
     * The second check shifts both values by 90 before normalizing, so headings on either side of
     * north still match; 359.5 and 0.3 become 89.5 and 90.3.
     */
    fun equalsWithEpsilon(other: Yaw, epsilon: Double): Boolean {
        return doubleEqualsWithEpsilon(other.clockwiseFromNorthDegrees, clockwiseFromNorthDegrees, epsilon) ||
                doubleEqualsWithEpsilon(normalize(other.clockwiseFromNorthDegrees + 90), normalize(clockwiseFromNorthDegrees + 90), epsilon)
    }

    fun inverse(): Yaw {
        return Yaw(clockwiseFromNorthDegrees + 180)
    }

    fun rotate(degrees: Double): Yaw {
        return Yaw(clockwiseFromNorthDegrees + degrees)
    }

    private fun normalize (degrees: Double): Double {
        return normalizeTo360Degrees(degrees)
    }

    /**
     * Maps headings above 180 to negatives, so 270 becomes -90 and 359.7 rounds to 0.
     */
    fun getDisplayYawDegrees(): Int = (clockwiseFromNorthDegrees.let { if (it > 180.0) it - 360.0 else it }
            .roundToInt().let { roundedYaw -> roundedYaw % 360 })

    companion object {
        val NORTH = Yaw(0.0)
        val EAST = Yaw(90.0)
        val SOUTH = Yaw(180.0)
        val WEST = Yaw(270.0)
        val DEFAULT = NORTH
        // Holds 72 unit vectors, where index i is the heading i * 5 degrees.
        val FIVE_DEGREE_YAW_VECTORS = (0..71).map { Yaw(it * 5.0).asNormalizedPoint() }
        fun getMinYawDiff (source: Yaw, target: Yaw): Double {
            val abs = Math.abs(source.clockwiseFromNorthDegrees - target.clockwiseFromNorthDegrees)
            return if (abs > 180) {
                360 - abs
            } else {
                abs
            }
        }

        fun findMidYaw(source: Yaw, target: Yaw): Yaw {
            val diff = getMinYawDiff(source, target)
            // Picks clockwise only if rotating source clockwise by the gap lands within 1 degree
            // of target. With source 350 and target 10, the gap is 20 and 350 + 20 normalizes to
            // 10, so the result is 0.
            val sign = if (Yaw(source.clockwiseFromNorthDegrees + diff).equalsWithEpsilon(target, 1.0)) 1 else -1
            return source.rotate(sign * (diff / 2))
        }

        @JvmStatic
        fun computeIntervalYaws(source: Yaw, target: Yaw, roundingAngle: Double, maxPointCount: Int): List<Yaw> {
            val diff = getMinYawDiff(source, target)
            val sign = if (Yaw(source.clockwiseFromNorthDegrees + diff).equalsWithEpsilon(target,
                            1.0)) 1 else -1
            // Source 0, target 30 and a 10-degree step give 3 points; an equal heading gives 0
            // points and an empty list.
            val itrCount = min(maxPointCount, Math.ceil(diff / roundingAngle).toInt())

            val result = mutableListOf<Yaw>()
            if (itrCount > 0) {
                // Centers the points inside the arc. In the example above the margin is (30 - 20)
                // / 2 = 5, so the points are 5, 15 and 25.
                val margin = (diff - ((itrCount - 1) * roundingAngle)) / 2

                for (i in 0 until itrCount) {
                    result += source.rotate(sign * ((i * roundingAngle) + margin))
                }
            }
            return result
        }

        @JvmStatic
        fun fromCartPoint(point: Point2d) = fromCartPoints(Point2d.ZERO, point)

        @JvmStatic
        fun fromCartPoints(from: Point2d, to: Point2d): Yaw {
            return Yaw(vectorAngleInRadsWithDirection(Point2d(0.0, 1.0),
                    to.subtract(from),
                    true).radiansToDegrees())
        }

        @JvmStatic
        fun fromGeoPoints(fromGeoPoint: Point2d, toGeoPoint: Point2d) = fromCartPoints(Point2d.ZERO, geoToCartesianMeters(fromGeoPoint, toGeoPoint))

        @JvmStatic
        fun weightedAverageYaw (first: Yaw, second: Yaw, inputFraction: Double): Yaw {
            //determine which side the fraction will be applied
            val angleWithinBoundsFraction = inputFraction.minMaxBounds(0.0, 1.0)
            // Both branches reduce to (1 - f) * first + f * second, so f = 0 returns first and f =
            // 1 returns second.
            val degreeDiff = first.clockwiseFromNorthDegrees - second.clockwiseFromNorthDegrees
            val degree1: Double
            val degree2: Double
            var fraction = angleWithinBoundsFraction
            if (degreeDiff > 0) {
                degree1 = first.clockwiseFromNorthDegrees
                degree2 = second.clockwiseFromNorthDegrees
                fraction = 1.0 - fraction
            } else {
                degree1 = second.clockwiseFromNorthDegrees
                degree2 = first.clockwiseFromNorthDegrees
            }

            //interpolate, unwrapping the smaller angle across 360 when the gap exceeds 180
            val resultUnProcessed = if (degree1 - degree2 <= 180) {
                fraction * degree1 + (1.0 - fraction) * degree2
            } else {
                // For first 350, second 10 and f 0.5, the result is 0.5 * 350 + 0.5 * 370 = 360,
                // which the constructor then normalizes.
                fraction * degree1 + (1.0 - fraction) * (degree2 + 360.0)
            }

            //normalize
            val result = if (resultUnProcessed > 360.0) resultUnProcessed - 360.0
            else resultUnProcessed

            return Yaw(result)
        }
    }

    //clockwise angle from another to this, in [0, 360)
    fun clockwisediff(another: Yaw): Double {
        val diff = clockwiseFromNorthDegrees - another.clockwiseFromNorthDegrees
        // For example, this 10 and another 350 gives -340 + 360 = 20.
        return if (diff >= 0)  diff else (diff + 360)
    }

    /**
     * Math-convention angle with north at pi/2; it is not normalized, so 270 degrees gives -pi.
     */
    val antiClockwiseFromEastRadians: Double
        get() = (Math.PI / 2) - clockwiseFromNorthRadians
}
