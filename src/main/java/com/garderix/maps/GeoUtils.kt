/*
 * Converts between latitude/longitude points and flat east/north meter offsets around a chosen
 * anchor, and builds geodesic helpers on top of it: areas, distances, midpoints, circles,
 * rectangles, tile keys and no-fly checks. Geo points store latitude in x and longitude in y. Each
 * helper projects its inputs around a nearby anchor, such as the centroid, the query point or the
 * start point, and does planar math in meters. Where needed it converts results back with the same
 * anchor. Both scale factors are taken at the anchor's latitude, so accuracy drops as points move
 * away from the anchor.
 */
package com.garderix.maps

import com.garderix.core.common.algorithms.FenceUtil
import com.garderix.core.common.entities.AtomicDouble
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Yaw
import kotlin.math.absoluteValue
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.math.tan

object GeoUtils {

    /**
     * Meters per degree of longitude at latitude lat, from a cosine series; at lat 0 it gives
     * 111415.13 - 94.55 + 0.12 = 111320.7.
     */
    fun metersDegLongitude(lat: Double): Double {
        val latInRad = Math.toRadians(lat)
        return 111415.13 * cos(latInRad) - 94.55 * cos(3.0 * latInRad) + 0.12 * cos(5.0 * latInRad)
    }

    /**
     * Meters per degree of latitude; at lat 0 it gives 111132.09 - 566.05 + 1.2 - 0.002 =
     * 110567.238.
     */
    fun metersDegLatitude(lat: Double): Double {
        val latInRad = Math.toRadians(lat)
        return 111132.09 - 566.05 * cos(2.0 * latInRad) + 1.2 * cos(4.0 * latInRad) - 0.002 * cos(
            6.0 * latInRad
        )
    }

    /**
     * Unit vector along +y, which is north in the cartesian frame produced by
     * geoToCartesianMeters.
     */
    val NORTH = Point(0.0, 1.0)

    /**
     * Result x is meters east of anchor and y is meters north, both scaled at the anchor's
     * latitude; altitude passes through unchanged for 3D points.
     */
    fun geoToCartesianMeters(anchor: Point, geo: Point): Point {
        val x = (geo.y - anchor.y) * metersDegLongitude(anchor.x)
        val y = (geo.x - anchor.x) * metersDegLatitude(anchor.x)
        return if (geo.is3Point()) Point(x, y, geo.altitude) else Point(x, y)
    }

    fun geoToCartesianMeters(anchor: Point, geo: List<Point>): List<Point> {
        return geo.map { geoToCartesianMeters(anchor, it) }
    }

    /**
     * Exact inverse of geoToCartesianMeters for the same anchor, so a round trip returns the
     * original lat/lon.
     */
    fun cartesianMetersToGeo(geoAnchor: Point, xy: Point): Point {
        val lon = geoAnchor.y + xy.x / metersDegLongitude(geoAnchor.x)
        val lat = geoAnchor.x + xy.y / metersDegLatitude(geoAnchor.x)
        return if (xy.is3Point()) Point(lat, lon, xy.altitude) else Point(lat, lon)
    }

    fun cartesianMetersToGeo(geoAnchor: Point, xy: List<Point>): List<Point> {
        return xy.map { cartesianMetersToGeo(geoAnchor, it) }
    }

    fun geoPolygonToCartesian(anchor: Point, geoPolygon: Polygon) =
        Polygon(geoPolygon.points.map { geoToCartesianMeters(anchor, it) })

    fun geoLineToCartesian(anchor: Point, geoPoints: List<Point>) =
            geoPoints.map { point ->
                geoToCartesianMeters(anchor, point)
            }

    // may disrupt topology!
    fun geoPolygonToCartesian(anchor: Point, geoPolygon: Polygon, postProcess: (Point) -> Point) =
        Polygon(geoPolygon.points.map { geoToCartesianMeters(anchor, it) }.map { postProcess(it) })

