package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.utils.NumberUtils
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw

class MissionHandlerImpl(
    private val missionManager: MissionManager,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val isSelectMarkerDialogVisible: VolatileMutableLiveData<List<MissionHandler.ChooseMarkerOption>>,
    private val selectedWaypointsNumber: MutableLiveData<Int>
) : EditingHandler(), MissionHandler {

    private fun onMarkerDragEnd() {
        val mission = getSelectedMission() ?: return
        val markers = getSelectedWaypointMarkers(overlayState)
        // Each marker's change is applied to the mission produced by the previous one, so the
        // mission is saved once with all moves.
        markers.fold(mission) { acc, marker ->
            val markerType = marker.markerData.type
            // Markers that are not single waypoints, or whose waypoint id is not in the mission,
            // leave the mission unchanged.
            if (markerType !is MarkerType.Mission.Selected.Unfolded.SingleWaypoint) return@fold acc
            val waypoint = acc.waypoints.getWaypointById(markerType.waypointId) ?: return@fold acc
            when (waypoint.type) {
                Waypoint.Type.REGULAR -> {
                    val position = marker.markerData.position
                    // Regular waypoints take both position and the marker's azimuth as yaw; other
                    // types below take position only.
                    val changedWaypoint = waypoint.replacePosition(position).replaceYaw(Yaw(marker.markerData.azimuth))
                    val modifiedMission = acc.replaceWaypoints(acc.waypoints.replaceWaypoint(changedWaypoint))

                    if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular) {
                        // The attached waypoint follows the regular one to the same position but
                        // keeps its own yaw.
                        val lastWaypointId = markerType.attachedWaypointId ?: return@fold modifiedMission
                        val lastWaypoint =
                            modifiedMission.waypoints.getWaypointById(lastWaypointId) ?: return@fold modifiedMission
                        val changedLastWaypoint = lastWaypoint.replacePosition(position)
                        modifiedMission.replaceWaypoints(modifiedMission.waypoints.replaceWaypoint(changedLastWaypoint))
                    } else {
                        modifiedMission
                    }
                }

                else -> {
                    val changedWaypoint = waypoint.replacePosition(marker.markerData.position)
                    acc.replaceWaypoints(acc.waypoints.replaceWaypoint(changedWaypoint))
                }
            }
        }.let {
            saveMission("Mission updated", it)
            changeMissionColorIfNeeded(it)
        }
    }

    /**
     * Preview markers open their mission at the click point, or at the marker position when no
     * click point is given.
     */
    private fun onMarkerClick(mapMarker: MapMarker, clickPosition: Point2d? = null) {
        val mapMarkerType = mapMarker.markerData.type
        when (mapMarkerType) {
            is MarkerType.Mission.Preview -> onMissionClick(mapMarkerType.missionGuid, clickPosition ?: mapMarker.markerData.position)
            is MarkerType.Mission.Selected -> overlayState.let { state ->
                when (mapMarkerType) {
                    is MarkerType.Mission.Selected.Unfolded.MultiWaypoints -> {
                        // Options are listed lowest height first, each starting disabled, with
                        // heights rounded to two decimals.
                        mapMarkerType.waypoints.values
                            .sortedBy { it.height }
                            .map { marker ->
                                MissionHandler.ChooseMarkerOption(
                                    missionMarkerGuid = mapMarker.guid,
                                    nestedMarkerId = marker.id,
                                    title = marker.type.let {
                                        when (it) {
                                            is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff -> "${NumberUtils.round(marker.height, 2)}m: Start"
                                            is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Landing -> "${NumberUtils.round(marker.height, 2)}m: Finish"
                                            else -> "${NumberUtils.round(marker.height, 2).toString()}m"
                                        }
                                    },
                                    isEnabled = false
                                )
                            }
                            .toMutableList()
                            .apply {
                                // "All" goes last with a blank nestedMarkerId and isEnabled null,
                                // and the multi-marker handler reads a blank id as "unpack
                                // everything".
                                add(
                                    MissionHandler.ChooseMarkerOption(
                                        missionMarkerGuid = mapMarker.guid,
                                        nestedMarkerId = "",
                                        title = "All",
                                        isEnabled = null
                                    )
                                )
                            }
                            .let(isSelectMarkerDialogVisible::postValue)
                        // The overlay is not changed here; only the option list is posted.
                        state
                    }

                    is MarkerType.Mission.Selected.WaypointsGroup ->
                        processWaypointGroupClick(state, mapMarker)

                    is MarkerType.Mission.Selected.Unfolded.Middle -> {
                        onMiddleMarkerClick(mapMarker.guid)
                        state
                    }

                    is MarkerType.Selectable ->
                        if (mapMarkerType.isSelected) setMarkerUnselected(mapMarker, state)
                        else setMarkerSelected(mapMarker, state)

                    else -> state
                }.let(::postOverlayState)
                updateMenuButtons()
            }
            else -> {}
        }

        // The counter is refreshed on every click, including clicks on non-mission markers.
        updateSelectedWaypointCounter()
    }

    private fun processWaypointGroupClick(state: MapOverlayState, mapMarker: MapMarker): MapOverlayState {
        return (mapMarker.markerData.type as? MarkerType.Mission.Selected.WaypointsGroup)?.let {
            // The group marker is replaced by one marker per waypoint it holds; any other marker
            // type leaves the state as is.
            it.waypoints.values.fold(state.removeMarker(mapMarker.guid)) { acc, data ->
                acc.updateMarkerInState(createWaypointMarker(data))
            }
        } ?: state
    }

    private fun updateMenuButtons() {
        val value = mapMode.value
        // While waypoints are being edited, except in INFO_VIEWING, the edit menu is rebuilt to
        // match the new selection.
        if (value is MapMode.WaypointsEditing && value.editingStep != MapMode.WaypointsEditing.EditingStep.INFO_VIEWING)
            onEditWaypointsClick()
    }

    private fun updateSelectedWaypointCounter() {
        selectedWaypointsNumber.postValue(getSelectedWaypoints().size)
    }

    private fun setMarkerSelected(mapMarker: MapMarker, state: MapOverlayState): MapOverlayState {
        return when (val markerType = mapMarker.markerData.type) {
            is MarkerType.Mission.Selected.Unfolded.SingleWaypoint -> {
                // The mission comes from the marker's own missionGuid; if it is not found, nothing
                // is notified and the state is returned unchanged.
                missionManager.getMission(markerType.missionGuid)?.let { mission ->
                    notifyWaypointSelected(markerType.waypointId, mission)
                    setWaypointMarkerSelected(mapMarker, state)
                } ?: state
            }
            else -> state
        }
    }

    private fun setMarkerUnselected(mapMarker: MapMarker, state: MapOverlayState): MapOverlayState {
        val marker = mapMarker.markerData
        val base = marker.type
        if (base is MarkerType.Mission.Selected.Unfolded.SingleWaypoint) {
            // Without a selected mission this returns before the marker is unselected, so it stays
            // selected.
            val selectedMission = getSelectedMission() ?: return state
            notifyWaypointUnselected(base.waypointId, selectedMission)
        }
        // The visibility polygon is dropped together with the selection.
        return state.updateMarkerInState(setWaypointMarkerUnselected(mapMarker))
            .removePolygon(getVisibilityPolygonId(mapMarker.guid))
    }

    private fun setWaypointMarkerSelected(mapMarker: MapMarker, state: MapOverlayState): MapOverlayState {
        var state = state
        // Without a selected mission the marker is left as it was.
        val selectedMission = getSelectedMission() ?: return state
        val editingStep = (mapMode.value as? MapMode.WaypointsEditing)
        val type = mapMarker.markerData.type
        var marker = if (type is MarkerType.Selectable) mapMarker.updateMarkerType(type.setSelected()) else mapMarker
        var rotatingOnEnabled = true
        val isHistoryRelative = selectedMission.anchoring.isRelative
        // Rotation is not allowed while the liftoff waypoint of a relative mission is selected
        val isThereStartWaypoint = isHistoryRelative && getSelectedWaypoints().any { waypoint ->
            waypoint.type == Waypoint.Type.LIFTOFF
        }
        // rotatingOnEnabled stays true only for ROTATING and ROTATING_CHAIN.
        when (editingStep?.editingStep) {
            MapMode.WaypointsEditing.EditingStep.ROTATING,
            MapMode.WaypointsEditing.EditingStep.ROTATING_CHAIN -> {}
            else -> {
                rotatingOnEnabled = false
            }
        }
        when (editingStep?.editingStep) {
            MapMode.WaypointsEditing.EditingStep.MOVING -> {
                if (type is MarkerType.Mission.Selected.SupportsMoving) {
                    marker = marker.updateMarkerType(type.setMovingOn())
                }
            }
            MapMode.WaypointsEditing.EditingStep.MOVING_CHAIN -> {
                if (type is MarkerType.Mission.Selected.SupportsMoving) {
                    marker = marker.updateMarkerType(type.setMovingChainOn())
                }
            }
            MapMode.WaypointsEditing.EditingStep.ROTATING -> {
                if (!isThereStartWaypoint) {
                    if (type is MarkerType.Mission.Selected.SupportsRotating) {
                        marker = marker.updateMarkerType(type.setRotatingOn())
                    }
                }
            }
            MapMode.WaypointsEditing.EditingStep.ROTATING_CHAIN -> {

                if (!isThereStartWaypoint) {
                    if (type is MarkerType.Mission.Selected.SupportsRotating) {
                        marker = marker.updateMarkerType(type.setRotatingChainOn())
                    }
                }
            }
            else -> {}
        }

        state = state.updateMarkerInState(marker)
        // In a rotating step, once a liftoff waypoint of a relative mission is among the selected
        // ones, rotation is switched off on all selected markers and the mode falls back to
        // MENU_VIEWING.
        if (rotatingOnEnabled && isThereStartWaypoint) {
            state = setSelectedMarkersRotatingOff(state)
            editingStep?.let {
                mapMode.postValue(
                    it.copy(editingStep = MapMode.WaypointsEditing.EditingStep.MENU_VIEWING)
                )
            }
        }
        // Only regular single waypoints get a visibility polygon.
        if (type is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular) {
            state = addVisibilityPolygonToStateIfNeeded(state, mapMarker)
        }

        return state
    }

    private fun setWaypointMarkerUnselected(mapMarker: MapMarker): MapMarker {
        val type = mapMarker.markerData.type
        return if (type is MarkerType.Selectable) mapMarker.updateMarkerType(type.setUnselected()) else mapMarker
    }

    private fun MapOverlayState.handleNoMultiMarkerFoundInState(
        nestedMarkerId: String,
        multiMarkerId: String,
        missionId: String,
        markerIndex: Int
    ): MapOverlayState {
        // If the nested marker is not on the map or no mission is selected, the overlay is
        // returned unchanged.
        val mapMarker = markers[nestedMarkerId]

        return mapMarker?.let { marker ->
            getSelectedMission()?.let { selectedMission ->

                val updatedOverlayState = removeMarker(marker.guid)
                    .removePolygon(getVisibilityPolygonId(marker.guid))

                // The new multi marker starts out holding only this one nested waypoint, with an
                // empty groupGuid.
                val multiMarkerData = MarkerData(
                    id = multiMarkerId,
                    position = marker.markerData.position,
                    type = MarkerType.Mission.Selected.Unfolded.MultiWaypoints(
                        missionGuid = missionId,
                        groupGuid = "",
                        waypoints = hashMapOf(marker.guid to marker.markerData)
                    )
                )

                // markerIndex must be a valid position in the posted option list, because set and
                // get are used on it directly.
                isSelectMarkerDialogVisible.requireValue().toMutableList().apply {
                    set(
                        index = markerIndex,
                        element = get(markerIndex).copy(
                            isEnabled = false
                        )
                    )
                }.let {
                    // The nested marker must be a single waypoint, otherwise this cast throws.
                    val type = marker.markerData.type as MarkerType.Mission.Selected.Unfolded.SingleWaypoint
                    notifyWaypointUnselected(type.waypointId, selectedMission)
                    isSelectMarkerDialogVisible.postValue(it)
                }

                updatedOverlayState.updateMarkerInState(createWaypointMarker(multiMarkerData))
            }
        } ?: this
    }

    private fun MapOverlayState.handleMultiMarkerFoundInState(
        multiMarker: MapMarker,
        nestedMarkerId: String,
        multiMarkerId: String,
        markerIndex: Int
    ): MapOverlayState {
        // This is a var because each branch below rewrites it, and the final step reads the
        // rewritten value.
        var markerType = multiMarker.markerData.type

        return getSelectedMission()?.let { selectedMission ->
            markerType.let { type ->

                if (type !is MarkerType.Mission.Selected.Unfolded.MultiWaypoints) return this

                // A blank nested id is the "All" option. Every nested waypoint gets its own marker
                // and is selected, and the multi marker is emptied so the final step removes it.
                if (nestedMarkerId.isBlank()) {
                    // unpack all markers

                    val updatedOverlayState = type.waypoints.entries.fold(this@handleMultiMarkerFoundInState) { overlayState, entry ->
                        val marker = createWaypointMarker(entry.value)
                        setMarkerSelected(marker, overlayState.updateMarkerInState(marker = marker))
                    }

                    markerType = type.clearMarkers()

                    // After "All", every option becomes enabled except the blank-id "All" entry
                    // itself, which keeps isEnabled null.
                    isSelectMarkerDialogVisible.value?.map { marker ->
                        marker.copy(
                            isEnabled = if (marker.nestedMarkerId.isBlank()) null else true
                        )
                    }.let(isSelectMarkerDialogVisible::postValue)

                    updatedOverlayState
                } else {
                    // unpack selected marker
                    val mapMarker = markers[nestedMarkerId]
                    // The nested waypoint already has its own marker on the map, so it is folded
                    // back into the multi marker. Its marker and visibility polygon are removed,
                    // its dialog option is disabled and the waypoint is unselected.
                    mapMarker
                        ?.let { marker ->
                            val markerData = marker.markerData
                            val updatedOverlayState = removeMarker(markerData.id)
                                .removePolygon(getVisibilityPolygonId(markerData.id))

                            markerType = type.addMarker(markerData)

                            (isSelectMarkerDialogVisible.value?.toMutableList() ?: mutableListOf()).apply {
                                set(
                                    index = markerIndex,
                                    element = get(markerIndex).copy(
                                        isEnabled = false
                                    )
                                )
                            }.let {
                                val markerTypeInData = markerData.type as MarkerType.Mission.Selected.Unfolded.SingleWaypoint
                                notifyWaypointUnselected(markerTypeInData.waypointId, selectedMission)
                                isSelectMarkerDialogVisible.postValue(it)
                            }

                            updatedOverlayState
                        } ?: run {
                        // The nested waypoint is only held inside the multi marker, so it is
                        // unpacked as a selected marker, taken out of the multi marker, and its
                        // dialog option is enabled.
                        val updatedOverlayState = type.waypoints[nestedMarkerId]
                            ?.let { markerData ->
                                val marker = createWaypointMarker(markerData)
                                val updatedOverlayState = setMarkerSelected(marker, updateMarkerInState(marker = marker))
                                markerType = type.removeMarker(markerData)
                                updatedOverlayState.updateMarkerInState(multiMarker.updateMarkerType(markerType))
                            }
                            ?: this

                        (isSelectMarkerDialogVisible.value?.toMutableList() ?: mutableListOf()).apply {
                            set(
                                index = markerIndex,
                                element = get(markerIndex).copy(
                                    isEnabled = true
                                )
                            )
                        }.let(isSelectMarkerDialogVisible::postValue)

                        updatedOverlayState
                    }
                }
            }.let {
                // update or delete multimarker

                if ((markerType as MarkerType.Mission.Selected.Unfolded.MultiWaypoints).waypoints.isEmpty())
                    it.removeMarker(multiMarkerId)
                else
                    it.updateMarkerInState(multiMarker.updateMarkerType(markerType))
            }
        } ?: this
    }

}
