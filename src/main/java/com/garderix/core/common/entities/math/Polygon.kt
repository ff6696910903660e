/*
 * Holds a closed ring of points, with optional holes, and derives geometry from it on demand: the
 * edge sections, orientation, plane, normal, convexity, XY-plane projection, bounding box and
 * vertex mean. Each derived value is computed once inside a synchronized getter and cached,
 * because the points are never reassigned. Most queries (orientation, perimeter, containment by
 * ray crossing, outward normals, clipping) iterate over the sections that buildSections creates by
 * joining each point to the next and the last point back to the first. 3D rings are mapped into
 * the XY plane by an affine transform before 2D-only tests such as convexity or interior checks
 * run. Transforming methods return new Polygon instances, and most of them are built from points
 * alone, so they carry no holes.
 */
package com.garderix.core.common.entities.math

import com.garderix.core.common.entities.LoopedListView
import com.garderix.core.common.entities.XYBoundingBox
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.YawRange
import com.garderix.core.common.utils.ConvexPartitionUtil
import com.garderix.core.common.utils.asPoint
import com.garderix.core.planner.parametric.basics.Tuple
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw

import java.io.Serializable
import java.util.Collections
import java8.util.function.Predicate
import java8.util.stream.StreamSupport
import kotlin.math.absoluteValue
import kotlin.math.min

/**
 * The ring is closed implicitly by buildSections, so the point list should not repeat the first
 * point at its end; validatePolygon would reject such a repeat as a duplicate.
 */