    /**
     * The map goes from each cartesian point back to its source geo point; if two geo points
     * project to equal cartesian points, the later one replaces the earlier entry.
     */
    fun geoPolygonToCartesianWithPointMapping(anchor: Point, geoPolygon: Polygon): Pair<Polygon, Map<Point, Point>> {
        val map = HashMap<Point, Point>(geoPolygon.pointCount)
        val cartPoints = geoPolygon.points.map { geoPoint ->
            val cartPoint = geoToCartesianMeters(anchor, geoPoint)
            map[cartPoint] = geoPoint
            cartPoint
        }.toList()
        return Polygon(cartPoints) to map
    }

    fun cartPolygonToGeo(anchor: Point, cartPolygon: Polygon) =
        Polygon(cartPolygon.points.map { cartesianMetersToGeo(anchor, it) })

    // may disrupt topology!
    fun cartPolygonToGeo(anchor: Point, cartPolygon: Polygon, postProcess: (Point) -> Point) =
        Polygon(cartPolygon.points.map { cartesianMetersToGeo(anchor, it) }.map{ postProcess(it)})

    /** Calculate approximate polygon Surface Area in square meters. */
    fun calcGeoPolygonSurfaceArea(geoPolygon: Polygon) =
        geoPolygonToCartesian(geoPolygon.centerOfGravity, geoPolygon).findSurfaceArea()

    /** Calculate approximate polygon Perimeter in meters. */
    fun calcGeoPolygonPerimeter(geoPolygon: Polygon) =
        geoPolygonToCartesian(geoPolygon.centerOfGravity, geoPolygon).circumference

    /**
     * Projects once around the centroid and reads both values from that one projection.
     */
    fun calcGeoPolygonSurfaceAreaAndPerimeter(geoPolygon: Polygon) =
        geoPolygonToCartesian(geoPolygon.centerOfGravity, geoPolygon).let {
            it.findSurfaceArea() to  it.circumference
        }

    /**
     * The inKm factor 1e-6 turns square meters into square kilometers; an empty collection gives
     * 0.
     */
    fun calcGeoPolygonsSurfaceArea(geoPolygons: Collection<Polygon>, inKm: Boolean) =
        geoPolygons.map { calcGeoPolygonSurfaceArea(it) }.sum() * (if (inKm) 10.0.pow(-6.0) else 1.0)

    /** Calculate polygon Circumference in meters. */
    fun calcGeoPolygonCircumference(geoPolygon: Polygon) =
        geoPolygonToCartesian(geoPolygon.centerOfGravity, geoPolygon).circumference

    /**
     * The plain lat/lon midpoint serves only as an anchor; the midpoint is then taken in meters
     * and converted back with that same anchor.
     */
    fun getGeoMidPoint(geoP1: Point, geoP2: Point): Point {
        val geoMid = Section(geoP1, geoP2).getMidPoint()
        val meAnchored1 = geoToCartesianMeters(geoMid, geoP1)
        val meAnchored2 = geoToCartesianMeters(geoMid, geoP2)
        val meMidPoint = Section(meAnchored1, meAnchored2).getMidPoint()
        return cartesianMetersToGeo(geoMid, meMidPoint)
    }

    /**
     * Same two-step scheme as getGeoMidPoint, with fraction used both to pick the anchor and to
     * place the result along the metric section.
     */
    fun getGeoFractionalPoint(geoP1: Point, geoP2: Point, fraction: Double): Point {
        val geoRefPoint = Section(geoP1, geoP2).findFractionalPoint(fraction)
        val meAnchored1 = geoToCartesianMeters(geoRefPoint, geoP1)
        val meAnchored2 = geoToCartesianMeters(geoRefPoint, geoP2)
        return cartesianMetersToGeo(
            geoRefPoint,
            Section(meAnchored1, meAnchored2).findFractionalPoint(fraction)
        )
    }

    // returns distance in meters
    fun geoPointsDistanceInMeters(p1: Point, p2: Point): Double {
        // Mixing a 2D and a 3D point throws; a NaN coordinate returns the fixed value 10000.0
        // instead of NaN.
        if (p1.is3Point() != p2.is3Point()) throw RuntimeException("cannot mix point cardinality")
        if (p1.latitude.isNaN() || p1.longitude.isNaN() || p2.latitude.isNaN() || p2.longitude.isNaN())
            return 10000.0
        return if (p1.is3Point()) geoPointsDistanceInMeters3d(p1, p2) else geoPointsDistanceInMeters2d(p1, p2)
    }

