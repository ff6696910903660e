/*
 * Builds a ResponseCatalog with one skin, one group and one mission type carrying full launch
 * defaults, writes it with ObjectOutputStream, and reads it back. Writing throws
 * NotSerializableException if any reachable object is not Serializable, so every nested type is
 * exercised. Passing also depends on their equals comparing values.
 */
package com.garderix.core.planner.parametric.planning

import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.ReadWritePermissions
import com.garderix.shared.entities.launch_new.LaunchCameraFocusMode
import com.garderix.shared.entities.launch_new.LaunchCameraParams
import com.garderix.shared.entities.launch_new.LaunchControlModeParams
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction
import com.garderix.shared.entities.launch_new.LaunchSafetyParams
import com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction
import com.garderix.shared.entities.launch_new.LaunchType
import com.garderix.shared.entities.launch_new.LaunchWhiteBalance
import com.garderix.shared.entities.launch_new.LaunchWhiteBalanceMode
import com.garderix.shared.entities.launch_new.OptionalLaunchParams
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class ResponseCatalogTest {
    @Test
    fun aCatalogWithASkinAndAMissionTypeIsWrittenAndReadBackWithJavaSerialization() {
        // The same group object sits in both the skin and the group list; Java serialization
        // writes it once and restores it as one shared object.
        val group = CatalogGroup("Mapping", listOf("top-down"))
        val defaults = OptionalLaunchParams(LaunchType.WAYPOINT, 5f,
            LaunchRecordingParams(LaunchRecordingType.PHOTO, LaunchRecordingPhotoMode.PRECISE_STOPPING, 0f, false),
            LaunchCameraParams(LaunchCameraFocusMode.AUTO, null, LaunchWhiteBalance(LaunchWhiteBalanceMode.AUTO), null, null, false),
            LaunchSafetyParams(60, LaunchSafetyMissionEndAction.RTH, LaunchSafetySignalLossAction.RTH), LaunchControlModeParams(false, false))
        // Its id, "top-down", matches the name listed in the group.
        val topDown = MissionTypeConfig("top-down", "Top down", "", "camera",
            MissionTypeConfig.CreationParams(StartPositionType.LAUNCH_POINT, AreaSelectionType(mapOf(AreaType.FLAT_POLYGON to AreaPart.FULL), false),
                true, false, false),
            MissionTypeConfig.LaunchProtocolParams(ObstacleAvoidanceType.NONE, CalibrationType.NONE, defaults),
            emptySet(), ReadWritePermissions.WRITE, setOf(AnchoringType.FIXED), setOf("backend"), emptyMap())
        val catalog = ResponseCatalog(listOf(CatalogSkin("mapping", listOf(group))), listOf(group), listOf(topDown))

        // use closes the ObjectOutputStream, which flushes its buffered data into the byte array
        // before toByteArray reads it.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(catalog) } }.toByteArray()

        // readObject returns a new object, so the comparison relies on equals rather than
        // identity.
        assertEquals(catalog, ObjectInputStream(bytes.inputStream()).use { it.readObject() })
    }
}
