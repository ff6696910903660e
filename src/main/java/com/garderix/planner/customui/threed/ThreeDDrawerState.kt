/*
 * Bundles everything the 3D drawer needs to draw a frame (projection, drone and device data,
 * missions, camera and tiles) in one data class. Equality and hashing are overridden to use only
 * six fields: projection matrix, area state, actual state, selected missions, current mission and
 * rotate mode. Two states that differ only in camera, tiles, drone data, positions or animation
 * objects therefore compare equal and hash alike.
 */
package com.garderix.planner.customui.threed

import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.mission.DeviceLocationData
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.entities.mission.DroneHomePositionData
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.utils.MissionFractionalResultsUtil
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point3d

/**
 * The default projection matrix holds 16 floats, the size of a 4x4 matrix, all zero until filled.
 */
data class ThreeDDrawerState(
    val droneDataToShow: DroneDisplayingData,
    val fprojectionMatrix: FloatArray = FloatArray(16),
    val actualState: State = StateImpl(),
    val areaState: AreaState = AreaStateImpl(),
    val selectedMissions: List<Mission> = listOf(),
    val rotateModeOn: Boolean = true,
    val cameraState: CameraState = CameraState.DEFAULT,
    val tileState: MapTileState = MapTileState(),
    val missionAnimationObjects: List<MissionFractionalResultsUtil.MissionAnimationObjects> = listOf(),
    val isMinimized: Boolean = false,
    val deviceLocationToShow: DeviceLocationData = DeviceLocationData(),
    val droneHomePositionToShow: DroneHomePositionData = DroneHomePositionData(),
    val startPositions: LinkedHashMap<String, Point3d> = LinkedHashMap(),
    val withSkippedGroundPoints: List<String> = listOf(),
    val currentMission: Mission? = null,
    val recordedMission: Mission? = null,
    val lensProfile: ProfileLens? = null,
) {
    /**
     * True only when the area, selected missions, drone data and device location are all empty and
     * there is no current mission; recorded mission, home position and start positions are not
     * checked.
     */
    fun isEmpty() = (
            areaState.isEmpty()
                    && selectedMissions.isEmpty()
                    && currentMission == null
                    && droneDataToShow.isEmpty()
                    && deviceLocationToShow.isEmpty()
            )

    // skip missionAnimationObjects from equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // Cast is safe here because the class check above has already returned false for null or
        // other types.
        other as ThreeDDrawerState

        // Compared by content, since a FloatArray's own equals only checks reference identity.
        if (!fprojectionMatrix.contentEquals(other.fprojectionMatrix)) return false
        if (areaState != other.areaState) return false
        if (actualState != other.actualState) return false
        if (selectedMissions != other.selectedMissions) return false
        if (currentMission != other.currentMission) return false
        return rotateModeOn == other.rotateModeOn
    }

    override fun hashCode(): Int {
        // Uses the content hash so that arrays equal under contentEquals hash alike, keeping
        // hashCode consistent with equals.
        var result = fprojectionMatrix.contentHashCode()
        result = 31 * result + areaState.hashCode()
        result = 31 * result + actualState.hashCode()
        result = 31 * result + selectedMissions.hashCode()
        // A null current mission contributes 0.
        result = 31 * result + (currentMission?.hashCode() ?: 0)
        result = 31 * result + rotateModeOn.hashCode()
        return result
    }

}
