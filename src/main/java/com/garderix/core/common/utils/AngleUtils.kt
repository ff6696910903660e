/*
 * Measures the angle at a middle point between the directions to its two neighbours, in degrees
 * from 0 to 180, with 2D and 3D overloads that follow identical steps.
 */
package com.garderix.core.common.utils

import com.garderix.core.common.utils.GeoUtils.geoToCartesianMeters
import com.garderix.shared.utils.minMaxBounds
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import kotlin.math.abs
import kotlin.math.acos

object AngleUtils {
    // Calculates the angle between 3 points in relation to the center/2nd point
    fun getAngleOfThreePoints(p1: Point2d, p2: Point2d, p3: Point2d): Double {
        val prevDirection = geoToCartesianMeters(p2, p1).normalize()
        val nextDirection = geoToCartesianMeters(p2, p3).normalize()

        var angle = prevDirection.dotProduct(nextDirection)
        // Rounding can push the dot product of unit vectors just past ±1, where acos would return
        // NaN.
        angle = angle.minMaxBounds(-1.0, 1.0)
        // acos returns 0 to π radians; for p1, p2, p3 on a straight line the two directions are
        // opposite, the dot product is -1, and the result is 180 degrees.
        angle = acos(angle)
        angle = Math.toDegrees(angle)
        return abs(angle)
    }

    fun getAngleOfThreePoints(p1: Point3d, p2: Point3d, p3: Point3d): Double {
        val prevDirection = geoToCartesianMeters(p2, p1).normalize()
        val nextDirection = geoToCartesianMeters(p2, p3).normalize()

        var angle = prevDirection.dotProduct(nextDirection)
        angle = angle.minMaxBounds(-1.0, 1.0)
        angle = acos(angle)
        angle = Math.toDegrees(angle)
        return abs(angle)
    }
}
