/*
 * Checks FenceUtil.computeFence by drawing polygons in east/north metres around a fixed anchor,
 * converting them to geo points, and converting the fence back to metres. The expected results
 * show how the two arguments act: the first is the outward margin, and the second is a corner step
 * in degrees, where 0 leaves sharp corners and 30 adds arc points. Rounding to centimetres removes
 * round-trip noise, so corners can be compared as sets.
 */
package com.garderix.core.common.algorithms

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.utils.GeoUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt

class FenceUtilTest {
    /**
     * Both geoPolygon and toMetres convert against this one anchor, so the fence comes back in the
     * same frame the polygon was drawn in.
     */
    private val anchor = Point(48.0, 11.0)

    private fun geoPolygon(vararg eastNorth: Pair<Double, Double>) =
        Polygon(eastNorth.map { GeoUtils.cartesianMetersToGeo(anchor, Point(it.first, it.second)) })

    private fun Polygon.toMetres() = points.map { GeoUtils.geoToCartesianMeters(anchor, it) }

    /** Points rounded to whole centimetres, so the expected corners compare as a set. */
    private fun List<Point>.rounded() = map { Pair((it.x * 100).roundToInt() / 100.0, (it.y * 100).roundToInt() / 100.0) }.toSet()

    /**
     * A 20 m square centred on the anchor, with corners listed counter-clockwise.
     */
    private val square = geoPolygon(-10.0 to -10.0, 10.0 to -10.0, 10.0 to 10.0, -10.0 to 10.0)

    @Test
    fun withoutCornerRoundingEachSideOfASquareMovesOutByTheMargin() {
        val fence = FenceUtil(square).computeFence(5.0, 0.0).toMetres()

        // Each of the 4 corners gives two points, the moved ends of its two sides; for example,
        // corner (10, -10) gives (10, -15) and (15, -10).
        assertEquals(8, fence.size)
        assertEquals(
            setOf(-10.0 to -15.0, 10.0 to -15.0, 15.0 to -10.0, 15.0 to 10.0, 10.0 to 15.0, -10.0 to 15.0, -15.0 to 10.0, -15.0 to -10.0),
            fence.rounded()
        )
    }

    @Test
    fun roundedCornersAddPointsOnAnArcOfTheMarginAroundEachCorner() {
        val fence = FenceUtil(square).computeFence(5.0, 30.0).toMetres()

        // each 90 degree corner gets 90 / 30 = 3 arc points besides the two shifted side ends
        assertEquals(4 * (2 + 3), fence.size)
        for (p in fence) {
            // The distance to the square is the per-axis excess over 10 m, clamped at 0, combined
            // with hypot. An arc point at 45° near (10, -10) lies at (13.54, -13.54), which gives
            // hypot(3.54, 3.54) = 5.
            val distanceToSquare = hypot(max(abs(p.x) - 10, 0.0), max(abs(p.y) - 10, 0.0))
            assertEquals("$p", 5.0, distanceToSquare, 0.01)
        }
    }

    @Test
    fun theInnerCornerOfAnLShapeIsCutWhereTheShiftedSidesCross() {
        // An L with five convex corners and one concave corner at (10, 10).
        val lShape = geoPolygon(0.0 to 0.0, 20.0 to 0.0, 20.0 to 10.0, 10.0 to 10.0, 10.0 to 20.0, 0.0 to 20.0)

        val fence = FenceUtil(lShape).computeFence(2.0, 0.0).toMetres()

        assertEquals(
            setOf(
                0.0 to -2.0, 20.0 to -2.0, 22.0 to 0.0, 22.0 to 10.0, 20.0 to 12.0, 12.0 to 12.0,
                12.0 to 20.0, 10.0 to 22.0, 0.0 to 22.0, -2.0 to 20.0, -2.0 to 0.0
            ),
            fence.rounded()
        )
        // The five convex corners give two points each, and the concave corner gives only the
        // crossing (12, 12) of the sides shifted to y = 12 and x = 12, so 5 * 2 + 1 = 11.
        assertEquals(11, fence.size)
    }
}
