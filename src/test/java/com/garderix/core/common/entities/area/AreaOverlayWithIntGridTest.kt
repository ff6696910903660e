/*
 * Builds an AreaOverlayWithIntGrid with four equal corners and a one-row grid, then checks that
 * copyReplaceName keeps the y step and the grid row while changing only the name.
 */
package com.garderix.core.common.entities.area

import com.garderix.shared.entities.Point2d
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class AreaOverlayWithIntGridTest {
    @Test
    fun aRenamedCopyKeepsTheGridAndItsSteps() {
        val corner = Point2d(47.0, 8.0)
        val overlay = AreaOverlayWithIntGrid.build("grid", 0, corner, corner, corner, corner, arrayOf(intArrayOf(1, 2)), 0.5, 0.25)

        val copy = overlay.copyReplaceName<AreaOverlayWithIntGrid>("renamed")

        assertEquals(0.25, copy.yStepMeters, 0.0)
        assertArrayEquals(intArrayOf(1, 2), copy.grid[0])
    }
}
