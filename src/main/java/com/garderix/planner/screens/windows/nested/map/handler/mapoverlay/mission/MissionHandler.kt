/*
 * Declares the contract between the mission map overlay and its UI. Dialog and tool states are
 * exposed as LiveData for observers to watch, and user actions come back through the on…
 * callbacks. Each dialog is modelled as a sealed NotVisible/Visible pair, so only a visible dialog
 * carries data. Methods that take a MapOverlayState also return one, so callers pass the current
 * overlay state in and carry the returned value forward.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import androidx.compose.runtime.Stable
import androidx.lifecycle.LiveData
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.AltitudeDialogData
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.RangeDialogData
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Waypoint

interface MissionHandler {
    fun getSelectedMission(): Mission?
    fun getSelectedWaypointsNumber(): LiveData<Int>
    /**
     * The list type is nullable, so observers must handle null as well as an empty list.
     */
    fun isSelectWaypointDialogVisible(): LiveData<List<ChooseMarkerOption>?>
    fun getSelectedWaypointIds(): List<Int>
    fun isMissionLassoToolActivated(): LiveData<Boolean>
    /**
     * One dialog serves two jobs: Mode picks adding a point or setting a speed. Visible carries
     * the marker id, the speed range data, whether custom speed is checked and an altitude.
     */
    sealed class AddPointOrSpeedDialogState {
        @Stable
        enum class Mode { ADD_POINT, SET_SPEED }

        @Stable
        object NotVisible : AddPointOrSpeedDialogState()

        @Stable
        data class Visible(
            val markerId: String,
            val mode: Mode,
            val customSpeedChecked: Boolean,
            val speedData: RangeDialogData,
            val altitude: Double,
        ) : AddPointOrSpeedDialogState()
    }

    /**
     * One entry in the waypoint choice list. It pairs a multi-marker id with one nested marker id,
     * and isChecked is nullable, so it has three possible values.
     */
    @Stable
    data class ChooseMarkerOption(
        val multiMarkerId: String,
        val nestedMarkerId: String,
        val text: String,
        val isChecked: Boolean?,
    )

    @Stable
    sealed class RangeDialogState {
        @Stable
        object NotVisible : RangeDialogState()

        @Stable
        data class Visible(val dialogData: RangeDialogData) : RangeDialogState()
    }

    @Stable
    sealed class AltitudeDialogState {
        @Stable
        object NotVisible : AltitudeDialogState()

        @Stable
        data class Visible(val dialogData: AltitudeDialogData) :
            AltitudeDialogState()
    }

    @Stable
    sealed class MissionNameDialogState {
        @Stable
        object NotVisible : MissionNameDialogState()

        @Stable
        data class Visible(val name: String) : MissionNameDialogState()
    }

    /**
     * SingleWaypoint always holds a Boolean for convertToPanorama. MultiWaypoints allows null
     * there as a third value.
     */
    @Stable
    sealed class VisibleMissionMenuType {
        @Stable
        data class SingleWaypoint(
            val convertToPanorama: Boolean,
        ) : VisibleMissionMenuType()

        @Stable
        data class MultiWaypoints(
            val convertToPanorama: Boolean?
        ) : VisibleMissionMenuType()

        @Stable
        object LiftoffLanding : VisibleMissionMenuType()

        @Stable
        object Mission : VisibleMissionMenuType()

        @Stable
        object None : VisibleMissionMenuType()
    }

    /**
     * The two click methods below, the speed, altitude and check callbacks, and the apply and
     * dismiss methods all act on the dialog state observed here.
     */
    fun getAddPointOrSpeedDialogState(): LiveData<AddPointOrSpeedDialogState>
    fun onAddMiddlePointClick()

    fun onSetMiddleSpeedClick()

    fun onMiddleSpeedUpdated(newSpeed: Float)

    fun onMiddlePointAltitudeChanged(altitude: Double)

    fun onApplyAddPointOrSpeedDialog()

    fun onDismissAddPointOrSpeedDialog()

    fun onSetSpeedCheckChanged(it: Boolean)

    /**
     * Unlike the other range dialogs, this LiveData has a nullable type, so observers must handle
     * null besides NotVisible.
     */
    val orbitRadiusDialogState: LiveData<RangeDialogState?>
    fun getYawDialogState(): LiveData<RangeDialogState>
    fun getGimbalDialogState(): LiveData<RangeDialogState>
    fun getWaypointAltitudeDialogState(): LiveData<AltitudeDialogState>
    fun getMissionNameDialogState(): LiveData<MissionNameDialogState>
    val fileUploadInProgressConfirmationState: LiveData<FileUploadInProgressConfirmationState?>

    fun onWaypointSelected(multiMarkerId: String, nestedMarkerId: String, index: Int)
    /**
     * The range dialog confirms with its value passed in. The altitude, yaw and gimbal dialogs
     * instead take updates through their callbacks and apply through methods that take no
     * argument.
     */
    fun onConfirmRangeDialog(value: Double)
    fun onDismissRangeDialog()
    fun onApplyDialogAltitude()
    fun onDialogMissionNameUpdated(name: String)
    fun onApplyDialogSetMissionName()
    fun onDismissDialogSetMissionName()
    fun onAltitudeDialogStateUpdated(dialogData: AltitudeDialogData)
    fun onYawDialogStateUpdated(value: Float)
    fun onApplyDialogYaw()
    fun onGimbalDialogStateUpdated(value: Float)
    fun onApplyDialogGimbal()
    fun onDismissDialogAltitude()
    fun onDismissDialogYaw()
    fun onDismissDialogGimbal()
    fun onDismissDialogSelectWaypoint()
    fun onMissionLassoToolClick()
    fun turnOffLassoToolWhenMissionEditingFinished(visible: Boolean): Boolean
    fun updateMissionLassoToolActivated(activated: Boolean)
    fun reset()
    /**
     * These transformers take the current overlay state and return the state to use next. To chain
     * them, pass each result into the following call.
     */
    fun setEditingWaypointsModOff(state: MapOverlayState): MapOverlayState
    fun setEditingMissionModOff(state: MapOverlayState): MapOverlayState
    fun setMissionEditingModOn(guid: String, unfoldedRoots: List<Int>, openEditingByDefault: Boolean, state: MapOverlayState): MapOverlayState
    fun displayExecutingMission(mission: Mission, state: MapOverlayState): MapOverlayState
    fun displayRecordedWaypoints(waypoints: List<Waypoint>, state: MapOverlayState, guid: String): MapOverlayState
    fun clearAllMissionData(state: MapOverlayState): MapOverlayState
    fun resetToolbarToDefault()
    fun updateRangeDialogValue(value: Double)
    fun updateHandler()
    fun onCancelUploadsClick()
    fun onProceedToMissionCancelled()

    /**
     * The zoom level dialog reuses RangeDialogState. Its apply method receives the value directly,
     * and removing the zoom level has its own method.
     */
    fun getWaypointZoomLevelDialogState(): LiveData<RangeDialogState>
    fun onSetZoomLevelDialogStateUpdated(value: Double)
    fun onApplySetZoomLevel(value: Double)
    fun onDismissSetZoomLevelDialog()
    fun onRemoveZoomLevel()
}