    // returns distance in meters
    fun geoPointsDistanceInMeters(p1: Point2d, p2: Point2d): Double {
        if (p1.latitude.isNaN() || p1.longitude.isNaN() || p2.latitude.isNaN() || p2.longitude.isNaN())
            return 10000.0
        return geoPointsDistanceInMeters2d(p1.asPoint(), p2.asPoint())
    }

    // returns distance in meters
    fun geoPointsToPolygonDistanceInMeters(geoPoint: Point, geoPolygon: Polygon): Double {
        // Anchoring on geoPoint puts it at the cartesian origin, so the distance is measured from
        // ZERO2; a point inside the polygon gives 0.
        val cartesianPolygon = geoPolygonToCartesian(geoPoint, geoPolygon)
        return if (cartesianPolygon.is2DPointInside2DPolygon(Point.ZERO2)) {
            0.0
        } else {
            VectorUtils.pointToPolygonDistance(Point.ZERO2, cartesianPolygon)
        }
    }

    /**
     * Projects p2 around p1, so the distance is the length of that offset vector.
     */
    private fun geoPointsDistanceInMeters2d(p1: Point, p2: Point): Double =
        Point(0.0, 0.0).distanceFrom(geoToCartesianMeters(p1, p2))

    /**
     * Horizontal distance at zero altitude combined with the height difference by Pythagoras, e.g.
     * 30 m across and 40 m up gives 50 m.
     */
    private fun geoPointsDistanceInMeters3d(p1: Point, p2: Point): Double =
        geoPointsDistanceInMeters2d(p1.ground, p2.ground).let { d2d ->
            (p1.altitude - p2.altitude).let { dh ->
                sqrt(d2d * d2d + dh * dh)
            }
        }

    private val Point.ground: Point
        get() = Point(x, y, 0.0)

    /**
     * Angle in degrees between NORTH and the from-to offset in meters, with direction handled by
     * vectorAngleInRadsWithDirection.
     */
    fun azimuthDegrees(from: Point2d, to: Point2d): Double =
        GeoUtils.geoToCartesianMeters(Point(from), Point(to)).let {
            Math.toDegrees(VectorUtils.vectorAngleInRadsWithDirection(GeoUtils.NORTH, it, true))
        }

    /**
     * The yaw unit vector scaled by meters gives an east/north offset; a 3D input keeps its
     * altitude. The offset is converted back with geoPoint as anchor.
     */
    fun movePointInGroundPlaneByMeters(geoPoint: Point, yaw: Yaw, meters: Double): Point =
        Point(0.0, 0.0).add(yaw.asNormalizedPoint().asPoint()).multiply(meters).let {
            if (geoPoint.is3Point())
                Point(it.x, it.y, geoPoint.z)
            else
                it
        }.let {
            cartesianMetersToGeo(geoPoint, it)
        }

    fun movePointInGroundPlaneByMeters(geoPoint: Point2d, yaw: Yaw, meters: Double): Point2d =
        Point(0.0, 0.0).add(yaw.asNormalizedPoint().asPoint()).multiply(meters).let {
            cartesianMetersToGeo(geoPoint.asPoint(), it).asPoint2d()
        }

        fun movePointInGroundPlaneByMeters(geoPoint: Point3d, yaw: Yaw, meters: Double): Point3d =
        Point(0.0, 0.0).add(yaw.asNormalizedPoint().asPoint()).multiply(meters).let {
            cartesianMetersToGeo(geoPoint.asPoint(), Point(it.x, it.y, geoPoint.z)).asPoint3d()
        }

    /**
     * A single position is returned as is; otherwise lat, lon and altitude are averaged
     * component-wise. An empty list throws from reduce.
     */
    fun averagePosition(positions: List<Point3d>): Point3d =
        if (positions.size == 1) {
            positions[0]
        } else {
            positions.map { it.asPoint() }.reduce { a, b -> a.add(b) }
                .multiply(1.0 / positions.size).asPoint3d()
        }

