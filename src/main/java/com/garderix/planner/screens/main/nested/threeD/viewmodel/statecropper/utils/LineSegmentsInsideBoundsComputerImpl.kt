/*
 * Cuts a polyline of 2D or 3D points into the runs that lie inside a polygon. Each run also
 * carries the points where the polyline crosses the polygon's border. A point counts as inside by
 * its 2D position alone. Crossings for 2D steps are found against each polygon edge. Crossings for
 * 3D steps come from BoundsIntersectionComputer3dImpl, which tests against the box around the
 * polygon, not its edges. Mixing 2D and 3D points in one list throws IllegalArgumentException.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils

import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point2dOr3d

class LineSegmentsInsideBoundsComputerImpl(
    private val cartBounds: Polygon,
    private val cartPoints: List<Point2dOr3d>
) : LineSegmentsInsideBoundsComputer {

    override val lineSegmentsInsideBounds: List<List<Point2dOr3d>>
        get() = getLineSegmentsInsideBoundsFromPoints()

    private fun getLineSegmentsInsideBoundsFromPoints(): List<List<Point2dOr3d>> {
        if (cartPoints.isEmpty()) {
            return emptyList()
        }

        // The result starts with one empty list. A later list is opened only when the previous
        // point was outside.
        val lineSegments = mutableListOf<MutableList<Point2dOr3d>>().apply {
            add(mutableListOf())
        }
        // Holds whether the previous point was inside. It is seeded from the first point so that
        // an inside first point joins the first list.
        var inside = isPointInsideBounds(cartPoints.first())

        fun startNewSegmentIfNeeded() {
            if (!inside) {
                lineSegments.add(mutableListOf())
            }
        }

        fun addIntersectionPointsToSegmentIfAny(index: Int) {
            if (index < 1) {
                return
            }

            val intersectionPoints = getIntersectionPointsBetween(cartPoints[index - 1], cartPoints[index])
            lineSegments.last().addAll(intersectionPoints)
        }

        fun addCurrentPointToSegment(point: Point2dOr3d) {
            lineSegments.last().add(point)
        }

        // Trace for inside, outside, inside: the first point opens nothing. The second adds the
        // exit crossing to the same list. The third opens a new list with the entry crossing and
        // the point. A step that starts outside always opens a fresh list, so runs of outside
        // points leave empty lists or lists holding only that step's crossings.
        cartPoints.forEachIndexed { index, point ->
            when {
                isPointInsideBounds(point) -> {
                    startNewSegmentIfNeeded()
                    addIntersectionPointsToSegmentIfAny(index)
                    addCurrentPointToSegment(point)
                    inside = true
                }
                else -> {
                    startNewSegmentIfNeeded()
                    addIntersectionPointsToSegmentIfAny(index)
                    inside = false
                }
            }
        }

        return lineSegments
    }

    /**
     * Only x and y are tested, so a 3D point's height never affects whether it is inside.
     */
    private fun isPointInsideBounds(point: Point2dOr3d): Boolean =
        when (point) {
            is Point2dOr3d.Point2d -> cartBounds.is2DPointInside2DPolygon(point.point2d)
            is Point2dOr3d.Point3d -> cartBounds.is2DPointInside2DPolygon(point.point3d.point2d)
        }

    private fun getIntersectionPointsBetween(
        previousPoint: Point2dOr3d,
        currentPoint: Point2dOr3d
    ): List<Point2dOr3d> {
        return when {
            previousPoint is Point2dOr3d.Point2d && currentPoint is Point2dOr3d.Point2d -> {
                getIntersectionPoints2dBetween(previousPoint, currentPoint)
            }
            previousPoint is Point2dOr3d.Point3d && currentPoint is Point2dOr3d.Point3d -> {
                getIntersectionPoints3dBetween(previousPoint, currentPoint)
            }
            else -> {
                throw IllegalArgumentException("Mismatched point types")
            }
        }
    }

    private fun getIntersectionPoints2dBetween(
        previousPoint: Point2dOr3d.Point2d,
        currentPoint: Point2dOr3d.Point2d
    ): List<Point2dOr3d.Point2d> {
        return getAllIntersectionPointsWithBound(previousPoint.point2d, currentPoint.point2d)
            .map { Point2dOr3d.Point2d(it) }
    }

    private fun getIntersectionPoints3dBetween(
        previousPoint: Point2dOr3d.Point3d,
        currentPoint: Point2dOr3d.Point3d
    ): List<Point2dOr3d.Point3d> {
        val computer = BoundsIntersectionComputer3dImpl(
            cartBounds,
            previousPoint.point3d,
            currentPoint.point3d
        )

        return computer.intersectionWithBounds
            .map { Point2dOr3d.Point3d(it) }
    }

    private fun getAllIntersectionPointsWithBound(first: Point2d, second: Point2d): List<Point2d> {
        val section = Section(first.asPoint(), second.asPoint())
        // Crossings come out in the order of the polygon's edges, not by distance from the first
        // point. Edges the step does not meet give null and are dropped.
        return cartBounds.sections.mapNotNull { boundsSection ->
            VectorUtils.findSectionIntersectionInCartesianCoordinates(
                section,
                boundsSection
            )
        }
    }
}