class Polygon constructor(
    val points: List<Point>,
    val holes: List<Polygon>
) : Serializable {
    /**
     * Every Polygon must have at least three points, including ones built internally by reverse,
     * clipping or the XY projection; a shorter list throws here.
     * removeConsecutivePointsCloserThanEpsilon and buildEliminatingSameLine3DPoints return null in
     * that case instead of throwing.
     */
    init {
        if (points.size < 3) {
            throw RuntimeException("Polygon: invalid, less than 3 points.")
        }
    }

    constructor(points: List<Point>) : this(points, emptyList())

    constructor(vararg points: Point) : this(points.toList())

    /**
     * Each cache below is null until its getter first runs, and none is ever cleared or
     * invalidated.
     */
    private var planeCache: Plane? = null
    private var cog: Point? = null
    private var sectionsCache: List<Section>? = null
    private var pointsLatLng: List<Point2d>? = null
    private var convexPartition: List<Polygon>? = null
    private var convexFlag: Boolean? = null
    private var normal: Point? = null
    private var affineCache: AffineTransformationIn3D? = null
    private var xyPlanePolygonCache: Polygon? = null
    private var xyBoundingBoxCache: XYBoundingBox? = null
    /**
     * Integer.MAX_VALUE marks "not computed yet"; a point list whose hash really equals MAX_VALUE
     * is simply recomputed on every call, which still gives a correct result.
     */
    @Volatile
    private var hashCodeCache: Int = Integer.MAX_VALUE

    /**
     * Converts each point with asPoint2d once; the companion invoke factory can preset this list
     * so that no conversion happens.
     */
    @get:Synchronized
    val latLngPoints: List<Point2d>
        get() {
            return pointsLatLng ?: points
                .map(Point::asPoint2d)
                .also { assigned -> pointsLatLng = assigned }
        }

    val pointCount get() = points.size

    /**
     * Judges the whole polygon by its first point only.
     */
    fun is3D() = getPointForIndex(0).is3Point()

    /**
     * Sums (x2 - x1) * (y2 + y1) over all sections. Example: square (0,0),(0,1),(1,1),(1,0) gives
     * 0 + 2 + 0 + 0 = 2 > 0, so it is clockwise with y pointing up. Only x and y are used, so a 3D
     * ring is judged by its XY shadow, and a zero-area ring returns false.
     */
    fun isClockwise(): Boolean {
        val sum = StreamSupport.stream(sections)
            .mapToDouble { section -> (section.p2.x - section.p1.x) * (section.p2.y + section.p1.y) }
            .sum()
        return sum > 0
    }

    /**
     * Uses this polygon's own affine transform; see getXYPlanePolygon for how the result is
     * cached.
     */
    @get:Synchronized
    val xyPlanePolygon: Polygon get() = getXYPlanePolygon(null)

    /**
     * Plain mean of the vertices, not the area centroid. Example: (0,0),(2,0),(2,2),(0,2) gives
     * (1,1); adding extra vertices along one edge would pull the mean toward that edge.
     */
    @get:Synchronized
    val centerOfGravity: Point
        get() {
            return cog ?: (points
                .reduce(Point::add).multiply(1 / pointCount.toDouble())
                .also { cog = it })
        }

    /**
     * For each section, casts a ray from its midpoint along getNormal() and finds the nearest hit
     * on any other section. If nothing is hit, the normal already faces out. Otherwise the point
     * halfway between the midpoint and the hit is tested; if it is inside the polygon, the normal
     * faced inward and is inverted.
     */
    fun getSectionToOutboundNormalMapping(): Map<Section, Point> {
        return HashMap<Section, Point>().also { mapping ->
            val outward: (Section, Point) -> Boolean = { s: Section, normal: Point ->
                val midPoint = s.getMidPoint()
                val rayEnd = midPoint.add(normal)
                var closest: Point? = null
                for (next in sections) {
                    if (next == s) {
                        continue
                    }
                    val intersection = VectorUtils.findLineIntersection(next.p1, next.p2, midPoint, rayEnd)
                    // A hit counts only when the first returned value has a positive y and the
                    // second returned value, the intersection point, lies on that other section.
                    if (intersection != null && intersection[0].y > 0.0
                        && VectorUtils.isPointOnSection(next, intersection[1])
                    ) {
                        val current = closest
                        // Keeps the nearest accepted hit; with `>=`, a later hit at an equal
                        // distance replaces an earlier one.
                        if (current == null || midPoint.distanceFrom(current) >= midPoint.distanceFrom(intersection[1])) {
                            closest = intersection[1]
                        }
                    }
                }
                // no intersections -> it's outbound
                val minPoint = closest
                minPoint == null || !is2DPointInside2DPolygon(Section(midPoint, minPoint).getMidPoint())
            }
            // The map is keyed by the Section instances from the cached sections list.
            sections.forEach { part -> part.getNormal().let { mapping[part] = if (outward(part, it)) it else it.inverseVector() } }
        }
    }

    /**
     * Recomputed on every call from the section lengths; it is not cached.
     */
    val circumference: Double
        get() {
            return sections.sumOf{ section -> section.length }
        }

    @get:Synchronized
    val polygonNormal: Point
        get() {
            return normal ?: _getPolygonNormal().let { polygonNormal -> normal = polygonNormal; polygonNormal }
        }

    /**
     * Converts the exceptions thrown by _validatePolygon into false. Duplicate points, crossing
     * non-adjacent sections, and fewer than three points all make it return false.
     */
    fun validatePolygon(): Boolean {
        return try {
            _validatePolygon(points)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun _validatePolygon(points: List<Point>) {
        // Duplicates are found through Point equality and hashing, so only exactly equal
        // coordinates are caught, not near-equal ones.
        if ((points.size != points.toHashSet().size)) {
            throw RuntimeException("Cannot have 2 points with same coordinates.")
        }
        Polygon(points).sections.let { sections ->
            for (sectionIndex in sections.indices) {
                val section = sections[sectionIndex]
                // Starts two sections ahead, which skips the neighbouring section that shares an
                // endpoint. With four sections, the pairs tested are (0,2) and (1,3); the pair
                // (0,3) is skipped below.
                for (lookupIndex in sectionIndex + 2 until sections.size) {
                    // the first and the last section are adjacent
                    if (sectionIndex == 0 && lookupIndex == sections.size - 1) {
                        continue
                    }
                    val comparedSection = sections[lookupIndex]
                    VectorUtils.findLineIntersectionDeltas(
                        section.p1, section.p2,
                        comparedSection.p1, comparedSection.p2
                    )?.let { intersectionPoint ->
                        val x = intersectionPoint.x
                        val y = intersectionPoint.y
                        // The strict bounds mean that sections touching at an endpoint are
                        // tolerated; only crossings inside both sections are rejected.
                        if (x > 0 && x < 1 && y > 0 && y < 1) {
                            throw RuntimeException("Cannot have section intersections.")
                        }
                    }
                }
            }
        }
    }

    /**
     * Folding pairs each point with its predecessor, and the final section joins the last point
     * back to the first. Example: A,B,C yields AB, BC, CA. An empty list would yield no sections.
     */
    private fun buildSections(points: List<Point>): List<Section> {
        return ArrayList<Section>(points.size).apply {
            val last = points.fold(null) { prev: Point?, cur: Point ->
                if (prev != null) {
                    add(Section(prev, cur))
                }
                cur
            }
            if (last != null) {
                add(Section(last, points[0]))
            }
        }
    }

    fun getFilteredPoints(filter: Predicate<Point>): List<Point> = points.filter(filter::test)

    /**
     * Returns a new polygon with the same points; the receiver's holes are left as they are.
     */
    fun setHoles(holes: List<Polygon>): Polygon {
        return Polygon(points, holes.toList())
    }

    /**
     * Wrapped as unmodifiable so callers cannot alter the cached list.
     */
    @get:Synchronized
    val sections: List<Section>
        get() = sectionsCache ?: buildSections(points).let {
            Collections.unmodifiableList(it)
                .also { result -> sectionsCache = result }
        }

    /**
     * A convex polygon partitions into a one-element list holding itself. The first computed list
     * is cached and returned on later calls.
     */
    @Synchronized
    fun getConvexPartition(fast: Boolean): List<Polygon> {
        return convexPartition ?: (if (isConvex())
            listOf(this)
        else
            if (fast)
                ConvexPartitionUtil().partitionIntoConvexFast(this)
            else
                ConvexPartitionUtil().partitionIntoConvex(this))
                .also { convexPartition = it }
    }

    fun containsHole() = holes.isNotEmpty()

    // convex when every corner turns the same way
    @Synchronized
    fun isConvex(): Boolean {
        // A triangle is always convex, and a 3D ring is tested through its XY projection.
        // Otherwise the turn sign of every corner is checked, and any mix of positive and
        // non-positive turns means non-convex. A zero result (collinear corner) is counted as a
        // negative turn.
        return convexFlag ?: (if (pointCount <= 3)
            true
        else if (getPointForIndex(0).is3Point())
            xyPlanePolygon.isConvex()
        else {
            var flagPositive = false
            var flagNegative = false
            var convex = true
            for (i in points.indices) {
                if (VectorUtils.isClockwise(
                        getPrevPointForIndex(i),
                        getPointForIndex(i),
                        getNextPointForIndex(i)
                    ) > 0
                )
                    flagPositive = true
                else
                    flagNegative = true
                if (flagPositive && flagNegative) convex = false
            }
            convex
        }).also { convexFlag = it }
    }

    /**
     * Computed once from this polygon by VectorUtils3D and reused by the XY projection and by
     * isPointInInterior.
     */
    @get:Synchronized
    val affineTransformationToXYPlane: AffineTransformationIn3D
        get() {
            if (affineCache == null) {
                affineCache = VectorUtils3D.computeAffineTransformationForPolygonToXYPlane(this)
            }
            return affineCache!!
        }

    @Synchronized
    fun getXYPlanePolygon(): Polygon {
        return getXYPlanePolygon(null)
    }

    /**
     * Maps each point through the transform and drops it to 2D. The argument is used only on the
     * first call; once cached, later calls return the same projection whatever transform is
     * passed.
     */
    @Synchronized
    fun getXYPlanePolygon(affineTransformationToXYPlane: AffineTransformationIn3D?): Polygon {
        if (xyPlanePolygonCache == null) {
            val list = ArrayList<Point>(points.size)
            val affine = affineTransformationToXYPlane ?: this.affineTransformationToXYPlane
            for (i in points.indices) {
                list.add(affine.apply(points[i]).to2Point())
            }
            xyPlanePolygonCache = Polygon(list)
        }
        return xyPlanePolygonCache!!
    }

    /**
     * Valid indices are 0 to size - 1, and no wrapping happens here; the get*ForIndex helpers wrap
     * only their neighbour index.
     */
    private fun validatePointIndex(index: Int) {
        if (index < 0 || index > points.size - 1) {
            throw RuntimeException("Invalid index for point in polygon.")
        }
    }

    /**
     * Steps forward with wrap-around. Example: with four points, index 3 becomes 0.
     */
    private fun incrementAndLoop(index: Int): Int = (index + 1).let { if (it < points.size) it else 0 }

    fun getPointForIndex(index: Int): Point {
        validatePointIndex(index)
        return points[index]
    }

    fun getPrevPointForIndex(index: Int): Point {
        validatePointIndex(index)
        val previousIndex = if (index == 0) points.size - 1 else index - 1
        return points[previousIndex]
    }

    fun getNextPointForIndex(index: Int): Point {
        validatePointIndex(index)
        val nextIndex = if (index == points.size - 1) 0 else index + 1
        return points[nextIndex]
    }

    /**
     * A positive shift wraps by modulo. A negative shift that goes below 0 is retried as size +
     * shift, repeatedly if needed. Example: with five points, index 1 and shift -7 gives -6, then
     * shift -2 gives -1, then shift 3 gives index 4.
     */
    fun getPointForIndexAndShift(index: Int, shift: Int): Point {
        validatePointIndex(index)
        if (shift >= 0) {
            return points[(index + shift) % points.size]
        } else {
            (index + shift).let { shiftedIndex ->
                if (shiftedIndex >= 0) {
                    return points[shiftedIndex]
                } else {
                    return getPointForIndexAndShift(index, points.size + shift)
                }
            }
        }
    }

    @get:Synchronized
    @get:JvmName("getXYBoundingBox")
    val xyBoundingBox: XYBoundingBox
        get() {
            // Uses x and y only. Seeding both min and max from the first point makes the else-if
            // safe, because a value cannot be both below the min and above the max.
            if (xyBoundingBoxCache == null) {
                val firstPoint = getPointForIndex(0)
                var minX = firstPoint.x
                var maxX = firstPoint.x
                var minY = firstPoint.y
                var maxY = firstPoint.y
                for (i in 1 until pointCount) {
                    val p = getPointForIndex(i)
                    val x = p.x
                    val y = p.y
                    if (x < minX) {
                        minX = p.x
                    } else if (x > maxX) {
                        maxX = p.x
                    }
                    if (y < minY) {
                        minY = p.y
                    } else if (y > maxY) {
                        maxY = p.y
                    }
                }
                xyBoundingBoxCache = XYBoundingBox(minX, minY, maxX, maxY)
            }
            return xyBoundingBoxCache!!
        }

    /**
     * Starts from 100.0 radians, which is above any angle between two vectors, so the fold returns
     * the smallest corner angle between each vertex's edges to its previous and next points.
     */
    fun findSmallestAngle(): Double = points.indices.fold(100.0) { result, i ->
        val angle = VectorUtils.vectorAngleInRads(
            getPrevPointForIndex(i).subtract(getPointForIndex(i)),
            getNextPointForIndex(i).subtract(getPointForIndex(i))
        )
        if (angle < result) angle else result
    }

    fun isPointOnPolygonPlane(point: Point): Boolean = plane.isPointContained(point)

    /**
     * Built once from this polygon and used by isPointOnPolygonPlane.
     */
    @get:Synchronized
    val plane: Plane
        get() {
            if (planeCache == null) {
                planeCache = Plane(this)
            }
            return planeCache!!
        }

    /**
     * Epsilon defaults to 0.00001. A point counts when any section contains it within that
     * tolerance.
     */
    @JvmOverloads
    fun isPointOnBoundary(point: Point, epsilon: Double? = null): Boolean {
        val eps = epsilon ?: 0.00001
        return sections.any { it.isPointContained(point, eps) }
    }

    /**
     * Projects the point with the same transform used for xyPlanePolygon, so both are in one
     * frame. The off-plane component is dropped, which is why isPointContained checks the plane
     * first. When boundaryCheck is true, boundary points count as outside.
     */
    fun isPointInInterior(point: Point, boundaryCheck: Boolean): Boolean {
        val planarPoint = affineTransformationToXYPlane.apply(point).to2Point()
        if (boundaryCheck && xyPlanePolygon.isPointOnBoundary(planarPoint)) {
            return false
        }
        return xyPlanePolygon.is2DPointInside2DPolygon(planarPoint)
    }

    /**
     * Casts a ray from the point toward the midpoint of the first section and counts crossings; an
     * odd count means inside. Corner hits are handled separately so that a corner shared by two
     * sections is not counted twice.
     */
    fun isPointInInterior3D(point: Point): Boolean {
        var intersectionCount = 0
        this.sections.let { sections ->
            val lastSectionIdx = sections.size - 1
            val pointRay = Ray(point, sections[0].getMidPoint().subtract(point))
            var sectionIdx = 0
            if (isConvex()) {
                while (sectionIdx < sections.size) {
                    val section = sections[sectionIdx]
                    val intersection = VectorUtils3D.intersectRayWithSection(pointRay, section, false)
                    if (intersection != null) {
                        // In the convex case, a hit at a section's end corner (and not its start)
                        // is counted once, and the next section, which starts at that corner, is
                        // skipped. On the last section this hit is not counted, because that
                        // corner is the first section's start and was counted there.
                        if (!intersection.equalsWithEpsilon(section.p1, 0.00001)
                            && intersection.equalsWithEpsilon(section.p2, 0.00001)
                        ) {
                            if (sectionIdx == lastSectionIdx) {
                                sectionIdx++
                                continue
                            }
                            // the next section starts at the same corner, skip it
                            sectionIdx++
                        }
                        intersectionCount++
                    }
                    sectionIdx++
                }
            } else {
                // In the non-convex case, a crossing strictly inside a section is counted once. A
                // hit on a section's end corner advances past the next section, which begins at
                // the same corner.
                while (sectionIdx < sections.size) {
                    val prevIdx = if (sectionIdx == 0) lastSectionIdx else sectionIdx - 1
                    val previousSection = sections[prevIdx]
                    val interestedSection = sections[sectionIdx]
                    val nextIdx = if (sectionIdx == lastSectionIdx) 0 else sectionIdx + 1
                    val nextSection = sections[nextIdx]
                    val intersectionPoint = VectorUtils3D.intersectRayWithSection(pointRay, interestedSection, false)
                    if (intersectionPoint != null) {
                        if (intersectionPoint.equalsWithEpsilon(interestedSection.p1, 0.00001)
                            && VectorUtils3D.arePointsInDiffentHalfspacesWithRespectToRay(
                                previousSection.p2,
                                interestedSection.p1,
                                pointRay
                            )
                        ) {
                            intersectionCount++
                        } else if (intersectionPoint.equalsWithEpsilon(interestedSection.p2, 0.00001)) {
                            if (sectionIdx != lastSectionIdx) {
                                // the next section starts at the same corner, skip it
                                sectionIdx++
                                if (VectorUtils3D.arePointsInDiffentHalfspacesWithRespectToRay(
                                        interestedSection.p2,
                                        nextSection.p1,
                                        pointRay
                                    )
                                ) {
                                    intersectionCount++
                                }
                            }
                        } else {
                            intersectionCount++
                        }
                    }
                    sectionIdx++
                }
            }
            return intersectionCount.rem(2) == 1
        }
    }

    /**
     * The point must lie on the plane, and then either on the boundary or inside the projected
     * ring; holes are not consulted.
     */
    fun isPointContained(point: Point): Boolean =
        isPointOnPolygonPlane(point) && (isPointOnBoundary(point) || isPointInInterior(point, false))

    /**
     * A null point is converted to null and so yields false.
     */
    fun is2DPointInside2DPolygon(point: Point2d?, withBoundaries: Boolean = true): Boolean {
        return is2DPointInside2DPolygon(
            point?.let { pt: Point2d -> pt.asPoint() },
            withBoundaries
        )
    }

    /**
     * Even-odd test along the vertical line through the point, with the line's second point one
     * unit lower in y. Boundary points return true early when withBoundaries is set. Holes are
     * ignored.
     */
    @JvmOverloads
    fun is2DPointInside2DPolygon(point: Point?, withBoundaries: Boolean = true): Boolean {
        val sections = this.sections
        if (point == null) {
            return false
        }
        val ray = point.subtract(Point(0.0, 1.0))
        if (withBoundaries) {
            for (sect in sections) {
                if (VectorUtils.isPointOnSection(sect, point)) {
                    return true
                }
            }
        }
        // intersection rule
        var count = 0
        sections.forEach { section: Section ->
            val p1 = section.p1
            val p2 = section.p2
            VectorUtils.findLineIntersectionDeltas(p1, p2, point, ray)?.apply {
                val x = this.x
                val y = this.y
                // A crossing strictly inside a section counts when y is non-negative.
                if ((x > 0 && x < 1) && y >= 0) {
                    count += 1
                } else if ((x == 0.0 || x == 1.0) && y >= 0) {
                    if (min(section.p1.x, section.p2.x) < point.x) {
                        count += 1
                    }
                }
            }
        }
        return count.rem(2) == 1
    }

    // shoelace formula
    fun findSurfaceArea(): Double {
        val size = points.size
        return points.indices.fold(0.0) { acc, i ->
            val point = points[i]
            val nextPoint = points[(i + 1) % size]
            acc + point.x * nextPoint.y - point.y * nextPoint.x
        }.absoluteValue / 2
    }

    /**
     * The new polygon has no holes.
     */
    fun reverse(): Polygon {
        return Polygon(points.reversed())
    }

    /**
     * Example: A,B,C,D reverses to D,C,B,A, and starting from index 3 gives A,D,C,B, so the first
     * point stays first.
     */
    fun reverseKeepingFirst(): Polygon {
        return reverse().startFromIndex(pointCount - 1)
    }

    fun rotate(degrees: Double, isClockwise: Boolean): Polygon {
        return Polygon(points.map { it.rotateXY(degrees, isClockwise) })
    }

    /**
     * Walks forward from index1 to index2 with wrap-around and sums the edge lengths; equal
     * indices give the full perimeter. Example: with five points, 3 to 1 takes 1 + (5 - 3) = 3
     * steps (3→4→0→1).
     */
    fun getCircumference(index1: Int, index2: Int): Double {
        validatePointIndex(index1)
        validatePointIndex(index2)

        val iterationsCount =
            if (index1 == index2) points.size
            else if (index2 > index1) index2 - index1
            else index2 + (points.size - index1)

        var circumference = 0.0
        var index = index1
        for (i in 0 until iterationsCount) {
            val nextPoint = incrementAndLoop(index)
            circumference += getPointForIndex(index).distanceFrom(getPointForIndex(nextPoint))
            index = nextPoint
        }

        return circumference
    }

    /**
     * Returns pairs of point indices that bound runs of the ring. A convex ring with null or empty
     * fixedPoints yields the single pair (0,0). Otherwise runs start at each non-convex corner or
     * fixed point, and the last run wraps back to the first start. Example: starts [1,4,6] give
     * (1,4), (4,6), (6,1). The list is empty when no index qualifies.
     */
    fun buildConvexSections(fixedPoints: Set<Point>?): ArrayList<Tuple<Int, Int>> {
        val sections = ArrayList<Tuple<Int, Int>>()
        val isThisConvex = isConvex()

        if (isThisConvex && fixedPoints?.isEmpty() != false) {
            sections.add(Tuple(0, 0))
            return sections
        }

        val sectionStartPoints = ArrayList<Int>()
        for (i in points.indices) {
            if (!isPointConvex(i) || fixedPoints?.contains(getPointForIndex(i)) == true) {
                sectionStartPoints.add(i)
            }
        }

        for (i in sectionStartPoints.indices) {
            val start = i
            val end  = if (i + 1 < sectionStartPoints.size) i + 1 else 0

            sections.add(Tuple(sectionStartPoints[start], sectionStartPoints[end]))
        }

        return sections
    }

    /**
     * Builds the point path that runs forward along the ring from startPoint on startSection to
     * endPoint on endSection. Vertices are located by exact equality with indexOf, so an end
     * vertex that is not one of the ring's points makes the result empty.
     */
    fun buildPointListBetweenPointsOnSections(
        startPoint: Point,
        startSection: Section,
        endPoint: Point,
        endSection: Section
    ): List<Point> {
        if (startSection == endSection && startPoint.equalsWithEpsilon(endPoint, 0.00001))  {
            return arrayListOf(startPoint)
        }

        var s: Point? = startPoint
        var e: Point? = null
        val sectionEndPoint: Point
        val sectionStartPoint: Point

        val list = ArrayList<Point>()

        // when is located on first point of section
        if (startPoint.equalsWithEpsilon(startSection.p1, 0.00001)) {
            sectionStartPoint = startSection.p1
            s = null // avoid duplicate points
        } else if (startPoint.equalsWithEpsilon(startSection.p2, 0.00001)) {
            sectionStartPoint = startSection.p2
            s = null // avoid duplicate points
        } else {
            // both points lie on the same section, start before end
            if (startSection == endSection && startPoint.distanceFrom(startSection.p1) < endPoint.distanceFrom(startSection.p1)) {
                return arrayListOf(startPoint, endPoint)
            }

            sectionStartPoint = startSection.p2
        }

        // An end inside a section is reached through that section's p1 and appended last.
        if (endPoint.equalsWithEpsilon(endSection.p1, 0.00001)) {
            sectionEndPoint = endSection.p1
        } else if (endPoint.equalsWithEpsilon(endSection.p2, 0.00001)) {
            sectionEndPoint = endSection.p2
        } else {
            // end point lies inside the section, add it after the section start
            e = endPoint
            sectionEndPoint = endSection.p1
        }

        val startPointIndexOnPolygon = this.points.indexOf(sectionStartPoint)
        val endPointIndexOnPolygon = this.points.indexOf(sectionEndPoint)

        if (startPointIndexOnPolygon < 0 || endPointIndexOnPolygon < 0) {
            return emptyList()
        }

        if (s != null) list.add(s)

        // The slice is inclusive of both vertices and wraps when the start index is higher.
        // Example: with six points, indices 4 to 1 give 4,5,0,1.
        if (startPointIndexOnPolygon <= endPointIndexOnPolygon) {
            list.addAll(this.points.subList(startPointIndexOnPolygon, endPointIndexOnPolygon + 1))
        } else {
            list.addAll(points.subList(startPointIndexOnPolygon, points.size))
            list.addAll(points.subList(0, endPointIndexOnPolygon + 1))
        }

        if (e != null) list.add(e)

        return list
    }

    /**
     * Swaps the argument order for counter-clockwise rings so that one sign test works for both
     * orientations; a collinear corner (0) counts as convex. isClockwise is recomputed on every
     * call.
     */
    fun isPointConvex(index: Int): Boolean {
        val point = getPointForIndex(index)
        val prevPoint = getPrevPointForIndex(index)
        val nextPoint = getNextPointForIndex(index)

        return if (isClockwise()) {
            VectorUtils.isClockwise(prevPoint, point, nextPoint) >= 0
        } else {
            VectorUtils.isClockwise(nextPoint, point, prevPoint) >= 0
        }
    }

    /**
     * When no corner is convex, index reaches size, and startFromIndex returns a copy in the same
     * order.
     */
    fun ensureStartsFromConvexCorner(): Polygon {
        var index = 0
        while (index < points.size && !isPointConvex(index)) {
            index++
        }

        return startFromIndex(index)
    }

    /**
     * Rotates the start of the ring. Example: A,B,C,D from index 2 gives C,D,A,B. Index 0 returns
     * this polygon itself, holes included; any other index builds a new polygon without holes.
     */
    fun startFromIndex(pointIndex: Int): Polygon {
        if (pointIndex == 0) {
            return this
        }

        val newPoints = ArrayList<Point>(points.subList(pointIndex, points.size))
        newPoints.addAll(points.subList(0, pointIndex))

        return Polygon(newPoints)
    }

    /**
     * Walks forward from the start vertex, accumulating edge lengths, and returns the point at
     * that arc length together with the section containing it. Distances beyond the perimeter keep
     * wrapping around the ring.
     */
    fun shiftPointByDistance(startPointIndex: Int, distance: Double): Tuple<Point, Section> {
        var p0 = getPointForIndex(startPointIndex)
        var prevDistance = 0.0
        var index = startPointIndex

        // Example: unit square from vertex 0 with distance 1.5: the first edge reaches 1, which is
        // not above 1.5, so the walk continues; the second edge reaches 2, giving a point 0.5
        // along it. A distance landing exactly on a vertex is returned at offset 0 of the
        // following section.
        while (prevDistance <= distance) {
            val p1 = getPointForIndex(incrementAndLoop(index))
            val newDistance = prevDistance + p0.distanceFrom(p1)

            if (newDistance > distance) {
                val diff = (p1.subtract(p0)).normalize()
                val p = p0.add(diff.multiply(distance - prevDistance))

                return Tuple(p, Section(p0, p1))
            }

            index = incrementAndLoop(index)
            p0 = p1
            prevDistance = newDistance
        }

        // Reached only when distance is negative, because the loop condition then fails
        // immediately.
        throw RuntimeException("Distance cannot be negative.")
    }

    /**
     * Builds a new Section from neighbouring points instead of taking one from the cached sections
     * list.
     */
    fun getPrevSectionForIndex(index: Int): Section {
        validatePointIndex(index)
        val prevPoint = getPrevPointForIndex(index)
        val currPoint = getPointForIndex(index)

        return Section(prevPoint, currPoint)
    }

    fun getSectionForIndex(index: Int): Section {
        validatePointIndex(index)
        val currPoint = getPointForIndex(index)
        val nextPoint = getNextPointForIndex(index)

        return Section(currPoint, nextPoint)
    }

    // todo optimize calculations
    fun getInteriorYawRangeForIndex(i: Int): YawRange {
        val currPointPolygon = getPointForIndex(i)
        val currPoint = currPointPolygon.asPoint2d()
        val prevPoint = getPrevPointForIndex(i).asPoint2d()
        val angleToPreviousPoint = Yaw.fromCartPoints(currPoint, prevPoint)
        val nextPoint = getNextPointForIndex(i).asPoint2d()
        val angleToNextPoint = Yaw.fromCartPoints(currPointPolygon.asPoint2d(), nextPoint)

        return if (isClockwise()) {
            YawRange.buildBySourceAndTarget(angleToNextPoint, angleToPreviousPoint)
        } else {
            YawRange.buildBySourceAndTarget(angleToPreviousPoint, angleToNextPoint)
        }
    }

    /**
     * Wraps from the last index to 0 before delegating.
     */
    fun getNextInteriorYawRangeForIndex(i: Int): YawRange {
        validatePointIndex(i)
        val nextIndex = if (i == points.size - 1) 0 else i + 1
        return getInteriorYawRangeForIndex(nextIndex)
    }

    fun getExteriorYawRangeForIndex(i: Int): YawRange {
        val currPointPolygon = getPointForIndex(i)
        val currPoint = currPointPolygon.asPoint2d()
        val prevPoint = getPrevPointForIndex(i).asPoint2d()
        val angleToPreviousPoint = Yaw.fromCartPoints(currPoint, prevPoint)
        val nextPoint = getNextPointForIndex(i).asPoint2d()
        val angleToNextPoint = Yaw.fromCartPoints(currPointPolygon.asPoint2d(), nextPoint)

        return if (isClockwise()) {
            YawRange.buildBySourceAndTarget(angleToPreviousPoint, angleToNextPoint)
        } else {
            YawRange.buildBySourceAndTarget(angleToNextPoint, angleToPreviousPoint)
        }
    }

    /**
     * For 3D rings, takes the normalized cross product of the two edges at the first corner, so it
     * depends on that corner not being collinear. 2D rings get -Z when clockwise and +Z otherwise.
     */
    private fun _getPolygonNormal(): Point {
        val p1 = getPointForIndex(0)
        return if (p1.is3Point()) {
            val p0 = getPrevPointForIndex(0)
            val p2 = getNextPointForIndex(0)

            ((p1.subtract(p0)).crossProduct(p2.subtract(p1))).normalize()
        } else {
            if (isClockwise()) Point(0.0, 0.0, -1.0) else Point(0.0, 0.0, 1.0)
        }
    }

    fun to2Point(): Polygon = Polygon(points.map { point -> point.to2Point() })

    fun to3Point(zValue: Double): Polygon = Polygon(points.map { it.to3Point(zValue) })

    /**
     * Returns the set for the section, creating and storing an empty one on first use.
     */
    private fun cuttingSetFor(map: HashMap<Section, MutableSet<Point>>, section: Section): MutableSet<Point> =
        map[section] ?: HashSet<Point>().also { map[section] = it }

    /**
     * Lists the ring's vertices with each section's intersection points inserted after its start,
     * ordered by distance from p1. Example: section A→B with cuts at distances 3 and 1 gives A,
     * c1, c3.
     */
    private fun collectCuttingPoints(
        polygon: Polygon,
        cuttingPointsMap: HashMap<Section, MutableSet<Point>>,
    ): ArrayList<Point> {
        val result = ArrayList<Point>()
        for (entry in polygon.sections) {
            result.add(entry.p1)
            val list = cuttingPointsMap[entry]
            if (list != null) {
                list
                    .sortedBy { entry.p1.distanceFrom(it) }
                    .forEach { result.add(it) }
            }
        }
        return result
    }

    /**
     * Brings both rings to the non-clockwise orientation, records every crossing between their
     * sections (excluding corners) in both maps, and then traces pieces by walking the clip ring
     * and the main ring and switching at shared crossings. Traced pieces with at least three
     * points are returned.
     */
    fun clip2dPolygon(cut: Polygon): List<Polygon> {
        val clipped = ArrayList<Polygon>()
        val baseClockwise = if (this.isClockwise()) this.reverse() else this
        val clip = if (cut.isClockwise()) cut.reverse() else cut
        val baseMap = HashMap<Section, MutableSet<Point>>()
        val otherMap = HashMap<Section, MutableSet<Point>>()
        for (mainSect in baseClockwise.sections) {
            for (clipSect in clip.sections) {
                VectorUtils.findSectionIntersectionExcludeCorners(mainSect, clipSect)?.let { intersection ->
                    cuttingSetFor(baseMap, mainSect).add(intersection)
                    cuttingSetFor(otherMap, clipSect).add(intersection)
                }
            }
        }

        // No crossings at all, with the clip ring inside the base, returns the reoriented base as
        // the only piece.
        if (otherMap.size == 0 && VectorUtils.isPolygonInsideAnotherPolygon(clip, baseClockwise)) {
            return listOf(baseClockwise)
        }

        val mainCuttingPoints = collectCuttingPoints(baseClockwise, baseMap)
        val clipCuttingPoints = collectCuttingPoints(clip, otherMap)

        // todo there could be duplicates -> different points with same coordinates -> run deduplication
        // or at least an assert

        val clipToMainCuttingMap = HashMap<Int, Int>()
        val mainToClipCuttingMap = HashMap<Int, Int>()
        // The same intersection instance was added to both maps, so equality matches each shared
        // crossing in both cutting lists.
        for (i in mainCuttingPoints.indices) {
            for (j in clipCuttingPoints.indices) {
                if (mainCuttingPoints[i] == clipCuttingPoints[j]) {
                    clipToMainCuttingMap[j] = i
                    mainToClipCuttingMap[i] = j
                }
            }
        }

        val insidePoints = ArrayList<Point>()
        // insidePointsSet is never cleared, so a point can start a trace at most once; the visited
        // set is reset for each piece.
        val insidePointsSet = HashSet<Point>()
        val insideNavigationVisitedPoints = HashSet<Point>()

        val addInsidePoint: ((Point?) -> Unit) = { point: Point? ->
            if (point != null) {
                insidePoints.add(point)
                insidePointsSet.add(point)
                insideNavigationVisitedPoints.add(point)
            }
        }

        val dumpCurrentPoly: () -> Unit = {
            if (insidePoints.size >= 3) {
                clipped.add(Polygon(insidePoints.toList()))
            }
            insidePoints.clear()
            insideNavigationVisitedPoints.clear()
        }

        while (true) {
            // find next start
            val nextSearchIndex = clipCuttingPoints
                .indices
                .lastOrNull { clipIdx ->
                    val candidate = clipCuttingPoints[clipIdx]
                    return@lastOrNull !insidePointsSet.contains(candidate) && (
                            clipToMainCuttingMap[clipIdx] != null
                                    || baseClockwise.is2DPointInside2DPolygon(candidate)
                            )
                } ?: -1
            if (nextSearchIndex < 0) {
                break
            }

            addInsidePoint(clipCuttingPoints[nextSearchIndex])

            var iterator = LoopedListView(clipCuttingPoints, (nextSearchIndex + 1) % clipCuttingPoints.size).iterator()
            var onClipPolygon = true
            while (iterator.hasNext()) {
                val (point, idx) = iterator.next()
                // Reaching a point already in the current trace closes the piece.
                if (insideNavigationVisitedPoints.contains(point)) {
                    dumpCurrentPoly()
                    break
                }
                if (onClipPolygon) {
                    addInsidePoint(point)
                    val mainCut = clipToMainCuttingMap[idx]
                    if (mainCut != null) {
                        // continue along the main polygon from the shared cutting point
                        iterator = LoopedListView(mainCuttingPoints, mainCut).iterator()
                        if (iterator.hasNext()) {
                            iterator.next()
                        }
                        onClipPolygon = false
                    }
                } else {
                    // While on the main ring, only shared crossings and points inside the clip
                    // ring are kept.
                    val clipCut = mainToClipCuttingMap[idx]
                    if (clipCut != null) {
                        addInsidePoint(point)
                        // continue along the clip polygon from the shared cutting point
                        iterator = LoopedListView(clipCuttingPoints, clipCut).iterator()
                        if (iterator.hasNext()) {
                            iterator.next()
                        }
                        onClipPolygon = true
                    } else if (clip.is2DPointInside2DPolygon(point)) {
                        addInsidePoint(point)
                    }
                }
            }
        }

        // Flushes anything left; dumpCurrentPoly adds it only when it has at least three points.
        dumpCurrentPoly()
        return clipped
    }

    /**
     * Seeding the fold with the last point makes the first point compare against the closing edge.
     * Each point is compared with its original predecessor, not with the last kept point. Returns
     * null when two or fewer points remain.
     */
    fun removeConsecutivePointsCloserThanEpsilon(epsilon: Double): Polygon? =
        mutableListOf<Point>().let { allowed: MutableList<Point> ->
            points.fold(points.last()) { last, point ->
                 if (point.distanceFrom(last) > epsilon) {
                     allowed.add(point)
                 }
                point
            }
            if (allowed.size > 2) Polygon(allowed.toList())
            else null
        }

    fun addAltitude(altToAdd: Double): Polygon = Polygon(points.map { it.to3Point(it.altitude + altToAdd) })

    /**
     * Equality and hashCode both use only the point list, in order; holes and caches are ignored,
     * and a rotated start gives an unequal polygon.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val polygon = other as Polygon
        return points == polygon.points
    }

    override fun hashCode(): Int =
        if (hashCodeCache == Integer.MAX_VALUE) {
            hashCodeCache = _hashCode()
            hashCodeCache
        } else hashCodeCache
    fun _hashCode(): Int {
        return points.hashCode()
    }

    /**
     * Each hole's points follow on a new line prefixed with "-->".
     */
    override fun toString(): String = StringBuilder().run {
        _toString(this)
        if (holes.isNotEmpty()) holes.forEach {
            append("\n-->")
            it._toString(this)
        }
        toString()
    }

    private fun _toString(sb: StringBuilder) {
        for (i in points.indices) {
            sb.append(if (i > 0) ", " else "")
                .append(points[i].toString())
        }
    }

    companion object {

        /**
         * Presets the lat/lng cache without converting points; the two list lengths are not
         * checked against each other.
         */
        operator fun invoke(points: List<Point>, pointsLatLng: List<Point2d>): Polygon {
            return Polygon(points).apply { this.pointsLatLng = pointsLatLng }
        }

        /**
         * Drops each point that VectorUtils3D.isPointOnSection reports as lying on the segment
         * between its original neighbours. Returns null if fewer than three points remain,
         * including for empty input.
         */
        fun buildEliminatingSameLine3DPoints(points: List<Point>): Polygon? {
            val pointsLen = points.size
            val newPoints = ArrayList<Point>(pointsLen)

            for (i in 0 until pointsLen) {
                val p0 = points[if (i == 0) pointsLen - 1 else i - 1]
                val p1 = points[i]
                val p2 = points[if (i == pointsLen - 1) 0 else i + 1]

                val isPointOnSection = VectorUtils3D.isPointOnSection(p1, p0, p2)

                if (!isPointOnSection) {
                    newPoints.add(p1)
                }
            }

            if (newPoints.size < 3) {
                return null
            } else {
                return Polygon(newPoints)
            }
        }
    }
}
