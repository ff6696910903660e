package com.garderix.core.common.entities.math

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.PerformanceUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Matrix3D
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.doubleEqualsWithEpsilon

import java.util.ArrayList

import java8.util.function.BiConsumer
import java8.util.function.BiFunction
import java8.util.stream.StreamSupport

import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

object VectorUtils3D {
    const val INTERSECTION_PRECISION_PLACES = 6
    /**
     * 10^-6, used as a squared-length tolerance in intersectRayWithSection.
     */
    val INTERSECTION_PRECISION = Math.pow(10.0, (-INTERSECTION_PRECISION_PLACES).toDouble())
    private const val COPLANARITY_TOLERANCE = 1e-3
    const val FACET_VISIBILITY_TOLERANCE = -1e-3

    val intersectionPrecision: Double
        get() = INTERSECTION_PRECISION

    /**
     * @param point
     * @param polygon
     * @return true if the normalized vector from the first polygon vertex to the point
     * points in front of the polygon plane by more than the coplanarity tolerance
     */
    fun isPointEpsilonInFrontOfPolygonPlane(point: Point, polygon: Polygon): Boolean {
        val v1p = point.subtract(polygon.points[0]).normalize()
        // Normalizing makes the tolerance a cosine bound, independent of how far the point is from
        // the vertex.
        return polygon.polygonNormal.dotProduct(v1p) > COPLANARITY_TOLERANCE
    }

    fun arePointsInDiffentHalfspacesWithRespectToRay(point1: Point, point2: Point, ray: Ray): Boolean {
        val direction: Point = ray.direction
        val pa: Point = ray.origin
        return direction.crossProduct(point1.subtract(pa)).dotProduct(direction.crossProduct(point2.subtract(pa))) < 0
    }

    /**
     * Computes rays corresponding to camera orientation.
     *
     * @param cameraLocation camera location (defining rays origin)
     * @param yaw            camera yaw (rotation around z-axis, normalized vector in XY plane pointing "forward")
     * @param gimbalPitch    gimbal pitch in degrees
     * @param rollDegrees    in degrees (rotation around the forward direction)
     * @return ray along the camera direction and ray along the rolled camera up vector
     */
    fun computeCameraRays(cameraLocation: Point, yaw: Yaw, gimbalPitch: GimbalPitch, rollDegrees: Double): Pair<Ray, Ray> {
        val yaw3d = yaw.asNormalizedPoint().to3Point(0.0)

        // The horizontal axis perpendicular to yaw. Yaw (1,0,0) gives (0,-1,0), and rotating about
        // it by pitch p turns (1,0,0) into (cos p, 0, sin p).
        val preRotation = yaw3d.crossProduct(Point3d(0.0, 0.0, 1.0)).asPoint()
        val rotationMatrix = computeRotationMatrix(preRotation, gimbalPitch.pitchDegreesLookingFromLeft)

        val direction = rotationMatrix.multiplyWithVector(yaw3d)
        // The up vector gets the same pitch rotation as the direction, then the roll about that
        // direction, so the two rays stay perpendicular.
        val rolledDirection = rotationMatrix.multiplyWithVector(Point.ZUNIT.asPoint3d()).rotateAroundVector(direction, rollDegrees)

        return Pair(
            Ray(cameraLocation, direction.asPoint()),
            Ray(cameraLocation, rolledDirection.asPoint()),
        )
    }

    /**
     * @param ray
     * @param planes list of planes
     * @return a pair with intersection point of ray and one of the planes and this plane
     * with farthest such intersection from ray origin if there exists one
     */
    fun findLastIntersectionOfRayWithPlanes(ray: Ray, planes: List<Plane>?): Pair<Point?, Plane>? {
        // Planes the ray misses are dropped before comparing, which keeps the `!!` calls non-null.
        // Null is returned when no plane is hit.
        return StreamSupport.stream(planes)
            .map { plane: Plane -> Pair(intersectRayWithPlane(ray, plane), plane) }
            .filter { pair: Pair<Point?, Plane> -> pair.first != null }
            .max { pair1: Pair<Point?, Plane>, pair2: Pair<Point?, Plane> ->
                ray.origin.distanceFrom(pair1.first!!)
                    .compareTo(ray.origin.distanceFrom(pair2.first!!))
            }
            .orElse(null)
    }

