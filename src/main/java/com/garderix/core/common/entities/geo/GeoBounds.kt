/*
 * A serializable latitude/longitude box kept as four edge values, whose corner getters feed the
 * polygon, distance, containment and intersection methods. Boxes are built by the companion's
 * fromPoint2d, which takes the extreme latitudes and picks west and east so that a set of
 * longitudes spanning 180 gives west greater than east. Padding and reducing move the north-east
 * and south-west corners on the ground by a distance through GeoUtils, then rebuild through
 * fromPoints. The percent variants turn a fraction into meters from the longer side first.
 */
package com.garderix.core.common.entities.geo

import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw
import kotlinx.serialization.Serializable
import kotlin.math.max

@Serializable
data class GeoBounds(
    val northLatitude: Double,
    val eastLongitude: Double,
    val southLatitude: Double,
    val westLongitude: Double
) {
    /**
     * Checks only coordinate ranges; it does not require north to be at least south, and a wrapped
     * box with west above east still passes.
     */
    fun isValid(): Boolean =
        northLatitude in -90.0..90.0 &&
            southLatitude in -90.0..90.0 &&
            westLongitude in -180.0..180.0 &&
            eastLongitude in -180.0..180.0

    fun southWest(): Point2d = Point2d(southLatitude, westLongitude)

    fun southEast(): Point2d = Point2d(southLatitude, eastLongitude)

    fun northEast(): Point2d = Point2d(northLatitude, eastLongitude)

    fun northWest(): Point2d = Point2d(northLatitude, westLongitude)

    /**
     * Corners run north-west, north-east, south-east, south-west, which is clockwise with north
     * up.
     */
    val rectangle: Polygon
        get() {
            return Polygon(
                northWest().asPoint(),
                northEast().asPoint(),
                southEast().asPoint(),
                southWest().asPoint()
            )
        }

    /**
     * Latitude is a plain average; for a wrapped box 360 is added before halving, e.g. west 100
     * and east -120 give (100 - 120 + 360) / 2 = 170.
     */
    fun centerPoint(): Point2d {
        val corner1 = southWest()
        val corner2 = northEast()
        val centerLat = (corner1.latitude + corner2.latitude) / 2
        // When west is greater than east the bounds wrap across 180 longitude
        val centerLng =
            (
                if (corner1.longitude <= corner2.longitude) {
                    (corner1.longitude + corner2.longitude) / 2
                } else {
                    ((corner1.longitude + corner2.longitude + 360) / 2).let { if (it > 180) it - 360 else it }
                }
                )
        return Point2d(centerLat, centerLng)
    }

    /**
     * All four edges are inclusive, so a point on a border counts as inside.
     */
    operator fun contains(point: Point2d): Boolean {
        val corner1 = southWest()
        val corner2 = northEast()
        // TODO: deal with case when bounds are crossing 180 longitude like in calculation of geobounds for mission
        return point.latitude in corner1.latitude..corner2.latitude &&
            point.longitude in corner1.longitude..corner2.longitude
    }

    /**
     * True when any corner of either bounds lies inside the other, or when they cross like a plus
     * sign with no corner inside the other.
     */
    fun intersects(otherBounds: GeoBounds): Boolean {
        // TODO: deal with case when bounds are crossing 180 longitude like in calculation of geobounds for mission
        return otherBounds.contains(northEast()) ||
            otherBounds.contains(northWest()) ||
            otherBounds.contains(southEast()) ||
            otherBounds.contains(southWest()) ||
            this.contains(otherBounds.northEast()) ||
            this.contains(otherBounds.northWest()) ||
            this.contains(otherBounds.southEast()) ||
            this.contains(otherBounds.southWest()) ||
            (otherBounds.southLatitude in southLatitude..northLatitude && westLongitude in otherBounds.westLongitude..otherBounds.eastLongitude) ||
            (southLatitude in otherBounds.southLatitude..otherBounds.northLatitude && otherBounds.westLongitude in westLongitude..eastLongitude)
    }

    /**
     * Measured along the east edge, from its north end to its south end.
     */
    fun northSouthMeters(): Double {
        return GeoUtils.geoPointsDistanceInMeters(northEast().asPoint(), southEast().asPoint())
    }

    /**
     * Measured along the north edge, so on a sphere it need not match the width at the south edge.
     */
    fun eastWestMeters(): Double {
        return GeoUtils.geoPointsDistanceInMeters(northEast().asPoint(), northWest().asPoint())
    }

    /**
     * Treats the box as a flat rectangle made of the two edge lengths.
     */
    fun areaMeters(): Double {
        return northSouthMeters() * eastWestMeters()
    }

    /**
     * Each moved point carries one new extreme, and fromPoints then takes the min and max, so
     * paddedNorth sets the north edge and paddedWest the west edge.
     */
    fun padMeters(meters: Double): GeoBounds? {
        val northEastCorner = northEast().asPoint()
        val southWestCorner = southWest().asPoint()

        val paddedNorth = GeoUtils.movePointInGroundPlaneByMeters(northEastCorner, Yaw.NORTH, meters)
        val paddedEast = GeoUtils.movePointInGroundPlaneByMeters(northEastCorner, Yaw.EAST, meters)
        val paddedSouth = GeoUtils.movePointInGroundPlaneByMeters(southWestCorner, Yaw.SOUTH, meters)
        val paddedWest = GeoUtils.movePointInGroundPlaneByMeters(southWestCorner, Yaw.WEST, meters)

        return fromPoints(listOf(paddedNorth, paddedEast, paddedSouth, paddedWest))
    }

    /**
     * Rebuilding by min and max means an over-large distance gives a flipped box, not an empty
     * one: a 100 m tall box reduced by 80 m puts the new edges 20 m and 80 m above the old south
     * edge, leaving 60 m.
     */
    fun reduceMeters(meters: Double): GeoBounds? {
        val northEastCorner = northEast().asPoint()
        val southWestCorner = southWest().asPoint()

        val reducedNorth = GeoUtils.movePointInGroundPlaneByMeters(northEastCorner, Yaw.SOUTH, meters)
        val reducedEast = GeoUtils.movePointInGroundPlaneByMeters(northEastCorner, Yaw.WEST, meters)
        val reducedSouth = GeoUtils.movePointInGroundPlaneByMeters(southWestCorner, Yaw.NORTH, meters)
        val reducedWest = GeoUtils.movePointInGroundPlaneByMeters(southWestCorner, Yaw.EAST, meters)
        return fromPoints(listOf(reducedNorth, reducedEast, reducedSouth, reducedWest))
    }

    /**
     * Pads every side by a fraction of the longer side: sides of 200 m and 500 m with 0.1 pad 50 m
     * each way. Invalid bounds come back unchanged.
     */
    fun padPercent(percent: Double): GeoBounds? {
        return if (isValid()) {
            padMeters(max(eastWestMeters(), northSouthMeters()) * NumberUtils.minMaxBounds(percent, 0.0, 1.0))
        } else {
            this
        }
    }

    fun reducePercent(percent: Double): GeoBounds? {
        return if (isValid()) {
            reduceMeters(max(eastWestMeters(), northSouthMeters()) * NumberUtils.minMaxBounds(percent, 0.0, 1.0))
        } else {
            this
        }
    }

    fun addPoint(point: Point): GeoBounds? {
        return addPoint2d(point.asPoint2d())
    }

    /**
     * Two opposite corners keep the current extent, and crossing of 180 longitude is worked out
     * again over all three longitudes.
     */
    fun addPoint2d(point2d: Point2d): GeoBounds? {
        val northWestPoint = Point2d(northLatitude, westLongitude)
        val southEastPoint = Point2d(southLatitude, eastLongitude)
        return fromPoint2d(listOf(northWestPoint, southEastPoint, point2d))
    }

    companion object {
        fun fromPoints(points: List<Point>): GeoBounds? {
            return fromPoint2d(points.map(Point::asPoint2d))
        }

        /**
         * Returns null only for an empty list; any other input gives a box.
         */
        fun fromPoint2d(points: List<Point2d>): GeoBounds? {
            if (points.isEmpty()) {
                return null
            }
            val latArr = points.map(Point2d::latitude)
            val lngArr = points.map(Point2d::longitude)
            val isCrossing180Lng = calcIsCrossing180Lng(lngArr)

            val north = findNorth(latArr)
            val east = findEast(lngArr, isCrossing180Lng)
            val south = findSouth(latArr)
            val west = findWest(lngArr, isCrossing180Lng)
            return GeoBounds(north, east, south, west)
        }

        // Longitudes of both signs lying beyond -90 and 90 are taken as spanning 180 longitude
        fun calcIsCrossing180Lng(lngArr: List<Double>): Boolean {
            // A single longitude cannot span a range, so it never counts as crossing.
            if (lngArr.size < 2) return false
            val isNegative = lngArr.any { it > 0 }
            val isPositive = lngArr.any { it < 0 }
            // For 170 and -170 the minimum -170 is below -90 and the maximum 170 is above 90, so
            // this counts as crossing; for 10 and -10 it does not.
            return isNegative && isPositive && minMaxLng(lngArr, true) < -90 && minMaxLng(lngArr, false) > 90
        }

        /**
         * The !! throws on an empty list; fromPoint2d returns early before calling it.
         */
        fun findSouth(latArr: List<Double>): Double = latArr.minOrNull()!!

        fun findNorth(latArr: List<Double>): Double = latArr.maxOrNull()!!

        /**
         * When crossing, west is the smallest non-negative longitude and east the largest negative
         * one, so west > east marks a wrap, e.g. 170, 175, -175 and -170 give west 170, east -170.
         */
        fun findWest(
            lngArr: List<Double>,
            isCrossing180Lng: Boolean
        ): Double = if (isCrossing180Lng) lngArr.filter { it >= 0 }.minOrNull()!! else minMaxLng(lngArr, true)

        fun findEast(
            lngArr: List<Double>,
            isCrossing180Lng: Boolean
        ): Double = if (isCrossing180Lng) lngArr.filter { it < 0 }.maxOrNull()!! else minMaxLng(lngArr, false)

        /**
         * min selects the smallest longitude and otherwise the largest, with no wrap handling.
         */
        fun minMaxLng(
            lngArr: List<Double>,
            min: Boolean
        ): Double = if (min) lngArr.minOrNull()!! else lngArr.maxOrNull()!!
    }
}
