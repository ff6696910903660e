package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.getWaypointGuid
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AltitudeDialogData
import com.garderix.planner.entities.AltitudeMode
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.areafences.isMissionAllowedByFences
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Waypoint

class MissionHandlerImpl(
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
) : EditingHandler(), MissionHandler {

    private val mapMode = VolatileMutableLiveData<MapMode>()

    private val altitudeDialogState = VolatileMutableLiveData<MissionHandler.AltitudeDialogState>()
    private val gimbalDialogState = VolatileMutableLiveData<MissionHandler.RangeDialogState>()
    private val yawDialogState = VolatileMutableLiveData<MissionHandler.RangeDialogState>()

    fun displayMission(
        state: MapOverlayState,
        mission: Mission,
        isSelected: Boolean,
        unfoldedMarkers: List<Int>,
        keepSelectedWaypointsOnMap: Boolean = false,
        onMissionClicked: ((Point2d) -> Unit)? = null,
    ): MapOverlayState {
        // The mission's previous overlay is removed first, so a redraw never leaves stale markers
        // from an older layout.
        var state = hideMission(mission.guid, state)
        val waypoints = mission.waypoints.list
        // Without keepSelectedWaypointsOnMap, no waypoint is drawn as selected and no visibility
        // polygon is added.
        val selectedMissionActiveWaypointIds = when (keepSelectedWaypointsOnMap) {
            true -> getSelectedWaypointIds()
            false -> emptyList()
        }
        if (isSelected) {
            IdManager.updateWaypointIdBound(mission.waypoints.findMaxWaypointId())
            val middleMarkers = createMiddleMarkers(mission)
            val map = mutableMapOf<Point2d, MutableList<MarkerData>>()
            val attachedLiftoff = getAttachedLiftoffAndRegularIdIfRelevant(mission)
            val attachedLandingAndRegularId = getAttachedLandingAndRegularIdIfRelevant(mission)
            waypoints.forEachIndexed { index, waypoint ->
                val isWaypointSelected = selectedMissionActiveWaypointIds.contains(waypoint.id)
                val data = when (waypoint.type) {
                    // A null result means this liftoff is drawn through its attached regular
                    // waypoint. The null is skipped at the grouping step.
                    Waypoint.Type.LIFTOFF -> if (attachedLiftoff == null) {
                        createWaypointMarkerData(
                            waypoint = waypoint,
                            type = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff(
                                missionGuid = mission.guid,
                                forMorphedMiddleWaypointsId = "",
                                waypointId = waypoint.id,
                                state = if (isWaypointSelected)
                                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.SELECTED
                                else
                                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.NOT_SELECTED,
                                regularId = middleMarkers.first().id,
                            )
                        )
                    } else null
                    Waypoint.Type.LANDING -> if (attachedLandingAndRegularId == null) {
                        createWaypointMarkerData(
                            waypoint = waypoint,
                            type = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Landing(
                                missionGuid = mission.guid,
                                waypointId = waypoint.id,
                                forMorphedMiddleWaypointsId = "",
                                state = if (isWaypointSelected)
                                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.SELECTED
                                else
                                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.NOT_SELECTED,
                                regularId = middleMarkers.last().id,
                            )
                        )
                    } else null
                    else -> {
                        val waypointType = getRegularWaypointMarkerType(waypoint)
                        val waypointState = when (isWaypointSelected) {
                            false -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.NOT_SELECTED
                            // requireValue means mapMode must already be set whenever a selected
                            // regular waypoint is drawn.
                            true -> when (val mode = mapMode.requireValue()) {
                                !is MapMode.WaypointsEditing -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.SELECTED
                                else -> when (mode.editingStep) {
                                    MapMode.WaypointsEditing.EditingStep.INFO_VIEWING -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.SELECTED
                                    MapMode.WaypointsEditing.EditingStep.MENU_VIEWING -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.SELECTED
                                    MapMode.WaypointsEditing.EditingStep.MOVING -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.MOVING
                                    MapMode.WaypointsEditing.EditingStep.MOVING_CHAIN -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.MOVING_IN_CHAIN
                                    MapMode.WaypointsEditing.EditingStep.ROTATING -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.ROTATING
                                    MapMode.WaypointsEditing.EditingStep.DIRECTING -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.SELECTED
                                    MapMode.WaypointsEditing.EditingStep.ROTATING_CHAIN -> MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.ROTATING_IN_CHAIN
                                }
                            }
                        }
                        // A liftoff or landing that is attached to a regular waypoint gets no
                        // marker of its own. The regular waypoint whose id matches the pair's
                        // second value carries the pair's first value as attachedTo instead.
                        // Liftoff is checked first.
                        val attachesTo =
                            attachedLiftoff.takeIf { it?.second == waypoint.id }?.first ?: attachedLandingAndRegularId.takeIf { it?.second == waypoint.id }?.first
                        createWaypointMarkerData(
                            waypoint = waypoint,
                            type = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular(
                                missionGuid = mission.guid,
                                waypointId = waypoint.id,
                                forMorphedMiddleWaypointsId = "",
                                state = waypointState,
                                backchainId = middleMarkers[index - 1].id,
                                forwardchainId = middleMarkers[index].id,
                                waypointType = waypointType,
                                attachedTo = attachesTo,
                            )
                        )
                    }
                }
                data?.let {
                    // Waypoints sharing the exact same position are grouped under one key, so they
                    // can later be merged into one multi-waypoint marker. The existing list is
                    // copied before the new entry is added.
                    val markerGroup = map[it.position]?.toMutableList()?.let { list -> list.add(data); return@let list } ?: mutableListOf(it)
                    map[it.position] = markerGroup
                }
            }

            // A single-entry group becomes a plain waypoint marker. Larger groups become one
            // MultiWaypoints marker with a fresh guid, with its members keyed by their marker ids.
            val markers: List<MapMarker> = map.entries.fold(mutableListOf()) { acc, entry ->
                if (entry.value.size == 1) {
                    acc.add(createWaypointMarker(entry.value.first()))
                    return@fold acc
                }
                val data = MarkerData(
                    id = generateGuid(),
                    position = entry.key,
                    type = MarkerType.Mission.Selected.Unfolded.MultiWaypoints(
                        missionGuid = mission.guid,
                        forMorphedMiddleWaypointsId = "",
                        waypoints = entry.value.associateBy { it.id }
                    )
                )
                acc.add(createWaypointMarker(data))
                acc
            }

            val multiWaypointsUpdatedMarkers = markers

            // Middle markers that land on a waypoint position are dropped, so they never sit on
            // top of a waypoint marker.
            val filteredMiddleMarkers = middleMarkers.filter { map[it.position] == null }.map { createWaypointMarker(it) }
            val markersAfterHorizontalFolding = applyHorizontalMarkerFoldings(multiWaypointsUpdatedMarkers)
            markersAfterHorizontalFolding.forEach {
                state = state.updateMarkerInState(it)
                val waypointId = (it.markerData.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular)?.waypointId
                // Visibility polygons are added only for regular waypoints that are currently
                // selected. Liftoff, landing and multi-waypoint markers never get one.
                if (waypointId != null && selectedMissionActiveWaypointIds.contains(waypointId)) state = addVisibilityPolygonToStateIfNeeded(state, it)
            }
            // Middle folding runs after horizontal folding and works from its output. Swapping the
            // two steps would fold middle markers against unfolded positions.
            val markersAfterMiddleFolding = applyFoldingsToMiddleMarkers(
                markers = markersAfterHorizontalFolding,
                middleMarkers = filteredMiddleMarkers
            )
            markersAfterMiddleFolding.forEach {
                state = state.updateMarkerInState(it)
            }

            // Folding runs last, over the finished state. Roots listed in unfoldedMarkers stay
            // open.
            state = foldEverything(state, unfoldedMarkers)
        } else {
            // A preview shows only the first and last waypoints. With a single waypoint, the i ==
            // 0 branch wins and only the liftoff preview appears.
            waypoints.forEachIndexed { i, it ->
                if (i == 0) {
                    state = state.updateMarkerInState(
                        createWaypointMarker(
                            markerData = createWaypointMarkerData(it, MarkerType.Mission.Preview.Liftoff(mission.guid)),
                            onMarkerClicked = onMissionClicked,
                            disableClick = onMissionClicked == null,
                        )
                    )
                } else if (i == waypoints.lastIndex) {
                    state = state.updateMarkerInState(
                        createWaypointMarker(
                            markerData = createWaypointMarkerData(it, MarkerType.Mission.Preview.Landing(mission.guid)),
                            onMarkerClicked = onMissionClicked,
                            disableClick = onMissionClicked == null
                        )
                    )
                }
            }
        }
        // The mission line is drawn in both modes. The map from associate keeps waypoint order, so
        // the line follows the flight order. Validity comes from the area fences checked against
        // the last known state.
        state = addMissionLine(
            id = mission.guid,
            points = waypoints.associate { getWaypointGuid(it.id, mission.guid) to it.position.point2d } as LinkedHashMap<String, Point2d>,
            isSelected = isSelected,
            state = state,
            onMissionClicked = onMissionClicked,
            isValid = isMissionAllowedByFences(mission, stateManager.lastState)
        )
        return state
    }

    fun setWaypointMarkerSelected(waypointId: Int, missionId: String, state: MapOverlayState): MapOverlayState =
        state.markers[getWaypointGuid(waypointId, missionId)]?.let { setWaypointMarkerSelected(it, state) } ?: state

    /**
     * This removes waypoint polygons, mission and executing-mission lines, and every mission
     * marker. All other overlay items are kept.
     */
    override fun clearAllMissionData(state: MapOverlayState): MapOverlayState =
        MapOverlayState(
            polygons = state.polygons.filterValues { it.polygonData.type != PolygonType.Waypoint },
            lines = state.lines.filterValues { it.lineData.type !is LineType.Mission && it.lineData.type != LineType.ExecutingMission },
            markers = state.markers.filterValues { it.markerData.type !is MarkerType.Mission }
        )

    // region yaw dialog

    private fun onSetWaypointYawClick() {
        val selectedWaypoints = getSelectedWaypoints()
        // One liftoff or landing in the selection cancels the whole yaw dialog. It is not limited
        // to the affected waypoints.
        if (selectedWaypoints.any { it.type == Waypoint.Type.LIFTOFF }) {
            eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.cannot_set_yaw_on_liftoff)))
            return
        }
        if (selectedWaypoints.any { it.type == Waypoint.Type.LANDING }) {
            eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.cannot_set_yaw_on_liftoff)))
            return
        }

        // An empty selection opens no dialog.
        if (selectedWaypoints.isNotEmpty()) {
            // The yaw range is 0 to 360 in steps of 1, starting at the average yaw of the
            // selection.
            yawDialogState.postValue(MissionHandler.RangeDialogState.Visible(RangeDialogData(calculateAverageYaw(selectedWaypoints), 0F, 360F, 1F)))
        }
    }

    private fun onSetMissionYawClick() {
        val waypoints = getSelectedMission()?.waypoints?.list ?: return
        yawDialogState.postValue(
            MissionHandler.RangeDialogState.Visible(RangeDialogData(calculateAverageYaw(waypoints), 0F, 360F, 1F))
        )
    }

    // endregion

    // region altitude dialog
    private fun onSetMissionAltitudeClick() {
        val waypoints = getSelectedMission()?.waypoints?.list ?: return
        altitudeDialogState.postValue(
            MissionHandler.AltitudeDialogState.Visible(
                AltitudeDialogData(
                    AltitudeMode.ABSOLUTE,
                    waypoints.map { it.position.altitude }.max(),
                    0.0
                )
            )
        )
    }

    // endregion

    // region gimbal dialog

    private fun onSetMissionGimbalClick() {
        val mission = getSelectedMission() ?: return
        gimbalDialogState.postValue(
            MissionHandler.RangeDialogState.Visible(
                RangeDialogData(
                    calculateAverageGimbalPitch(waypoints = mission.waypoints.list),
                    -90F, 30F, 1F
                )
            )
        )
    }

    // endregion


    private fun onReverseMissionClick() {
        val mission = getSelectedMission() ?: return
        val newMission = reverseMission(mission)
        // The overlay state is read once, so the redraw and the unfolded roots come from the same
        // snapshot.
        val state = overlayState
        postOverlayState(
            displayMission(
                state = state,
                mission = newMission,
                isSelected = true,
                unfoldedMarkers = getUnfoldedWaypointRoots(state),
            )
        )
        // The reversed mission is saved after its overlay has been posted.
        saveMission("Mission reversed", newMission)
    }

}