    /**
     * @param ray
     * @param planes list of planes
     * @return a pair with intersection point of ray and one of the planes and this plane
     * with nearest such intersection to ray origin if there exists one
     */
    fun findFirstIntersectionOfRayWithPlanes(ray: Ray, planes: List<Plane>?): Pair<Point?, Plane>? {
        return StreamSupport.stream(planes)
            .map { plane: Plane -> Pair(intersectRayWithPlane(ray, plane), plane) }
            .filter { pair: Pair<Point?, Plane> -> pair.first != null }
            .min { pair1: Pair<Point?, Plane>, pair2: Pair<Point?, Plane> ->
                ray.origin.distanceFrom(pair1.first!!)
                    .compareTo(ray.origin.distanceFrom(pair2.first!!))
            }
            .orElse(null)
    }

    fun arePolygonNormalsEqualWithEpsilon(polygon1: Polygon, polygon2: Polygon): Boolean {
        return polygon2.polygonNormal.equalsWithEpsilon(
            polygon1.polygonNormal,
            1e-5,
        )
    }

    /**
     * @param point         point
     * @param lineA, lineB  first and second end point of a line
     * @return distance of point to line defined by lineA and lineB
     */
    fun distanceOfPointToLine(point: Point, lineA: Point, lineB: Point): Double {
        // |(p-a)×(p-b)| is twice the triangle area, and dividing by the base |b-a| gives the
        // height. For p = (0,1,0), a = (0,0,0), b = (2,0,0): |(0,0,2)| / 2 = 1.
        return point.subtract(lineA).crossProduct(point.subtract(lineB)).norm() / lineB.subtract(lineA).norm()
    }

    /**
     * @param point point
     * @param plane plane
     * @return signed distance of point to plane
     */
    fun distanceOfPointToPlane(point: Point, plane: Plane): Double {
        // This is a true distance only for a unit-length normal. Positive values lie on the side
        // the normal points to.
        return point.dotProduct(plane.normal) - plane.distanceToZero
    }

    /**
     * @param point         point
     * @param lineA, lineB  first and second end point of a line
     * @return projection of point to line defined by lineA and lineB
     */
    fun projectPointOntoLine(point: Point, lineA: Point, lineB: Point): Point {
        val dx = point.x - lineA.x
        val dy = point.y - lineA.y
        val dz = point.z - lineA.z
        val sx = lineB.x - lineA.x
        val sy = lineB.y - lineA.y
        val sz = lineB.z - lineA.z
        val ld = PerformanceUtils.dotProduct(dx, dy, dz, sx, sy, sz)
        val sn = PerformanceUtils.normSquared(sx, sy, sz)
        // prop is the fraction along lineA→lineB: 0 at lineA, 1 at lineB, outside [0,1] beyond the
        // ends. For a = (0,0,0), b = (2,0,0), p = (1,1,0): ld = 2, sn = 4, prop = 0.5, giving
        // (1,0,0). lineA and lineB must differ.
        val prop = ld / sn
        return lineA.add(sx * prop, sy * prop, sz * prop)
    }

    /**
     * @param point point
     * @param plane plane
     * @return projection of point to plane
     */
    fun projectPointOntoPlane(point: Point, plane: Plane): Point {
        // Moves the point against the normal by its signed distance. This assumes a unit normal.
        return point.subtract(plane.normal.multiply(distanceOfPointToPlane(point, plane)))
    }

    /**
     * @param rotationAxis   - vector defining axis of rotation
     * @param angleInDegrees - angle of rotation in degrees
     * @return rotation matrix counterclockwise around rotationAxis by angle alpha (right hand rule - counterclockwise rotation around direction viewer -> source of vector)
     */
    @JvmStatic
    fun computeRotationMatrix(rotationAxis: Point, angleInDegrees: Double): Matrix3D {
        return computeRotationMatrixWithRadianAngle(rotationAxis, Math.toRadians(angleInDegrees))
    }