    /**
     * Angle in degrees at p0 between the directions to p1 and p2, measured in meters around p0.
     */
    fun angleDifference(p0: Point3d, p1: Point3d, p2: Point3d): Double {
        val center = p0.asPoint()
        val p = geoToCartesianMeters(center, p1.asPoint())
        val c = geoToCartesianMeters(center, p2.asPoint())
        return Math.toDegrees(VectorUtils.vectorAngleInRads(p, c))
    }

    /**
     * Sums distances between consecutive points; fewer than two points gives 0, and mixed 2D/3D
     * points throw.
     */
    fun calcGeoLineLengthMeters(points: List<Point>): Double {
        var accumulator = 0.0
        var lastPoint: Point? = null
        for (point in points) {
            if (lastPoint != null) accumulator += geoPointsDistanceInMeters(lastPoint, point)
            lastPoint = point
        }
        return accumulator
    }

    /**
     * The index runs to round(360/angleDelta) inclusive, so the last point repeats the first
     * heading plus 360. For example, angleDelta 90 gives 5 points at yaws 180, 270, 360, 450 and
     * 540, starting from yaw 180.
     */
    fun createGeoCircle(center: Point2d, angleDelta: Double, radiusMeters: Double): List<Point> {
        val centerPoint = Point(center)
        return (0..(360.0 / angleDelta).roundToInt()).map { i ->
            movePointInGroundPlaneByMeters(centerPoint, Yaw(180.0 + i * angleDelta), radiusMeters)
        }
    }

    /**
     * A negative length flips the direction and a negative width flips the side, and both
     * magnitudes are raised to at least minSideMeters. For example, lengthMeters -5, widthMeters
     * -1, min 2 and sideGoesRight true give the inverse yaw, length 5, the left side and width 2.
     * Corners run c0 to c1 along the direction, then across to c2, then back to c3.
     */
    fun createGeoRectangle(minSideMeters: Double, mainCorner: Point2d, directionYaw: Yaw, sideGoesRight: Boolean, lengthMeters: Double, widthMeters: Double): List<Point> {
        val direction = if (lengthMeters >= 0) directionYaw else directionYaw.inverse()
        val sideIsRight = (widthMeters >= 0) == sideGoesRight
        val length = maxOf(minSideMeters, lengthMeters.absoluteValue)
        val width = maxOf(minSideMeters, widthMeters.absoluteValue)
        val seconderyYaw = direction.rotate(if (sideIsRight) 90.0 else -90.0)
        val c0 = Point(mainCorner)
        val c1 = movePointInGroundPlaneByMeters(c0, direction, length)
        val c2 = movePointInGroundPlaneByMeters(c1, seconderyYaw, width)
        val c3 = movePointInGroundPlaneByMeters(c0, seconderyYaw, width)
        return listOf(c0, c1, c2, c3)
    }

    fun geoSectionToCartesian(anchor: Point, section: Section) =
        Section(geoToCartesianMeters(anchor, section.p1), geoToCartesianMeters(anchor, section.p2))

    fun cartSectionToGeo(anchor: Point, cartSection: Section) =
        Section(cartesianMetersToGeo(anchor, cartSection.p1), cartesianMetersToGeo(anchor, cartSection.p2))

    // returns distance in meters
    fun geoPointsToLineDistanceInMeters(geoPoint: Point, geoPoints: List<Point>): Double {
        var minDistance: Double? = null
        geoLineToCartesian(geoPoint, geoPoints).let { line ->
            for (i in 0..line.size - 2) {
                val section = Section(line[i].to2Point(), line[i + 1].to2Point())
                val distance = VectorUtils.findPointToSectionDistance(Point.ZERO2, section)
                minDistance = minDistance?.let { Math.min(it, distance) } ?: distance
            }
        }
        return minDistance ?: 0.0
    }

