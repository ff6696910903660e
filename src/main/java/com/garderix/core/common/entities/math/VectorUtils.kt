package com.garderix.core.common.entities.math

import com.garderix.core.common.entities.XYBoundingBox
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.YawRange
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.geoToCartesianMeters
import java8.util.function.Function
import java8.util.stream.StreamSupport
import java.util.ArrayList
import java.util.HashSet
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object VectorUtils {

    const val DOUBLE_PI = PI * 2.0

    /**
     * Given 3 points in the euclidean plane, determine if they form a CW, CCW, or co-linear orientation.
     * Warning: Given points must not have a Z coordinate
     *
     * @param a First point
     * @param b Second point
     * @param c Third point
     * @return -1 if counterclockwise, 0 if co-linear, 1 if clockwise
     */
    fun isClockwise(a: Point, b: Point, c: Point): Int {
        if (a.is3Point || b.is3Point || c.is3Point) throw RuntimeException("3d points not supported")
        // Summing (x2 - x1)(y2 + y1) over the edges gives minus twice the signed area. Example:
        // (0,0), (0,1), (1,0) sums to 1, which is clockwise with y up.
        val edge = { p1l: Point, p2l: Point -> (p2l.x - p1l.x) * (p2l.y + p1l.y) }
        val determinant = edge(a, b) + edge(b, c) + edge(c, a)
        return if (determinant == 0.0) 0 else if (determinant > 0) 1 else -1
    }

    /**
     * Same as [isClockwise], but using a normalized version built around the origin and then compared with epsilon.
     */
    fun isClockwiseWithEpsilon(a: Point, b: Point, c: Point, epsilon: Double): Int {
        if (a.is3Point || b.is3Point || c.is3Point) throw RuntimeException("3d points not supported")
        // Both edges are turned into unit vectors from the origin, so the determinant becomes
        // minus the sine of the turn angle at b. For example, a right-angle turn gives magnitude 1
        // whatever the lengths, which makes epsilon independent of scale.
        val p1n = Point.ZERO2
        val p2n = b.subtract(a).normalize()
        val p3n = p2n.add(c.subtract(b).normalize())
        val edge = { p1l: Point, p2l: Point -> (p2l.x - p1l.x) * (p2l.y + p1l.y) }
        val determinant = edge(p1n, p2n) + edge(p2n, p3n) + edge(p3n, p1n)
        return if (doubleEqualsWithEpsilon(determinant, 0.0, epsilon)) 0 else if (determinant > 0) 1 else -1
    }

    fun vectorAngleInRads(v1: Point, v2: Point): Double {
        if (v2.is3Point != v2.is3Point) throw RuntimeException("Points have different cardinality")
        val mag1 = v1.magnitude()
        val mag2 = v2.magnitude()
        if (mag1 == 0.0 || mag2 == 0.0) {
            throw RuntimeException("vectorAngleInRads: one of the vectors is of 0 length.")
        }
        return NumberUtils.acos(v1.dotProduct(v2) / (mag1 * mag2))
    }

    fun vectorAngleInRadsWithDirection(v1: Point, v2: Point, isClockwise: Boolean): Double {
        if (v2.is3Point != v2.is3Point) throw RuntimeException("Points have different cardinality")
        val signedAngle = { n1: Point, n2: Point ->
            val dotProduct = n1.x * n2.x + v1.y * n2.y
            atan2(v1.x * n2.y - v1.y * n2.x, dotProduct)
        }
        val angle = signedAngle(v1, v2)
        // atan2 returns (-π, π]. The counterclockwise branch maps this to [0, 2π). The clockwise
        // branch gives 2π minus that value, because Kotlin's % keeps the dividend's sign. Example:
        // angle π/2 gives π/2 counterclockwise and 3π/2 clockwise.
        return if (isClockwise) abs((angle - DOUBLE_PI) % DOUBLE_PI) else (angle + DOUBLE_PI) % DOUBLE_PI
    }

    /*
    Epsilon is a number defining the allowed error range, i.e. 0.00001 would provide 5 decimal places of equality.
     */
    fun doubleEqualsWithEpsilon(a: Double, b: Double, epsilon: Double): Boolean =
        a == b || abs(a - b) < epsilon

    fun isPointOnSection(section: Section, point: Point?): Boolean {
        return isPointOnSection(section, point, 1e-05)
    }

    /**
     * Check if given point is on a given section.
     * For 2D points, the relative position of the point along the section is computed for x and y and both must match
     * (within epsilon) and lie between the 2 section points. 3D input is delegated to [VectorUtils3D].
     * @param section The section
     * @param point Point to check if it's on section
     * @param epsilon Allowed error when comparing the relative positions
     * @return true if the point is contained in the section, else false
     */
    fun isPointOnSection(section: Section, point: Point?, epsilon: Double): Boolean {
        if (section.is3Point || point!!.is3Point)
            return VectorUtils3D.isPointOnSection(point!!, section.p1, section.p2)
        else {
            val l1x = section.p1.x
            val l1y = section.p1.y
            val l2x = section.p2.x
            val l2y = section.p2.y
            val px = point.x
            val py = point.y

            // Vertical and horizontal sections are tested exactly, without epsilon. The general
            // ratio test below would divide by zero for them.
            if (l1x == l2x) {
                return (px == l1x && ((py in l1y..l2y) || (py in l2y..l1y)))
            }
            if (l1y == l2y) {
                return (py == l1y && ((px in l1x..l2x) || (px in l2x..l1x)))
            }

            val dxl = l2x - l1x
            val dyl = l2y - l1y
            val dxp = px - l1x
            val dyp = py - l1y
            // This is the point's fractional position along the section in x, and it must match
            // the position in y within epsilon. Example: section (0,0)-(4,2) and point (2,1) give
            // 0.5 and 0.5, so the point is on the section.
            val crossProduct = (dxp / dxl)
            return (crossProduct >= 0 && crossProduct <= 1 && doubleEqualsWithEpsilon(crossProduct, dyp / dyl, epsilon))
        }
    }

    /*
    Returns the scalars (t, u) such that the intersection of the two lines is at
    l1p1 + t*(l1p2-l1p1) and at l2p1 + u*(l2p2-l2p1), or null if the lines are parallel.
     */
    fun findLineIntersectionDeltas(l1p1: Point, l1p2: Point?, l2p1: Point, l2p2: Point): Point? {
        if (l1p1.is3Point || l1p2!!.is3Point || l2p1.is3Point || l2p2.is3Point)
            throw RuntimeException("3d points not supported")
        else {
            val x1 = l1p1.x
            val y1 = l1p1.y
            val x2 = l1p2.x
            val y2 = l1p2.y
            val x3 = l2p1.x
            val y3 = l2p1.y
            val x4 = l2p2.x
            val y4 = l2p2.y

            var u = 0.0
            var t = 0.0

            if (x2 == x1) {
                if (x4 == x3) return null
                if (y2 == y1) return null
                u = (x1 - x3) / (x4 - x3)
                t = (u * (y4 - y3) + y3 - y1) / (y2 - y1)
            } else {
                val m1 = (y2 - y1) / (x2 - x1)
                val denom = y4 - y3 - m1 * (x4 - x3)
                if (denom == 0.0) return null

                u = ((y1 + m1 * (x3 - x1) - y3) / denom)
                t = ((x3 - x1) + u * (x4 - x3)) / (x2 - x1)
            }

            // The Point holds (t, u) parameters, not a location. Example: (0,0)-(2,0) against
            // (1,-1)-(1,1) gives t = 0.5 and u = 0.5.
            return Point(t, u)
        }
    }

    /**
     * @param section1 Geo coords
     * @param section2 Geo coords
     * @return Intersection point between 2 sections in geo coordinates.
     */
    fun findSectionIntersectionInGeoCoords(section1: Section, section2: Section, eps: Double = 0.01): Point2d? {
        // Both sections are projected to meters around section1.p1, so that endpoint becomes the
        // origin of the flat frame.
        val section1InCartCoords = Section(
                geoToCartesianMeters(section1.p1.asPoint2d(), section1.p1.asPoint2d()).asPoint(),
                geoToCartesianMeters(section1.p1.asPoint2d(), section1.p2.asPoint2d()).asPoint()
        )
        val section2InCartCoords = Section(
                geoToCartesianMeters(section1.p1.asPoint2d(), section2.p1.asPoint2d()).asPoint(),
                geoToCartesianMeters(section1.p1.asPoint2d(), section2.p2.asPoint2d()).asPoint()
        )
        val intersection = findLineIntersection(section1InCartCoords.p1, section1InCartCoords.p2, section2InCartCoords.p1, section2InCartCoords.p2)
        val intersectionPoint = intersection?.get(1) ?: return null
        // Only containment in section1 is checked; section2 acts as an infinite line here.
        if (!isPointOnSection(section1InCartCoords, intersectionPoint, eps)) return null
        return GeoUtils.cartesianMetersToGeo(section1.p1.asPoint2d().asPoint(), intersectionPoint).asPoint2d()
    }

    /**
     * @param section1
     * @param section2
     * @return Intersection point between 2 sections in cartesian coordinates.
     */
    fun findSectionIntersectionInCartesianCoordinates(section1: Section, section2: Section, eps: Double = 0.01): Point2d? {
        val intersection = findLineIntersection(section1.p1, section1.p2, section2.p1, section2.p2)
        val intersectionPoint = intersection?.get(1) ?: return null
        // As above, only section1 bounds the result.
        if (!isPointOnSection(section1, intersectionPoint, eps)) return null
        return intersectionPoint.asPoint2d()
    }

    /*
    As described in [findLineIntersectionDeltas],
    returns intersection point on line and its deltas, point on the lines used to reach that intersection point
     */
    fun findLineIntersection(l1p1: Point, l1p2: Point?, l2p1: Point, l2p2: Point): Array<Point>? {
        val intersectionDeltas = findLineIntersectionDeltas(l1p1, l1p2, l2p1, l2p2) ?: return null
        val x = intersectionDeltas.x * (l1p2!!.x - l1p1.x) + l1p1.x
        val y = intersectionDeltas.x * (l1p2.y - l1p1.y) + l1p1.y
        return arrayOf(intersectionDeltas, Point(x, y))
    }

    /**
     * Given 2 2D sections, this method tests for intersection.
     * This method takes into account corner cases such as sections which lines intersect, but sections itself don't.
     * @param a 2D section
     * @param b 2D section
     * @param useEpsilonForCorners whether touching end points count as an intersection
     * @return true if sections intersect.
     */
    fun isSectionsIntersecting(a: Section, b: Section, useEpsilonForCorners: Boolean): Boolean {
        val linesIntersectionDeltas = findLineIntersectionDeltas(a.p1, a.p2, b.p1, b.p2) ?: return false
        val x = linesIntersectionDeltas.x
        val y = linesIntersectionDeltas.y
        // The exclude variant uses strict bounds, so sections meeting only at an endpoint do not
        // count.
        return if (useEpsilonForCorners) isTZIntersectingIncludeCorners(x, y) else isTZIntersectingExcludeCorners(x, y)
    }

    /**
     * Both bounds are inclusive and widened by 1e-05.
     */
    private fun testBoundsWithEpsilon(value: Double, min: Double, max: Double) = (value >= min || doubleEqualsWithEpsilon(value, min, 1e-05)) && (value <= max || doubleEqualsWithEpsilon(value, max, 1e-05))

    private fun isTZIntersectingIncludeCorners(t: Double, z: Double, withEpsilon: Boolean = false) =
            if (withEpsilon) testBoundsWithEpsilon(t,0.0,1.0) && testBoundsWithEpsilon(z,0.0,1.0)
            else (t >= 0.0 && t <= 1.0 && z >= 0.0 && z <= 1.0)

    private fun isTZIntersectingExcludeCorners(t: Double, z: Double) =
            t > 0.0 && t < 1.0 && z > 0.0 && z < 1.0

    fun findSectionIntersectionIncludeCorners(s1: Section, s2: Section, withEpsilon: Boolean): Point? {
        return _findSectionIntersection(s1, s2, true, withEpsilon)
    }

    fun findSectionIntersectionIncludeCorners(startPoint: Point, endPoint: Point, startPoint1: Point, endPoint1: Point, withEpsilon: Boolean): Point? {
        return _findSectionIntersection(startPoint, endPoint, startPoint1, endPoint1, true, withEpsilon)
    }

    fun findSectionIntersectionExcludeCorners(s1: Section, s2: Section): Point? {
        return _findSectionIntersection(s1, s2, false, false)
    }

    private fun _findSectionIntersection(s1p1: Point, s1p2: Point, s2p1: Point, s2p2: Point, includeCorners: Boolean, withEpsilon: Boolean): Point? {
        // Each section's endpoints are put in a fixed order (larger x first, then larger y), and
        // then the two sections are ordered too. The same pair therefore runs through identical
        // arithmetic whatever the argument order.
        val (p1, p2) = if (s1p1.x >= s1p2.x && (s1p1.x != s1p2.x || s1p1.y >= s1p2.y)) Pair(s1p1, s1p2) else Pair(s1p2, s1p1)
        val (p3, p4) = if (s2p1.x >= s2p2.x && (s2p1.x != s2p2.x || s2p1.y >= s2p2.y)) Pair(s2p1, s2p2) else Pair(s2p2, s2p1)
        // order such that p1 > p3
        val (op1, op2, op3, op4) =
                if (p1.x >= p3.x && (p1.x != p3.x || p1.y >= p3.y)) {
                    arrayOf(p1, p2, p3, p4)
                } else {
                    arrayOf(p3, p4, p1, p2)
                }
        val lineIntersection = findLineIntersection(op1, op2, op3, op4)
        return _clipLineIntersectionToSection(includeCorners,withEpsilon,lineIntersection)
    }

    private fun _findSectionIntersection(s1: Section, s2: Section, includeCorners: Boolean, withEpsilon: Boolean): Point? {
        return _findSectionIntersection(s1.p1,s1.p2,s2.p1,s2.p2,includeCorners, withEpsilon)
    }

    private fun _clipLineIntersectionToSection(includeCorners: Boolean, withEpsilon: Boolean, lineIntersection: Array<Point>?): Point? {
        return if (includeCorners) {
            if (lineIntersection != null && isTZIntersectingIncludeCorners(lineIntersection[0]!!.x, lineIntersection[0]!!.y, withEpsilon)) lineIntersection[1]
            else null
        } else {
            if (lineIntersection != null && isTZIntersectingExcludeCorners(lineIntersection[0]!!.x, lineIntersection[0]!!.y)) lineIntersection[1]
            else null
        }
    }

    /**
     * This is Liang–Barsky clipping. The four (p, q) pairs stand for the left, right, bottom and
     * top box edges.
     */
    fun isSectionIntersectingXYBoundingBox(section: Section, xyBoundingBox: XYBoundingBox, withInteriorIntersecting: Boolean): Boolean {
        val p0 = section.p1
        val p1 = section.p2

        val x0 = p0.x
        val y0 = p0.y
        val x1 = xyBoundingBox.left
        val x2 = xyBoundingBox.right
        val y1 = xyBoundingBox.bottom
        val y2 = xyBoundingBox.top

        val dx = p1.x - p0.x
        val dy = p1.y - p0.y
        val p = doubleArrayOf(-dx, dx, -dy, dy)
        val q = doubleArrayOf(x0 - x1, x2 - x0, y0 - y1, y2 - y0)
        var t1 = Double.NEGATIVE_INFINITY
        var t2 = Double.POSITIVE_INFINITY
        for (i in 0..3) {
            // A zero p means the section is parallel to that edge. Negative q means it is fully
            // outside. Zero q means it lies on the edge line, which counts as intersecting
            // immediately.
            if (p[i].compareTo(0.0) == 0) {
                if (q[i] < 0.0) return false
                if (q[i].compareTo(0.0) == 0) return true
            } else {
                val t = (q[i] / p[i])
                // t1 collects the latest entry parameter and t2 the earliest exit.
                if (p[i] < 0 && t1 < t) t1 = t
                else if (p[i] > 0 && t2 > t) t2 = t
            }
        }
        if (t1 > t2) return false

        // An entry after the section's end or an exit before its start misses. Without interior
        // intersection, the section must also enter at or after p1 (t1 >= 0) or leave at or before
        // p2 (t2 <= 1).
        return if (t1 > 1.0 || t2 < 0.0) false
        else withInteriorIntersecting || t1 >= 0.0 || 1.0 >= t2
    }

    fun findSectionPolygonBoundaryIntersections(
        section: Section,
        polygon: Polygon,
        includingCorners: Boolean,
        useXYBoundingBoxTest: Boolean,
        withEpsilon: Boolean
    ): List<Point> {
        // The bounding-box test is a cheap early rejection. Results match the full scan whenever
        // the box test is passed.
        if (useXYBoundingBoxTest && !isSectionIntersectingXYBoundingBox(section, polygon.xyBoundingBox, true))
            return emptyList()
        else
            return polygon.sections.map { _findSectionIntersection(section, it, includingCorners, withEpsilon) }.filterNotNull()
    }

    /**
     * Project point on the infinite line going through the end points of [line].
     */
    fun projectPointOnInfiniteLine(point: Point, line: Section): Point? {
        if (point.is3Point || line.is3Point) throw RuntimeException("3d points not supported")
        val n = line.getNormal()
        val lpoint1 = line.p1
        val lpoint2 = line.p2
        // The perpendicular through point meets the section's line at the projection foot. This
        // returns null if line.normal is parallel to the line.
        val projectedPoint = findLineIntersection(lpoint1, lpoint2, point, point.add(n))
        projectedPoint?.let { return projectedPoint[1] } ?: return null
    }

    /**
     * Intersect the ray from the origin through [point] with [section].
     */
    fun projectPointOnSection(point: Point?, section: Section): Point? {
        if (point!!.is3Point || section.is3Point) throw RuntimeException("3d points not supported")
        // point acts as a direction from the origin. t has no upper bound, so the ray is
        // unbounded, while u must fall within the section. Example: direction (1,0) and section
        // (2,-1)-(2,1) give (2,0).
        val projectedPoint = findLineIntersection(Point.ZERO2, point, section.p1, section.p2) ?: return null
        return if (projectedPoint[0]!!.x >= 0 && projectedPoint[0]!!.y >= 0 && projectedPoint[0]!!.y <= 1.0) {
            projectedPoint[1]
        } else null
    }

    fun projectPointOnToSection(point: Point, section: Section): Point? {
        if (point.is3Point || section.is3Point) throw RuntimeException("3d points not supported")

        val x1 = section.p1.x
        val y1 = section.p1.y
        val x2 = section.p2.x
        val y2 = section.p2.y
        val px = point.x
        val py = point.y

        val dx = x2 - x1
        val dy = y2 - y1
        val sectionLengthSquared = dx * dx + dy * dy

        if (sectionLengthSquared == 0.0) return null

        // u is the foot's fraction along the section. Example: section (0,0)-(10,0) and point
        // (3,4) give u = 0.3, so the foot is (3,0).
        val u = ((px - x1) * dx + (py - y1) * dy) / sectionLengthSquared
        if (u < 0 || u > 1) return null

        return Point(x1 + u * dx, y1 + u * dy)

    }

    fun projectPointOnToPolygon(point: Point, polygon: Polygon): Point? {
        if (point.is3Point || polygon.is3D()) throw RuntimeException("3d points not supported")
        // Only sections with a perpendicular foot inside them compete. This returns null when no
        // foot falls on any section.
        return StreamSupport.stream(polygon.sections)
                .map { projectPointOnToSection(point, it) }
                .filter { it != null }
                .min { a: Point?, b: Point? ->
                    java.lang.Double.compare(a!!.distanceFrom(point), b!!.distanceFrom(point))
                }
                .orElse(null)
    }

    /**
     * Check if given point [eye] with given normalized direction [normalizedDirection] hits the given [polygon].
     * Return true if the point intersects any of the section of the polygon and intersection does not equal the point's origin.
     */
    fun isRayIntersectingPolygonExcludingSurfacePoints(eye: Point, normalizedDirection: Point?, polygon: Polygon): Boolean {
        return StreamSupport.stream(polygon.sections)
                .map { section ->
                    val newP1 = eye.add(normalizedDirection!!.multiply(0.0001))
                    section.subtract(newP1)
                }
                .anyMatch { section -> projectPointOnSection(normalizedDirection, section) != null }
    }

    fun isSectionIntersectingInteriorOfPolygons(
        section: Section,
        polygons: List<Polygon>?,
        useXYBoundingBoxTest: Boolean
    ): Boolean {
        return StreamSupport.stream(polygons).anyMatch{ polygon ->
            isSectionIntersectingInteriorOfPolygon(
                section,
                polygon,
                useXYBoundingBoxTest
            )
        }
    }

    /**
     * A section lying on one of the polygon's sections is not considered as intersecting the interior.
     */
    fun isSectionIntersectingInteriorOfPolygon(
        section: Section,
        polygon: Polygon,
        useXYBoundingBoxTest: Boolean
    ): Boolean {
        if (useXYBoundingBoxTest && !isSectionIntersectingXYBoundingBox(section, polygon.xyBoundingBox, true))
            return false
        else {
            val p1 = section.p1
            val p2 = section.p2
            // compute yaw of each section end towards the other end
            val yaw1 = Yaw.fromCartPoints(p1.asPoint2d(), p2.asPoint2d())
            val yaw2 = Yaw.fromCartPoints(p2.asPoint2d(), p1.asPoint2d())
            // for each polygon point (polygon interior angle), check if the section yaw is inside the polygon interior yaw range
            // true if an end of the section lies on one of the ends of the current polygon section
            var anyPointOnPoly = false
            for (polyIndex in 0 until polygon.pointCount) {
                val poly = polygon.getSectionForIndex(polyIndex)
                val polyP1 = poly.p1
                val polyP2 = poly.p2
                // if both section's points are on this polygon section - section lies on the boundary
                if (poly.isPointContained(p1) && poly.isPointContained(p2)) return false
                // Only the first polygon vertex is checked as polyP1. Every other vertex is
                // checked as the previous section's polyP2.
                if (polyIndex == 0) {
                        val interiorYawRange = polygon.getInteriorYawRangeForIndex(polyIndex)
                        if (p1 == polyP1) {
                            anyPointOnPoly = true
                            if (interiorYawRange.isYawStrictlyContained(yaw1)) return true
                        } else if (p2 == polyP1) {
                            anyPointOnPoly = true
                            if (interiorYawRange.isYawStrictlyContained(yaw2)) return true
                        }
                    }
                val nextInteriorYawRange = polygon.getNextInteriorYawRangeForIndex(polyIndex)
                // the end point of this polygon section is the start point of the next one
                var nextPointOnPoly = false
                if (p1 == polyP2) {
                    anyPointOnPoly = true
                    nextPointOnPoly = true
                    if (nextInteriorYawRange.isYawStrictlyContained(yaw1)) return true
                } else if (p2 == polyP2) {
                    anyPointOnPoly = true
                    nextPointOnPoly = true
                    if (nextInteriorYawRange.isYawStrictlyContained(yaw2)) return true
                }
                // if one of the ends is on the polygon section, skip the intersection test
                // if the polygon intersects the given section - section is intersecting interior
                if (!anyPointOnPoly && _findSectionIntersection(poly, section, true, false) != null) return true
                anyPointOnPoly = nextPointOnPoly
            }
            // if polygon contains the section's first point inside its interior
            return polygon.isPointInInterior(p1, true)
        }
    }


    /**
     * Check if given point with given direction [normalizedDirection] hits the polygon.
     * If not, return null, else return distance to closest section that is hit by the ray.
     */
    fun distanceOfPointRayFromPolygon(eye: Point?, normalizedDirection: Point?, polygon: Polygon): Double? {
        val closestSectionPoint =
                StreamSupport.stream(polygon.sections)
                        .map { section -> section.subtract(eye!!) }
                        .map { section -> projectPointOnSection(normalizedDirection, section) }
                        .filter { it != null }
                        .mapToDouble { Point.ZERO2.distanceFrom(it) }
                        .min()
                        .orElse(-1.0)
        if (closestSectionPoint < 0.0) return null
        return closestSectionPoint
    }

    /**
     * Find distance between a point and section.
     */
    fun findPointToSectionDistance(point: Point, section: Section): Double {
        // When the projection foot falls off the section, the nearer endpoint gives the distance.
        projectPointOnInfiniteLine(point, section).let {
            if (isPointOnSection(section, it))
                return point.distanceFrom(it)
        }

        return min(point.distanceFrom(section.p1), point.distanceFrom(section.p2))
    }

    /**
     * Find the closest point on a section.
     */
    fun findNearestPointToSection(point: Point?, section: Section?): Point? {
        if (point == null || section == null)
            return null

        val projectedPoint = projectPointOnInfiniteLine(point, section)
        if (projectedPoint == null)
            return null

        // The foot is tested with the default 1e-05 epsilon.
        if (isPointOnSection(section, projectedPoint))
            return projectedPoint

        val distanceToP1 = point.distanceFrom(section.p1)
        val distanceToP2 = point.distanceFrom(section.p2)
        if (distanceToP1 < distanceToP2)
            return section.p1
        else
            return section.p2
    }

    /**
     * Find area of a triangle defined by 3 points (Heron's formula).
     */
    fun findTriangleArea(p1: Point, p2: Point, p3: Point) =
            if (p1.is3Point || p2.is3Point || p3.is3Point) throw RuntimeException("3d points not supported")
            else p1.distanceFrom(p2).let { a ->
                p2.distanceFrom(p3).let { b ->
                    p3.distanceFrom(p1).let { c ->
                        ((a + b + c) / 2.0).let { s -> sqrt((s - a) * s * (s - b) * (s - c)) }
                    }
                }
            }

    fun isSectionCuttingPolygonsExcludeCorners(
        section: Section,
        polygons: Collection<Polygon>?,
        useXYBoundingBoxTest: Boolean
    ): Boolean {
        return StreamSupport.stream(polygons).anyMatch { polygon ->
            isSectionCuttingPolygonExcludeCorners(
                section,
                polygon,
                useXYBoundingBoxTest
            )
        }
    }

    fun isSectionCuttingPolygonExcludeCorners(
        section: Section,
        polygon: Polygon,
        useXYBoundingBoxTest: Boolean
    ): Boolean {
        if (useXYBoundingBoxTest && !isSectionIntersectingXYBoundingBox(section, polygon.xyBoundingBox, true))
            return false
        else
            return _isSectionCuttingPolygon(section, polygon, false)
    }

    fun isSectionCuttingPolygonsIncludeCorners(
        section: Section,
        polygons: Collection<Polygon>?,
        useXYBoundingBoxTest: Boolean
    ): Boolean {
        return StreamSupport.stream(polygons).anyMatch { polygon ->
            isSectionCuttingPolygonIncludeCorners(
                section,
                polygon,
                useXYBoundingBoxTest
            )
        }
    }

    fun isSectionCuttingPolygonIncludeCorners(
        section: Section,
        polygon: Polygon,
        useXYBoundingBoxTest: Boolean
    ): Boolean {
        if (useXYBoundingBoxTest && !isSectionIntersectingXYBoundingBox(section, polygon.xyBoundingBox, true))
            return false
        else
            return _isSectionCuttingPolygon(section, polygon, true)
    }

    private fun _isSectionCuttingPolygon(
        section: Section,
        polygon: Polygon,
        includeCorners: Boolean
    ): Boolean {
        val anySectionIntersecting =
            StreamSupport.stream(polygon.sections)
            .anyMatch{ sectionPoly ->
                isSectionsIntersecting(
                    section,
                    sectionPoly,
                    includeCorners
                )
            }
        return anySectionIntersecting
    }

    fun isPolygonCuttingPolygon(
        polygon1: Polygon,
        polygon2: Polygon,
        useXYBoundingTest: Boolean
    ): Boolean {
        return StreamSupport.stream(polygon1.sections)
            .anyMatch{
                isSectionCuttingPolygonIncludeCorners(it, polygon2, useXYBoundingTest)
            }
    }

    /**
     * Get the closest intersection point of a ray and a geo polygon.
     * If [ignoreIfInside] is set and the origin point is inside the polygon, the method will return null.
     * @param origin The ray's origin point.
     * @param yaw The ray's direction.
     * @param polygon The polygon we are testing for intersections.
     *
     * @return The closest intersection point in geo coordinates.
     */
    fun findIntersectionBetween2DRayAndGeoPolygon(
        origin: Point?,
        yaw: Yaw,
        polygon: Polygon?,
        ignoreIfInside: Boolean,
    ): Point? {
        // The polygon is converted to meters around origin, so the ray starts at ZERO2.
        val polygonCart = GeoUtils.geoPolygonToCartesian(origin!!, polygon!!)
        if (ignoreIfInside && polygonCart.is2DPointInside2DPolygon(Point.ZERO2)) {
            return null
        }
        val yawVector = yaw.asNormalizedPoint()

        val intersection = StreamSupport.stream(polygonCart.sections)
            .map { projectPointOnSection(yawVector.asPoint(), it) }
            .filter { it != null }
            .min { a: Point?, b: Point? -> a!!.distanceFrom(Point.ZERO2).compareTo(b!!.distanceFrom(Point.ZERO2)) }
            .orElse(null)
        if (intersection == null) {
            return null
        } // no intersection
        else {
            return GeoUtils.cartesianMetersToGeo(origin, intersection)
        }
    }

    fun LeftPerpendicular(p: Point): Point {
        if (p.is3Point) throw RuntimeException("Must be 2d points")
        // This rotates 90° counterclockwise, so (1,0) becomes (0,1).
        return Point(-p.y, p.x)
    }


    /*
    * Returns lp1 if it is at least [threshold] away from p. Otherwise, if lp2 is at least [threshold] away from p,
    * returns the point on the line lp1-lp2, past the projection of p towards lp2, that is slightly more than
    * [threshold] away from p; else null.
    * */
    fun getClosestPointGivenThreshold(
        p: Point,
        lp1: Point,
        lp2: Point,
        threshold: Double
    ): Point? {
        // p0p1 vector
        val lvector1 = lp1.subtract(p)
        // p1p2 vector
        val lvector2 = lp2.subtract(lp1)
        // p2p0 vector
        val lvector3 = p.subtract(lp2)
        val thresholdSquared = threshold * threshold
        val d1 = lvector1.normSquared()
        val d2 = lvector3.normSquared()
        if (d1 >= thresholdSquared) return lp1
        return if (d2 >= thresholdSquared) {
            val p1p2 = Section(lp1, lp2)
            val pointOnInfiniteLine = projectPointOnInfiniteLine(p, p1p2)
            // The foot is within threshold of p, because |F−p| ≤ |lp1−p| < threshold, so the root
            // is real. The extra 0.01 puts the result just beyond threshold. Example: p = (0,0),
            // lp1 = (0,1), lp2 = (10,1), threshold 2 gives (1.742, 1), at about 2.008.
            val suppDistance =
                thresholdSquared.minus(pointOnInfiniteLine!!.distanceFromSqr(p))
                    .let { sqrt(it) }
            pointOnInfiniteLine.add(
                lvector2.normalize().multiply(suppDistance + 0.01)
            )
        } else { // don't meet the condition
            null
        }
    }

    fun clockwise2DRotate(p: Point, rad: Double): Point {
        if (p.is3Point) throw RuntimeException("Cannot rotate a 3D point!")
        val x = p.x
        val y = p.y
        val cos = cos(rad)
        val sin = sin(rad)
        // Example: (0,1) rotated by π/2 gives (1,0).
        return Point(cos*x + sin*y, -sin*x + cos*y)
    }

    /**
     * Get the closest intersection point of a ray and a polygon.
     * Returns the intersected section.
     * @param originCart The ray's origin point.
     * @param yawVector The ray's direction.
     * @param polygonCart The polygon we are testing for intersections.
     *
     * @return The intersection section in the 2d cartesian coordinate system.
     */
    fun findClosestSectionThatIsIntersectedBy2DRay(
        originCart: Point?,
        yawVector: Point?,
        polygonCart: Polygon,
    ): Section? {
        val nextSectionIntersection =
            StreamSupport.stream(polygonCart.sections)
                .map { Pair(it, projectPointOnSection(yawVector, it.subtract(originCart!!))) }
                .filter { it.second != null }
                .min { a: Pair<Section, Point?>, b: Pair<Section, Point?> ->
                    Point.ZERO2.subtract(a.second!!).normSquared().compareTo(Point.ZERO2.subtract(b.second!!).normSquared())
                }
                .map { it.first }
                .orElse(null)
        return nextSectionIntersection
    }

    fun findClosestPointAndSectionThatIsIntersectedBy2DRay(
        originCart: Point?,
        yawVector: Point?,
        polygonCart: Polygon,
    ): Pair<Point, Section>? {
        val nextSectionIntersection =
            StreamSupport.stream(polygonCart.sections)
                .map { Pair(projectPointOnSection(yawVector, it.subtract(originCart!!)), it) }
                .filter { it.first != null }
                .min { a: Pair<Point?, Section>, b: Pair<Point?, Section> ->
                    Point.ZERO2.subtract(a.first!!).normSquared().compareTo(Point.ZERO2.subtract(b.first!!).normSquared())
                }
                .map { Pair(it.first!!.add(originCart), it.second) }
                .orElse(null)
        return nextSectionIntersection
    }

    // similar to find2DRayWithPolygonsIntersectionPointsSorted but just finds the closest point
    fun findClosest2DRayWithPolygonIntersection(
        originCart: Point?,
        yawVector: Point?,
        polygonCart: Polygon,
    ): Point? =
        StreamSupport.stream(polygonCart.sections)
        .map { Pair(projectPointOnSection(yawVector, it.subtract(originCart!!)), it) }
        .filter { it.first != null }
        .min { a: Pair<Point?, Section>, b: Pair<Point?, Section> ->
            Point.ZERO2.subtract(a.first!!).normSquared().compareTo(Point.ZERO2.subtract(b.first!!).normSquared())
        }
        .map { it.first!!.add(originCart) }
        .orElse(null)


    /**
     * Get ALL intersection points of a ray with a set of polygons.
     * @param originCart The ray's origin point.
     * @param yawVector The ray's direction.
     * @param cartPolygons The polygons we are testing for intersections.
     *
     * @return A list of intersection points sorted by distance from origin nearest to furthest, returns empty list if nothing is intersected.
     */
    fun find2DRayWithPolygonsIntersectionPointsSorted(
        originCart: Point?,
        yawVector: Point?,
        cartPolygons: List<Polygon>,
    ): List<Point> {
        // Points stay relative to originCart, unlike the closest-point variants. A ray through a
        // shared vertex yields that point once per adjacent section.
        val allIntersectionPoints: MutableList<Point> = ArrayList()
        for (polygon in cartPolygons) {
            StreamSupport.stream(polygon.sections)
                .map { projectPointOnSection(yawVector, it.subtract(originCart!!)) }
                .filter { it != null }
                .forEach { allIntersectionPoints.add(it!!) }
        }
        // sort by distance from origin nearest to furthest
        allIntersectionPoints
            .sortWith { a: Point, b: Point ->
                Point.ZERO2.subtract(a).normSquared().compareTo(Point.ZERO2.subtract(b).normSquared())
            }
        return allIntersectionPoints
    }

    /**
     * Compute the point that lays on section and has given x value.
     * @param section Section that will contain the returned point.
     * @param x X value of given point that will be on section.
     * @return Point that is on a given section with given x value. If this point doesn't exist, null will be returned.
     * The y value is NaN if section is vertical.
     */
    fun computePointOnSectionForXValue(section: Section, x: Double): Point? {
        val x1: Double
        val y1: Double
        val x2: Double
        val y2: Double
        if (section.p1.x < section.p2.x) {
            x1 = section.p1.x
            y1 = section.p1.y

            x2 = section.p2.x
            y2 = section.p2.y
        } else {
            x1 = section.p2.x
            y1 = section.p2.y

            x2 = section.p1.x
            y2 = section.p1.y
        }

        if (x < x1 || x > x2) return null

        // Endpoints are ordered by x first, so the range check and slope agree. Example: section
        // (0,0)-(4,2) with x = 1 gives (1, 0.5).
        val slope = (y2 - y1) / (x2 - x1)
        val offset = slope * (x - x1) + y1
        return Point(x, offset)
    }

    /**
     * @param point Point.
     * @param polygon Polygon.
     * @return Distance of the point to the polygon's boundary, 0 if either is null.
     */
    fun pointToPolygonDistance(point: Point?, polygon: Polygon?): Double {
        if (point == null || polygon == null) return 0.0
        return StreamSupport.stream(polygon.sections)
            .mapToDouble { section: Section -> findPointToSectionDistance(point, section) }
            .min().orElse(0.0)
    }

    /**
     * @param polygon1 A polygon.
     * @param polygon2 Another polygon.
     * @return Distance between 2 polygons. If polygons are touching each other, distance will be 0.
     */
    fun polygonToPolygonDistance(polygon1: Polygon, polygon2: Polygon): Double {
        fun distance(p1: Polygon, polygon: Polygon) =
            StreamSupport.stream(p1.points)
            .mapToDouble { point: Point -> ((pointToPolygonDistance(point, polygon))) }
            .min()
            .orElse(0.0)
        // Crossing or touching polygons return 0 here. Otherwise the closest approach of
        // non-crossing sections always involves a vertex, so vertex-to-boundary distances in both
        // directions suffice. A polygon nested inside another gets the gap between boundaries, not
        // 0.
        if (isPolygonCuttingPolygon(polygon1, polygon2, true)) return 0.0
        return min(distance(polygon1, polygon2), distance(polygon2, polygon1))
    }

    /**
     * Check if [inner] polygon is inside of [outer] polygon.
     * The requirement for this to work is that inner and outer polygon share no common line
     * and non of the inner points located outside of the outer polygon.
     * @return Return true if [inner] is inside [outer], else false.
     */
    @JvmStatic
    fun isPolygonInsideAnotherPolygon(outer: Polygon, inner: Polygon): Boolean {
        for (section in inner.sections) {
            // Shared corners do not disqualify; only proper crossings do.
            if (isSectionCuttingPolygonExcludeCorners(section, outer, true)) return false
        }
        // With no crossings, one inner vertex inside the outer polygon places the whole inner
        // polygon inside.
        if (!outer.is2DPointInside2DPolygon(inner.getPointForIndex(0))) return false
        return true
    }

    /**
     * Compute the POV cone visible from a given point for [polygon].
     * Precondition: [polygon]'s interior does not contain [eye], otherwise an exception is thrown.
     */
    fun computePolygonCone(polygon: Polygon, eye: Point?): YawRange? {
        if (polygon.is2DPointInside2DPolygon(eye)) throw RuntimeException("computePolygonCone called on an eye inside the polygon.")

        var polygonYawRange: YawRange? = null

        // Sections are taken in polygon order. Consecutive sections share a vertex, so each new
        // yaw range shares a yaw with the previous one.
        for (section in polygon.sections) {
            val sectionYawRange: YawRange = YawRange.buildBySmallestDelta(
                Yaw.fromCartPoints(eye!!.asPoint2d(), section.p1.asPoint2d()),
                Yaw.fromCartPoints(eye.asPoint2d(), section.p2.asPoint2d())
            )

            polygonYawRange?.let {
                polygonYawRange = it.uniteIfIntersect(sectionYawRange)
            } ?:let {
                polygonYawRange = sectionYawRange
            }
        }

        return polygonYawRange
    }

    /**
     * Given a [eye] constraint in the direction of [normalizedSearchDirection] for some [cartPolygon],
     * return a point-yaw pair such that the [cartPolygon] is fully visible from the given point
     * (within a [toleranceAngle] of the [cameraAngle]), searching between [searchDistanceLB] and [searchDistanceUB].
     *
     * @param cartPolygon Cartesian coordinates system polygon.
     */
    fun computeIdealPhotoOriginForPolygon(eye: Point, normalizedSearchDirection: Point?, cameraAngle: Double, cartPolygon: Polygon, searchDistanceLB: Double, searchDistanceUB: Double, toleranceAngle: Double): Pair<Point, Yaw> {
        // Binary search to find the ideal distance along the ray.
        // assumption: polygon visibility monotonically decreases with distance.
        val middleDist = searchDistanceLB + (searchDistanceUB - searchDistanceLB) / 2
        val middlePoint = eye.add(normalizedSearchDirection!!.multiply(middleDist))
        // This throws if a midpoint lands inside the polygon, through computePolygonCone.
        val middlePointYawRange = computePolygonCone(cartPolygon, middlePoint)
        // The search stops once the interval is under 0.1 distance units. For example, a 100-unit
        // span needs about 10 halvings.
        return if (abs(searchDistanceUB - searchDistanceLB) < 0.1) { // let's not loop infinitely ;)
            Pair(middlePoint, middlePointYawRange!!.middle)
        }
        else if (middlePointYawRange!!.rangeDegrees() > cameraAngle + toleranceAngle) { // too close/nearby
            computeIdealPhotoOriginForPolygon(eye, normalizedSearchDirection, cameraAngle, cartPolygon, middleDist, searchDistanceUB, toleranceAngle)
        }
        else if (middlePointYawRange.rangeDegrees() > cameraAngle - toleranceAngle) { // good distance
            Pair(middlePoint, middlePointYawRange.middle)
        }
        else { // it's too far away, get closer
            computeIdealPhotoOriginForPolygon(eye, normalizedSearchDirection, cameraAngle, cartPolygon, searchDistanceLB, middleDist, toleranceAngle)
        }
    }

    /**
     * Compute and return a list of distances (for each facet and each corner whose outbound ray is not obstructed)
     * such that the polygon is visible from that distance along the outbound normal of the facet's midpoint
     * or of the corner, for a camera with the given [cameraAngle].
     */
    fun computeOptimalFacetDistances(cartPolygon: Polygon, cameraAngle: Double, searchDistanceLB: Double, searchDistanceUB: Double, toleranceAngle: Double): MutableList<Double> {
        val sectionToOutboundNormalMapping = cartPolygon.getSectionToOutboundNormalMapping()
        val outboundNormalSections = cartPolygon.sections

        val facetDists = mutableListOf<Double>()

        // for regular sections
        val addFacetDistance = { section: Section ->
            val sectionMidPoint = section.getMidPoint()
            val outboundNormal = sectionToOutboundNormalMapping[section]
            var isRayAimedAtValidFacet = true

            // don't perform part of algo if the ray is obstructed from going its way...
            if (isRayIntersectingPolygonExcludingSurfacePoints(sectionMidPoint, outboundNormal, cartPolygon)) {
                isRayAimedAtValidFacet = false
            }

            if (isRayAimedAtValidFacet) {
                facetDists.add(computeIdealPhotoOriginForPolygon(sectionMidPoint, outboundNormal, cameraAngle, cartPolygon, searchDistanceLB, searchDistanceUB, toleranceAngle).first.distanceFrom(sectionMidPoint))
            }
        }

        // account for corner sections
        val addCornerDistance = { section: Section, nextSection: Section ->
            val intersectionPoint = section.p2
            val cornerSectionNormal = sectionToOutboundNormalMapping[section]!!.add(sectionToOutboundNormalMapping[nextSection]).normalize()
            var isRayAimedAtValidFacet = true

            // don't perform part of algo if the ray is obstructed from going its way...
            if (isRayIntersectingPolygonExcludingSurfacePoints(intersectionPoint.add(cornerSectionNormal), cornerSectionNormal, cartPolygon)) {
                isRayAimedAtValidFacet = false
            }

            if (isRayAimedAtValidFacet) {
                // The distance is measured from the corner vertex, not from the nudged start.
                facetDists.add(computeIdealPhotoOriginForPolygon(intersectionPoint, cornerSectionNormal, cameraAngle, cartPolygon, searchDistanceLB, searchDistanceUB, toleranceAngle).first.distanceFrom(intersectionPoint))
            }
        }

        for (i in 0 until outboundNormalSections.size) {
            val section = outboundNormalSections[i]
            // The last section wraps to the first, so every corner is visited once.
            val nextSection = if (i+1 < outboundNormalSections.size) outboundNormalSections[i+1] else outboundNormalSections[0]

            addFacetDistance(section)
            addCornerDistance(section, nextSection)
        }

        return facetDists
    }

    // convex hull without taking elevations into account
    @JvmStatic
    fun computeConvexHullPoints(points: List<Point>): List<Point> {
        return computeConvexHullPointsWithElevations(points, null)
    }

    /**
     * Get the point of the convex hull of a given point list.
     *
     * Optionally, if an [elevationFunction] is given, it is used when choosing between collinear candidates:
     * for a candidate not yet on the hull, the farther point is preferred if all compared points have the same
     * elevation, otherwise the nearer one; candidates already on the hull are not preferred.
     */
    @JvmStatic
    fun computeConvexHullPointsWithElevations(points: List<Point>, elevationFunction: Function<Point, Double>?): List<Point> {
        if (points.isEmpty()) return emptyList()
        if (points[0].is3Point) throw RuntimeException("3d points not supported")

        // trivial cases
        if (points.size <= 3) return ArrayList(points)

        // get rid of duplicate points
        val pointHashSet: Set<Point> = HashSet(points)
        // Candidates come from the de-duplicated set, so identical points cannot stall the walk.
        val uniquePoints: List<Point> = ArrayList(pointHashSet)

        // points already added to the hull, only tracked when elevations are used
        val visitedPoints: MutableSet<Point>?
        if (elevationFunction == null) {
            visitedPoints = null
        }
        else {
            visitedPoints = HashSet()
        }

        // p0 := leftmost point of Points
        var pointOnHull: Point = StreamSupport.stream(uniquePoints).min { a, b ->
            val compareX = a.x.compareTo(b.x)
            if (compareX != 0) return@min compareX
            else return@min a.y.compareTo(b.y)
        }.get()

        // repeat
        val convexHull : MutableList<Point> = ArrayList<Point>()
        var pivotConvexHullIndex = 0
        while (true) {
            // add pointOnHull to convex hull
            convexHull.add(pointOnHull)
            // The walk stops once every unique point is on the hull. This covers inputs where all
            // points are hull vertices.
            if (convexHull.size >= pointHashSet.size) break // we've added all points to the hull

            // remember the points that are already on the hull
            if (visitedPoints != null) {
                visitedPoints.add(pointOnHull)
            }
            // endPoint := points[0]
            var nextPointOnHull = uniquePoints[0]

            for (i in 1 until uniquePoints.size) {
                val j = uniquePoints[i]

                // The first candidate may be the current hull point itself. It is replaced by the
                // next point before any orientation test.
                if (nextPointOnHull == pointOnHull) {
                    nextPointOnHull = j
                    continue
                }
                // The pivot is the point just added to the hull, so it is skipped as a candidate.
                if (j == convexHull[pivotConvexHullIndex]) continue

                // true if j is farther from the pivot than the current candidate
                val orientation = convexHull[pivotConvexHullIndex].distanceFrom(nextPointOnHull) < convexHull[pivotConvexHullIndex].distanceFrom(j)

                // whether j replaces the candidate when all three points are collinear
                val preferCollinearPoint =
                    if (elevationFunction == null) orientation
                    else {
                        visitedPoints!!
                        if (!visitedPoints.contains(j)) {
                            val elevationPivot: Double? = elevationFunction.apply(convexHull[pivotConvexHullIndex])
                            val elevationEndpoint: Double? = elevationFunction.apply(nextPointOnHull)
                            val elevationJ: Double? = elevationFunction.apply(j)
                            (elevationPivot == elevationEndpoint && elevationEndpoint == elevationJ) == orientation
                        } else {
                            // A point already on the hull never replaces the candidate on a
                            // collinear tie. This keeps the walk from turning back onto visited
                            // points.
                            false
                        }
                    }

                // take j if it is counterclockwise of the current candidate, or collinear and preferred
                val cw = isClockwiseWithEpsilon(convexHull[pivotConvexHullIndex], nextPointOnHull, j, 0.0001)
                // j replaces the candidate when it lies counterclockwise of pivot→candidate. The
                // final candidate therefore has every point on its clockwise side, so the hull is
                // walked clockwise (y up) from the leftmost point.
                if (cw == -1 || (cw == 0 && preferCollinearPoint)) {
                    nextPointOnHull = j
                }
            }

            // convexHull[pivotConvexHullIndex] always equals the pointOnHull added at the top of
            // the next iteration.
            pivotConvexHullIndex++;
            pointOnHull = nextPointOnHull;

            // if we get back to where we started, then the hull is complete
            if (pointOnHull == convexHull[0]) break
        }

        return convexHull;
    }

    /**
     * Get the circumference of an ellipse given two focal points and the ellipse's radius.
     */
    fun computeEllipseCircumference(focalPoint1: Point?, focalPoint2: Point, radius: Double): Double {
        val f1f2 = focalPoint2.distanceFrom(focalPoint1)
        // radius is used as the full major axis, so halfRadius is the semi-major axis and c is the
        // semi-minor axis. A focal distance above radius makes c NaN.
        val halfRadius = radius / 2
        val halfFocalPointDiff = f1f2 / 2
        val c = sqrt(halfRadius.pow(2) - halfFocalPointDiff.pow(2))
        val a = halfRadius + c

        // degenerate ellipse
        if ((a).compareTo(0.0) == 0) return Double.NaN

        // Ramanujan's approximation; a negative value under the square root cannot be computed
        val m = (halfRadius - c).pow(2) / (halfRadius + c).pow(2)
        val potentialSolution = 4 - 3 * m
        if (potentialSolution < 0) return Double.NaN

        // This is Ramanujan's second approximation with a standing for (semi-major + semi-minor).
        // Example: radius 10 and foci 6 apart give axes 5 and 4, m = 1/81, about 28.36.
        return PI * a * (1 + (3 * m / (10 + sqrt(potentialSolution))))
    }

    /*
    * Check if the polygon intersects with the circle
    * */
    fun isPolygonIntersectingCircle(polygon: Polygon?, center2D: Point, radius: Double): Boolean {
        if (center2D.is3Point) throw RuntimeException("3d points not supported")
        // Only the distance to the boundary is used. A null polygon gives 0 and so counts as
        // intersecting.
        val distance = pointToPolygonDistance(center2D, polygon)
        if (distance <= radius) return true
        else return false
    }

    fun calculateAngleRads(vector1: Point, vector2: Point): Double {
        val cross_product = vector1.crossProduct(vector2)
        // When the cross product equals the zero vector within 0.01, 0 or pi (by the dot product's
        // sign) is returned before acos is reached.
        if (cross_product.equalsWithEpsilon(Point.ZERO3, 0.01)) return if (vector1.dotProduct(vector2) < 0) PI else 0.0
        val dot_product = vector1.dotProduct(vector2)
        val vec1_size = vector1.magnitude()
        val vec2_size = vector2.magnitude()
        val angle = acos(dot_product / (vec1_size * vec2_size))
        return angle
    }

}
