/*
 * Builds two extra control points between consecutive drone position records so a path can bend
 * smoothly through a segment. Each point is pushed from its segment end along the given entry or
 * exit direction, by a distance that grows with the segment length and with how sharply that
 * direction turns away from the segment. The result carries both points and both normalized turn
 * angles.
 */
package com.garderix.core.common.algorithms.smoothing

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.utils.NumberUtils
import kotlin.math.acos
import kotlin.math.pow

class BezierPolygonalLineGenerator(
    private val maxWpAltitudeMeters: Double,
    smoothnessFactor: Double
) {
    /**
     * Clamped to [0, 1], so the pull-out length never exceeds the segment distance.
     */
    private val smoothnessFactor: Double = NumberUtils.minMaxBounds(smoothnessFactor, 0.0, 1.0)


    fun generateAdditionalPoints(
        fromRecord: DronePositionRecord,
        toRecord: DronePositionRecord,
        directionEntryFrom: Point,
        directionExitTo: Point,
    ): SegmentSmoothingCandidate {
        val entryPoint = fromRecord.point
        val exitPoint = toRecord.point
        val pointsDist = entryPoint.distanceFrom(exitPoint)
        val directionMoving: Point = exitPoint.subtract(entryPoint).normalize()

        // Clamping the dot product stops rounding from sending acos outside its domain and
        // returning NaN; dividing by π maps the angle to [0, 1].
        val alpha1 = acos(NumberUtils.minMaxBounds(directionEntryFrom.dotProduct(directionMoving), -1.0, 1.0))
        val angle1: Double = alpha1 / Math.PI
        val alpha2 = acos(NumberUtils.minMaxBounds(directionExitTo.dotProduct(directionMoving), -1.0, 1.0))
        val angle2: Double = alpha2 / Math.PI
        // Offset length = angle^0.333·(d·s − 1) + 1. With d = 100 and s = 0.5: a straight entry
        // (angle 0) gives 1 m, angle 0.125 gives about 25.5 m, and a full reversal (angle 1) gives
        // 50 m.
        val newWP1 = entryPoint.add(
            directionEntryFrom.multiply(
                angle1.pow(0.333) *
                        (pointsDist * smoothnessFactor - 1) +
                        1
            )
        ).let {
            // Altitude is kept between 1 m and maxWpAltitudeMeters.
            it.to3Point(
                NumberUtils.minMaxBounds(
                    it.altitude,
                    1.0,
                    maxWpAltitudeMeters
                )
            )
        }
        // The negated length moves this point backward along directionExitTo, so it sits before
        // exitPoint.
        val newWP2 = exitPoint.add(
            directionExitTo.multiply(
                -(angle2.pow(0.333) *
                        (pointsDist * smoothnessFactor - 1) +
                        1)
            )
        ).let {
            it.to3Point(
                NumberUtils.minMaxBounds(
                    it.altitude, 1.0, maxWpAltitudeMeters
                )
            )
        }
        return SegmentSmoothingCandidate(
            fromRecord, toRecord,
            listOf(newWP1, newWP2),
            angle1, angle2
        )
    }

}