    /**
     * @param rotationVector - vector u defining axis of rotation
     * @param angleInRadians - angle of rotation in radians
     * @return rotation matrix counterclockwise around rotationVector by angle alpha (right hand rule - counterclockwise rotation around direction viewer -> source of vector)
     */
    fun computeRotationMatrixWithRadianAngle(rotationVector: Point, angleInRadians: Double): Matrix3D {
        // Rodrigues' rotation formula with a unit axis. For axis (0,0,1) and 90°: rm00 = 0, rm01 =
        // -1, rm10 = 1, so (1,0,0) maps to (0,1,0).
        val rotationAxis = rotationVector.normalize()
        val u1 = rotationAxis.x
        val u2 = rotationAxis.y
        val u3 = rotationAxis.z
        val cosa = Math.cos(angleInRadians)
        val sinb = Math.sin(angleInRadians)
        val rm00 = cosa + (1 - cosa) * u1.pow(2.0)
        val rm01 = (1 - cosa) * u1 * u2 - sinb * u3
        val rm02 = (1 - cosa) * u1 * u3 + sinb * u2
        val rm10 = (1 - cosa) * u2 * u1 + sinb * u3
        val rm11 = cosa + (1 - cosa) * u2.pow(2.0)
        val rm12 = (1 - cosa) * u2 * u3 - sinb * u1
        val rm20 = (1 - cosa) * u3 * u1 - sinb * u2
        val rm21 = (1 - cosa) * u3 * u2 + sinb * u1
        val rm22 = cosa + (1 - cosa) * u3.pow(2.0)
        return Matrix3D(rm00, rm01, rm02, rm10, rm11, rm12, rm20, rm21, rm22)
    }

    fun arePointsOnSameSideOfPlane(point1: Point, point2: Point, plane: Plane): Boolean {
        // The product is ≥ 0, so a point lying on the plane counts as being on the same side as
        // any other point.
        return (point1.dotProduct(plane.normal) - plane.distanceToZero) *
            (point2.dotProduct(plane.normal) - plane.distanceToZero) >= 0.0
    }

    /**
     * @param a, b   points defining first line
     * @param c, d   points defining second line
     * @return closest points on line 1 and line2 (if exist)
     */
    fun computeClosestPointsBetweenLines(
        a: Point,
        b: Point,
        c: Point,
        d: Point,
    ): Pair<Point, Point>? {
        val x1 = a.x
        val y1 = a.y
        val z1 = a.z
        val x2 = b.x
        val y2 = b.y
        val z2 = b.z
        val x3 = c.x
        val y3 = c.y
        val z3 = c.z
        val x4 = d.x
        val y4 = d.y
        val z4 = d.z
        val x1sq = x1 * x1
        val y1sq = y1 * y1
        val z1sq = z1 * z1
        val x2sq = x2 * x2
        val y2sq = y2 * y2
        val z2sq = z2 * z2
        val x3sq = x3 * x3
        val y3sq = y3 * y3
        val z3sq = z3 * z3
        val x4sq = x4 * x4
        val y4sq = y4 * y4
        val z4sq = z4 * z4
        val x1x2 = x1 * x2
        val x1x3 = x1 * x3
        val x1x4 = x1 * x4
        val y1y2 = y1 * y2
        val y1y3 = y1 * y3
        val y1y4 = y1 * y4
        val z1z2 = z1 * z2
        val z1z3 = z1 * z3
        val z1z4 = z1 * z4
        val x2x3 = x2 * x3
        val x2x4 = x2 * x4
        val y2y3 = y2 * y3
        val y2y4 = y2 * y4
        val z2z3 = z2 * z3
        val z2z4 = z2 * z4
        val x3x4 = x3 * x4
        val y3y4 = y3 * y4
        val z3z4 = z3 * z4
        val l = y1y3 - y2y3 + z1z3 - z2z3 + x1x3 - x1x4 - x2x3 + x2x4 - y1y4 + y2y4 - z1z4 + z2z4
        val l2 = l.pow(2.0)
        val squareSum1 = x1sq + y1sq + z1sq
        // norm is zero, if direction vectors are zero (lines collapses to points)
        val normVector1 = squareSum1 - 2 * x1x2 + x2sq - 2 * y1y2 + y2sq - 2 * z1z2 + z2sq
        val normVector2 = x3sq + y3sq + z3sq - 2 * x3x4 + x4sq - 2 * y3y4 + y4sq - 2 * z3z4 + z4sq
        val normVector1Vector2 = normVector1 * normVector2
        // l equals (a-b)·(c-d), so this is (d1·d2)² - |d1|²|d2|² = -|d1×d2|². It is zero for
        // parallel lines or a zero-length direction, and those cases return null. The 1e-5
        // threshold is absolute, while this value grows with the fourth power of segment lengths.
        val denominator = l2 - normVector1Vector2
        val denominator2 = l.pow(2.0) - normVector1Vector2
        val isDenominator1NotZero = !doubleEqualsWithEpsilon(denominator, 0.0, 1e-5)
        val isNorm1NotZero = !doubleEqualsWithEpsilon(normVector1, 0.0, 1e-5)
        val isDenominator2NotZero = !doubleEqualsWithEpsilon(denominator2, 0.0, 1e-5)
        if (isDenominator1NotZero && isNorm1NotZero && isDenominator2NotZero) {
            val sharedTerm = squareSum1 - z1z2 + x2x3 - x1x2 - x1x3 + y2y3 - y1y2
            val scaledTerm =
                (-x3sq + y1y3 - y3sq + z1z3 - z3sq + x1x3 - x1x4 + x3x4 - y1y4 + y3y4 - z1z4 + z3z4) * normVector1
            // s is the parameter along c→d, with 0 at c and 1 at d. t below is the parameter along
            // a→b. Neither is clamped, so both points can lie outside the given segments.
            val s = -(((sharedTerm - y1y3 - z1z3 + z2z3) * l - scaledTerm) / denominator)
            val t = (
                squareSum1 - x1x2 - y1y2 - z1z2 - x1x3 + x2x3 - y1y3 + y2y3 - z1z3 + z2z3 +
                    (-y1y3 + y2y3 - z1z3 + z2z3 + x2x3 - x2x4 - x1x3 + x1x4 + y1y4 - y2y4 + z1z4 - z2z4) *
                    ((sharedTerm - y1y3 - z1z3 + z2z3) * l - scaledTerm) / denominator2
                ) / normVector1
            val point1 = Point(x1 + (x2 - x1) * t, y1 + (y2 - y1) * t, z1 + t * (z2 - z1))
            val point2 = Point(s * (x4 - x3) + x3, y3 + s * (y4 - y3), z3 + s * (z4 - z3))
            return Pair(point1, point2)
        }
        return null
    }

