/*
 * Keeps the cell tower markers on the map overlay, and the cell tower area menu, in step with the
 * current map mode. Overlay state, map mode and menu state live in shared LiveData holders that
 * this handler reads and posts to; tower data comes from the latest area state in stateManager. A
 * map click places or moves the tower marker. A marker click either switches to editing mode,
 * toggles the tower in area selection, or is passed on through onCellTowerClickSkipped. Drags move
 * the marker only while its geo center is being picked, and dragAllowed carries a refused drag
 * through to onDragEnd.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.AreaEditingState
import com.garderix.planner.entities.getInteractionState
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.CellTower
import com.garderix.planner.entities.eventbus.navigation.internal.MissionCreationMethodScreen
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.adjustSelectionIndexes
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.ReadWritePermissions
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.round

/**
 * The LiveData holders belong to the caller, so every read and post acts on shared screen state.
 * The callbacks let the owner block changes, take clicks this handler does not use, and follow
 * moves of the tower center.
 */
class CellTowerHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val menuState: VolatileMutableLiveData<AreaMenuState>,
    private val mapOverlayState: VolatileMutableLiveData<MapOverlayState>,
    private val savedMapOrientation: StateFlowable<SavedMapOrientation>,
    private val isStateChangeAllowed: () -> Boolean,
    private val onCellTowerClickSkipped: (Point2d) -> Unit,
    private val onCellTowerCenterLocationChanged: (Point2d) -> Unit,
) : RootHandler(eventBus), CellTowerHandler {

    /**
     * Set false when a drag step is refused. Later steps of that drag are then refused as well,
     * and onDragEnd skips reporting the position. onDragEnd and reset set it back to true.
     */
    private var dragAllowed = true

    /**
     * EDITING when setCellTowerEditingOn found a marker for the id, CREATING when it did not.
     * Markers built in addCellTowerMarker and setInEditing take their interaction state from this
     * value.
     */
    private var editingState: AreaEditingState = AreaEditingState.NOT_EDITING

    override fun handleMapClick(id: String, position2d: Point2d) {
        // Nothing happens when the owner forbids state changes; the description string of the
        // returned pair is dropped.
        if (!isStateChangeAllowed()) return
        val (state, _) = handleMapClick(id, position2d, mapOverlayState.requireValue())
        mapOverlayState.postValue(state)
    }

    override fun setCellTowersSelected(guids: Set<String>) {
        // Every cell tower marker whose key is in guids becomes SELECTED and every other one
        // NOT_SELECTED; guids with no marker are ignored.
        mapOverlayState.postValue(setCellTowersSelected(guids, mapOverlayState.requireValue()))
    }

    override fun updateHandler() {
        // Does nothing unless the map mode names a tower that exists in the latest area state.
        updateParams()
    }

    override fun reset() {
        dragAllowed = true
        editingState = AreaEditingState.NOT_EDITING
    }

    fun cellTowerToMarkerData(tower: AreaCommunicationTower): MapMarker {
        // The tower center must convert to a Point2d; markers built here always sit at altitude 0.
        val center = tower.ctGeoCenter.asPoint2d()!!
        return createMarker(
            tower.guid,
            center,
            altitude = 0.0,
            MarkerType.Area.CellTower(
                interactionState = when {
                    // Editing is checked before selection, so a tower that is both the editing
                    // tower and in selectedAreas shows EDITING.
                    tower.guid == getTowerInEditingGuid() -> InteractionState.EDITING
                    isTowerSelected(tower.guid) -> InteractionState.SELECTED
                    else -> InteractionState.NOT_SELECTED
                },
                draggable = isTowerDraggable(tower.guid)
            )
        )
    }

    fun setCellTowerEditingOn(
        state: MapOverlayState,
        id: String,
    ): MapOverlayState {
        // Every cell tower marker is first reset to NOT_SELECTED and non-draggable, so at most one
        // tower is marked as being edited afterwards.
        var newState = setNotInEditing(state)

        // Looked up in the original state; setNotInEditing only changes marker types, so the same
        // key exists in both states.
        val cellTower = getCellTowerFromState(id, state)
        editingState = if (cellTower != null) AreaEditingState.EDITING else AreaEditingState.CREATING

        // When creating, no marker exists yet; a later handleMapClick adds one with the CREATING
        // interaction state.
        cellTower?.let { localCellTower ->
            newState = setInEditing(localCellTower, newState)
            updateParams()
        }
        return newState
    }

    private fun updateParams() {
        // The menu shows the base altitude rounded to one decimal and the antenna count.
        getSelectedTower()?.let { tower ->
            val params = listOf(
                AreaMenuParam(
                    title = stringProvider.getString(R.string.height),
                    value = round(tower.ctBaseAltitude, decimals = 1).toString()
                ),
                AreaMenuParam(
                    title = stringProvider.getString(R.string.antennas),
                    value = tower.antennas.size.toString()
                )
            )
            // A menu that is already visible keeps its actions and only swaps params; otherwise a
            // new menu is built with a fresh action list.
            val menuStateData = (menuState.value as? AreaMenuState.Visible)?.copy(params = params)
                ?: AreaMenuState.Visible(params, createActionsState())
            postMenuState(menuStateData)
        }
    }

    private fun onCreateNewMission() {
        getSelectedTower()?.let { tower ->
            val missionTypesApplicableOnAreaType = appSetupManager.missionTypesForCreation.values.filter {
                it.creationParams.areaSelectionType.types.containsKey(AreaType.CELL_TOWER)
            }
            // If no such type has WRITE permissions, a connected, ready drone is required, and a
            // missing readiness value counts as not ready. With no applicable types at all, none()
            // is true, so that check applies too.
            if (missionTypesApplicableOnAreaType.none { it.permissions == ReadWritePermissions.WRITE }
                && !coreApi.isDroneReady.getValueOrDefault(false)) {
                sendMessageToShow(stringProvider.getString(R.string.drone_not_connected))
                return
            }

            // Navigation happens only once a saved map orientation exists. The anchor is the saved
            // center at altitude 0 with the saved azimuth as yaw.
            savedMapOrientation.value?.let {
                navigationManager.navigate(
                    MissionCreationMethodScreen(
                        assets = setOf(SelectedArea(tower.guid, AreaType.CELL_TOWER)),
                        mapAnchor =
                        PointWithOrientation(Point3d(it.center, 0.0), Yaw(it.azimuth.toDouble()))
                    )
                )
            }
        }
    }

    /**
     * New mission appears only when some mission type accepts cell towers. Edit and delete appear
     * only with WRITE_CELL_TOWER enabled. The check button is always present, so the list holds
     * one to four actions.
     */
    private fun createActionsState(): AreaActionsState {
        val missionTypesList = appSetupManager.missionTypesForCreation.values
        val anyApplicable = missionTypesList.isNotEmpty()
            && missionTypesList.any { it.creationParams.areaSelectionType.types.containsKey(AreaType.CELL_TOWER) }
        return AreaActionsState(
            actions = listOfNotNull(
                if (anyApplicable) MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.new_mission),
                    onClick = { onCreateNewMission() }
                ) else null,
                if (editAllowed()) MenuActionItem.Action.IconButton(
                    R.drawable.ic_edit_white,
                    onClick = { onEditTowerClick() }
                ) else null,
                if (editAllowed()) MenuActionItem.Action.IconButton(
                    R.drawable.ic_delete,
                    onClick = { onDeleteCellTowerClick() }
                ) else null,
                MenuActionItem.Action.IconButton(
                    R.drawable.ic_check,
                    onClick = { onExitEditingClick() }
                )
            )
        )
    }

    private fun editAllowed(): Boolean {
        return appSetupManager.isEnabled(AppFunctionality.WRITE_CELL_TOWER)
    }

    private fun onDeleteCellTowerClick() {
        // When state changes are forbidden, nothing happens at all. Otherwise the mode returns to
        // MapViewing even when no tower is being edited.
        if (isStateChangeAllowed()) {
            val towerInEditingGuid = getTowerInEditingGuid()
            if (towerInEditingGuid != null) {
                // The tower composite is removed from the latest area state, and the result is
                // pushed with an edit descriptor.
                val newState = stateManager.lastState.areaState.deleteComposite(towerInEditingGuid)
                stateManager.pushAreaState(newState, StateChangeDescriptor("Cell tower deleted", StateChangeOrigin.Edit.Displayed))
            }
            mapMode.postValue(MapMode.MapViewing())
        }
    }

    private fun onExitEditingClick() {
        mapMode.postValue(MapMode.MapViewing())
    }


    private fun setCellTowerSelected(guid: String, isSelected: Boolean) {
        val mapOverlayState = mapOverlayState.requireValue()
        // If no cell tower marker has this guid, the unchanged state is still posted.
        val state = setCellTowerSelected(mapOverlayState.markers[guid], isSelected, mapOverlayState)
        this.mapOverlayState.postValue(state)
    }

    private fun postEditActions(actionsState: AreaActionsState) {
        // Only the actions are replaced. Params are kept from a visible menu, or start empty.
        val menuState = ((menuState.value as? AreaMenuState.Visible) ?: AreaMenuState.Visible(emptyList(), null))
            .copy(actions = actionsState)
        postMenuState(menuState)
    }

    private fun postMenuState(menuState: AreaMenuState) {
        // Menu updates are dropped outside CellTower modes, so this handler drives the menu only
        // while one of those modes is active.
        if (mapMode.value is MapMode.CellTower) {
            this.menuState.postValue(menuState)
        }
    }

    private fun onEditTowerClick() {
        // Opens the tower screen for the editing tower, or posts an error message when none is
        // set. In both cases editing then ends through onExitEditingClick.
        getTowerInEditingGuid()?.let {
            navigationManager.navigate(CellTower(CellTower.CellTowerIntention.OpenTower(it)))
        } ?: eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.incorrect_state_cell_tower_not_selected)))
        onExitEditingClick()
    }

    /**
     * Selection only counts in AreaSelection mode.
     */
    private fun isTowerSelected(towerGuid: String) =
        mapMode.requireValue().let { mode ->
            mode is MapMode.AreaSelection && mode.selectedAreas.contains(towerGuid)
        }

    private fun getTowerInEditingGuid(): String? {
        val mode = mapMode.value
        // Every CellTower mode carries the tower id; any other mode gives null.
        return (mode as? MapMode.CellTower)?.id
    }

    private fun isTowerDraggable(towerGuid: String): Boolean {
        val mode = mapMode.value
        // Only the tower whose geo center is being picked can be dragged.
        return (mode is MapMode.CellTower.SelectingGeoCenter) && towerGuid == mode.id
    }

    private fun getCellTowerFromState(id: String, state: MapOverlayState): MapMarker? =
        state.markers[id]

    private fun handleMapClick(id: String, position2d: Point2d, overlayState: MapOverlayState): Pair<MapOverlayState, String> {
        // Clicked points are placed at altitude 0.
        val poi2d: Point3d = position2d.to3Point(0.0)
        val state = addCellTowerMarker(id, poi2d, overlayState)
        return Pair(state, "CellTower added")
    }

    private fun addCellTowerMarker(
        id: String,
        pos: Point3d,
        overlayState: MapOverlayState
    ): MapOverlayState {
        val poiMarker = createMarker(
            id,
            pos.point2d,
            pos.altitude,
            MarkerType.Area.CellTower(editingState.getInteractionState(), isTowerDraggable(id))
        )

        // Reports the new center before the caller posts the updated overlay.
        onCellTowerCenterLocationChanged(pos.point2d)

        return overlayState.updateMarkerInState(poiMarker)
    }

    private fun onDragTower(id: String, dragEnd: Point2d, overlayState: MapOverlayState?) {
        // The drag listener may pass no overlay state; the current one is used instead.
        val state = overlayState ?: mapOverlayState.requireValue()

        val markerToUpdate = state.markers[id]
        if (markerToUpdate != null) {
            val mapMode = mapMode.requireValue()
            // Drags only move the marker while its geo center is being picked; other modes leave
            // the marker in place.
            if (mapMode is MapMode.CellTower.SelectingGeoCenter) {
                val markerData = markerToUpdate.markerData

                if (dragAllowed && isStateChangeAllowed()) {
                    val updatedMarker = markerToUpdate.copy(markerData = markerData.copy(position = dragEnd))
                    mapOverlayState.postValue(state.updateMarkerInState(updatedMarker))

                    onCellTowerCenterLocationChanged(dragEnd)
                } else {
                    // A refused step locks out the rest of this drag, because later steps check
                    // dragAllowed first.
                    dragAllowed = false
                }
            }
        }
    }

    private fun onDragEnd(position: Point2d) {
        // Example: if a drag was refused midway, its end position is not reported, and the flag
        // resets so the next drag starts allowed.
        if (dragAllowed) {
            onCellTowerCenterLocationChanged(position)
        } else {
            dragAllowed = true
        }
    }

    private fun getSelectedTower(): AreaCommunicationTower? =
        stateManager.lastState.areaState.let { areaState ->
            getTowerInEditingGuid()?.let { towerGuid ->
                (areaState.getCompositeByGuid(towerGuid) as? AreaCommunicationTower)
            }
        }

    /**
     * The drag listener uses the id captured here rather than the marker it receives.
     */
    private fun createMarker(id: String, position2d: Point2d, altitude: Double, type: MarkerType) = MapMarker(
        markerData = MarkerData(
            position = position2d,
            height = altitude,
            id = id,
            type = type
        ),
        onClickListener = { marker, position ->
            onCellTowerClick(marker, position)
        },
        onDragListener = { _, dragEnd, _, overlayState ->
            onDragTower(id, dragEnd, overlayState)
        },
        onDragEndListener = { position -> onDragEnd(position) }
    )

    private fun onCellTowerClick(marker: MapMarker, position: Point2d) {
        val mode = mapMode.requireValue()
        // Checked in order: switching to editing wins, then area selection, and any other click is
        // handed to the owner with its position.
        if (mode.switchingToEditingAllowed()) {
            this.mapMode.postValue(MapMode.CellTower.Editing(id = marker.guid))
        } else if (mode is MapMode.AreaSelection) {
            processAreaSelection(marker, mode)
        } else {
            onCellTowerClickSkipped(position)
        }
    }

    private fun processAreaSelection(marker: MapMarker, mode: MapMode.AreaSelection) {
        val currentMapOverlayState = mapOverlayState.requireValue()
        // Markers that are not cell towers are ignored.
        val markerType = marker.markerData.type as? MarkerType.Area.CellTower
        markerType?.let {
            val isSelected = markerType.interactionState.isSelected
            var selectedAreas = mode.selectedAreas.toMutableMap()
            val markerId = marker.guid
            if (!isSelected) {
                // Example: in multi mode with a at 0 and b at 1 selected, clicking c gives it
                // index 2. In SINGLE mode the map is cleared first and c gets index 0.
                val selectionIndex: Int = if (mode.mode == MapMode.AreaSelection.Mode.SINGLE) {
                    selectedAreas.clear()
                    0
                } else {
                    selectedAreas.size
                }
                selectedAreas[markerId] = SelectedArea(markerId, AreaType.CELL_TOWER, selectionIndex)
            } else {
                // Deselecting removes the tower, and adjustSelectionIndexes then rebuilds the map
                // from the removed index.
                selectedAreas.remove(markerId)?.selectionIndex?.let { removedIndex ->
                    selectedAreas = adjustSelectionIndexes(removedIndex, selectedAreas).toMutableMap()
                }
            }

            // The overlay is rebuilt from the new key set, and then the mode and the overlay are
            // posted together.
            val newMapOverlayState = setCellTowersSelected(selectedAreas.keys, currentMapOverlayState)
            this.mapMode.postValue(mode.copy(selectedAreas = selectedAreas))
            this.mapOverlayState.postValue(newMapOverlayState)
        }
    }

    private fun setInEditing(marker: MapMarker, overlayState: MapOverlayState): MapOverlayState {
        val state = marker.copy(
            markerData = marker.markerData.copy(
                type = MarkerType.Area.CellTower(editingState.getInteractionState(), isTowerDraggable(marker.markerData.id))
            )
        )
        return overlayState.updateMarkerInState(state)
    }

    private fun setNotInEditing(overlayState: MapOverlayState): MapOverlayState {
        // Markers that are not cell towers pass through unchanged.
        val state = overlayState.markers.mapValues {
            if (it.value.markerData.type is MarkerType.Area.CellTower) {
                it.value.copy(
                    markerData = it.value.markerData.copy(
                        type = MarkerType.Area.CellTower(InteractionState.NOT_SELECTED, false)
                    )
                )
            } else {
                it.value
            }
        }
        return overlayState.copy(markers = state)
    }

    private fun setCellTowersSelected(guids: Set<String>, mapOverlayState: MapOverlayState): MapOverlayState {
        var state = mapOverlayState
        // Only cell tower markers are visited, each keyed by its map key.
        mapOverlayState.markers.filterValues {
            it.markerData.type is MarkerType.Area.CellTower
        }.forEach { (guid, marker) ->
            state = setCellTowerSelected(marker, guid in guids, state)
        }
        return state
    }

    private fun setCellTowerSelected(marker: MapMarker?, selected: Boolean, mapOverlayState: MapOverlayState): MapOverlayState {
        val type = marker?.markerData?.type as? MarkerType.Area.CellTower

        // A null marker or a marker that is not a cell tower leaves the state unchanged. Only
        // interactionState changes, so draggable is kept.
        return if (marker != null && type != null) {
            mapOverlayState.updateMarkerInState(
                marker.copy(
                    markerData = marker.markerData.copy(
                        type = type.copy(interactionState = if (selected) InteractionState.SELECTED else InteractionState.NOT_SELECTED)
                    )
                )
            )
        } else mapOverlayState
    }
}
