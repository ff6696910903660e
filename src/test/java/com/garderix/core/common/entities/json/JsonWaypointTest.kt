/*
 * Round-trips a CALIBRATION waypoint through JsonWaypoint: the constructor takes the waypoint, and
 * fromJson builds one back.
 */
package com.garderix.core.common.entities.json

import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonWaypointTest {

    @Test
    fun aStoredCalibrationWaypointIsReadBack() {
        val calibration = Waypoint(
            7, Point3d(47.0, 8.0, 20.0), Waypoint.Type.CALIBRATION, 3f,
            listOf(DroneOrientation(Yaw.NORTH, GimbalPitch.HORIZONTAL)), WaypointMetaData(), null, null
        )

        // Only the type, id and position are compared; the orientations, speed and metadata are
        // not checked.
        val read = JsonWaypoint(calibration).fromJson()

        assertEquals(Waypoint.Type.CALIBRATION, read.type)
        assertEquals(7, read.id)
        assertEquals(calibration.position, read.position)
    }
}
