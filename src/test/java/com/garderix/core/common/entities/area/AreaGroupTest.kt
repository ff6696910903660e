/*
 * Checks two AreaGroup queries: the minimum altitude of a one-polygon group is the polygon's start
 * height (5), not its end height (30), and the empty group finds no polygon containing a point.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.entities.geo.Point
import com.garderix.shared.entities.Point2d
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AreaGroupTest {
    @Test
    fun theMinimumAltitudeIsTheLowestStartHeight() {
        val polygon = AreaPolygon.Builder().addId(1)
            .addPoints(listOf(Point(47.0, 8.0), Point(47.0, 8.001), Point(47.001, 8.001))).build()
            .replaceStartHeight(5.0).replaceEndHeight(30.0)

        assertEquals(5.0, AreaGroup.AreaGroupBuilder().addAreaPolygon(polygon).build().minAltitudeMeters, 0.0)
    }

    @Test
    fun aPointOutsideEveryPolygonHasNoContainingPolygon() {
        assertNull(AreaGroup.EMPTY.findContainingPolygon(Point2d(47.0, 8.0)))
    }
}
