/*
 * Checks that the very first calculate, on empty areas and with no drone or home data, already
 * sets the ground polygon's height to the normalized altitude of -0.1.
 */
package com.garderix.planner.opengl

import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.shared.entities.Point3d
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SimulatorBoundsTest {

    @Test
    fun theGroundLiesJustBelowTheSceneGroundLevelFromTheFirstCalculation() {
        val bounds = SimulatorBounds(null)

        bounds.calculate(AreaStateImpl.EMPTY, emptyList(), emptyList(), Point3d(46.0, 8.0, 100.0))

        // The !! fails the test if calculate left the polygon null; only the first point's height
        // is checked.
        val groundZ = bounds.groundPolygonInOpenGlCoordinates!!.points.first().z
        // The tolerance is 1e-12, so the ground must be computed the same way as
        // normalizeAltitude(-0.1), not merely close to it.
        assertEquals(bounds.normalizeAltitude(-0.1), groundZ, 1e-12)
    }
}
