/*
 * Converts between geographic points, stored as (latitude, longitude, altitude), and a flat local
 * east/north/up frame in meters around a chosen anchor. Each degree difference is multiplied by a
 * meters-per-degree factor taken at the anchor's latitude. Distance, area, midpoint, circle,
 * rectangle and move helpers all convert to that frame, do plain vector math with Section, Polygon
 * and VectorUtils, then convert back. Accuracy therefore depends on the anchor lying near the
 * points, which is why most callers anchor at one of the inputs or at a centroid. The no-fly
 * helpers at the end share the object's lock through @Synchronized and combine FenceUtil output
 * with the same conversions.
 */
package com.garderix.core.common.utils

import com.garderix.core.common.algorithms.FenceUtil
import com.garderix.core.common.entities.AtomicDouble
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.area.AreaWithPoints
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.flight.Flight
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Yaw
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * All cartesian point coordinates are considered (x,y,z) => (east, north, up)
 */
object GeoUtils {

    /**
     * Unit vector pointing north (y is north in the cartesian frame); azimuthDegrees measures
     * angles from it.
     */
    val NORTH = Point(0.0, 1.0)

    /**
     * geo latitude, longitude and altitude units are (degree, degree, meter)
     * will return (east, north, up) vector length in meters for one degree of longitude
     */
    private fun metersDegLongitude(lat: Double): Double {
        // Cosine series in latitude. At latitude 0 it gives 111415.13 - 94.55 + 0.12 = 111320.70 m
        // per degree of longitude, and at 60 degrees about 55802.18 m, so east-west distances
        // shrink toward the poles.
        val latRad = Math.toRadians(lat)
        return (111415.13 * cos(latRad) -
                94.55 * cos(3.0 * latRad) +
                0.12 * cos(5.0 * latRad))
    }

    /**
     * geo latitude, longitude and altitude units are (degree, degree, meter)
     * will return (east, north, up) vector length in meters for one degree of latitude
     */
    private fun metersDegLatitude(lat: Double): Double {
        // At latitude 0 this gives 111132.09 - 566.05 + 1.2 - 0.002 = 110567.24 m per degree of
        // latitude, changing only slightly with latitude.
        val latRad = Math.toRadians(lat)
        return (111132.09 - 566.05 * cos(latRad * 2.0) + 1.2 * cos(latRad * 4.0) -
                0.002 * cos(latRad * 6))
    }

    /**
     * The geo x is latitude and y is longitude, so east comes from the longitude difference and
     * north from the latitude difference, both scaled at the anchor's latitude. Example: anchor
     * (0, 0) and geo (0, 0.001) give x of about 111.32 m and y = 0. For a 3D input the geo
     * altitude is copied as is, not made relative to the anchor.
     */
    fun geoToCartesianMeters(anchor: Point, geo: Point): Point {
        val x = (geo.y - anchor.y) * metersDegLongitude(anchor.x)
        val y = (geo.x - anchor.x) * metersDegLatitude(anchor.x)
        if (geo.is3Point()) {
            return Point(x, y, geo.altitude)
        } else {
            return Point(x, y)
        }
    }

    /**
     * Same mapping for Point2d, with no height component.
     */
    fun geoToCartesianMeters(anchor: Point2d, geo: Point2d): Point2d {
        val x1 = (geo.y - anchor.y) * metersDegLongitude(anchor.x)
        val y1 = (geo.x - anchor.x) * metersDegLatitude(anchor.x)
        return Point2d(x1, y1)
    }

    /**
     * Same mapping for Point3d; the result's third component is the geo altitude unchanged.
     */
    fun geoToCartesianMeters(anchor: Point3d, geo: Point3d): Point3d {
        val x1 = (geo.y - anchor.y) * metersDegLongitude(anchor.x)
        val y1 = (geo.x - anchor.x) * metersDegLatitude(anchor.x)
        return Point3d(x1, y1, geo.altitude)
    }

    /**
     * Bearing from anchor to geo in the anchor's local frame, computed by cartToAngleDegrees.
     */
    fun geoToGlobalAngleDegrees(anchor: Point, geo: Point): Double {
        val point = geoToCartesianMeters(anchor, geo)
        return cartToAngleDegrees(point)
    }

    fun geoToGlobalAngleYaw(anchor: Point, geo: Point): Yaw {
        val point = geoToCartesianMeters(anchor, geo)
        return cartToAngleYaw(point)
    }

