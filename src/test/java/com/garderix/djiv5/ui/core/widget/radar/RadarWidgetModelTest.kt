/*
 * Checks RadarWidgetModel against a registered StandInAircraft with nothing around it. The model
 * is built on the shared DJISDKModel and keyed store. Its two state flows are recorded with test()
 * before setup(), so early emissions are kept. awaitMain then idles the main looper until the
 * wanted values appear.
 */
package com.garderix.djiv5.ui.core.widget.radar

import android.app.Application
import com.garderix.core.common.entities.perception.ObstacleProximity
import com.garderix.djiv5.awaitMain
import com.garderix.djiv5.registerWithTheStandInSdk
import com.garderix.djiv5.ui.core.base.DJISDKModel
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore
import dji.sdk.keyvalue.value.flightassistant.ObstacleDetectionSectorWarning
import dji.sdk.keyvalue.value.flightassistant.VisionSensorPosition
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadarWidgetModelTest {
    @Test
    fun anAircraftOnOpenGroundSeesNoObstacleAndItsMotorsOff() {
        // The id of the connected product it returns is not needed here.
        registerWithTheStandInSdk()
        val model = RadarWidgetModel(DJISDKModel.getInstance(), ObservableInMemoryKeyedStore.getInstance(), null)
        val sensors = model.visionDetectionState.test()
        val vertical = model.verticalObstacleAlertState.test()
        model.setup()

        // Waits for the first vision state whose sensor sits at NOSE, ignoring other positions.
        val nose = awaitMain { sensors.values().firstOrNull { it.first.position == VisionSensorPosition.NOSE } }
        // nothing stands around the stand-in aircraft: every beam reads the sensors' full 40 m, no warning
        assertEquals(List(9) { 40.0 to ObstacleDetectionSectorWarning.LEVEL_1 },
            nose.first.detectionSectors.map { it.obstacleDistanceInMeters to it.warningLevel })
        // The third element of that triple must be false for this state.
        assertEquals(false, nose.third)
        // lastOrNull takes the latest proximity emitted, waiting until at least one exists.
        assertEquals(ObstacleProximity.NO_OBSTACLE, awaitMain { vertical.values().lastOrNull() })
        model.cleanup()
    }
}
