package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.utils.getWaypointGuid
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Waypoint

class MissionHandlerImpl(
    private val missionManager: MissionManager,
    private val mapMode: VolatileMutableLiveData<MapMode>
) : EditingHandler(), MissionHandler {

    companion object {
        /**
         * The executing mission's markers and line are keyed under this fixed guid instead of the
         * mission's own guid.
         */
        private val EXECUTING_MISSION_GUID = "a6c18f1d-8873-4794-8ac0-c039ff54c8ca"
    }

    // Redraws the selected mission; when visible, selected waypoints are pulled out of
    // their cluster markers and shown as single selected markers.
    fun switchMissionSelectedMarkersVisibility(isVisible: Boolean) {
        val overlayState = getOverlayState()
        val mode = mapMode.requireValue()
        val selectedMission = getSelectedMission()
        val unfoldedWaypointsIds = when (mode) {
            is MapMode.MissionEditing -> mode.unfoldedWaypointsIds
            is MapMode.WaypointsEditing -> mode.unfoldedWaypointsIds
            else -> null
        }

        // Nothing is posted when no mission is selected or the mode is neither mission nor
        // waypoints editing.
        if (selectedMission == null || unfoldedWaypointsIds == null) {
            return
        }

        var state: MapOverlayState
        if (isVisible) {
            // Hides and then redraws, so the mission is rebuilt from scratch with the unfolded
            // waypoints.
            state = displayMission(
                hideMission(selectedMission.guid, overlayState),
                selectedMission,
                true,
                unfoldedWaypointsIds
            )

            val selectedWaypointGuids = getSelectedWaypointIds().map { id ->
                getWaypointGuid(id, selectedMission.guid)
            }

            if (selectedWaypointGuids.isNotEmpty()) {
                for (marker in state.markers.values) {
                    val type = marker.markerData.type
                    // Only multi-waypoint cluster markers contain waypoints to split out.
                    if (type !is MarkerType.Mission.Selected.Unfolded.MultiWaypoints) {
                        continue
                    }

                    val selectedWaypoints = type.waypoints
                        .filter { entry -> selectedWaypointGuids.contains(entry.key) }
                        .map { entry -> entry.value }

                    var newType: MarkerType = type
                    for (data in selectedWaypoints) {
                        val waypointData = type.waypoints[data.id] ?: continue
                        val waypointMarker = createWaypointMarker(waypointData)
                        // Each selected waypoint in the cluster becomes its own marker, marked as
                        // selected.
                        val newState = setMarkerSelected(waypointMarker, state.updateMarkerInState(waypointMarker))
                        (newType as? MarkerType.Mission.Selected.Unfolded.MultiWaypoints)
                            ?.removeMarker(waypointData)
                            ?.let { newType = it }
                        state = newState.updateMarkerInState(marker.updateMarkerType(newType))
                    }

                    // A cluster whose waypoints were all selected is removed rather than left as
                    // an empty marker.
                    if ((newType as? MarkerType.Mission.Selected.Unfolded.MultiWaypoints)?.waypoints?.isEmpty() == true) {
                        state = state.removeMarker(marker.guid)
                    }
                }
            }
        } else {
            // When hidden, no waypoints are unfolded.
            state = displayMission(
                hideMission(selectedMission.guid, overlayState),
                selectedMission,
                false,
                emptyList()
            )
        }

        postOverlayState(state)
    }

    override fun setMissionEditingModOn(
        guid: String,
        unfoldedRoots: List<Int>,
        openEditingByDefault: Boolean,
        state: MapOverlayState
    ): MapOverlayState {
        // An unknown guid returns the state unchanged, and neither params nor actions are posted.
        val mission = missionManager.getMission(guid) ?: return state

        updateParams(createMissionParams(mission))

        // This either opens editing right away or posts the initial actions state.
        if (openEditingByDefault) {
            onEditMissionClick()
        } else {
            postActionsState(initActionsState, true)
        }

        return displayMission(state, mission, true, unfoldedRoots)
    }

    override fun displayExecutingMission(mission: Mission, state: MapOverlayState): MapOverlayState {
        // The copy carries the fixed guid, so every marker and the line drawn below use it rather
        // than the mission's own guid.
        val mission = mission.copy(guid = EXECUTING_MISSION_GUID)
        var state = state

        val waypoints = mission.waypoints.list
        // Only the first and last waypoints get markers. With one waypoint, index 0 matches first,
        // so only Liftoff is drawn. An empty list draws no markers.
        waypoints.forEachIndexed { index, waypoint ->
            val type: MarkerType.Mission.Preview? = when (index) {
                0 -> MarkerType.Mission.Preview.Liftoff(mission.guid)
                waypoints.lastIndex -> MarkerType.Mission.Preview.Landing(mission.guid)
                else -> null
            }

            if (type != null) {
                val markerData = createWaypointMarkerData(waypoint, type)
                val marker = createWaypointMarker(markerData, isVisible = true)
                state = state.updateMarkerInState(marker)
            }
        }

        // LinkedHashMap keeps the waypoint order, so the line follows the flight order.
        state = addCurrentMissionLine(
            mission.guid,
            waypoints.associateTo(LinkedHashMap<String, Point2d>()) { waypoint ->
                getWaypointGuid(waypoint.id, mission.guid) to waypoint.position.point2d
            },
            state
        )

        return state
    }

    override fun displayRecordedWaypoints(
        waypoints: List<Waypoint>,
        state: MapOverlayState,
        guid: String
    ): MapOverlayState {
        // Drops every mission marker with this mission guid before redrawing. Markers that are not
        // mission markers are kept.
        var state = state.copy(
            markers = state.markers
                .filterNot { entry -> (entry.value.markerData.type as? MarkerType.Mission)?.missionGuid == guid }
        )

        waypoints.forEach { waypoint ->
            val markerType = when (waypoint.type) {
                Waypoint.Type.LIFTOFF -> {
                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff(
                        missionGuid = guid,
                        guid = "",
                        rootId = waypoint.id,
                        state = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.NOT_SELECTED,
                        address = ""
                    )
                }
                Waypoint.Type.REGULAR -> {
                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular(
                        missionGuid = guid,
                        rootId = waypoint.id,
                        guid = "",
                        state = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.NOT_SELECTED,
                        type = getRegularWaypointMarkerType(waypoint),
                        imagesCount = "",
                        address = ""
                    )
                }
                // Control and calibration waypoints get no marker.
                Waypoint.Type.CONTROL -> return@forEach
                Waypoint.Type.CALIBRATION -> return@forEach
                Waypoint.Type.LANDING -> {
                    MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff(
                        missionGuid = guid,
                        guid = "",
                        rootId = waypoint.id,
                        state = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.State.NOT_SELECTED,
                        address = ""
                    )
                }
            }

            val markerData = createWaypointMarkerData(waypoint, markerType)
            val marker = createWaypointMarker(markerData)
            state = state.updateMarkerInState(marker)
        }

        return state
    }
}
