package com.garderix.core.common.entities.overlaystate

import com.garderix.shared.entities.Point2d
import java.util.Objects

data class PolygonData(
    val id: String,
    val type: PolygonType,
    val points: List<Point2d>,
    val height: Double = 0.0,
    val name: String = "",
) {

    /**
     * Each point is folded in order, so the same points reordered give a different hash.
     */
    fun getGraphicContentHash(): Int = points.fold(Objects.hash(id, type, height)) { acc, v -> Objects.hash(acc, v) }

    val sections: Set<Pair<Point2d, Point2d>>
        get() = mutableSetOf<Pair<Point2d, Point2d>>().also {
            for (i in 0 until points.lastIndex) {
                it.add(points[i] to points[i + 1])
            }
            // Closes the ring; empty points throw here, and one point yields a single self-edge.
            it.add(points.last() to points.first())
        }

    /**
     * Uses the shoelace formula:
     *  Sum over the edges, (x[i + 1] - x[i]) (y[i + 1] + y[i]).
     *  P.S. If the values are counterclockwise, the result will be negative. We can detect the direction of our polygon
     */
    fun polygonPointsClockwise(): Boolean {
        var shoelace = 0.0
        for (i in 0..points.lastIndex) {
            val point = points[i]
            val nextPoint = points[(i + 1) % points.size]
            shoelace += ((nextPoint.longitude - point.longitude) * (point.latitude + nextPoint.latitude))
        }
        // Zero sum (collinear or under three points) counts as clockwise.
        return shoelace >= 0.0
    }

    fun replacePoints(points: List<Point2d>) = copy(points = points)

    /**
     * Only Polygon and Circle carry a color; other types return this unchanged.
     */
    fun replaceColor(color: Int) = when (type) {
        is PolygonType.Area.Polygon -> copy(type = type.copy(standardColorId = color))
        is PolygonType.Circle -> copy(type = type.copy(standardColorId = color))
        else -> this
    }

    fun replaceType(type: PolygonType) = copy(type = type)
}
