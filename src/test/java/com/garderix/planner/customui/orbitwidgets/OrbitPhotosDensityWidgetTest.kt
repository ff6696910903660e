/*
 * Checks under Robolectric that the orbit photos density widget turns circle progress into the arc
 * it draws. The widget gets the info, is laid out at 400 by 400 and is drawn on a bitmap canvas,
 * and then the canvas shadow gives back the first arc.
 */
package com.garderix.planner.customui.orbitwidgets

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionCircleProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionPhotosProgress
import com.garderix.planner.entities.OrbitPhotosDensityInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrbitPhotosDensityWidgetTest {
    @Test
    fun aQuarterOfTheOrbitFlownFillsAQuarterOfTheDronePathRing() {
        val widget = OrbitPhotosDensityWidget(RuntimeEnvironment.getApplication())
        // No photos are taken yet, and the flown span runs from startAngle 30 to lastAngle 120.
        widget.setOrbitPhotosDensityInfo(OrbitPhotosDensityInfo(OrbitInspectionPhotosProgress.ManualOrbit(emptySet(), 0),
            OrbitInspectionCircleProgress.WithProgress(droneAngle = 120.0, startAngle = 30.0, lastAngle = 120.0), 10))
        widget.layout(0, 0, 400, 400)
        val canvas = Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888))
        widget.draw(canvas)

        val arc = shadowOf(canvas).getDrawnArc(0)
        // Sweep 120 − 30 = 90, a quarter of 360; start 30 − 90 = −60, a quarter turn before the
        // start angle.
        assertEquals(-60f to 90f, arc.startAngle to arc.sweepAngle)
    }
}