    /**
     * Turns the math angle (counterclockwise from east) into a clockwise-from-north bearing.
     * Examples: (0, 1) gives 90 - 90 = 0, (1, 0) gives 90, (0, -1) gives 180, and (-1, 0) gives 90
     * - 180 = -90, so the result is not wrapped into 0..360.
     */
    fun cartToAngleDegrees(point: Point): Double {
        return 90 - Math.toDegrees(atan2(point.y, point.x))
    }

    fun cartToAngleYaw(point: Point): Yaw {
        val hdng = cartToAngleDegrees(point)
        return Yaw(hdng)
    }

    /**
     * Like geoToCartesianMeters, but z is the height difference geo.z - anchor.z instead of the
     * absolute altitude.
     */
    fun geoToCartesianMetersRelativeAlt(anchor: Point, geo: Point): Point {
        val x = (geo.y - anchor.y) * metersDegLongitude(anchor.x)
        val y = (geo.x - anchor.x) * metersDegLatitude(anchor.x)
        val z = (geo.z - anchor.z)
        return Point(x, y, z)
    }

    fun geoToCartesianMeters(anchor: Point, geo: List<Point>): List<Point> = geo.map { geoToCartesianMeters(anchor, it) }.toList()

    /**
     * Inverse of geoToCartesianMeters: divides meters by the same anchor-latitude factors and
     * returns (latitude, longitude). Converting with one anchor and back with the same anchor
     * returns the original degrees up to rounding. A 3D input keeps its z as the altitude.
     */
    fun cartesianMetersToGeo(geoAnchor: Point, xy: Point): Point {
        val geoX = geoAnchor.y + xy.x / metersDegLongitude(geoAnchor.x)
        val geoY = geoAnchor.x + xy.y / metersDegLatitude(geoAnchor.x)
        if (xy.is3Point()) {
            return Point(geoY, geoX, xy.altitude)
        } else {
            return Point(geoY, geoX)
        }
    }

    fun cartesianMetersToGeo(geoAnchor: Point2d, xy: Point2d): Point2d {
        val geoX1 = geoAnchor.y + xy.x / metersDegLongitude(geoAnchor.x)
        val geoY1 = geoAnchor.x + xy.y / metersDegLatitude(geoAnchor.x)
        return Point2d(geoY1, geoX1)
    }

    fun cartesianMetersToGeo(geoAnchor: Point3d, xy: Point3d): Point3d {
        val geoX1 = geoAnchor.y + xy.x / metersDegLongitude(geoAnchor.x)
        val geoY1 = geoAnchor.x + xy.y / metersDegLatitude(geoAnchor.x)
        return Point3d(geoY1, geoX1, xy.altitude)
    }

    /**
     * Horizontal conversion matches cartesianMetersToGeo; the altitude is computed as geoAnchor.z
     * - xy.z.
     */
    fun cartesianMetersToGeoRelativeAlt(geoAnchor: Point3d, xy: Point3d): Point3d {
        val geoX1 = geoAnchor.y + xy.x / metersDegLongitude(geoAnchor.x)
        val geoY1 = geoAnchor.x + xy.y / metersDegLatitude(geoAnchor.x)
        val geoZ1 = geoAnchor.z - xy.z
        return Point3d(geoY1, geoX1, geoZ1)
    }

    fun cartesianMetersToGeo(geoAnchor: Point, xy: List<Point>): List<Point> = xy.map { cartesianMetersToGeo(geoAnchor, it) }.toList()

    fun geoPolygonToCartesian(anchor: Point, geoPolygon: Polygon): Polygon = Polygon(geoPolygon.points.map { geoToCartesianMeters(anchor, it) }.toList())

    fun geoLineToCartesian(anchor: Point, geoPoints: List<Point>): List<Point> = geoPoints.map{ geoToCartesianMeters(anchor, it)}.toList()

    fun geoSectionToCartesian(anchor: Point, geoSection: Section): Section =
        Section(geoToCartesianMeters(anchor, geoSection.p1), geoToCartesianMeters(anchor, geoSection.p2))

    fun geoPolygonToCartesian(anchor: Point, geoPolygon: Polygon, postProcess: (Point) -> Point): Polygon =
            Polygon(geoPolygon.points.map { geoToCartesianMeters(anchor, it) }.map { postProcess(it) }.toList())

    /**
     * Also returns a map from each cartesian vertex to the geo vertex it came from, keyed by Point
     * equality, so callers can recover the original geo vertices after working in meters.
     */
    fun geoPolygonToCartesianWithPointMapping(anchor: Point, geoPolygon: Polygon): Pair<Polygon, Map<Point, Point>> {
        val cartPoint2GeoPoint = HashMap<Point, Point>(geoPolygon.pointCount)

        val cartPoints = geoPolygon.points.map { geoPoint ->
            val cartPoint = geoToCartesianMeters(anchor, geoPoint)
            cartPoint2GeoPoint[cartPoint] = geoPoint
            cartPoint
        }.toList()

        return Polygon(cartPoints) to cartPoint2GeoPoint
    }


