/*
 * Finds where the straight segment between two 3D points crosses the box that encloses the
 * polygon's points, from height 0 up to the higher endpoint's altitude. The box corners are built
 * once when the object is made. Each read of intersectionWithBounds then solves the segment's line
 * equation against the box's min and max x and y planes. It keeps only crossings that fall on the
 * segment and inside the box, give or take a small tolerance.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils

import com.garderix.core.common.entities.math.Polygon
import com.garderix.shared.entities.Point3d
import kotlin.math.max

class BoundsIntersectionComputer3dImpl(
    private val cartBounds: Polygon,
    private val firstPoint: Point3d,
    private val secondPoint: Point3d
) : BoundsIntersectionComputer3d {

    companion object {
        /**
         * Tolerance added on both sides of each box range, so a crossing whose computed coordinate
         * lands a rounding error outside a face is still kept.
         */
        const val COORDINATE_BOUNDS_EPSILON = 0.001
    }

    /**
     * Computed once in the constructor; it throws NoSuchElementException there if the polygon has
     * no points, because minOf and maxOf fail on an empty list.
     */
    private val minMaxCorners = getBoundingBoxCornersForLine()

    /**
     * Recomputed on every read, giving a new list each time.
     */
    override val intersectionWithBounds: List<Point3d>
        get() = get3dIntersectionPointsWithBounds()

    private val minCorner
        get() = minMaxCorners.first

    private val maxCorner
        get() = minMaxCorners.second

    // Crossings of the line with the min/max x and y planes of the bounding box
    private fun get3dIntersectionPointsWithBounds(): List<Point3d> {
        val intersectionPoints = mutableListOf<Point3d>()
        // The ratio is the segment parameter at the plane. With first.x=0, second.x=10 and
        // minCorner.x=2 it is 0.2. If both x values are equal the division gives infinity or NaN,
        // which fails the 0..1 test, so that plane adds nothing.
        var intersectionRatio = (minCorner.x - firstPoint.x) / (secondPoint.x - firstPoint.x)
        if (isPointLiesWithinBoundingBoxForIntersectionRatio(intersectionRatio)) {
            intersectionPoints.add(calculateIntersectionPoint(intersectionRatio))
        }

        intersectionRatio = (maxCorner.x - firstPoint.x) / (secondPoint.x - firstPoint.x)
        if (isPointLiesWithinBoundingBoxForIntersectionRatio(intersectionRatio)) {
            intersectionPoints.add(calculateIntersectionPoint(intersectionRatio))
        }

        // The y planes are tested after both x planes, so the list is ordered by plane, not by
        // distance along the segment. A crossing at a box corner passes both an x and a y test and
        // is added once for each.
        intersectionRatio = (minCorner.y - firstPoint.y) / (secondPoint.y - firstPoint.y)
        if (isPointLiesWithinBoundingBoxForIntersectionRatio(intersectionRatio)) {
            intersectionPoints.add(calculateIntersectionPoint(intersectionRatio))
        }

        intersectionRatio = (maxCorner.y - firstPoint.y) / (secondPoint.y - firstPoint.y)
        if (isPointLiesWithinBoundingBoxForIntersectionRatio(intersectionRatio)) {
            intersectionPoints.add(calculateIntersectionPoint(intersectionRatio))
        }

        return intersectionPoints
    }

    private fun getBoundingBoxCornersForLine(): Pair<Point3d, Point3d> {
        // The box's height is set by the higher of the two endpoints, so its top reaches the
        // segment's highest altitude.
        val maxAltitude = max(firstPoint.altitude, secondPoint.altitude)
        val boundsPoints = getBoundingBoxPointsFromBoundsPoints(maxAltitude)
        return getBoundingBoxMinMaxCorners(boundsPoints)
    }

    private fun getBoundingBoxPointsFromBoundsPoints(altitude: Double): List<Point3d> {
        // Each polygon point appears twice, once at z 0 and once at the given altitude, so the
        // min/max corners span that full height.
        return cartBounds.points
            .map { it.to3Point(0.0).asPoint3d() }
            .let { it + it.map { point -> point.replaceZ(altitude) } }
    }

    private fun isPointLiesWithinBoundingBoxForIntersectionRatio(
        intersectionRatio: Double
    ): Boolean {
        // Ratios outside 0..1 would place the crossing on the line's extension beyond either
        // endpoint.
        if (intersectionRatio in 0.0..1.0) {
            val isWithinBoundingBox = Point3d(
                firstPoint.x + (secondPoint.x - firstPoint.x) * intersectionRatio,
                firstPoint.y + (secondPoint.y - firstPoint.y) * intersectionRatio,
                firstPoint.z + intersectionRatio * (secondPoint.z - firstPoint.z)
            ).let {
                val isWithinXBounds = isValueRoughlyWithinRange(it.x, minCorner.x..maxCorner.x)
                val isWithinYBounds = isValueRoughlyWithinRange(it.y, minCorner.y..maxCorner.y)
                val isWithinZBounds =
                    isValueRoughlyWithinRange(it.z, minCorner.z..maxCorner.z)
                isWithinXBounds && isWithinYBounds && isWithinZBounds
            }
            if (isWithinBoundingBox) {
                return true
            }
        }

        return false
    }

    private fun isValueRoughlyWithinRange(value: Double, range: ClosedRange<Double>): Boolean {
        // With a range of 2..10, values from 1.999 to 10.001 count as inside.
        return value in (range.start - COORDINATE_BOUNDS_EPSILON)..(range.endInclusive + COORDINATE_BOUNDS_EPSILON)
    }

    private fun calculateIntersectionPoint(intersectionRatio: Double): Point3d {
        return Point3d(
            firstPoint.x + (secondPoint.x - firstPoint.x) * intersectionRatio,
            firstPoint.y + (secondPoint.y - firstPoint.y) * intersectionRatio,
            firstPoint.z + intersectionRatio * (secondPoint.z - firstPoint.z),
        )
    }

    /**
     * The corners are taken per axis, so the box is axis-aligned even when the polygon is rotated
     * or not rectangular.
     */
    private fun getBoundingBoxMinMaxCorners(boundingBoxPoints: List<Point3d>): Pair<Point3d, Point3d> {
        val minCorner = Point3d(
            boundingBoxPoints.minOf { it.x },
            boundingBoxPoints.minOf { it.y },
            boundingBoxPoints.minOf { it.z },
        )
        val maxCorner = Point3d(
            boundingBoxPoints.maxOf { it.x },
            boundingBoxPoints.maxOf { it.y },
            boundingBoxPoints.maxOf { it.z },
        )
        return Pair(minCorner, maxCorner)
    }
}