    /**
     * @param ray                     three dimensional ray
     * @param section                 three dimensional section
     * @param enableCoplanarityCheck  whether ray and section must be coplanar
     * @return intersection of three dimensional ray and three dimensional section
     */
    fun intersectRayWithSection(ray: Ray, section: Section, enableCoplanarityCheck: Boolean): Point? {
        val p1 = ray.origin
        val d1 = ray.direction
        val p2 = section.p1
        val p3 = section.p2
        val d2 = p3.subtract(p2)
        val p21 = p2.subtract(p1)

        // A zero scalar triple product of d1, d2 and p2-p1 means the ray and the section are
        // coplanar. Skew lines have no intersection.
        if (enableCoplanarityCheck && !VectorUtils.doubleEqualsWithEpsilon(
                computeDeterminat(d1, d2, p21),
                0.0,
                COPLANARITY_TOLERANCE,
            )
        ) {
            // coplanarity condition
            return null
        }

        val crossProd = d1.crossProduct(d2)
        val normSquared = crossProd.normSquared()
        if (VectorUtils.doubleEqualsWithEpsilon(normSquared, 0.0, VectorUtils3D.INTERSECTION_PRECISION)) {
            // ray and section are parallel; they intersect only if they lie on the same line
            if (projectPointOntoLine(ray.origin, p2, p3).subtract(ray.origin)
                    .normSquared() > 0.0 + VectorUtils3D.INTERSECTION_PRECISION
            ) {
                return null
            }
            // The origin itself is returned when it lies on the section, otherwise whichever end
            // is nearer to the origin.
            return when {
                section.isPointContained(p1) -> p1
                p21.normSquared() < p3.subtract(p1).normSquared() -> p2
                else -> p3
            }
        }
        // Parameter of the closest approach along the ray: ((p2-p1)×d2)·(d1×d2) / |d1×d2|².
        // Negative values lie behind the origin and are rejected.
        val t = p21.crossProduct(d2).dotProduct(crossProd) / normSquared
        if (t < 0) {
            return null
        }

        // check if the found point is contained in the section
        val p = p1.add(d1.multiply(t))
        // Keeps p only if |p-p2|² + |p-p3|² ≤ |d2|², meaning the angle p2-p-p3 is at least 90°, so
        // a point already on the line lies between the ends. For a section of length 2: the
        // midpoint gives 1 + 1 = 2 ≤ 4, and a point 1 past p3 gives 9 + 1 = 10 > 4.
        if (p.subtract(p2).normSquared() + p.subtract(p3).normSquared() <= d2.normSquared() + 1e-5) {
            return p
        }
        return null
    }

