package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.state.MissionState
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.AltitudeDialogData
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.entities.eventbus.mapmode.MapMode

/**
 * Defines the contract for mission and waypoint editing on the map. The mode methods take a
 * MapOverlayState and return one, so the caller passes the current state in and keeps the result,
 * chaining calls when several changes apply. The rest is observable menu, toggle and dialog state
 * plus click and dialog callbacks. Each dialog is a sealed pair of visible and not-visible states,
 * and VisibleMissionMenuType selects the single menu on screen.
 */
interface MapMissionOverlayHandler {
    val visibleMissionMenuType: LiveData<VisibleMissionMenuType>
    /**
     * Plain List and Mission values, read at once rather than observed.
     */
    val selectedWaypointIds: List<Int>
    val currentMissionState: MissionState
    val missionNameDialogState: LiveData<MissionNameDialogState>
    val waypointAltitudeDialogState: LiveData<AltitudeDialogState>
    val yawDialogState: LiveData<RangeDialogState>
    val gimbalDialogState: LiveData<RangeDialogState>
    val isMissionLassoToolActivated: LiveData<Boolean>
    /**
     * Despite the name, it emits a list of (Int, String) pairs instead of a Boolean, and
     * onDismissDialogSelectWaypoint is its closing callback.
     */
    val isSelectWaypointDialogVisible: LiveData<List<Pair<Int, String>>>
    val isMoveButtonSelected: LiveData<Boolean>
    val isRotateButtonSelected: LiveData<Boolean>
    val isMoveChainOn: LiveData<Boolean>
    val isRotateChainOn: LiveData<Boolean>
    val isRotateButtonVisible: LiveData<Boolean>
    val selectedMission: Mission

    fun showMissions(missions: List<String>, state: MapOverlayState): MapOverlayState
    /**
     * Accepts only the MapMode.WaypointsEditing subtype, not any MapMode.
     */
    fun setEditingWaypointsModOn(mode: MapMode.WaypointsEditing, state: MapOverlayState): MapOverlayState
    fun setEditingMissionModOff(state: MapOverlayState): MapOverlayState
    fun setEditingWaypointsModOff(state: MapOverlayState): MapOverlayState
    fun setMissionEditingModOn(missionId: String, state: MapOverlayState): MapOverlayState
    fun resetToolbarToDefault()
    fun setMissionState(missionState: MissionState)
    fun onMoveClick()
    fun onRotateClick()
    fun onMissionLassoToolClick()
    fun updateMissionLassoToolActivated(activated: Boolean)
    fun onWaypointSelected(id: Int)
    fun onDeleteMissionClick()
    fun onReverseMissionClick()
    fun onMissionSettingsClick()
    fun onWaypointSettingsClick()
    fun onCloseMissionMenuClick()
    fun onCloseWaypointMenuClick()
    fun onDeleteWaypointClick()
    fun onDirectAtPoiClick()
    fun onSetMissionAltitudeClick()
    fun onApplyDialogAltitude()
    fun onDismissDialogAltitude()
    /**
     * Yaw and gimbal updates pass a single Float, while altitude updates below pass a whole
     * AltitudeDialogData.
     */
    fun onYawDialogStateUpdated(value: Float)
    fun onGimbalDialogStateUpdated(value: Float)
    fun onAltitudeDialogStateUpdated(dialogData: AltitudeDialogData)
    fun onSetMissionNameClick()
    fun onSetMissionYawClick()
    fun onSetMissionGimbalClick()
    fun onSetWaypointFirst()
    fun onSetWaypointAltitudeClick()
    fun onSetWaypointYawClick()
    fun onSetWaypointGimbalClick()
    fun onApplyDialogYaw()
    fun onApplyDialogGimbal()
    fun onDismissDialogYaw()
    fun onDismissDialogGimbal()
    fun onApplyDialogSetMissionName()
    fun onDismissDialogSetMissionName()
    /**
     * Takes a Boolean and returns a Boolean, unlike the other callbacks, which return nothing.
     */
    fun turnOffLassoToolWhenMissionEditingFinished(visible: Boolean): Boolean
    fun onDialogMissionNameUpdated(name: String)
    fun onExitEditingClick()
    fun onDismissDialogSelectWaypoint()

    /**
     * NONE stands beside four menu kinds, so exactly one value is in force at any time.
     */
    enum class VisibleMissionMenuType {
        NONE, MISSION, MULTI_WAYPOINTS, SINGLE_WAYPOINT, LIFTOFF_LANDING
    }

    sealed class MissionNameDialogState {
        data class MissionNameDialogVisible(val name: String): MissionNameDialogState()
        object MissionNameDialogNotVisible: MissionNameDialogState()
    }

    sealed class AltitudeDialogState {
        data class AltitudeDialogVisible(val dialogData: AltitudeDialogData): AltitudeDialogState()
        object AltitudeDialogNotVisible: AltitudeDialogState()
    }

    /**
     * Both yawDialogState and gimbalDialogState use this one type, and their visible states carry
     * RangeDialogData.
     */
    sealed class RangeDialogState {
        data class RangeDialogVisible(val dialogData: RangeDialogData): RangeDialogState()
        object RangeDialogNotVisible: RangeDialogState()
    }
}
