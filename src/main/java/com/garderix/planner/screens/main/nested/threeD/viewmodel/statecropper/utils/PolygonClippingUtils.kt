/*
 * Intersects two polygons with the Clipper library. The coordinates are scaled to whole numbers
 * for it and scaled back afterwards. The result can hold several polygons, one per separate
 * overlap region.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils

import clipper.ClipType
import clipper.Clipper
import clipper.ClipperUtils
import clipper.IntPoint
import clipper.PolyType

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon

/**
 * Keeps seven decimal places. toLong truncates toward zero, so 12.34567891 becomes 123456789 and
 * comes back as 12.3456789.
 */
private const val POINT_CONVERSION_SCALE = 1e7

/**
 * Any exception from Clipper or the conversion returns an empty list, the same result as polygons
 * that do not overlap.
 */
fun getClippedPolygonsByClip(clip: Polygon, subject: Polygon): List<Polygon> =
    try {
        Clipper().run {
            val solution = ClipperUtils.newPaths()
            // Both paths are added as closed, so the last point links back to the first without
            // being repeated.
            addPath(getClipperPathFromPolygon(subject), PolyType.Subject, true)
            addPath(getClipperPathFromPolygon(clip), PolyType.Clip, true)
            execute(ClipType.Intersection, solution)
            solution
        }.map { getPolygonFromClipperPath(it) }
    } catch (e: Exception) {
        emptyList()
    }

private fun getClipperPathFromPolygon(polygon: Polygon): List<IntPoint> =
    ClipperUtils.newPath().apply {
        polygon.points.forEach {
            add(getClipperPointFromPoint(it))
        }
    }

private fun getPolygonFromClipperPath(path: List<IntPoint>): Polygon =
    path.map { clipperPoint ->
        clipperPoint.let { getPointFromClipperPoint(it) }
    }.let { points ->
        Polygon(points)
    }

private fun getClipperPointFromPoint(point: Point): IntPoint =
    IntPoint((point.x * POINT_CONVERSION_SCALE).toLong(), (point.y * POINT_CONVERSION_SCALE).toLong())

private fun getPointFromClipperPoint(clipperPoint: IntPoint): Point =
    Point(clipperPoint.x / POINT_CONVERSION_SCALE, clipperPoint.y / POINT_CONVERSION_SCALE)
