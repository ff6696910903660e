/*
 * Models a named, colored polyline whose points are handed to AbstractAreaWithPoints either as
 * Point2d lat/lng values or as Point values, chosen by the factory used. The geometry it derives
 * comes from the points list: its plain coordinate mean, a convex hull built in local cartesian
 * meters around that mean, consecutive sections, the longest section, the index of the nearest
 * vertex and the total length. The length is computed once under the instance lock and then
 * cached, while every other value is recomputed on each read.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.utils.GeoUtils
import com.garderix.shared.entities.Point2d
import java8.util.stream.StreamSupport

class AreaLine private constructor(
    id: Int?,
    guuid: String?,
    name: String?,
    colorId: Int,
    latLngPoints: List<Point2d>?,
    points: List<Point>?,

    ) : AbstractAreaWithPoints(
    id,
    guuid,
    name,
    colorId,
    latLngPoints,
    points
) {
    /**
     * Builds a fresh AreaLine from the constructor fields and passes it through
     * setElementsNotInConstructorIntoCopy for the remaining state, so the new copy starts with an
     * empty length cache.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : AbstractArea> copy(): T {
        return super.setElementsNotInConstructorIntoCopy(
            AreaLine(
                id = id,
                guuid = guid,
                name = name,
                colorId = colorId,
                latLngPoints = latLngPoints,
                points = points
            )
        ) as T
    }

    /**
     * Plain mean of the coordinates: points (0,0) and (2,4) sum to (2,4), and multiplying by 1/2
     * gives (1,2).
     */
    val cog: Point
        get() = StreamSupport.stream(points)
            .reduce(
                Point(
                    0.0,
                    0.0
                )
            ) { sum: Point, other: Point -> sum.add(other) }
            .multiply(1 / points.size.toDouble())

    /**
     * Projects the points to meters around the mean point, computes the hull there, and converts
     * the hull back to geographic points around the same origin, so both projections share one
     * reference point.
     */
    fun computeGeoConvexHull(): Polygon {
        val cog = cog
        val cartesianPoints = GeoUtils.geoLineToCartesian(cog, points)
        val cartesianHull = VectorUtils.computeConvexHullPoints(cartesianPoints)
        val geoPoints = GeoUtils.cartesianMetersToGeo(cog, cartesianHull)
        return Polygon(geoPoints)
    }

    /**
     * Turns each Point into a 2D point and builds the consecutive sections between neighboring
     * points.
     */
    val sections: List<Section>
        get() = Section.getSectionListFromPoints(points.map { it.to2Point() })

    /**
     * Measures each consecutive pair in meters and keeps the strictly longer one, so ties keep the
     * earlier section, and it is null when there are fewer than two points.
     */
    val longestSection: Section?
        get() {
            var maxSection: Section? = null
            var maxLen = 0.0
            for (i in 0 until points.size - 1) {
                val p1 = points[i]
                val p2 = points[i + 1]
                val len = GeoUtils.geoPointsDistanceInMeters(p1, p2)
                if (maxSection == null || maxLen < len) {
                    maxSection = Section(p1, p2)
                    maxLen = len
                }
            }
            return maxSection
        }

    /**
     * Each vertex is projected to meters relative to the given point, so its distance from the
     * origin is its distance to that point. A null point throws only when the line has points.
     */
    fun getClosestPointOnLineToPoint(point: Point?): Int {
        // index of the first point nearest to the given point, 0 when there are no points
        val closestIndexOfPointOnPolygon: Int = points
            .indices
            .map {
                Pair(
                    it,
                    GeoUtils.geoToCartesianMeters(point!!, points[it]).distanceFrom(
                        Point.ZERO2
                    )
                )
            }
            .minByOrNull { it.second }
            ?.first ?: 0
        return closestIndexOfPointOnPolygon
    }

    /**
     * Length cache, filled on the first call to getLengthMeters and reused after that.
     */
    private var metersLen: Double? = null
    /**
     * The lock keeps concurrent first calls from reading a half-summed value.
     */
    @Synchronized
    fun getLengthMeters(): Double {
        if (metersLen == null) {
            metersLen = 0.0
            // Sums the meter distances of consecutive pairs, so a line with zero or one point has
            // length 0.0.
            for (i in 0 until points.size - 1) {
                metersLen = metersLen!! + GeoUtils.geoPointsDistanceInMeters(
                    points[i],
                    points[i + 1]
                )
            }
        }
        return metersLen!!
    }

    /**
     * Each factory sets exactly one of latLngPoints and points and leaves the other null, and the
     * overloads without an id pass a null id.
     */
    companion object {
        fun buildLatLng(name: String?, colorId: Int, latLngPoints: List<Point2d>): AreaLine {
            return AreaLine(
                id = null,
                guuid = null,
                name = name,
                colorId = colorId,
                latLngPoints = latLngPoints,
                points = null,

                )
        }

        fun buildLatLng(
            guuid: String?,
            name: String?,
            colorId: Int,
            latLngPoints: List<Point2d>
        ): AreaLine {
            return AreaLine(
                id = null,
                guuid = guuid,
                name = name,
                colorId = colorId,
                latLngPoints = latLngPoints,
                points = null,

                )
        }

        fun buildPoints(name: String?, colorId: Int, points: List<Point>): AreaLine {
            return AreaLine(
                id = null,
                guuid = null,
                name = name,
                colorId = colorId,
                latLngPoints = null,
                points = points,

                )
        }

        fun buildLatLng(
            id: Int,
            guid: String?,
            name: String?,
            colorId: Int,
            latLngPoints: List<Point2d>,

            ): AreaLine {
            return AreaLine(
                id = id,
                guuid = guid,
                name = name,
                colorId = colorId,
                latLngPoints = latLngPoints,
                points = null,

                )
        }

        fun buildPoints(
            id: Int,
            guid: String?,
            name: String?,
            colorId: Int,
            points: List<Point>
        ): AreaLine {
            return AreaLine(
                id = id,
                guuid = guid,
                name = name,
                colorId = colorId,
                latLngPoints = null,
                points = points,

                )
        }
    }
}