    fun cartPolygonToGeo(anchor: Point, cartPolygon: Polygon): Polygon = Polygon(cartPolygon.points.map { cartesianMetersToGeo(anchor, it) }.toList())

    fun cartPolygonToGeo(anchor: Point, cartPolygon: Polygon, postProcess: (Point) -> Point): Polygon
            = Polygon(cartPolygon.points.map { cartesianMetersToGeo(anchor, it) }.map { postProcess(it) }.toList())

    /**
     * Anchoring at the polygon's centroid keeps every vertex close to the latitude at which the
     * scale factors are taken, which limits distortion in the area.
     */
    fun calcGeoPolygonSurfaceArea(geoPolygon: Polygon): Double
            = geoPolygonToCartesian(geoPolygon.centerOfGravity, geoPolygon).findSurfaceArea()

    fun calcGeoPolygonPerimeter(geoPolygon: Polygon): Double
            = geoPolygonToCartesian(geoPolygon.centerOfGravity, geoPolygon).circumference

    fun calcGeoPolygonSurfaceAreaAndPerimeter(geoPolygon: Polygon): Pair<Double, Double> {
        val cartPolygon = geoPolygonToCartesian(geoPolygon.centerOfGravity, geoPolygon)
        return cartPolygon.findSurfaceArea() to cartPolygon.circumference
    }

    /**
     * Sums per-polygon areas in square meters; with inKm it multiplies by 10^-6. Example:
     * 2,500,000 m² becomes 2.5 km². An empty collection gives 0.
     */
    fun calcGeoPolygonsSurfaceArea(geoPolygons: Collection<Polygon>, inKm: Boolean): Double
        = geoPolygons.map { calcGeoPolygonSurfaceArea(it) }.sum() * (if (inKm) 10.0.pow(-6) else 1.0)

    fun calcGeoPolygonCircumference(geoPolygon: Polygon): Double
            = geoPolygonToCartesian(geoPolygon.centerOfGravity, geoPolygon).circumference

    /**
     * Anchors at p1, so p2 becomes the offset vector in meters and its length from the origin is
     * the distance; the scale is taken at p1's latitude.
     */
    private fun geoPointsDistanceInMeters2d(p1: Point, p2: Point): Double {
        return Point(0.0, 0.0).distanceFrom(geoToCartesianMeters(p1, p2))
    }

    /**
     * Both points are grounded so the horizontal part carries no height, then the altitude
     * difference is added by Pythagoras. Example: 30 m horizontal and 40 m vertical give 50 m.
     */
    private fun geoPointsDistanceInMeters3d(p1: Point, p2: Point): Double {
        val geo2dDist = geoPointsDistanceInMeters2d(ground(p1), ground(p2))
        val altDist = p1.altitude - p2.altitude
        return sqrt(geo2dDist * geo2dDist + altDist * altDist)
    }

    private fun geoPointsDistanceInMeters3d(p1: Point3d, p2: Point3d): Double {
        val geo2dDist = geoPointsDistanceInMeters2d(ground(p1.asPoint()), ground(p2.asPoint()))
        val altDist = p1.altitude - p2.altitude
        return sqrt(geo2dDist * geo2dDist + altDist * altDist)
    }

    /**
     * Point2d has no altitude, so this overload returns only the horizontal distance.
     */
    private fun geoPointsDistanceInMeters3d(p1: Point2d, p2: Point2d): Double {
        return geoPointsDistanceInMeters2d(ground(p1.asPoint()), ground(p2.asPoint()))
    }

    private fun ground(p: Point): Point = Point(p.x, p.y, 0.0)

    /**
     * Takes the midpoint in degrees as anchor, converts both ends into meters around it, takes
     * their cartesian midpoint and converts that back with the same anchor.
     */
    fun getGeoMidPoint(geoP1: Point, geoP2: Point): Point {
        val s = Section(geoP1, geoP2)
        val midPoint = s.getMidPoint()

        val cP1 = geoToCartesianMeters(midPoint, geoP1)
        val cP2 = geoToCartesianMeters(midPoint, geoP2)
        val cMidPoint = Section(cP1, cP2).getMidPoint()
        return cartesianMetersToGeo(midPoint, cMidPoint)
    }

