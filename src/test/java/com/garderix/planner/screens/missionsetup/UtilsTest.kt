package com.garderix.planner.screens.missionsetup

import com.garderix.planner.entities.ResumeOption
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.MissionMetaData
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 31's resume: a queue cropped from a waypoint of a mission that follows a calibration mission. */
class UtilsTest {
    private fun mission(guid: String, catalogId: String, firstWpId: Int) = Mission(guid, firstWpId, guid, catalogId,
        WaypointList((0..2).map { i ->
            Waypoint(firstWpId + i, Point3d(46.52 + i * 0.0005, 6.567, 30.0), Waypoint.Type.REGULAR, 5f,
                listOf(DroneOrientation(Yaw(90.0), GimbalPitch(-30.0))), WaypointMetaData(), null, null)
        }), originalAreas = AreasGuidSet(), originalDroneProfile = "m30", originalCameraProfile = "",
        originalLensProfile = "", metaData = MissionMetaData(emptyMap()), zNormalization = null,
        predefinedParams = null, serializedCreationParams = null)

    @Test
    fun resumeAfterACalibrationMissionStartsAtTheChosenWaypoint() {
        val queue = listOf(mission("calibration", "calibration", 10), mission("a", "top-down", 20), mission("b", "top-down", 30))

        val cropped = queue.cropMissionsByResume(ResumeOption.FromWaypoint("b", 31))

        assertEquals(listOf("calibration", "b"), cropped.map { it.guid })
        assertEquals(listOf(31, 32), cropped[1].waypoints.list.filter { it.id >= 30 }.map { it.id })
    }
}
