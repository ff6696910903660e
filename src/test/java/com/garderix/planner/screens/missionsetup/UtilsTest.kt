/*
 * Exercises the mission-setup queue helpers on small synthetic missions. The first test runs
 * cropMissionsByResume with a waypoint resume option. The second runs mergeConsecutiveMissions
 * followed by splitMissionIntoParts, with actions attached before and after one step. Each mission
 * has three waypoints whose ids start at a chosen number, so every waypoint can be traced back to
 * its mission.
 */
package com.garderix.planner.screens.missionsetup

import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.MissionQueueInfo
import com.garderix.planner.entities.ResumeOption
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.ExecutableAction
import com.garderix.shared.entities.FilledMission
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.MissionMetaData
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.launch_new.LaunchCameraFocusMode
import com.garderix.shared.entities.launch_new.LaunchCameraParams
import com.garderix.shared.entities.launch_new.LaunchControlModeParams
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction
import com.garderix.shared.entities.launch_new.LaunchSafetyParams
import com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction
import com.garderix.shared.entities.launch_new.LaunchType
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 31's resume: a queue cropped from a waypoint of a mission that follows a calibration mission; job 29's launch queue merged and split. */
class UtilsTest {
    /**
     * Waypoint i (0 to 2) gets id firstWpId + i and moves 0.0005 further in the first coordinate.
     * A mission started at 20 therefore holds waypoints 20, 21 and 22, each five units apart in
     * the next field and with the same orientation.
     */
    private fun mission(guid: String, catalogId: String, firstWpId: Int) = Mission(guid, firstWpId, guid, catalogId,
        WaypointList((0..2).map { i ->
            Waypoint(firstWpId + i, Point3d(46.52 + i * 0.0005, 6.567, 30.0), Waypoint.Type.REGULAR, 5f,
                listOf(DroneOrientation(Yaw(90.0), GimbalPitch(-30.0))), WaypointMetaData(), null, null)
        }), originalAreas = AreasGuidSet(), originalDroneProfile = "m30", originalCameraProfile = "",
        originalLensProfile = "", metaData = MissionMetaData(emptyMap()), zNormalization = null,
        predefinedParams = null, serializedCreationParams = null)

    @Test
    fun resumeAfterACalibrationMissionStartsAtTheChosenWaypoint() {
        // The calibration mission (ids 10 to 12) comes first, followed by two ordinary missions
        // with ids 20 to 22 and 30 to 32.
        val queue = listOf(mission("calibration", "calibration", 10), mission("a", "top-down", 20), mission("b", "top-down", 30))

        // Resume from waypoint 31 of mission b, the middle waypoint of the last mission.
        val cropped = queue.cropMissionsByResume(ResumeOption.FromWaypoint("b", 31))

        // Mission a lies before the resume point and is dropped. The calibration mission is kept
        // ahead of b even though it also comes before it.
        assertEquals(listOf("calibration", "b"), cropped.map { it.guid })
        // Only ids from 30 up are compared, so the check holds whatever else the cropped mission
        // carries before them. Of b's 30, 31 and 32, resuming at 31 leaves 31 and 32.
        assertEquals(listOf(31, 32), cropped[1].waypoints.list.filter { it.id >= 30 }.map { it.id })
    }

    @Test
    fun stepActionsStayWithTheirMissionsWhenTheQueueIsMergedAndSplit() {
        // The launch settings are shared by all three missions and none of their values are
        // asserted.
        val launch = LaunchParams(LaunchType.WAYPOINT, 5f, LaunchRecordingParams(LaunchRecordingType.PHOTO, LaunchRecordingPhotoMode.PRECISE_STOPPING, 0f, false),
            LaunchCameraParams(LaunchCameraFocusMode.AUTO, null, null, null, null, false),
            LaunchSafetyParams(60, LaunchSafetyMissionEndAction.RTH, LaunchSafetySignalLossAction.RTH), LaunchControlModeParams(false, false))
        val folder = ExecutableAction(ActionType.CreateNewFolder("c"), false)
        val pause = ExecutableAction(ActionType.PauseMission(), false)
        // Counting steps from 0, a is 0, b is 1 and c is 2. So the folder action runs before c and
        // the pause after c.
        val queue = MissionQueue(PointWithOrientation(Point3d(46.52, 6.567, 0.0), Yaw(90.0)),
            listOf(mission("a", "top-down", 10), mission("b", "top-down", 20), mission("c", "top-down", 30)).map { FilledMission(it, launch, false, null) },
            MissionQueueInfo(null, null, null), beforeStepActions = mapOf(2 to listOf(folder)), afterStepActions = mapOf(2 to listOf(pause)))

        // a and b merge into six waypoints, then parts of two follow: ab, ab, ab, c, c.
        val parts = splitMissionIntoParts(2, mergeConsecutiveMissions(queue))

        // Six merged waypoints in parts of two give three parts, and c's three waypoints give two
        // more (two, then one), five in all.
        assertEquals(5, parts.size)
        // c's first part is index 3 after the three ab parts, so its before-step action must move
        // from key 2 to key 3.
        assertEquals(mapOf(3 to listOf(folder)), parts.beforeStepActions)
        // c's last part is index 4, so the after-step action must follow c to its final part
        // rather than stay at key 2.
        assertEquals(mapOf(4 to listOf(pause)), parts.afterStepActions)
    }
}