    /**
     * @param ray    three dimensional ray
     * @param plane  three dimensional plane
     * @return intersection of three dimensional ray and three dimensional plane
     */
    fun intersectRayWithPlane(ray: Ray, plane: Plane): Point? {
        val planeNormal = plane.normal
        val rayDirection = ray.direction
        val dotProd = planeNormal.dotProduct(rayDirection)
        if (VectorUtils.doubleEqualsWithEpsilon(dotProd, 0.0, 1e-5)) {
            return null
        }
        val pointOnPlane = plane.pointOnPlane ?: return null
        val rayOrigin = ray.origin
        // The origin's signed offset along the normal, measured from a point on the plane.
        val rayOriginToPlaneDistance = -planeNormal.dotProduct(rayOrigin.subtract(pointOnPlane))
        val t = rayOriginToPlaneDistance / dotProd
        // Only t > 0 counts. An origin lying on the plane, or a plane behind the ray, yields null,
        // as does a ray parallel within 1e-5.
        if (t > 0) {
            return rayOrigin.add(rayDirection.multiply(t))
        }
        return null
    }

    fun intersectRayWithPolygon(ray: Ray, polygon: Polygon): Pair<Point, PolygonIntersectionType>? {
        return intersectRayWithPolygon(ray, polygon, null)
    }

    /**
     * @param ray:     ray whose intersection with polygon we are looking for
     * @param polygon:
     * @param epsilon: tolerance, 1e-5 if null
     * @return point and polygon intersection type: interior, border (if point exists on polygon's section) or corner  (if point exists on polygon's section and at the same time is one of its vertexes)
     */
    fun intersectRayWithPolygon(
        ray: Ray,
        polygon: Polygon,
        epsilon: Double? = null,
    ): Pair<Point, PolygonIntersectionType>? {
        val pol = polygon.plane
        val eps = epsilon ?: 1e-5
        // For a ray lying in the polygon plane, only crossings with the border count. The nearest
        // one is chosen by squared distance, and it is a CORNER if any vertex is within eps.
        if (pol.isRayContained(ray)) { // ray is part of polygon plane
            // find its intersection with polygon border, return nearest to ray origin
            return polygon.sections.map { section -> intersectRayWithSection(ray, section, false) }
                .mapNotNull { it }
                .fold(
                    Pair<Point?, Double>(null, Double.MAX_VALUE),
                ) { acc: Pair<Point?, Double>, p: Point ->
                    val dist = ray.origin.subtract(p).normSquared()
                    if (dist < acc.second) {
                        return@fold Pair<Point?, Double>(p, dist)
                    } else {
                        return@fold acc
                    }
                }
                .first
                ?.let { p ->
                    if (StreamSupport.stream(polygon.points).anyMatch { p.equalsWithEpsilon(it, eps) }) {
                        return Pair(p, PolygonIntersectionType.CORNER)
                    } else {
                        return Pair(p, PolygonIntersectionType.BORDER)
                    }
                }
        } else {
            val planeIntersection = intersectRayWithPlane(ray, pol)
            if (planeIntersection != null) {
                if (polygon.isPointOnBoundary(planeIntersection, eps)) {
                    // Only whether some vertex lies within eps matters here, not which vertex is
                    // the minimum.
                    if (StreamSupport.stream(polygon.points)
                        .filter { pl -> planeIntersection.equalsWithEpsilon(pl, eps) }
                        .min { p1: Point, p2: Point ->
                            p1.distanceFrom(planeIntersection).compareTo(p2.distanceFrom(planeIntersection))
                        }
                        .orElse(null) != null
                    ) {
                        return Pair(planeIntersection, PolygonIntersectionType.CORNER)
                    }
                    // The point is moved onto the border in 2D and mapped back, so a BORDER result
                    // lies on the polygon's edge. The raw plane hit is used when no projection is
                    // found.
                    val xyPolygon = polygon.getXYPlanePolygon()
                    val planeIntersectionXY = polygon.affineTransformationToXYPlane.apply(planeIntersection).to2Point()
                    val projectedPoint = VectorUtils.projectPointOnToPolygon(planeIntersectionXY, xyPolygon)
                    if (projectedPoint == null) {
                        return Pair(planeIntersection, PolygonIntersectionType.BORDER)
                    } else {
                        return Pair(
                            polygon.affineTransformationToXYPlane.applyInverse(projectedPoint.to3Point(0.0)),
                            PolygonIntersectionType.BORDER,
                        )
                    }
                } else if (polygon.isPointInInterior(planeIntersection, false)) {
                    return Pair(planeIntersection, PolygonIntersectionType.INTERIOR)
                }
            }
        }
        return null
    }