    /**
     * point that is [fraction] closer to [geoP1] than to [geoP2]
     * fraction set to 0.5 will give mid point
     */
    fun getGeoFractionalPoint(geoP1: Point, geoP2: Point, fraction: Double): Point {
        // Same procedure as getGeoMidPoint, with Section.findFractionalPoint applied in both the
        // degree and the meter frame, and the degree result used as anchor.
        val s = Section(geoP1, geoP2)
        val geoMidPoint = s.findFractionalPoint(fraction)

        val cP1 = geoToCartesianMeters(geoMidPoint, geoP1)
        val cP2 = geoToCartesianMeters(geoMidPoint, geoP2)
        val cMidPoint = Section(cP1, cP2).findFractionalPoint(fraction)
        return cartesianMetersToGeo(geoMidPoint, cMidPoint)
    }

    /**
     * Both points must be either 2D or 3D, otherwise a RuntimeException is thrown. A NaN latitude
     * or longitude returns the fixed value instead of letting NaN propagate; altitude is not
     * checked for NaN.
     */
    fun geoPointsDistanceInMeters(p1: Point, p2: Point): Double {
        if (p1.is3Point() != p2.is3Point()) throw RuntimeException("cannot mix point cardinality")
        if (p1.latitude.isNaN() || p1.longitude.isNaN() || p2.latitude.isNaN() || p2.longitude.isNaN()) {
            return 10000.0 // invalid answer
        } else {
            if (p1.is3Point()) {
                return geoPointsDistanceInMeters3d(p1, p2)
            } else {
                return geoPointsDistanceInMeters2d(p1, p2)
            }
        }
    }

    /**
     * Always uses the 3D distance, including the altitude difference.
     */
    fun geoPointsDistanceInMeters(p1: Point3d, p2: Point3d): Double {
        if (p1.latitude.isNaN() || p1.longitude.isNaN() || p2.latitude.isNaN() || p2.longitude.isNaN()) {
            return 10000.0 // invalid answer
        } else {
            return geoPointsDistanceInMeters3d(p1, p2)
        }
    }

    /**
     * Point2d inputs yield only the horizontal distance.
     */
    fun geoPointsDistanceInMeters(p1: Point2d, p2: Point2d): Double {
        if (p1.latitude.isNaN() || p1.longitude.isNaN() || p2.latitude.isNaN() || p2.longitude.isNaN()) {
            return 10000.0 // invalid answer
        } else {
            return geoPointsDistanceInMeters3d(p1, p2)
        }
    }

