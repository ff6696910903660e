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
    latLngPoints: List<Point2d>,
    points: List<Point>,
) : AbstractAreaWithPoints(
    id = id,
    guid = guid,
    name = name,
    colorId = colorId,
    latLngPoints = latLngPoints,
    points = points
), AreaWithPolygon {

    private var cachedPolygon: Polygon? = null

    override val polygon: Polygon
        /**
         * Built once on first access and never rebuilt, so later changes to points are not
         * reflected.
         */
        @Synchronized get() {
            if (cachedPolygon == null) {
                cachedPolygon = Polygon(points = points, latLngPoints = latLngPoints)
            }
            return cachedPolygon!!
        }

    override val isValidPolygon: Boolean
        get() = polygon.validatePolygon()

    /**
     * Projects the polygon around latLng, so the point becomes the origin. Points on the border
     * count as outside.
     */
    override fun isPointInside(latLng: Point2d): Boolean = GeoUtils
        .geoPolygonToCartesian(Point(latLng), polygon)
        .is2DPointInside2DPolygon(Point.ZERO2, considerBorders = false)

    fun getLocationOfLabels(): List<Point>? {
        PlaceRectangleInsidePolygonUtil(polygon, considerBorders = true)
            .fitRectangle(
                rectX = 2.0,
                rectY = 2.0,
                maxGPSLabelScale = 50.0,
                parts = 10,
            )?.let {
                // A 2x2 rectangle fitted inside the polygon gives a single label at its center.
                return listOf(it.centerOfGravity)
            }
        // fall back to the centers of the biggest circles fitting into the polygon
        BiggestCirclesInPolygonUtil(cachedPolygon, true).findBiggestCircles()
            ?.let {
                // Each circle contributes its center.
                return if (it.size == 1) {
                    listOf(it[0].first)
                } else {
                    it.map { it.first }
                }
            }
        // Null when neither the rectangle nor any circle fits.
        return null
    }
}