    /**
     * @param section:
     * @param points:   three dimensional points
     * @return pair of the point nearest to the section start and the point farthest from it
     */
    fun computeLargestDistancePointPairFromPointsOnASection(
        section: Section,
        points: Set<Point>,
    ): Pair<Point?, Point?>? {
        // Fewer than two points give null. Distances are measured from section.p1 only.
        if (points.size < 2) {
            return null
        }
        var minDistance = Double.MAX_VALUE
        var maxDistance = Double.MIN_VALUE
        var minDistanceStartPoint: Point? = null
        var maxDistanceStartPoint: Point? = null
        for (point in points) {
            val distance = point.distanceFrom(section.p1)
            if (distance < minDistance) {
                minDistance = distance
                minDistanceStartPoint = point
            }
            if (distance > maxDistance) {
                maxDistance = distance
                maxDistanceStartPoint = point
            }
        }
        return Pair(minDistanceStartPoint, maxDistanceStartPoint)
    }

    /**
     * @param vectorA,vectorB,vectorC  vectors
     * @return determinant of three dimensional vectors vectorA, vectorB, vectorC
     */
    fun computeDeterminat(vectorA: Point, vectorB: Point, vectorC: Point): Double {
        val ax = vectorA.x
        val ay = vectorA.y
        val az = vectorA.z
        val bx = vectorB.x
        val by = vectorB.y
        val bz = vectorB.z
        val cx = vectorC.x
        val cy = vectorC.y
        val cz = vectorC.z
        // Scalar triple product a·(b×c). It is zero when the three vectors are coplanar. (1,0,0),
        // (0,1,0), (0,0,1) gives 1.
        return ax * by * cz + bx * cy * az + cx * ay * bz -
            az * by * cx - bz * cy * ax - cz * ay * bx
    }

    /**
     * verify if point lies on section (excluding ends)
     * @param point                         point
     * @param sectionPoint1, sectionPoint2  end points of the section
     * @return true if point lies on section with tolerance epsilon
     */
    fun isPointOnSection(point: Point, sectionPoint1: Point, sectionPoint2: Point): Boolean {
        val projOntoSection = projectPointOntoLine(point, sectionPoint1, sectionPoint2)
        val sectionLength = sectionPoint2.distanceFrom(sectionPoint1)
        return doubleEqualsWithEpsilon(point.distanceFrom(projOntoSection), 0.0, 1e-5) &&
            projOntoSection.distanceFrom(sectionPoint1) < sectionLength &&
            projOntoSection.distanceFrom(sectionPoint2) < sectionLength
    }

    /**
     * verify if point lies on line L (defined by sectionPoint1 and sectionPoint2)
     */
    fun isPointOnLine(point: Point, sectionPoint1: Point, sectionPoint2: Point): Boolean {
        val projOntoLine = projectPointOntoLine(point, sectionPoint1, sectionPoint2)
        return doubleEqualsWithEpsilon(point.distanceFrom(projOntoLine), 0.0, 1e-5)
    }

    fun computeAffineTransformationForPolygonToXYPlane(polygon: Polygon): AffineTransformationIn3D {
        val translation = polygon.points[0].inverseVector()
        val planeNormal = polygon.polygonNormal
        val axisToRotateAround = planeNormal.crossProduct(Point.ZUNIT)
        // Rotates the polygon normal onto +Z by acos(n·z) about n×z. When the normal is already
        // along Z, that cross product vanishes and no axis exists, so a fixed matrix is used
        // instead.
        val rotationMatrix = if (!axisToRotateAround.equalsWithEpsilon(Point.ZERO3, 1e-5)) {
            val angleToRotateBy = NumberUtils.acos(planeNormal.dotProduct(Point.ZUNIT))
            computeRotationMatrixWithRadianAngle(axisToRotateAround, angleToRotateBy)
        } else if (planeNormal.z > 0) {
            Matrix3D.IDENTITY
        } else {
            Matrix3D.IDENTITY.multiplyWithScalar(-1.0)
        }
        return AffineTransformationIn3D(translation, rotationMatrix)
    }

