package com.garderix.shared.entities

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * A helper class to get speed for time or distance from the start of a speed change.
 */
class SpeedProfile private constructor(
    val resSpeed: Float,
    private val distances: List<Double>,
    private val speeds: List<Float>
) {

    companion object {
        private const val BOTTOM_PART_TO_CROP_FOR_STOP = .3f

        private const val DISCRETIZATION_STEP_SEC = .01f

        private const val DECELERATION_COEFFICIENT = .5

        /**
         * @return part of the profile to crop from the bottom for a speed in 0..1, otherwise 0
         */
        private fun getPartToCrop(speed: Float): Float {
            // Linear from 0.3 at speed 0 to 0 at speed 1, e.g. speed 0.5 gives 0.15; speeds
            // outside 0..1 get no crop.
            if (speed in 0f..1f) {
                return BOTTOM_PART_TO_CROP_FOR_STOP - speed * BOTTOM_PART_TO_CROP_FOR_STOP
            }
            return 0f
        }

        /**
         * Builds a cosine-shaped transition from [speedAtPoint] to [speedAtInfinity],
         * sampled with [DISCRETIZATION_STEP_SEC].
         */
        private fun getSpeedProfileForSpeedChange(speedAtPoint: Float, speedAtInfinity: Float, withCrop: Boolean): SpeedProfile {
            // Equal speeds would make delta and halfDelta zero, and radians would divide by zero.
            if (speedAtPoint == speedAtInfinity) {
                return withConstantSpeed(speedAtPoint)
            }

            /// t1 - end speed of the curve
            val t1: Float
            /// t2 - start speed of the curve
            val t2: Float
            /// r1 - y-axis offset removed from the curve afterwards
            val r1: Float

            val speedProfileShouldGrow = speedAtPoint < speedAtInfinity
            if (speedProfileShouldGrow) {
                // Raise the curve's top by the crop fraction; r1 is the excess. E.g. 0.5 to 4 with
                // crop: 0.15 crop, t1 4.6, r1 0.6.
                t1 = speedAtInfinity * (1 + (if (withCrop) getPartToCrop(speedAtPoint) else 0f))
                r1 = t1 - speedAtInfinity
                t2 = speedAtPoint
            } else {
                t2 = (1 + (if (withCrop) getPartToCrop(speedAtInfinity) else 0f)) * speedAtPoint
                r1 = t2 - speedAtPoint
                t1 = speedAtInfinity
            }

            val speedChangeList = mutableListOf<Pair<Double, Float>>()
            val delta = abs(t1 - t2)
            // steps * 0.01 s is about delta / 2 = halfDelta, so radians runs 0..PI and speed moves
            // one half cosine from t2 by the full delta.
            val steps = (delta / 2 / DISCRETIZATION_STEP_SEC).roundToInt()
            for (i in 0..steps) {
                val halfDelta = DECELERATION_COEFFICIENT * delta
                val t = (i * DISCRETIZATION_STEP_SEC).toDouble()
                val radians = t * PI / halfDelta
                val path = (t1 + halfDelta) * t + 0.25 * delta * delta * sin(radians) / PI
                val speedOffset = delta - halfDelta * (1 + cos(radians))
                val speed = (if (speedProfileShouldGrow) t2 + speedOffset else t2 - speedOffset).toFloat()
                speedChangeList += path to speed
            }

            // shift graph down by the crop offset.
            val xListInitial = speedChangeList.map { it.copy(second = it.second - r1) }

            // After shifting down by r1, drop samples below the lower speed; in the growing case
            // this removes the cropped bottom.
            var xListFiltered: MutableList<Pair<Double, Float>> = xListInitial.filterNot { (if (speedProfileShouldGrow) it.second < speedAtPoint else it.second < speedAtInfinity) }.toMutableList()

            // we need to start ascending profile from distance = 0.
            if (speedProfileShouldGrow) {
                // Rebase distances so the first kept sample sits at 0.
                val crop = xListFiltered.first().first
                xListFiltered = xListFiltered.map { it.copy(first = it.first - crop) }.toMutableList()
            }

            // fit ends of the profile to the start speed and the final speed.
            xListFiltered[0] = xListFiltered.first().first to speedAtPoint // We need this because of discretization error
            xListFiltered[xListFiltered.lastIndex] = xListFiltered.last().first to speedAtInfinity // We need this because of discretization error

            return SpeedProfile(resSpeed = speedAtInfinity, distances = xListFiltered.map { it.first }, speeds = xListFiltered.map { it.second })
        }

        /**
         * isReceding switches the bottom crop on.
         */
        fun create(speedAtPoint: Float, speedAtInfinity: Float, isReceding: Boolean): SpeedProfile {
            return getSpeedProfileForSpeedChange(speedAtPoint, speedAtInfinity, isReceding)
        }

        /**
         * No distances and one speed, so both lookups return that speed.
         */
        fun withConstantSpeed(speed: Float): SpeedProfile {
            return SpeedProfile(resSpeed = speed, distances = emptyList(), speeds = listOf(speed))
        }
    }

    fun getForDistance(distance: Double): Float {
        if (speeds.isEmpty() && distances.isEmpty()) {
            return 0f
        }
        if (speeds.isNotEmpty() && distances.isEmpty()) {
            return speeds.first()
        }
        // Outside the sampled distances, return the extreme speeds instead of extrapolating.
        val greaterThanAll = distance > distances.max()
        if (greaterThanAll) {
            return speeds.max()
        }
        if (distance == distances.max()) {
            return speeds[distances.indexOf(distance)]
        }
        val lessThanAll = distance < distances.min()
        if (lessThanAll) {
            return speeds.min()
        }

        var idx = -1
        // Pick the segment whose ends lie on opposite sides of distance; a later match replaces an
        // earlier one.
        for (i in 0 until distances.lastIndex) {
            val shouldUseSegment = (distances[i] > distance) != (distances[i+1] > distance)

            if (shouldUseSegment) {
                idx = i
            }
        }
        val p1 = distances[idx]
        val s1 = speeds[idx]
        val p2 = distances[idx + 1]
        val s2 = speeds[idx + 1]
        // Both differences are reversed, so the ratio equals (distance - p1) / (p2 - p1). E.g. p1
        // 0, p2 2, s1 1, s2 3, distance 0.5 gives 1.5.
        val distToP1 = p1 - distance
        val distP1toP2 = p1 - p2
        // linear interpolation between (p1, s1) and (p2, s2)
        val s = s1 + (distToP1 / distP1toP2) * (s2 - s1)
        return s.toFloat()
    }

    fun getForTime(timeElapsedSec: Double): Float {
        if (speeds.isEmpty() && distances.isEmpty()) {
            return 0f
        }
        if (speeds.isNotEmpty() && distances.isEmpty()) {
            return speeds.first()
        }
        // Sample i is taken as time i * 0.01 s. ceil rounds up to the next sample: 0.034 s reads
        // index 4.
        val discretizationFrom0ToTOWithStep = DISCRETIZATION_STEP_SEC * speeds.size
        val greaterThanAll = timeElapsedSec > discretizationFrom0ToTOWithStep
        val indexFound = ceil(timeElapsedSec / DISCRETIZATION_STEP_SEC).toInt().let { if (speeds.lastIndex < it) null else it }
        if (greaterThanAll || indexFound == null) {
            return speeds.max()
        }
        return speeds[indexFound]
    }
}