    fun cartesianPointsDistanceInMeters2d(p1: Point2d, p2: Point2d): Double {
        val dx = p1.x - p2.x
        val dy = p1.y - p2.y
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * Returns the consecutive pairs (p0,p1), (p1,p2), and so on. Lists with fewer than two points
     * give an empty set. Because it is a set, a repeated consecutive pair is kept once: [A, B, A,
     * B] yields only (A,B) and (B,A).
     */
    fun <T> getSections(points: List<T>): Set<Pair<T, T>>{
        val sections = LinkedHashSet<Pair<T, T>>() // needs to be LinkedHashSet so it is iterating in order
        for (i in 0 until points.lastIndex) {
            sections.add(points[i] to points[i + 1])
        }
        return sections
    }

    /**
     * Sums the per-pair distances from getSections, so a repeated consecutive pair counts only
     * once.
     */
    fun getLineDistanceInMeters(points: List<Point2d>): Double {
        return getSections(points).map { geoPointsDistanceInMeters(it.first.asPoint(), it.second.asPoint()) }.sum()
    }

    /**
     * Anchoring at the query point puts it at the origin, so the inside test and the distance are
     * both taken against ZERO2. A point inside the polygon gives 0.
     */
    fun geoPointsToPolygonDistanceInMeters(geoPoint: Point, geoPolygon: Polygon): Double {
        val cartesianPointPolygon = geoPolygonToCartesian(geoPoint, geoPolygon)
        if (cartesianPointPolygon.is2DPointInside2DPolygon(Point.ZERO2)) return 0.0
        return VectorUtils.pointToPolygonDistance(Point.ZERO2, cartesianPointPolygon)
    }

    /**
     * The line is converted around the query point, and the smallest origin-to-segment distance
     * over all segments is kept. Fewer than two points give no segments and a result of 0.0.
     */
    fun geoPointsToLineDistanceInMeters(geoPoint: Point, geoPoints: List<Point>): Double {
        val cartesianPoints = geoLineToCartesian(geoPoint, geoPoints)
        var minDistance: Double? = null
        for (i in 0 until cartesianPoints.size - 1) {
            val distance = VectorUtils.findPointToSectionDistance(Point.ZERO2, Section(cartesianPoints[i].to2Point(), cartesianPoints[i+1].to2Point()))
            minDistance = if (minDistance != null) {
                min(minDistance, distance)
            } else {
                distance
            }
        }
        return minDistance ?: 0.0
    }

    /**
     * Web Mercator tile indices formatted as "zoom/x/y", each clamped to 0..2^zoom - 1. Example:
     * lat 0, lon 0, zoom 1 gives x = floor(0.5 * 2) = 1 and y = floor((1 - ln 1 / π) / 2 * 2) = 1,
     * so "1/1/1". Latitudes beyond the projection's range become row 0 or the last row through the
     * clamp.
     */
    fun getMapTileNumber(lat: Double, lon: Double, zoom: Int): String {
        val xTile = floor((lon + 180) / 360 * (1 shl zoom)).toInt()
        val yTile = floor((1 - ln(Math.tan(Math.toRadians(lat)) + 1 / cos(Math.toRadians(lat))) / PI) / 2 * (1 shl zoom)).toInt()
        return "" + zoom + "/" + (if (xTile < 0) 0 else if (xTile >= (1 shl zoom)) (1 shl zoom) - 1 else xTile) + "/" + (if (yTile < 0) 0 else if (yTile >= (1 shl zoom)) (1 shl zoom) - 1 else yTile)
    }

    /**
     * The middle point becomes the anchor and therefore the origin, so the test asks whether the
     * origin lies on the prev-to-next segment within epsilon, measured in meters.
     */
    fun areGeoPointsOnSameLine(prevPoint: Point, point: Point, nextPoint: Point, epsilon: Double): Boolean {
        val center = point.to2Point()
        val (cartesianPrev, cartesianNext) = geoToCartesianMeters(center, prevPoint.to2Point()) to geoToCartesianMeters(center, nextPoint.to2Point())
        val section = Section(cartesianPrev, cartesianNext)
        return VectorUtils.isPointOnSection(section, Point.ZERO2, epsilon)
    }

    /**
     * Point2d variant of the same test; the meter results are converted to Point for VectorUtils.
     */
    fun areGeoPointsOnSameLine(prevPoint: Point2d, point: Point2d, nextPoint: Point2d, epsilon: Double): Boolean {
        val center = point
        val (cartesianPrev, cartesianNext) = geoToCartesianMeters(center, prevPoint) to geoToCartesianMeters(center, nextPoint)
        val section = Section(cartesianPrev.asPoint(), cartesianNext.asPoint())
        return VectorUtils.isPointOnSection(section, Point.ZERO2, epsilon)
    }

    /**
     * create list of points approximating circle shape centered at center (does not create full circle
     * if angleDelta not fully divides 360 degrees
     * @param angleDelta angle delta between adjacent points
     * @param radiusMeters circle radius in meters
     * @param center center of the circle
     *
     * @return list of geo points forming circle
     */
    fun createGeoCircle(center: Point2d, angleDelta: Double, radiusMeters: Double): List<Point> {
        // steps = round(360 / angleDelta), and the point at index i uses yaw i*angleDelta + 180.
        // Example: angleDelta 30 gives 12 points at 180, 210, …, 510. With angleDelta 7,
        // round(51.43) = 51 points cover 357 degrees, leaving a gap.
        val geoCenterP = Point(center)
        val stepsInCircle = (360 / angleDelta).roundToInt()
        return (0 until stepsInCircle).map { idx ->
            val angle = idx * angleDelta + 180.0
            val yaw = Yaw(angle)
            movePointInGroundPlaneByMeters(geoCenterP, yaw, radiusMeters)
        }
    }

    /**
     * create list of points approximating circle shape centered at center (does not create full circle
     * if angleDelta not fully divides 360 degrees
     * @param angleDelta angle delta between adjacent points
     * @param radiusMeters circle radius in meters
     * @param center center of the circle
     *
     * @return list of geo points forming circle. First and last points are identical
     */
    fun createClosedGeoCircle(center: Point2d, angleDelta: Double, radiusMeters: Double): List<Point> {
        val geoCenterP = Point(center)
        val stepsInCircle = (360 / angleDelta).roundToInt()
        // The inclusive range gives steps + 1 points. When angleDelta divides 360 the last yaw is
        // 180 + 360, which lands on the first point and closes the ring.
        return (0 .. stepsInCircle).map { idx ->
            val angle = idx * angleDelta + 180.0
            val yaw = Yaw(angle)
            movePointInGroundPlaneByMeters(geoCenterP, yaw, radiusMeters)
        }
    }

    /**
     * create rectangle
     * @param minSideMeters minimum size of length and width
     * @param mainCorner point from which rectangle property to side must be applied (relative to this)
     * @param directionYaw direction rectangle edge property to side will be set (relative to myPoint)
     * @param sideGoesRight side of the rectangle compared to direction (either left or right)
     * @param lengthMeters along dir
     * @param widthMeters along binormal
     */
    fun createGeoRectangle(minSideMeters: Double, mainCorner: Point2d, directionYaw: Yaw,
                           sideGoesRight: Boolean, lengthMeters: Double, widthMeters: Double): List<Point> {
        // A negative length is treated as its absolute value in the opposite direction. Example:
        // lengthMeters -20 with yaw 0 builds 20 m along the inverted yaw.
        val normalizedDirectionYaw = if (lengthMeters >= 0) directionYaw else directionYaw.inverse()
        // rotate by +90 when the width sign agrees with sideGoesRight, by -90 otherwise
        val angleDiffSign = (widthMeters >= 0) == sideGoesRight
        // Each side is at least minSideMeters, so zero or tiny sizes still produce a
        // non-degenerate rectangle.
        val length = maxOf(minSideMeters, kotlin.math.abs(lengthMeters))
        val width = maxOf(minSideMeters, kotlin.math.abs(widthMeters))
        val normalAngle = normalizedDirectionYaw.rotate(if (angleDiffSign) 90.0 else -90.0)
        val origin = Point(mainCorner)
        val originMoveAlongDir = movePointInGroundPlaneByMeters(origin, normalizedDirectionYaw, length)
        // The corners run origin, far end along the direction, opposite corner, then the side
        // corner. This is a ring order without the first point repeated.
        return listOf(
            origin,
            originMoveAlongDir,
            movePointInGroundPlaneByMeters(originMoveAlongDir, normalAngle, width),
            movePointInGroundPlaneByMeters(origin, normalAngle, width)
        )
    }

    /**
     * for example north is 0 degrees
     */
    fun azimuthDegrees(from: Point2d, to: Point2d): Double {
        // Vector from `from` to `to` in meters, anchored at `from`, measured against NORTH with
        // VectorUtils' signed angle and converted to degrees.
        val vector = geoToCartesianMeters(Point(from), Point(to))
        return Math.toDegrees(VectorUtils.vectorAngleInRadsWithDirection(NORTH, vector, true))
    }

    /**
     * geoPoint may have 3rd element or not
     */
    fun movePointInGroundPlaneByMeters(geoPoint: Point, yaw: Yaw, meters: Double): Point {
        // Builds the yaw's unit vector scaled by meters in the local frame. It keeps the point's
        // own z when the input is 3D, then converts back with the input point as anchor.
        val geoCenter = Point(0.0, 0.0)
        val newPoint = geoCenter.add(yaw.asNormalizedPoint().asPoint()).multiply(meters)
        val desiredPositionSection = if (geoPoint.is3Point())
            Point(newPoint.x, newPoint.y, geoPoint.z) else newPoint
        return GeoUtils.cartesianMetersToGeo(geoPoint, desiredPositionSection)
    }

    /**
     * works fine even if the point is not ground but is in air (3d vector)
     */
    fun movePointInCartCoordinatesByMeters(cartPoint: Point, yaw: Yaw, meters: Double): Point =
            cartPoint.add(yaw.asNormalizedPoint().asPoint().multiply(meters).to3Point(cartPoint.z))


    fun movePointInCartCoordinatesByMeters(cartPoint: Point2d, yaw: Yaw, meters: Double): Point2d =
            cartPoint.add(yaw.asNormalizedPoint().multiply(meters))

    /**
     * Applies the meter offset from vectorStart to vectorEnd to point. All three are converted
     * around the midpoint of the vector's ends so the offset is measured at that latitude.
     */
    fun movePointByVector(point: Point, vectorStart: Point, vectorEnd: Point): Point {
        // shift the point by the cartesian vector from vectorStart to vectorEnd, measured around their midpoint
        val referenceMidPoint = Section(vectorStart, vectorEnd).getMidPoint()
        val v0 = geoToCartesianMeters(referenceMidPoint, vectorStart)
        val v1 = geoToCartesianMeters(referenceMidPoint, vectorEnd)
        val p = geoToCartesianMeters(referenceMidPoint, point)
        val shiftedPoint = p.add(v1.subtract(v0))
        return cartesianMetersToGeo(referenceMidPoint, shiftedPoint)
    }

    /**
     * works fine even if the point is not ground but is in air (3d vector)
     * may have a minor error in assumption that degrees 'step' is similar at different lats (and alts)
     */
    fun movePointByMetersVector(point: Point3d, metersVector: Point3d): Point3d =
            GeoUtils.cartesianMetersToGeo(point, metersVector).replaceZ(point.z + metersVector.z)

    /**
     * Delegates to the latitude/longitude check below.
     */
    fun isGeoPointValid(position2d: Point2d) : Boolean
            = GeoUtils.isGeoPointValid(position2d.latitude, position2d.longitude)

    /**
     * Bounds are strict, so exactly ±90 latitude and ±180 longitude are rejected, and (0, 0) is
     * also rejected. Example: (0, 10) is valid and (0, 0) is not.
     */
    fun isGeoPointValid(latitude: Double, longitude: Double): Boolean =
            (latitude > -90.0 && latitude < 90.0 && longitude > -180.0 && longitude < 180.0) &&
            (latitude != 0.0 || longitude != 0.0)

    /**
     * Plain arithmetic mean of the coordinates in degrees. A single element is returned as is, and
     * an empty list makes reduce throw.
     */
    fun averagePosition(positions: List<Point3d>): Point3d =
            if (positions.size == 1) positions[0]
            else positions.map { it.asPoint() }.reduce { acc, point -> acc.add(point) }
                    .multiply(1.0/positions.size).asPoint3d()

    /**
     * Linear blend of p0 and p1 in degrees and meters, with the fraction first passed through
     * NumberUtils.minMaxBounds with bounds 0 and 1. Example: latitudes 10 and 20 with fraction
     * 0.25 give 12.5.
     */
    fun weightedAveragePosition(p0: Point3d, p1: Point3d, fraction: Double): Point3d {
        val f = NumberUtils.minMaxBounds(fraction, 0.0, 1.0)
        val result = Point3d(
                p0.latitude * (1.0-f) + p1.latitude * f,
                p0.longitude * (1.0-f) + p1.longitude * f,
                p0.altitude * (1.0-f) + p1.altitude * f)
        return result
    }

    /**
     * @param p0 reference point
     * @return angle in degrees
     */
    fun angleDifference(p0: Point3d, p1: Point3d, p2: Point3d): Double {
        // Both other points are converted into meters around p0, so the result is the angle at p0
        // between the directions to p1 and p2.
        val center = p0.asPoint()
        val v0 = geoToCartesianMeters(center, p1.asPoint())
        val v1 = geoToCartesianMeters(center, p2.asPoint())
        return Math.toDegrees(VectorUtils.vectorAngleInRads(v0, v1))
    }

    /**
     * Sums consecutive distances, adding nothing for the first point; an empty list gives 0.
     * Unlike getLineDistanceInMeters it keeps repeated pairs, and mixing 2D and 3D points throws
     * from geoPointsDistanceInMeters.
     */
    fun calcGeoLineLengthMeters(points: List<Point>): Double {
        var prevPoint: Point? = null
        return points.fold(0.0) { total, point ->
            val result = if(prevPoint != null) total + geoPointsDistanceInMeters(prevPoint!!, point) else total
            prevPoint = point
            result
        }
    }

    /**
     * bounds of all points of the given areas, pois, composites, missions and flights; null on failure
     */
    fun computeGeoBounds(areas: Collection<AreaWithPoints>?,
                         pois: Collection<Poi>?,
                         composites: Collection<AreaComposite>?,
                         missions: Collection<Mission>?,
                         flights: Collection<Flight>?): GeoBounds? {
        // Any exception while gathering points or building bounds is swallowed and reported as a
        // null result.
        return try {
            val points2d: MutableList<Point> = mutableListOf()
            // Null collections are skipped, and every source is reduced to 2D points before bounds
            // are computed.
            areas?.forEach { points2d.addAll(it.points) }
            pois?.forEach { points2d.add(it.point3d.asPoint()) }
            missions?.forEach { mission -> mission.waypoints.list.forEach { points2d.add(it.position.asPoint().to2Point()) } }
            // Tower and turbine centers are added in addition to the points of every area inside
            // the composite.
            composites?.forEach { composite ->
                if (composite is AreaCommunicationTower) {
                    points2d.add(composite.ctGeoCenter)
                }

                if (composite is AreaWindTurbine) {
                    points2d.add(composite.geoCenter)
                }
                composite.areaState.forEachArea {  area ->
                    if (area is AreaWithPoints) points2d.addAll(area.points)
                }
            }
            // Trajectory entries with no point or no drone position are skipped.
            flights?.forEach { flight ->
                flight.trajectory.points.forEach { point ->
                    point?.dronePosition?.let { dronePositionRecord -> points2d.add(dronePositionRecord.point.to2Point()) }
                }
            }

            GeoBounds.fromPoints(points2d)
        }
        catch (ex: Exception) {
            null
        }
    }

    /**
     * Replaces geoTo's altitude with its height above geoFrom, so the converted vector's z is a
     * relative height. It then scales the east/north/up vector to unit length.
     */
    fun getVector(geoFrom: Point, geoTo: Point): Point {
        val to3d = geoTo.to3Point(geoTo.altitude - geoFrom.altitude)
        val roverToFlyer3d = geoToCartesianMeters(geoFrom, to3d).normalize()
        return roverToFlyer3d
    }

    /**
     * Returns the plain 2D distance from geoPointsDistanceInMeters2d with the same NaN fallback,
     * and without the 2D/3D check.
     */
    fun geo2DPointsDistanceSquareInMeters(p1: Point, p2: Point): Double {
        if (p1.latitude.isNaN() || p1.longitude.isNaN() || p2.latitude.isNaN() || p2.longitude.isNaN()) {
            return 10000.0 // invalid answer
        } else {
            return geoPointsDistanceInMeters2d(p1, p2)
        }
    }

    /**
     * The belt extends below the area's start height. Example: start 10 m with a 5 m belt gives 5
     * m.
     */
    fun getNoFlyStartHeightMeters(ap: AreaPolygon, noFlyBeltDistance: AtomicDouble): Double {
        return ap.startHeightMeters - noFlyBeltDistance.get()
    }

    /**
     * The belt extends above the area's end height. Example: end 50 m with a 5 m belt gives 55 m.
     */
    fun getNoFlyEndHeightMeters(ap: AreaPolygon, noFlyBeltDistance: AtomicDouble): Double {
        return ap.endHeightMeters + noFlyBeltDistance.get()
    }

    /**
     * Warning: results can be unexpected for shape with very sharp edges
     */
    @Synchronized
    fun getNoFlyGeoPolygon(ap: AreaPolygon, noFlyBeltDistance: AtomicDouble): Polygon {
        val areaBorder = ap.polygon
        // The count is passed to computeFence as a Double second argument, with the belt width
        // from the AtomicDouble as the first.
        val vertexCount = 36
        val noFlyZoneSize = noFlyBeltDistance.get()
        return with (FenceUtil(areaBorder)) {
            computeFence(noFlyZoneSize, vertexCount.toDouble())
        }
    }

    fun isGeoPointContainedInNoFlyZone(ap: AreaPolygon,
                                       noFlyBeltDistance: AtomicDouble,
                                       geoPoint: Point3d): Boolean =
            isGeoPointContainedInNoFlyZone(ap, noFlyBeltDistance, geoPoint, true)

    /**
     * Warning: results can be unexpected for shape with very sharp edges
     */
    fun isGeoPointContainedInNoFlyZone(ap: AreaPolygon,
                                       noFlyBeltDistance: AtomicDouble,
                                       geoPoint: Point3d,
                                       addNoFlyZoneOnTop: Boolean = true): Boolean {
        // The fence is recomputed on every call through the synchronized getNoFlyGeoPolygon. Both
        // fence and point are then converted around the fence's centroid so the containment test
        // runs in meters.
        val geoFence = getNoFlyGeoPolygon(ap, noFlyBeltDistance)
        val cartRef = geoFence.centerOfGravity
        val cartFence = geoPolygonToCartesian(cartRef, geoFence)
        val geoPoint2d = geoPoint.asPoint().to2Point()
        val cartPoint = geoToCartesianMeters(cartRef, geoPoint2d)
        // Only a ceiling is tested: end height plus the belt when addNoFlyZoneOnTop is set. Any
        // altitude at or below it passes when the point is inside the fence outline.
        return cartFence.is2DPointInside2DPolygon(cartPoint)
                && geoPoint.altitude <= ap.endHeightMeters + (if (addNoFlyZoneOnTop) noFlyBeltDistance.get() else 0.0)
    }

    /**
     * Warning: results can be unexpected for shape with very sharp edges
     */
    @Synchronized
    fun getLaunchNoFlyGeoPolygon(ap: AreaPolygon, noFlyBeltDistance: AtomicDouble): Polygon =
        getNoFlyGeoPolygon(ap, noFlyBeltDistance)
}