    /**
     * @param center
     * @param radius
     * @param nOfRings
     * @param nOfSectors
     * @param showHalf   generate only the first half of the sectors
     * @return polygons representing a sphere
     */
    fun computeSpherePolygons(center: Point, radius: Double, nOfRings: Int, nOfSectors: Int, showHalf: Boolean): List<Polygon> {
        // Stacks sweep the full 2π around Z, and sectors sweep π from the +Z pole (sector 0) down
        // to the -Z pole.
        val stackStep = 2 * Math.PI / nOfRings
        val sectorStep = Math.PI / nOfSectors
        val resultPoly = mutableListOf<Polygon>()

        val pointGenerator = BiFunction<Double, Double, Point> { stack: Double, sector: Double ->
            val xy = sin(sector) * radius
            center.add(xy * cos(stack), xy * sin(stack), radius * cos(sector))
        }

        for (i in 0 until nOfRings) {
            val stackAngle = i * stackStep

            // With showHalf only sectors below nOfSectors / 2 are built. nOfSectors = 4 covers
            // polar angles 0 to π/2, the upper hemisphere.
            for (j in 0 until if (showHalf) nOfSectors / 2 else nOfSectors) {
                val sectorAngle = j * sectorStep

                // At sector 0 both stack points coincide at the pole, so a triangle is used.
                if (j == 0) {
                    resultPoly += Polygon(
                        *arrayOf(
                            pointGenerator.apply(stackAngle, sectorAngle),
                            pointGenerator.apply(stackAngle, sectorAngle + sectorStep),
                            pointGenerator.apply(stackAngle + stackStep, sectorAngle + sectorStep),
                        ),
                    )
                } else if (j == nOfSectors - 1) {
                    resultPoly += Polygon(
                        *arrayOf(
                            pointGenerator.apply(stackAngle, sectorAngle),
                            pointGenerator.apply(stackAngle, sectorAngle + sectorStep),
                            pointGenerator.apply(stackAngle + stackStep, sectorAngle),
                        ),
                    )
                } else {
                    resultPoly += Polygon(
                        *arrayOf(
                            pointGenerator.apply(stackAngle, sectorAngle),
                            pointGenerator.apply(stackAngle, sectorAngle + sectorStep),
                            pointGenerator.apply(stackAngle + stackStep, sectorAngle + sectorStep),
                            pointGenerator.apply(stackAngle + stackStep, sectorAngle),
                        ),
                    )
                }
            }
        }
        return resultPoly
    }

    fun intersect3dTriangleWithZPlane(point1: Point, point2: Point, point3: Point, zLevel: Double): Pair<Point, Point>? {
        val intersectionPoints = ArrayList<Point>(3)

        BiConsumer { pa: Point, pb: Point ->
            when {
                // An edge lying in the zLevel plane contributes both of its ends. An edge flat at
                // another height contributes nothing, which also avoids dividing by zero below.
                pa.z == pb.z -> if (zLevel == pa.z) {
                    intersectionPoints.add(pa); intersectionPoints.add(pb)
                }
                else -> {
                    val r = (zLevel - pa.z) / (pb.z - pa.z)
                    if (NumberUtils.isValueInRangeClosed(r, 0.0, 1.0)) {
                        val point = pa.add(pb.subtract(pa).multiply(r))
                        intersectionPoints.add(point)
                    }
                }
            }
        }.let { func ->
            when {
                // accept runs only for its side effect, and the size check then decides whether to
                // stop. Later edges are tested only while fewer than two points have been
                // collected. A vertex exactly at zLevel is added by both edges touching it, so
                // both points of the pair can be that vertex.
                func.accept(point1, point2).let { intersectionPoints.size >= 2 } -> return Pair(intersectionPoints[0], intersectionPoints[1])
                func.accept(point2, point3).let { intersectionPoints.size >= 2 } -> return Pair(intersectionPoints[0], intersectionPoints[1])
                func.accept(point3, point1).let { intersectionPoints.size >= 2 } -> return Pair(intersectionPoints[0], intersectionPoints[1])
            }
        }

        return null
    }

