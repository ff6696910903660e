/*
 * Models a line segment between two points that must both be 2D or both 3D, with geometry helpers
 * for interpolation, tolerant point containment, a 2D normal and translation. The midpoint, normal
 * and point set are computed on first request under the instance lock and then cached, and the
 * hash code is cached as well. Equality ignores direction, so a section and its reverse are equal
 * and hash alike. Translation, reversal and flattening build new sections rather than changing
 * this one.
 */
package com.garderix.core.common.entities.math

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.PerformanceUtils

import java.io.Serializable

class Section(
    val p1: Point,
    val p2: Point,
) : Serializable {

    private var midPoint: Point? = null
    private var normal: Point? = null
    private var pointSet: Set<Point>? = null
    /**
     * Int.MAX_VALUE marks the hash as not yet computed, so a real hash equal to it is recomputed
     * on each call.
     */
    @Volatile
    private var hashCode: Int = Int.MAX_VALUE

    init {
        if (p1.is3Point != p2.is3Point) {
            throw RuntimeException("Cannot mix points of different cardinality")
        }
    }

    /**
     * Computed once at construction, unlike the lazily cached values above.
     */
    val length: Double = p1.distanceFrom(p2)

    val is3Point: Boolean
        get() = p1.is3Point

    @Synchronized
    fun getNormal(): Point {
        if (normal == null) {
            normal = findNormal()
        }
        return normal!!
    }

    @Synchronized
    fun getMidPoint(): Point {
        if (midPoint == null) {
            midPoint = findMidPoint()
        }
        return midPoint!!
    }

    @Synchronized
    fun getPointSet(): Set<Point> {
        if (pointSet == null) {
            pointSet = setOf(p1, p2)
        }
        return pointSet!!
    }

    private fun findMidPoint(): Point {
        return if (!is3Point) {
            Point((p1.x + p2.x) / 2.0, (p1.y + p2.y) / 2.0)
        } else {
            Point((p1.x + p2.x) / 2.0, (p1.y + p2.y) / 2.0, (p1.z + p2.z) / 2.0)
        }
    }

    fun findFractionalPoint(fraction: Double): Point {
        // The fraction is bounded to 0..1, so on (0,0)-(4,0) a fraction of 0.25 gives (1,0) and a
        // fraction of 1.5 gives p2 instead of failing.
        val _fraction = NumberUtils.minMaxBounds(fraction, 0.0, 1.0)
        return p1.add(p2.subtract(p1).multiply(_fraction))
    }

    @JvmOverloads
    fun isPointContained(point: Point, epsilon: Double? = null): Boolean {
        // zero is OK
        val _epsilon = epsilon ?: 1e-5

        val x1 = p2.x - p1.x
        val x2 = p2.y - p1.y
        val x3 = p2.z - p1.z

        val y1 = point.x - p1.x
        val y2 = point.y - p1.y
        val y3 = point.z - p1.z

        // Cross product of the section vector and the vector from p1 to the point
        val cp1 = (x2 * y3 - x3 * y2)
        val cp2 = (x3 * y1 - x1 * y3)
        val cp3 = (x1 * y2 - x2 * y1)

        // If the norm of the vector is over epsilon, it means that the point isn't contained in section
        val isAlignedWithInfinitePoints = !(PerformanceUtils.normSquared(cp1 , cp2 , cp3) > _epsilon)
        // A near-zero cross product means the point lies on the infinite line through p1 and p2;
        // the next check limits it to the segment.
        if (!isAlignedWithInfinitePoints) return false

        // Compute the parameter of the end points in the line equation
        // and check if it's somewhere in between the end points
        val dotProduct = PerformanceUtils.dotProduct(x1, x2, x3, y1, y2, y3)
        val sectionLengthSquared = PerformanceUtils.normSquared(x1, x2, x3)

        // The dot product lies within 0..length squared only when the point projects between the
        // endpoints; both bounds are widened by epsilon, so on (0,0)-(2,0) the point (3,0) gives 6
        // > 4 and false.
        return !(_epsilon + dotProduct < 0 || dotProduct - _epsilon > sectionLengthSquared)
    }

    private fun findNormal(): Point {
        if (is3Point) {
            throw RuntimeException("Not implemented for 3d points")
        }
        // A horizontal section gets the normal (0,1); otherwise (1, (x1-x2)/(y2-y1)) dotted with
        // (x2-x1, y2-y1) is zero, so on (0,0)-(1,1) it yields (1,-1) normalized.
        return if (p1.y == p2.y) {
            Point(0.0, 1.0)
        } else {
            // Set first coordinate to 1 and compute the second coordinate
            Point(
                1.0,
                (p1.x - p2.x) / (p2.y - p1.y)
            ).normalize()
        }
    }

    fun getInBetweenPoint(percentage: Double): Point {
        // Unlike findFractionalPoint, out-of-range input throws instead of being bounded.
        if (percentage < 0.0 || percentage > 1.0)
            throw RuntimeException("Can't compute in between point with relative distance $percentage")
        val moveVector = p2.subtract(p1).normalize().multiply(length * percentage)
        return p1.add(moveVector)
    }

    fun subtract(shift: Point): Section {
        val newP1 = p1.subtract(shift)
        val newP2 = p2.subtract(shift)
        return Section(newP1, newP2)
    }

    fun add(shift: Point): Section {
        val newP1 = p1.add(shift)
        val newP2 = p2.add(shift)
        return Section(newP1, newP2)
    }

    fun to2Point(): Section {
        if (p1.is3Point || p2.is3Point) {
            val newP1 = p1.to2Point()
            val newP2 = p2.to2Point()
            return Section(newP1, newP2)
        }
        return this
    }

    fun reverse(): Section {
        return Section(p2, p1)
    }

    fun isCorner(point: Point): Boolean {
        return p1 == point || p2 == point
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val other1 = other as Section
        // Endpoints may match in either order, which makes a section equal to its reverse.
        return other1.length.compareTo(this.length) == 0 &&
            (p1 == other1.p1 && p2 == other1.p2 || p2 == other1.p1 && p1 == other1.p2)
    }

    override fun hashCode(): Int {
        if (hashCode == Int.MAX_VALUE) {
            hashCode = _hashCode()
        }
        return hashCode
    }

    fun _hashCode(): Int {
        // The sum ignores endpoint order, keeping equal reversed sections on the same hash.
        return p1.hashCode() + p2.hashCode()
    }

    override fun toString(): String {
        return "[$p1 -> $p2]"
    }

    companion object {
        fun getSectionListFromPoints(points: List<Point>): List<Section> {
            val sections = mutableListOf<Section>()
            // With n points this yields n-1 sections flattened to 2D, and an empty or single-point
            // list yields no sections.
            for (i in 0 until points.lastIndex) {
                sections.add(Section(points[i].to2Point(), points[i + 1].to2Point()))
            }
            return sections
        }
    }
}
