/*
 * Adds a polygon built from the area's points, created on first access and reused afterwards. It
 * answers point-in-area queries and picks label positions, first by fitting a rectangle inside the
 * polygon and otherwise from the centres of the biggest circles that fit.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.BiggestCirclesInPolygonUtil
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.PlaceRectangleInsidePolygonUtil
import com.garderix.shared.entities.Point2d

abstract class AbstractAreaWithPolygon(
    id: Int?,
    guid: String?,
    name: String?,
    colorId: Int,
    latLngPoints: List<Point2d?>?,
    points: List<Point?>?,
) : AbstractAreaWithPoints(
    id,
    guid,
    name,
    colorId,
    latLngPoints,
    points
), AreaWithPolygon {

    private var cachedPolygon: Polygon? = null

    /**
     * Synchronized so that concurrent first calls build a single Polygon, and later calls return
     * the cached instance without rebuilding it from points.
     */
    @Synchronized
    override fun getPolygon(): Polygon {
            if (cachedPolygon == null) {
                cachedPolygon = Polygon(points)
            }
            return cachedPolygon!!
        }

    override fun isValidPolygon(): Boolean = polygon.validatePolygon()

    /**
     * The polygon is converted to cartesian coordinates around the tested point, which is then
     * checked as the origin, and a point on an edge counts as outside.
     */
    override fun isPointInside(latLng: Point2d): Boolean = GeoUtils
        .geoPolygonToCartesian(Point(latLng), polygon)
        .is2DPointInside2DPolygon(Point.ZERO2, withBoundaries = false)

    /**
     * Returns one centre of gravity when a rectangle fits, otherwise the circle centres, or null
     * when neither method finds a result.
     */
    fun getLocationOfLabels(): List<Point>? {
        PlaceRectangleInsidePolygonUtil(polygon, true)
            .fitRectangle(
                2.0,
                2.0,
                50.0,
                10,
            )?.let {
                return listOf(it.centerOfGravity)
            }
        // fall back to the centers of the biggest circles fitting into the polygon
        BiggestCirclesInPolygonUtil(cachedPolygon, true).findBiggestCircles()
            ?.let {
                return if (it.size == 1) {
                    listOf(it[0].first)
                } else {
                    it.map { it.first }
                }
            }
        return null
    }
}