    fun findApproximatingPlane(pointsInVicinity: List<Point>): Point? {
        // least squares fit of z = a*x + b*y + c on points centered at their center of mass;
        // the result is the normalized vector (a, b, -1)
        val size = pointsInVicinity.size.toDouble()
        val inverseSize = 1.0 / size
        val centerOfMass = Point(
            inverseSize * pointsInVicinity.sumOf { point -> point.x },
            inverseSize * pointsInVicinity.sumOf { point -> point.y },
            inverseSize * pointsInVicinity.sumOf { point -> point.z },
        )
        val centeredPoints = pointsInVicinity.map { point -> point.subtract(centerOfMass) }
        val sum_x2 = centeredPoints.sumOf { point -> point.x * point.x }
        val sum_y2 = centeredPoints.sumOf { point -> point.y * point.y }
        val sum_xy = centeredPoints.sumOf { point -> point.x * point.y }
        // Centering makes the sums of x and y zero, so the constant term decouples and the third
        // row only yields c = 0. inverse() gives null when the centered points are collinear in
        // XY, because then sum_x2 * sum_y2 = sum_xy².
        val inverseMatrix = Matrix3D(
            sum_x2, sum_xy, 0.0,
            sum_xy, sum_y2, 0.0,
            0.0, 0.0, size,
        ).inverse() ?: return null
        val sum_xz = centeredPoints.sumOf { point -> point.x * point.z }
        val sum_yz = centeredPoints.sumOf { point -> point.y * point.z }
        val equationRHS = Point(sum_xz, sum_yz, 0.0)
        val minusA_minusB_c = inverseMatrix.multiplyWithVector(equationRHS.asPoint3d())
        // (a, b, -1) is normal to z = a*x + b*y. Points on z = 2x give a = 2, b = 0, so the result
        // is normalize(2, 0, -1).
        return Point(minusA_minusB_c.x, minusA_minusB_c.y, -1.0).normalize()
    }

    fun isSectionObstructedByPointFromCameraPOV(section: Section, point: Point, cameraLocation: Point): Boolean {
        if (!section.is3Point) {
            return false
        }
        val closestPoints = computeClosestPointsBetweenLines(
            cameraLocation,
            point,
            section.p1,
            section.p2,
        )
        // Null closest points (parallel lines) mean no obstruction. The result is true only when
        // the section lies more than 1e-5 farther from the camera than the point.
        if (closestPoints != null) {
            val pointDist = point.distanceFrom(cameraLocation)
            val pointOnObstacle = closestPoints.second
            if (section.isPointContained(pointOnObstacle)) {
                val pointOnObstacleDist = pointOnObstacle.distanceFrom(cameraLocation)
                return pointOnObstacleDist > pointDist + 1e-5
            }
        }
        return false
    }

    fun findPointToSectionDistance(p: Point, s: Section): Double {
        // Only 3D points are accepted, otherwise a RuntimeException is thrown.
        if (!p.is3Point()) {
            throw RuntimeException("3d point expected")
        }
        val sl1 = s.p1
        val sl2 = s.p2
        val projOntoLine = projectPointOntoLine(p, sl1, sl2)
        val pointToLineDist = p.distanceFrom(projOntoLine)
        // A projection strictly inside the section gives the perpendicular distance, otherwise the
        // distance to the nearer end.
        if (isPointOnSection(projOntoLine, sl1, sl2)) {
            return pointToLineDist
        }
        return Math.min(p.distanceFrom(sl1), p.distanceFrom(sl2))
    }

    /**
     * @return true, if the ground projections of the wall line and of the 3D line intersect and the elevation
     * of the 3D line at that intersection is between wallStart and wallEnd
     * notice, that wallStart should not be greater than wallEnd
     */
    fun isVerticalFacetIntersecting3DLine(wallLineOnGroundStart: Point, wallLineOnGroundEnd: Point, wallStart: Double, wallEnd: Double, lineInSpaceStart: Point, lineInSpaceEnd: Point): Boolean {
        val line1 = Pair(Point(wallLineOnGroundStart.x, wallLineOnGroundStart.y), Point(wallLineOnGroundEnd.x, wallLineOnGroundEnd.y))
        val line2 = Pair(Point(lineInSpaceStart.x, lineInSpaceStart.y), Point(lineInSpaceEnd.x, lineInSpaceEnd.y))
        val intersectionDeltas = VectorUtils.findLineIntersectionDeltas(line1.first, line1.second, line2.first, line2.second) ?: return false
        val line1Delta = intersectionDeltas.x
        val line2Delta = intersectionDeltas.y
        // Both ground segments must cross within their closed ranges. line2Delta then interpolates
        // the 3D line's height at the crossing, which is compared against the inclusive wall
        // range. No deltas means false.
        if (NumberUtils.isValueInRangeClosed(line1Delta, 0.0, 1.0) && NumberUtils.isValueInRangeClosed(line2Delta, 0.0, 1.0)) {
            val deltaLine3DZ = lineInSpaceEnd.z - lineInSpaceStart.z
            val intersectionZ = deltaLine3DZ * line2Delta + lineInSpaceStart.z
            if (intersectionZ >= wallStart && intersectionZ <= wallEnd) {
                return true
            }
        }
        return false
    }

    enum class PolygonIntersectionType {
        INTERIOR,
        BORDER,
        CORNER,
    }
}
