package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected.SupportsMoving
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected.SupportsRotating
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected.Unfolded.Middle
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected.Unfolded.MultiWaypoints
import com.garderix.core.common.entities.overlaystate.MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.utils.NumberUtils
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing.EditingStep.MENU_VIEWING
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing.EditingStep.MOVING
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing.EditingStep.MOVING_CHAIN
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing.EditingStep.ROTATING
import com.garderix.planner.entities.eventbus.mapmode.MapMode.WaypointsEditing.EditingStep.ROTATING_CHAIN
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.planner.utils.postLocalAlertMissionOnRoofIfNeeded
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.GimbalPitch.Companion.HORIZONTAL
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.equalsWithEpsilon

class MissionHandlerImpl(
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val missionManager: MissionManager,
    private val mapMode: VolatileMutableLiveData<MapMode>
) : EditingHandler(), MissionHandler {

    /**
     * Branch order sets priority: a panorama waypoint that is also super-resolution or CONTROL is
     * shown as PANORAMA.
     */
    private fun getRegularWaypointMarkerType(waypoint: Waypoint): Regular.WaypointType =
        when {
            waypoint.panoramaParams != null -> Regular.WaypointType.PANORAMA
            waypoint.isSuperResolution -> Regular.WaypointType.SUPER_RESOLUTION
            waypoint.type == Waypoint.Type.CONTROL -> Regular.WaypointType.CONTROL
            else -> Regular.WaypointType.REGULAR
        }

    /**
     * The section speed is stored on the waypoint before the middle marker. Differences within
     * 0.05 are ignored, so repeated equal values do not redisplay or save the mission.
     */
    private fun addMiddleSpeed(
        middleMarkerId: String,
        speed: Float,
        state: MapOverlayState,
        mission: Mission
    ) {
        val marker = state.markers[middleMarkerId] ?: return
        val waypointBeforeMiddle =
            (marker.markerData.type as? Middle)?.waypointBefore ?: return
        mission.waypoints.getWaypointById(waypointBeforeMiddle)?.let { waypoint ->
            if (!waypoint.speed.equalsWithEpsilon(speed, 0.05f)) {
                val newWaypoint = waypoint.replaceSpeed(speed)
                val newWaypoints = mission.waypoints.replaceWaypoint(newWaypoint)
                val newMission = mission.replaceWaypoints(newWaypoints)
                // The overlay is redrawn with the new mission before saving, keeping the currently
                // unfolded waypoint groups unfolded.
                postOverlayState(
                    displayMission(
                        state,
                        newMission,
                        true,
                        getUnfoldedWaypointRoots(state)
                    )
                )
                saveMission("Section speed updated", newMission)
            }
        }
    }

    /**
     * Returns the guid of the grouping marker together with the inner marker data stored under id,
     * or null when no grouping marker holds that id.
     */
    private fun findMarkerInMultipleMarkers(
        id: String,
        state: MapOverlayState
    ): Pair<String, MarkerData>? {
        val marker = state.markers.values.filter { marker ->
            marker.markerData.type is MultiWaypoints
        }.firstOrNull { marker ->
            (marker.markerData.type as MultiWaypoints).waypoints.containsKey(id)
        } ?: return null
        // The key was checked by containsKey in the filter above.
        return marker.guid to
                (marker.markerData.type as MultiWaypoints).waypoints[id]!!
    }

    /**
     * Shifts the section so it starts at the origin, takes its midpoint, then shifts back. For
     * prev (2, 4) and point (6, 8), end is (4, 4), its midpoint is (2, 2), and the result is (4,
     * 6).
     */
    private fun findMidPoint(prevPoint: Point, point: Point): Point {
        val start = Point.ZERO3
        val end = point.subtract(prevPoint)
        return prevPoint.add(Section(start, end).midPoint)
    }

    /**
     * Liftoff and landing yaws are ignored, so a section touching one of them takes the other
     * waypoint's yaw unchanged.
     */
    private fun midYaw(wp1: Waypoint, wp2: Waypoint): Yaw = when {
        wp1.type == Waypoint.Type.LIFTOFF || wp1.type == Waypoint.Type.LANDING -> wp2.midYaw
        wp2.type == Waypoint.Type.LIFTOFF || wp2.type == Waypoint.Type.LANDING -> wp1.midYaw
        else -> Yaw.findMidYaw(wp1.midYaw, wp2.midYaw)
    }

    /**
     * Only the first orientation of each waypoint counts. A section leaving liftoff, entering
     * landing, or touching a waypoint with no orientations gets a horizontal gimbal.
     */
    private fun findMidGimbal(prev: Waypoint, next: Waypoint): GimbalPitch {
        val prevGimbalPitch = prev.orientations.map { it.gimbalPitch }
        val nextGimbalPitch = next.orientations.map { it.gimbalPitch }
        return when {
            prevGimbalPitch.isEmpty() || prev.type == Waypoint.Type.LIFTOFF -> HORIZONTAL
            nextGimbalPitch.isEmpty() || next.type == Waypoint.Type.LANDING -> HORIZONTAL
            else -> GimbalPitch.weightedAveragePitch(
                prevGimbalPitch[0],
                nextGimbalPitch[0],
                0.5
            )
        }
    }

    /**
     * With no selected mission the state is returned unchanged.
     */
    private fun deleteSelectedMission(state: MapOverlayState): MapOverlayState {
        val selectedMissionGuid = getSelectedMissionGuid() ?: return state
        return hideMission(selectedMissionGuid, state)
    }

    /**
     * Relatively anchored missions go to the mission manager and skip the state stack. Others are
     * added to the mission state and pushed as a displayed edit.
     */
    private fun saveMission(description: String, mission: Mission) {
        if (mission.anchoring.isRelative) {
            missionManager.saveUnanchoredMission(mission)
        } else {
            val currentState = stateManager.lastState
            val newMissionState = currentState.missionState.addMission(mission)
            pushNewMissionState(
                newMissionState,
                StateChangeDescriptor(description, StateChangeOrigin.Edit.Displayed)
            )
        }

        val isEditingMissionLoaded =
            (menuState as? AreaMenuState.Visible)?.actions?.tag == EDITING_MISSION_TAG
        // Reopens the edit menu with the saved mission so the visible actions reflect the new
        // values.
        if (isEditingMissionLoaded) {
            onEditMissionClick(mission)
        }
    }

    /**
     * Each update is applied to the state returned by the previous one, so every selected movable
     * marker is switched in one resulting state.
     */
    private fun setSelectedMarkersMovingOn(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsMoving }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsMoving).setMovingOn()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    /**
     * The roof alert compares the selected mission before and after the push, so the old state is
     * read before pushing.
     */
    private fun pushNewMissionState(missionState: MissionState, descriptor: StateChangeDescriptor) {
        val oldState = stateManager.lastState
        val newState = oldState.replaceMissionState(missionState)
        // When the scene is too large, the state is not accepted, so the roof check is skipped and
        // the map leaves editing.
        if (stateManager.pushState(newState, descriptor) == StateManager.PushStateResult.SCENE_TOO_LARGE) {
            processSceneTooLarge()
            return
        }

        val selectedMissionGuid = getSelectedMissionGuid()
        val areaPolygons = oldState.areaState.areaPolygons
        val newMission = missionState.getMissionByGuid(selectedMissionGuid)
        val prevMission = oldState.missionState.getMissionByGuid(selectedMissionGuid)

        if (newMission != null && prevMission != null) {
            postLocalAlertMissionOnRoofIfNeeded(eventBus, newMission, prevMission, areaPolygons)
        }
    }

    private fun processSceneTooLarge() {
        sendMessageToShow(R.string.errSceneToolarge)
        mapMode.postValue(MapMode.MapViewing())
    }

    private fun setSelectedMarkersMovingChainOn(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsMoving }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsMoving).setMovingChainOn()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    private fun setSelectedMarkersMovingOff(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsMoving }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsMoving).setMovingOff()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    private fun setSelectedMarkersRotatingOn(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsRotating }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsRotating).setRotatingOn()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    private fun setSelectedMarkersRotatingChainOn(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsRotating }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsRotating).setRotatingChainOn()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    private fun setSelectedMarkersRotatingOff(
        mapOverlayState: MapOverlayState
    ): MapOverlayState {
        var newState = mapOverlayState
        getSelectedWaypointMarkers(mapOverlayState)
            .filter { marker -> marker.markerData.type is SupportsRotating }
            .forEach { marker ->
                val newMarker = marker.updateMarkerType(
                    (marker.markerData.type as SupportsRotating).setRotatingOff()
                )
                newState = newState.updateMarkerInState(newMarker)
            }
        return newState
    }

    /**
     * Cycles the editing step: entering moves the selection. A second click chains the move when
     * more than one marker is selected, otherwise it returns to the menu. A click while chaining
     * also returns to the menu.
     */
    private fun handleMoveWaypointClick(state: MapOverlayState): Pair<MapOverlayState, MapMode> {
        // Outside waypoint editing the click leaves both the overlay and the map mode unchanged.
        val currentMapMode = mapMode.value as? WaypointsEditing ?: return Pair(state, mapMode.requireValue())
        return when (currentMapMode.editingStep) {
            MOVING ->
                if (getSelectedWaypointMarkers(state).size > 1) {
                    setSelectedMarkersMovingChainOn(state) to
                            currentMapMode.copy(editingStep = MOVING_CHAIN)
                } else {
                    setSelectedMarkersMovingOff(state) to
                            currentMapMode.copy(editingStep = MENU_VIEWING)
                }

            MOVING_CHAIN ->
                setSelectedMarkersMovingOff(state) to
                        currentMapMode.copy(editingStep = MENU_VIEWING)

            else -> setSelectedMarkersMovingOn(state) to
                    currentMapMode.copy(editingStep = MOVING)
        }
    }

    /**
     * Same cycle as moving, applied to rotation: ROTATING, then ROTATING_CHAIN for a multiple
     * selection, then MENU_VIEWING.
     */
    private fun handleRotateWaypointClick(
        state: MapOverlayState
    ): Pair<MapOverlayState, MapMode> {
        val currentMapMode = mapMode.value as? WaypointsEditing ?: return Pair(state, mapMode.requireValue())
        return when (currentMapMode.editingStep) {
            ROTATING ->
                if (getSelectedWaypointMarkers(state).size > 1) {
                    setSelectedMarkersRotatingChainOn(state) to
                            currentMapMode.copy(editingStep = ROTATING_CHAIN)
                } else {
                    setSelectedMarkersRotatingOff(state) to
                            currentMapMode.copy(editingStep = MENU_VIEWING)
                }

            ROTATING_CHAIN ->
                setSelectedMarkersRotatingOff(state) to
                        currentMapMode.copy(editingStep = MENU_VIEWING)

            else -> setSelectedMarkersRotatingOn(state) to
                    currentMapMode.copy(editingStep = ROTATING)
        }
    }

    /**
     * Averages the first orientation's gimbal pitch over REGULAR and CONTROL waypoints only,
     * rounded to one decimal; pitches -90 and -45 give -67.5. If no waypoint passes the filter the
     * sum is divided by a size of zero, and first() throws for a waypoint with no orientations.
     */
    private fun calculateAverageGimbalPitch(waypoints: List<Waypoint>): Float {
        val filtered = waypoints.filter { waypoint ->
            waypoint.type == Waypoint.Type.REGULAR || waypoint.type == Waypoint.Type.CONTROL
        }

        return NumberUtils.roundDigits(
            filtered.sumOf { wp ->
                wp.orientations.first().gimbalPitch.pitchDegrees.toDouble()
            }.div(filtered.size),
            1
        ).toFloat()
    }

    companion object {
        private const val EDITING_MISSION_TAG = "EDITING_MISSION_TAG"
    }
}
