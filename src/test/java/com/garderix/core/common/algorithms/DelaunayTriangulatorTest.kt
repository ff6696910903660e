package com.garderix.core.common.algorithms

import com.garderix.core.common.entities.geo.Point
import org.junit.Assert.assertEquals
import org.junit.Test

class DelaunayTriangulatorTest {
    /** Triangulates [points] and returns each triangle as the set of its point indexes. */
    private fun triangulate(vararg points: Point): Set<Set<Int>> {
        val withRoom = arrayOfNulls<Point>(points.size + 3).also { points.copyInto(it) }
        val triangles = Array(points.size * 4) { DelaunayTriangulator.Triangle() }
        @Suppress("UNCHECKED_CAST")
        val count = DelaunayTriangulator().triangulate(points.size, withRoom as Array<Point>, triangles, null)
        return triangles.take(count).map { setOf(it.p1, it.p2, it.p3) }.toSet()
    }

    @Test
    fun aPointInsideATriangleSplitsItIntoThree() {
        val triangles = triangulate(Point(0.0, 0.0), Point(4.0, 0.0), Point(2.0, 4.0), Point(2.0, 1.0))

        assertEquals(setOf(setOf(0, 1, 3), setOf(1, 2, 3), setOf(0, 2, 3)), triangles)
    }

    @Test
    fun aKiteIsSplitAlongItsShortDiagonal() {
        // long diagonal 0-2 (4 units), short diagonal 1-3 (2 units): only the short one leaves each circumcircle empty
        val triangles = triangulate(Point(-2.0, 0.0), Point(0.0, 1.0), Point(2.0, 0.0), Point(0.0, -1.0))

        assertEquals(setOf(setOf(0, 1, 3), setOf(1, 2, 3)), triangles)
    }
}
