package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.ReadWritePermissions
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw

class MissionHandlerImpl(
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val appSetupManager: AppSetupManager,
) : EditingHandler(), MissionHandler {

    private val fileUploadInProgressDialogState = VolatileMutableLiveData<FileUploadInProgressConfirmationState?>()

    private val mapMode = VolatileMutableLiveData<MapMode?>(null)
    private val selectedWaypointsNumber = MutableLiveData<Int>()

    private val rangeDialogState = VolatileMutableLiveData<RangeDialogState?>(null)
    private val yawDialogState = VolatileMutableLiveData<RangeDialogState?>(null)
    private val zoomLevelDialogState = VolatileMutableLiveData<RangeDialogState?>(null)
    private val missionNameDialogState = VolatileMutableLiveData<MissionNameDialogState?>(null)
    private val addPointOrSpeedDialogState = VolatileMutableLiveData<AddPointOrSpeedDialogState?>(null)

    override fun getSelectedWaypointIds() = getSelectedWaypoints().map { it.id }

    /**
     * Returns null when no mission guid is selected or the manager has no mission for it.
     */
    override fun getSelectedMission(): Mission? = getSelectedMissionGuid()?.let { missionManager.getMission(it) }

    override fun getSelectedWaypointsNumber(): LiveData<Int> = selectedWaypointsNumber

    override fun createParams(): List<AreaMenuParam> {
        val mission = getSelectedMission()
        return createMissionParams(mission)
    }

    override fun getInitActionsState(): AreaActionsState {
        val missionEditActions = getCurrentMissionEditActions()
        val mission = getSelectedMission()
        // Edit and delete are offered only when the mission's available type grants WRITE
        // permission. No selected mission means not editable.
        val isEditable =
            mission?.let { AppSetupManagerImpl.getAvailableMissionType(it, appSetupManager) }?.permissions == ReadWritePermissions.WRITE
        return AreaActionsState(
            listOfNotNull(
                MenuActionItem.Action.IconButton(R.drawable.ic_edit_white) {
                    // The mode is read when the button is clicked, not when the menu is built. Any
                    // other mode makes the click do nothing.
                    when (mapMode.value) {
                        is MapMode.WaypointsEditing -> onEditWaypointsClick()
                        is MapMode.MissionEditing -> onEditMissionClick()
                        else -> null
                    }
                }.takeIf { isEditable && missionEditActions.isNotEmpty() },
                MenuActionItem.Action.IconButton(R.drawable.ic_delete) {
                    when (mapMode.value) {
                        is MapMode.MissionEditing -> onDeleteMissionClick()
                        is MapMode.WaypointsEditing -> onDeleteWaypointClick()
                        else -> null
                    }
                }.takeIf { isEditable },
                MenuActionItem.Action.IconButton(R.drawable.ic_play_white) {
                    requestMissionLaunch()
                },
                MenuActionItem.Action.IconButton(R.drawable.ic_check) {
                    onExitEditingClick()
                },
            )
        )
    }

    /**
     * The Double value is narrowed to Float for the dialog, with step 1, range 200 and minimal 1.
     */
    override fun onSetZoomLevelDialogStateUpdated(value: Double) {
        zoomLevelDialogState.postValue(
            RangeDialogState.Visible(
                dialogData = RangeDialogData(
                    value = value.toFloat(),
                    step = 1f,
                    range = 200f,
                    minimal = 1f,
                )
            )
        )
    }

    override fun onDismissSetZoomLevelDialog() {
        zoomLevelDialogState.postValue(RangeDialogState.NotVisible)
    }

    override fun onApplySetZoomLevel(value: Double) {
        setZoomLevel(value)
    }

    override fun onRemoveZoomLevel() {
        // Passing null removes the zoom level instead of setting one.
        setZoomLevel(null)
    }

    override val fileUploadInProgressConfirmationState: LiveData<FileUploadInProgressConfirmationState?>
        get() = fileUploadInProgressDialogState.asLiveData()

    override fun onApplyDialogYaw() {
        // Capture the dialog data before hiding it, because the yaw value is read from this
        // snapshot. The dialog is hidden even when no mission is selected.
        val rangeDialogState = yawDialogState.value
        yawDialogState.postValue(RangeDialogState.NotVisible)
        val mission = getSelectedMission() ?: return
        if (rangeDialogState is RangeDialogState.Visible) {
            val allWaypoints = mission.waypoints
            val selectedWaypointIds = getSelectedWaypoints().map { it.id }
            // With no waypoints selected, the yaw applies to every waypoint in the mission.
            // Otherwise it applies only to the selected ones.
            val waypointsToEdit = if (selectedWaypointIds.isEmpty()) allWaypoints.list else getSelectedWaypoints()
            val editedWaypoints = waypointsToEdit.map {
                // Only REGULAR and CONTROL waypoints take the new yaw. Waypoints of other types
                // pass through unchanged.
                when (it.type) {
                    Waypoint.Type.REGULAR, Waypoint.Type.CONTROL ->
                        it.replaceYaw(Yaw(rangeDialogState.dialogData.value))

                    else -> it
                }
            }.fold(initial = allWaypoints) { acc, item -> acc.replaceWaypoint(item) }
            val updatedMission = mission.replaceWaypoints(editedWaypoints)
            val overlayState = getOverlayState()
            postOverlayState(
                displayMission(
                    state = overlayState,
                    mission = updatedMission,
                    changeZoom = true,
                    waypointRoots = overlayState.getUnfoldedWaypointRoots(),
                )
            )
            // The updated mission is drawn first and then saved under this description.
            saveMission(description = "Mission yaw updated", mission = updatedMission)
        }
    }

    override fun onWaypointSelected(multiMarkerId: String, nestedMarkerId: String, index: Int) {
        val missionId = getSelectedMissionGuid() ?: return
        val state = getOverlayState()
        val multiMarker = state.markers[multiMarkerId]
        // A multi-marker id absent from the overlay markers takes a separate path that also
        // receives the mission id.
        val updatedState = if (multiMarker == null) {
            handleNoMultiMarkerFoundInState(
                state = state,
                nestedMarkerId = nestedMarkerId,
                multiMarkerId = multiMarkerId,
                missionId = missionId,
                index = index,
            )
        } else {
            handleMultiMarkerFoundInState(
                state = state,
                marker = multiMarker,
                nestedMarkerId = nestedMarkerId,
                multiMarkerId = multiMarkerId,
                index = index,
            )
        }
        // The overlay state is posted before the menu buttons and selection counter are refreshed.
        postOverlayState(updatedState)
        updateMenuButtons()
        updateSelectedWaypointCounter()
    }

    override fun onAddMiddlePointClick() {
        (addPointOrSpeedDialogState.requireValue() as? AddPointOrSpeedDialogState.Visible)?.let {
            addPointOrSpeedDialogState.postIfHasChanged(
                it.copy(mode = AddPointOrSpeedDialogState.Mode.ADD_POINT)
            )
        }
    }

    override fun onSetMiddleSpeedClick() {
        (addPointOrSpeedDialogState.requireValue() as? AddPointOrSpeedDialogState.Visible)?.let {
            addPointOrSpeedDialogState.postIfHasChanged(
                it.copy(mode = AddPointOrSpeedDialogState.Mode.SET_SPEED)
            )
        }
    }

    override fun onMiddleSpeedUpdated(newSpeed: Float) {
        addPointOrSpeedDialogState.value?.let {
            if (it is AddPointOrSpeedDialogState.Visible) {
                addPointOrSpeedDialogState.postIfHasChanged(
                    it.copy(speedData = it.speedData.copy(value = newSpeed))
                )
            }
        }
    }

    override fun onMiddlePointAltitudeChanged(altitude: Double) {
        addPointOrSpeedDialogState.value?.let {
            if (it is AddPointOrSpeedDialogState.Visible) {
                addPointOrSpeedDialogState.postIfHasChanged(it.copy(altitude = altitude))
            }
        }
    }

    override fun onSetSpeedCheckChanged(it: Boolean) {
        (addPointOrSpeedDialogState.requireValue() as? AddPointOrSpeedDialogState.Visible)?.let { visible ->
            addPointOrSpeedDialogState.postIfHasChanged(
                visible.copy(customSpeedChecked = it)
            )
        }
    }

    override fun onDismissAddPointOrSpeedDialog() {
        addPointOrSpeedDialogState.postValue(AddPointOrSpeedDialogState.NotVisible)
    }

    override fun onApplyAddPointOrSpeedDialog() {
        // Applying when the dialog is not Visible does nothing. The state is captured before
        // hiding, since mode, marker and values come from it.
        val currentState = (addPointOrSpeedDialogState.value as? AddPointOrSpeedDialogState.Visible) ?: return
        addPointOrSpeedDialogState.postValue(AddPointOrSpeedDialogState.NotVisible)
        // Every mode other than ADD_POINT is handled as a speed change.
        when (currentState.mode) {
            AddPointOrSpeedDialogState.Mode.ADD_POINT -> {
                val altitude = currentState.altitude
                val markerId = currentState.markerId
                val state = getOverlayState()
                // Without a selected mission, the dialog closes and no point is added.
                getSelectedMission()?.let { addMarkerAtMiddle(markerId, altitude, state, it) }
            }
            else -> {
                // A speed is only applied when the custom speed option is checked and the value is meaningful
                val speed = currentState.speedData.value.takeIf { currentState.customSpeedChecked && it >= 0.1f } ?: 0f
                val markerId = currentState.markerId
                val state = getOverlayState()
                getSelectedMission()?.let { addMiddleSpeed(markerId, speed, state, it) }
            }
        }
    }

    override fun onCancelUploadsClick() {
        // The dialog is hidden first, then uploads are cancelled, then media providing mode is
        // disabled.
        fileUploadInProgressDialogState.postValue(FileUploadInProgressConfirmationState.NotShowing)
        galleryManager.galleryFileUploadManager.cancelFileUploads()
        galleryManager.galleryFileUploadManager.disableMediaProvidingMode()
    }

    override fun onProceedToMissionCancelled() {
        fileUploadInProgressDialogState.postValue(FileUploadInProgressConfirmationState.NotShowing)
    }

    override val orbitRadiusDialogState: LiveData<RangeDialogState?>
        get() = rangeDialogState.asLiveData()

    /**
     * Value updates are dropped unless the dialog is Visible.
     */
    override fun updateRangeDialogValue(value: Double) {
        val currentValue = rangeDialogState.value
        if (currentValue is RangeDialogState.Visible) {
            rangeDialogState.postValue(
                currentValue.copy(
                    dialogData = currentValue.dialogData.copy(value = value.toFloat())
                )
            )
        }
    }

    override fun onConfirmRangeDialog(value: Double) {
        // Confirming without a Visible dialog is ignored. The operation id stored with the dialog
        // data is passed on with the radius.
        val currentValue = (rangeDialogState.value as? RangeDialogState.Visible) ?: return
        rangeDialogState.postValue(RangeDialogState.NotVisible)
        setOrbitRadius(value, currentValue.dialogData.operationId)
    }

    override fun onDialogMissionNameUpdated(name: String) {
        missionNameDialogState.postValue(MissionNameDialogState.Visible(text = name))
    }

    override fun onDismissRangeDialog() {
        rangeDialogState.postValue(RangeDialogState.NotVisible)
    }

    override fun updateHandler() {
        // Params are rebuilt only when a mission is selected. The terrain-aware action is disposed
        // in every case.
        getSelectedMission()?.let { updateParams(createMissionParams(it)) }
        disposeTerrainAwareAction()
        // In mission editing mode with the menu hidden, the edit menu is opened again.
        if (mapMode.value is MapMode.MissionEditing) {
            if (menuState is AreaMenuState.Invisible) {
                onEditMissionClick()
            }
        }
    }

    /**
     * Waypoint editing is turned off first. Then every line and marker of Mission type is dropped,
     * and other overlay entries are kept.
     */
    fun hideAllMissions(state: MapOverlayState): MapOverlayState {
        val missionlessState = setEditingWaypointsOff(state)
        return missionlessState.copy(
            lines = missionlessState.lines.filterValues { (it.lineData.type is LineType.Mission).not() },
            markers = missionlessState.markers.filterValues { (it.markerData.type is MarkerType.Mission).not() },
        )
    }

    /**
     * The toolbar is reset before the state with waypoint editing off is returned.
     */
    override fun setEditingWaypointsModOff(state: MapOverlayState): MapOverlayState {
        resetToolbarToDefault()
        return setEditingWaypointsOff(state)
    }
    /**
     * The toolbar is reset before the state with mission editing off is returned.
     */
    override fun setEditingMissionModOff(state: MapOverlayState): MapOverlayState {
        resetToolbarToDefault()
        return setEditingMissionsOff(state)
    }
}