    /**
     * Slippy-map tile key "zoom/x/y" in Web Mercator. For example, lat 0, lon 0 and zoom 1 give x
     * = floor(0.5*2) = 1 and y = floor((1-0)/2*2) = 1, so "1/1/1". Clamping keeps lon 180 and
     * polar latitudes inside 0..2^zoom-1.
     */
    fun getMapTileNumber(lat: Double, lon: Double, zoom: Int): String {
        val xtile = floor((lon + 180) / 360 * (1 shl zoom)).toInt()
        val ytile = floor(
            (1 - Math.log(
                tan(Math.toRadians(lat)) + 1 / cos(
                    Math.toRadians(lat)
                )
            ) / Math.PI) / 2 * (1 shl zoom)
        ).toInt()
        return "$zoom/${xtile.coerceIn(0, (1 shl zoom) - 1)}/${ytile.coerceIn(0, (1 shl zoom) - 1)}"
    }

    /**
     * Centers on point and asks whether the origin lies on the prev-next section within epsilon,
     * so point must also lie between its neighbours, not merely on the same line.
     */
    fun areGeoPointsOnSameLine(prevPoint: Point, point: Point, nextPoint: Point, epsilon: Double) =
        geoToCartesianMeters(point.to2Point(), prevPoint.to2Point()).let { prevPointInCart ->
            geoToCartesianMeters(point.to2Point(), nextPoint.to2Point()).let { nextPointInCart ->
                VectorUtils.isPointOnSection(Section(prevPointInCart, nextPointInCart), Point.ZERO2, epsilon)
            }
        }

    /**
     * Raises the area's top by the belt distance.
     */
    fun getNoFlyEndHeightMeters(ap: AreaPolygon, noFlyBeltDistance: AtomicDouble): Double {
        return ap.endHeightMeters + noFlyBeltDistance.get()
    }

    /**
     * Lowers the area's bottom by the belt distance.
     */
    fun getNoFlyStartHeightMeters(ap: AreaPolygon, noFlyBeltDistance: AtomicDouble): Double {
        return ap.startHeightMeters - noFlyBeltDistance.get()
    }

    /**
     * Synchronized on the GeoUtils object, so fence computations from different threads run one at
     * a time.
     */
    @Synchronized
    fun getNoFlyGeoPolygon(ap: AreaPolygon, noFlyBeltDistance: AtomicDouble): Polygon {
        val noFlyZone = FenceUtil(ap.polygon).computeFence(noFlyBeltDistance.get(), 36.0)
        return noFlyZone
    }

    /**
     * JvmOverloads gives Java callers a version without addNoFlyZoneOnTop, which then defaults to
     * true.
     */
    @JvmOverloads
    fun isGeoPointContainedInNoFlyZone(ap: AreaPolygon, noFlyBeltDistance: AtomicDouble, geoPoint: Point3d, addNoFlyZoneOnTop: Boolean = true): Boolean {
        val noFlyZone = getNoFlyGeoPolygon(ap, noFlyBeltDistance)
        val noFlyZoneCenter = noFlyZone.centerOfGravity
        val cartNoFlyPolygon = geoPolygonToCartesian(noFlyZoneCenter, noFlyZone)
        val geoPoint2d = geoPoint.asPoint().to2Point()
        val cartPoint = geoToCartesianMeters(noFlyZoneCenter, geoPoint2d)
        // Altitude is compared only against the top, which is raised by the belt when
        // addNoFlyZoneOnTop is set.
        val isBelowTop = geoPoint.altitude <= ap.endHeightMeters + (if (addNoFlyZoneOnTop) noFlyBeltDistance.get() else 0.0)
        return cartNoFlyPolygon.is2DPointInside2DPolygon(cartPoint) && isBelowTop
    }

    @Synchronized
    fun getLaunchNoFlyGeoPolygon(ap: AreaPolygon, noFlyBeltDistance: AtomicDouble): Polygon {
        return getNoFlyGeoPolygon(ap, noFlyBeltDistance)
    }

    /**
     * Bounds are strict, so exactly ±90 latitude or ±180 longitude fail, and the point (0, 0) is
     * rejected.
     */
    fun validateGpsCoordinates(latitude: Double, longitude: Double) =
        latitude > -90 && latitude < 90 && longitude > -180 && longitude < 180 && !(latitude == 0.0 && longitude == 0.0)

}
