/*
 * Exports a three-waypoint mission with WpmlManager into the app's files directory and reads the
 * KMZ back. Every archive entry is loaded into a map by name, and a regex pulls the text of one
 * tag out of one document. The coordinates in template.kml and waylines.wpml must list each
 * waypoint as longitude,latitude in order. The execute heights must equal the waypoint altitudes.
 */
package com.garderix.djiv5.utils.wpml

import android.app.Application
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
import com.garderix.shared.entities.launch_new.*
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 30: a mission exported as a DJI mission file (KMZ) by WpmlManager, as the SPI's export manager asks it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MissionExportTest {
    /**
     * All waypoints share the REGULAR type, the 5f value and one orientation of yaw 90 and pitch
     * -30. Only id and position vary.
     */
    private fun waypoint(id: Int, latitude: Double, longitude: Double, altitude: Double) = Waypoint(id,
        Point3d(latitude, longitude, altitude), Waypoint.Type.REGULAR, 5f, listOf(DroneOrientation(Yaw(90.0), GimbalPitch(-30.0))),
        WaypointMetaData(), null, null)

    @Test
    fun theExportedKmzHoldsTheMissionsWaypoints() {
        val waypoints = listOf(waypoint(0, 46.52, 6.567, 30.0), waypoint(1, 46.5205, 6.568, 35.0), waypoint(2, 46.521, 6.569, 40.0))
        val mission = Mission("m-1", 1, "Tower", "catalog", WaypointList(waypoints), originalAreas = AreasGuidSet(),
            originalDroneProfile = "m30", originalCameraProfile = "", originalLensProfile = "", metaData = MissionMetaData(emptyMap()),
            zNormalization = null, predefinedParams = null, serializedCreationParams = null)
        // All camera options after the focus mode are null, including the lens list.
        val launch = LaunchParams(LaunchType.WAYPOINT, 5f,
            LaunchRecordingParams(LaunchRecordingType.PHOTO, LaunchRecordingPhotoMode.PRECISE_STOPPING, 0f, false),
            LaunchCameraParams(LaunchCameraFocusMode.AUTO, null, null, null, null, false),
            LaunchSafetyParams(60, LaunchSafetyMissionEndAction.RTH, LaunchSafetySignalLossAction.RTH), LaunchControlModeParams(false, false))

        val exports = RuntimeEnvironment.getApplication().filesDir.absolutePath + "/exports/"
        // The returned file is opened as a zip just below.
        val file = WpmlManager(null).exportMissionAsFile(mission, launch, exports)

        // associate keeps one text per entry name, so tags can pick a document such as
        // wpmz/template.kml. getValue throws if that entry is missing.
        val kmz = ZipFile(file).use { zip -> zip.entries().toList().associate { it.name to zip.getInputStream(it).reader().readText() } }
        // The lazy .*? stops at the first closing tag, and \s* trims surrounding whitespace. Each
        // match is therefore one tag's inner text, in document order.
        fun tags(document: String, tag: String) =
            Regex("<$tag>\\s*(.*?)\\s*</$tag>").findAll(kmz.getValue(document)).map { it.groupValues[1] }.toList()
        // Longitude comes first, so the first waypoint becomes 6.567,46.52.
        val lonLat = waypoints.map { "${it.position.longitude},${it.position.latitude}" }
        assertEquals(lonLat, tags("wpmz/template.kml", "coordinates"))
        assertEquals(lonLat, tags("wpmz/waylines.wpml", "coordinates"))
        // Heights appear as Double text, so 30.0 is expected rather than 30.
        assertEquals(listOf("30.0", "35.0", "40.0"), tags("wpmz/waylines.wpml", "wpml:executeHeight"))
    }
}
