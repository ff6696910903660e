/*
 * Draws drone missions onto a map overlay and turns gestures on selected waypoints back into
 * mission edits. Public methods take a MapOverlayState and return a changed copy. The marker, line
 * and middle-marker callbacks built here instead read the latest overlay through
 * overlayStateProvider and push results through onMapOverlayStateUpdate. A mission is drawn
 * plainly with displayMission or in editing form with setMissionSelected; the chain, drag and
 * rotation toggles then retype the markers held in selectedWP, and dragging one of them moves or
 * rotates them. A final drag or a click writes the changes into a new Mission passed to
 * onMissionUpdated, and after a final drag the selected mission is redrawn.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.drawer

import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.area.LineData
import com.garderix.core.common.entities.area.LineType
import com.garderix.core.common.entities.area.MarkerData
import com.garderix.core.common.entities.area.MarkerType
import com.garderix.core.common.entities.area.PolygonData
import com.garderix.core.common.entities.area.PolygonType
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.gimbal.GimbalPitch
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.mission.GimbalList
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.entities.mission.YawList
import com.garderix.core.common.entities.waypoints.Waypoint
import com.garderix.core.common.entities.waypoints.WaypointList
import com.garderix.core.common.entities.waypoints.WaypointRegular
import com.garderix.core.common.entities.waypoints.WaypointType
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapPolygon
import com.garderix.maps.MapTheme
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.services.eventbus.DhEventBus
import kotlin.math.max

/**
 * Holds no overlay of its own: every overlay is either passed in and returned or fetched from
 * overlayStateProvider, and the mission being edited is always read through
 * selectedMissionProvider. onMissionUpdated receives the edited Mission and a flag, which is true
 * for middle-marker insertions and marker clicks and false for commits at the end of a drag.
 */
class MissionDrawer(
    val eventBus: DhEventBus,
    val onMissionClick: (String, Position2d) -> Unit,
    val onMapOverlayStateUpdate: (MapOverlayState) -> Unit,
    val selectedMissionProvider: () -> Mission?,
    val onMissionUpdated: (Mission, Boolean) -> Unit,
    val overlayStateProvider: () -> MapOverlayState,
    private val mapThemeProvider: () -> MapTheme,
    val onMarkerClick: (MapMarker) -> Unit,
) {

    /**
     * Set to the guid of the last mission drawn by displayMission or setMissionSelected, and
     * cleared to null by setEditingMissionsOff and cleanSelectedMission.
     */
    private var currentMissionId: String? = null

    /**
     * Points to the line most recently created by addMissionLine or addSelectedMissionLine,
     * selected or not. The drag and middle-marker handlers edit its point list and write it back
     * with updateLineInState. They dereference it with !!, so a line must have been drawn before
     * those handlers run.
     */
    private var selectedMissionLine: MapLine? = null

    /**
     * Selected waypoints keyed by the Position2d of their marker, which is also the marker's key
     * in the overlay. A handler that moves a marker must re-key its entry under the new position,
     * or later lookups by position miss it. It is a var because the chain handlers build a
     * replacement map and swap it in.
     */
    private var selectedWP: MutableMap<Position2d, SelectedWaypoint> = mutableMapOf()

    /**
     * Posted by setMissionSelected: false when any selected marker started as liftoff or landing,
     * and true otherwise, including when nothing is selected. postValue hands the value to
     * observers asynchronously on the main thread.
     */
    val isRotateButtonVisible = MutableLiveData<Boolean>()

    /**
     * Draws a mission in its unselected form: one theme-coloured line plus only a liftoff and a
     * landing marker, with no intermediate waypoint markers and no middle markers.
     */
    fun displayMission(state: MapOverlayState, mission: Mission): MapOverlayState {
        val waypoints = mission.dronePlan.waypoints.waypointsList
        val polygons = mutableListOf<Position2d>()
        val markers = mutableMapOf<Position2d, MarkerData>()
        var prevWP: Position2d? = null
        var newState = state
        // Markers are keyed by position, so with a single waypoint index 0 is also lastIndex, and
        // the landing marker overwrites the liftoff marker at the same spot.
        waypoints.forEachIndexed { i, wp ->
            if (i == 0) markers[wp.position.position2d] = MarkerData(
                wp.position.position2d,
                MarkerType.WAYPOINT_LIFTOFF,
                wp.position.altitude,
                azimuth = wp.midYaw.clockwiseFromNorthDegrees.toFloat()
            )
            if (i == waypoints.lastIndex) markers[wp.position.position2d] = MarkerData(
                wp.position.position2d,
                MarkerType.WAYPOINT_LANDING,
                wp.position.altitude,
                azimuth = wp.midYaw.clockwiseFromNorthDegrees.toFloat()
            )
            // Consecutive waypoints at the same 2D position collapse into one line point. For
            // positions A, A, B, A the line gets A, B, A, because only the immediately preceding
            // point is compared.
            if (prevWP != wp.position.position2d) {
                polygons.add(wp.position.position2d)
                prevWP = wp.position.position2d
            }
        }
        // The line is added before the markers. addMissionLine also makes this line
        // selectedMissionLine.
        newState = addMissionLine(polygons, mission.missionGuid, newState)
        markers.forEach {
            newState =
                addMissionMarker(it.value.position, it.value.height, it.value.azimuth, it.value.type, newState)
        }
        currentMissionId = mission.missionGuid
        return newState
    }

    /**
     * Draws a mission in editing form and selects the waypoints whose ids are in
     * selectedWaypoints. It first strips any previous editing overlay with setEditingMissionsOff,
     * which also clears selectedWP. It then adds the selected line, one middle marker per line
     * section and one marker per distinct waypoint position, and finally marks the chosen
     * waypoints.
     */
    fun setMissionSelected(state: MapOverlayState, mission: Mission, selectedWaypoints: List<Int>): MapOverlayState {
        IdManager.updateWaypointIdBound(mission.dronePlan.waypoints.findMaxWaypointId())
        var newState = setEditingMissionsOff(state)
        val waypoints = mission.dronePlan.waypoints.waypointsList
        val polygons = mutableListOf<Position2d>()
        val markers = mutableMapOf<Position2d, MarkerData>()
        var prevWP: Position2d? = null
        waypoints.forEachIndexed { i, wp ->
            val pos = wp.position.position2d
            // A second waypoint at a position already used turns that marker into MULTI_WAYPOINTS,
            // which keeps the greater altitude and has no azimuth. Waypoints at heights 30 and 45
            // on one spot yield a single marker of height 45. The liftoff and landing checks below
            // run only for the first waypoint at a position, so a landing that returns to the
            // liftoff spot becomes MULTI_WAYPOINTS.
            if (markers.containsKey(wp.position.position2d))
                markers[wp.position.position2d] = MarkerData(
                    wp.position.position2d,
                    MarkerType.MULTI_WAYPOINTS,
                    max(markers[wp.position.position2d]!!.height, wp.position.altitude)
                )
            else {
                // Only the liftoff and landing get selected variants here. setEditingMissionsOff
                // maps those two back to their plain types and removes the intermediate markers
                // instead.
                if (i == 0) markers[wp.position.position2d] = MarkerData(
                    wp.position.position2d,
                    MarkerType.WAYPOINT_LIFTOFF_SELECTED,
                    wp.position.altitude,
                    azimuth = wp.midYaw.clockwiseFromNorthDegrees.toFloat()
                )
                else if (i == waypoints.lastIndex) markers[wp.position.position2d] = MarkerData(
                    wp.position.position2d,
                    MarkerType.WAYPOINT_LANDING_SELECTED,
                    wp.position.altitude,
                    azimuth = wp.midYaw.clockwiseFromNorthDegrees.toFloat()
                )
                else markers[wp.position.position2d] = MarkerData(
                    wp.position.position2d,
                    MarkerType.WAYPOINT,
                    wp.position.altitude,
                    azimuth = wp.midYaw.clockwiseFromNorthDegrees.toFloat()
                )
            }
            if (prevWP != wp.position.position2d) {
                polygons.add(wp.position.position2d)
                prevWP = wp.position.position2d
            }
        }
        newState = addSelectedMissionLine(polygons, mission.missionGuid, newState)
        // GeoUtils.getSections yields position pairs from the collapsed point list. Each pair gets
        // a middle marker at its geographic midpoint, and clicking that marker inserts a waypoint
        // there.
        GeoUtils.getSections(polygons).forEach { newState = addMiddleMarker(it.first, it.second, newState) }
        markers.forEach {
            newState =
                addMissionMarker(it.value.position, it.value.height, it.value.azimuth, it.value.type, newState)
        }
        currentMissionId = mission.missionGuid
        val idList = selectedWaypoints
        // The map is empty before setEditingWaypointOn refills it from the given ids. Ids that are
        // not found in the mission are skipped.
        selectedWP.clear()
        idList.forEach { id ->
            newState = setEditingWaypointOn(id, newState)
        }
        isRotateButtonVisible.postValue(!getSelectedMarkers().any { it.initialType.isFirstOrLastWaypoint() })

        return newState
    }

    /**
     * Adds one waypoint to the current selection without redrawing the mission. It stores the
     * waypoint under its position, puts a WAYPOINT_SELECTED marker with a fresh marker id and a
     * visibility cone into the latest overlay, and pushes that overlay. It does nothing when there
     * is no selected mission.
     */
    fun addChosenMarker(waypoint: Waypoint) {
        val selectedMission = selectedMissionProvider() ?: return
        val marker = MapMarker(
            markerData = MarkerData(
                position = waypoint.position.position2d,
                type = MarkerType.WAYPOINT_SELECTED,
                height = waypoint.position.altitude,
                id = IdManager.nextId(IdManager.Target.MARKER),
                azimuth = waypoint.midYaw.clockwiseFromNorthDegrees.toFloat()
            )
        )
        // An existing entry at the same position is replaced, so of two selected waypoints that
        // share a position only the later one is kept.
        selectedWP[waypoint.position.position2d] = SelectedWaypoint(marker, waypoint)
        val markerPolygon = createVisibilityPolygon(marker)
        val oldOverlayState = overlayStateProvider()
        val newMarkers = oldOverlayState.markers.toMutableMap()
        val newPolygons = oldOverlayState.polygons.toMutableMap()
        newPolygons[markerPolygon.posId] = markerPolygon
        newMarkers[marker.posId] = marker
        onMapOverlayStateUpdate(
            oldOverlayState.copy(
                polygons = newPolygons,
                markers = newMarkers
            )
        )
        val mission = selectedMission.missionGuid
        val waypoints = selectedWP.values.map { it.waypoint.id }
        // Keeps the editing type of the last WaypointsEditing event, or GENERAL when there is
        // none, and republishes it with the ids of all selected waypoints.
        val type = eventBus.getLastEvent(MapMode.WaypointsEditing::class)?.editingType
            ?: MapMode.WaypointsEditing.EditingType.GENERAL
        eventBus.postEvent(MapMode::class, MapMode.WaypointsEditing(mission, waypoints, type))
    }

    /**
     * Retypes every selected marker as WAYPOINT_MOVING_CHAIN, both in the overlay and in
     * selectedWP, so dragging any one of them moves all of them. Writing a new value under an
     * existing key is not a structural change to the map, so the forEach is not disturbed.
     */
    fun setMovingChainOn(state: MapOverlayState): MapOverlayState {
        val newMarkers = state.markers.toMutableMap()
        selectedWP.forEach { it ->
            val newMarker = it.value.mapMarker.copy(markerData = it.value.mapMarker.markerData.copy(type = MarkerType.WAYPOINT_MOVING_CHAIN))
            newMarkers[it.key] = newMarker
            selectedWP[it.key] = selectedWP[it.key]!!.copy(mapMarker = newMarker)
        }
        return state.copy(markers = newMarkers)
    }

    /**
     * Restores each selected marker to its initialType, the type it was created with, in both the
     * overlay and selectedWP. setRotatingChainOff does the same.
     */
    fun setMovingChainOff(state: MapOverlayState): MapOverlayState {
        val newMarkers = state.markers.toMutableMap()
        selectedWP.forEach {
            val newMarker = it.value.mapMarker.copy(markerData = it.value.mapMarker.markerData.copy(type = it.value.mapMarker.initialType))
            newMarkers[it.key] = newMarker
            selectedWP[it.key] = selectedWP[it.key]!!.copy(mapMarker = newMarker)
        }
        return state.copy(markers = newMarkers)
    }

    /**
     * Same as setMovingChainOn, but with WAYPOINT_ROTATING_CHAIN, so a drag rotates every selected
     * marker by the same angle.
     */
    fun setRotatingChainOn(state: MapOverlayState): MapOverlayState {
        val newMarkers = state.markers.toMutableMap()
        selectedWP.forEach { it ->
            val newMarker = it.value.mapMarker.copy(markerData = it.value.mapMarker.markerData.copy(type = MarkerType.WAYPOINT_ROTATING_CHAIN))
            newMarkers[it.key] = newMarker
            selectedWP[it.key] = selectedWP[it.key]!!.copy(mapMarker = newMarker)
        }
        return state.copy(markers = newMarkers)
    }

    fun setRotatingChainOff(state: MapOverlayState): MapOverlayState {
        val newMarkers = state.markers.toMutableMap()
        selectedWP.forEach {
            val newMarker = it.value.mapMarker.copy(markerData = it.value.mapMarker.markerData.copy(type = it.value.mapMarker.initialType))
            newMarkers[it.key] = newMarker
            selectedWP[it.key] = selectedWP[it.key]!!.copy(mapMarker = newMarker)
        }
        return state.copy(markers = newMarkers)
    }

    private fun getSelectedMarkers(): List<MapMarker> {
        return selectedWP.values.map { it.mapMarker }
    }

    /**
     * Returns the waypoint models as last committed into selectedWP, not the live marker positions
     * during a drag.
     */
    fun getSelectedWaypoints(): List<Waypoint> {
        return selectedWP.values.map { it.waypoint }
    }

    /**
     * Ends waypoint editing: it empties the selection, removes every polygon whose type is a
     * waypoint polygon, and resets each waypoint marker to its initialType. The markers stay on
     * the map, so the mission remains drawn.
     */
    fun setEditingWaypointsOff(state: MapOverlayState): MapOverlayState {
        selectedWP.clear()
        var newState = state
        newState = newState.copy(polygons = newState.polygons.filterValues { !it.polygonData.type.isWaypointPolygon() })
        newState = newState.copy(markers = newState.markers.mapValues { it ->
            if (it.value.markerData.type.isWaypoint())
                newState.markers[it.key]!!.copy(markerData = it.value.markerData.copy(type = it.value.initialType))
            else
                newState.markers[it.key]!!
        })
        return newState
    }

    /**
     * Removes all mission drawing, selected or not. After ending waypoint editing it drops every
     * mission line and every marker whose type counts as a waypoint.
     */
    fun hideAllMissions(state: MapOverlayState): MapOverlayState {
        var newState = state
        newState = setEditingWaypointsOff(newState)
        newState =
            newState.copy(lines = newState.lines.filterValues { !it.lineData.lineType.isMissionLine() })
        newState =
            newState.copy(markers = newState.markers.filterValues { !it.markerData.type.isWaypoint() })
        return newState
    }

    /**
     * Called only before the redraw at the end of a drag. It removes the selected line, the
     * markers of selected-waypoint types and the visibility cones, and leaves selectedWP and
     * selectedMissionLine for setMissionSelected to rebuild.
     */
    private fun hideSelectedMission(state: MapOverlayState): MapOverlayState {
        var newState = state
        newState =
            newState.copy(lines = newState.lines.filterValues { it.lineData.lineType != LineType.MISSION_LINE_SELECTED })
        newState =
            newState.copy(markers = newState.markers.filterValues { !it.markerData.type.isSelectedWaypoint() })
        newState =
            newState.copy(polygons = newState.polygons.filterValues { it.polygonData.type != PolygonType.WAYPOINT_POLYGON })
        return newState
    }

    /**
     * Turns the selected mission back into its plain look without removing it. Selected liftoff
     * and landing markers revert to their plain types, other waypoint markers are dropped unless
     * they are unselected-mission waypoints, and the selected line gets the theme's mission line
     * type. Polygons are left untouched.
     */
    fun setEditingMissionsOff(state: MapOverlayState): MapOverlayState {
        currentMissionId = null
        selectedWP.clear()
        var newState = state
        val newMarkers = newState.markers.toMutableMap()
        newState.markers.forEach {
            // The type swap has to come before the filter below, which judges each marker by its
            // new type.
            if (it.value.markerData.type == MarkerType.WAYPOINT_LIFTOFF_SELECTED)
                newMarkers[it.key] =
                    it.value.copy(markerData = it.value.markerData.copy(type = MarkerType.WAYPOINT_LIFTOFF))
            if (it.value.markerData.type == MarkerType.WAYPOINT_LANDING_SELECTED)
                newMarkers[it.key] =
                    it.value.copy(markerData = it.value.markerData.copy(type = MarkerType.WAYPOINT_LANDING))
        }
        newState = newState.copy(
            markers = newMarkers.filterValues { !it.markerData.type.isWaypoint() || it.markerData.type.isUnselectedMissionWaypoint() }
        )
        newState = newState.copy(
            lines = newState.lines.mapValues {
                // Only the line's type changes; its points and click handler are kept, so clicking
                // it still reports the same mission guid.
                if (it.value.lineData.lineType == LineType.MISSION_LINE_SELECTED)
                    newState.lines[it.key]!!.copy(
                        lineData = it.value.lineData.copy(
                            lineType = if (mapThemeProvider() == MapTheme.LIGHT)
                                LineType.MISSION_LINE_LIGHT_THEME
                            else
                                LineType.MISSION_LINE_DARK_THEME
                        )
                    )
                else
                    newState.lines[it.key]!!
            }
        )

        return newState
    }

    /**
     * Removes the selected mission's line, markers and visibility cones and resets the selection
     * fields. setEditingMissionsOff, by contrast, keeps the mission drawn in plain form.
     */
    fun cleanSelectedMission(state: MapOverlayState): MapOverlayState {
        currentMissionId = null
        selectedWP.clear()
        var newState = state
        newState = newState.copy(markers = newState.markers.filterValues { !it.markerData.type.isSelectedMissionWaypoint() })
        newState = newState.copy(lines = newState.lines.filterValues { it.lineData.lineType != LineType.MISSION_LINE_SELECTED })
        newState = newState.copy(polygons = newState.polygons.filterValues { it.polygonData.type != PolygonType.WAYPOINT_POLYGON })

        return newState
    }

    /**
     * Puts every selected marker into single-drag mode, WAYPOINT_MOVING. Each marker is found in
     * the overlay by its marker id rather than by position. selectedWP is iterated over a snapshot
     * because the loop rewrites its entries. If any selected marker is missing from the overlay,
     * the input state is returned as given.
     */
    fun setSelectedWaypointsDragOn(state: MapOverlayState): MapOverlayState {
        var newState = state
        selectedWP.values.toList().forEach {
            val key = newState.markers.entries.firstOrNull { m -> m.value.markerData.id == it.mapMarker.id }?.key
                ?: return state
            val newMarker =
                it.mapMarker.copy(markerData = it.mapMarker.markerData.copy(type = MarkerType.WAYPOINT_MOVING))
            newState = newState.copy(markers = newState.markers.toMutableMap().also { map ->
                map[key] = newMarker
                selectedWP[it.mapMarker.posId] = it.copy(mapMarker = newMarker)
            })
        }

        return newState
    }

    /**
     * Reverses setSelectedWaypointsDragOn by giving every selected marker WAYPOINT_SELECTED, not
     * its initialType. The lookup and the early return work the same way.
     */
    fun setSelectedWaypointsDragOff(state: MapOverlayState): MapOverlayState {
        var newState = state
        selectedWP.values.toList().forEach {
            val key = newState.markers.entries.firstOrNull { m -> m.value.markerData.id == it.mapMarker.id }?.key
                ?: return state
            val newMarker =
                it.mapMarker.copy(markerData = it.mapMarker.markerData.copy(type = MarkerType.WAYPOINT_SELECTED))
            newState = newState.copy(markers = newState.markers.toMutableMap().also { map ->
                map[key] = newMarker
                selectedWP[it.mapMarker.posId] = it.copy(mapMarker = newMarker)
            })
        }

        return newState
    }

    /**
     * Works like setSelectedWaypointsDragOn but with WAYPOINT_ROTATING. The lookup and the early
     * return run only for markers that pass the check below.
     */
    fun setSelectedWaypointRotationOn(state: MapOverlayState): MapOverlayState {
        var newState = state
        selectedWP.values.toList().forEach {
            // Markers that started as liftoff or landing are not put into rotation mode.
            if (!it.mapMarker.initialType.isFirstOrLastWaypoint()) {
                val key = newState.markers.entries.firstOrNull { m -> m.value.markerData.id == it.mapMarker.id }?.key
                    ?: return state
                val newMarker =
                    it.mapMarker.copy(markerData = it.mapMarker.markerData.copy(type = MarkerType.WAYPOINT_ROTATING))
                newState = newState.copy(markers = newState.markers.toMutableMap().also { map ->
                    map[key] = newMarker
                    selectedWP[it.mapMarker.posId] = it.copy(mapMarker = newMarker)
                })
            }
        }

        return newState
    }

    /**
     * Sets every selected marker to WAYPOINT_SELECTED, including liftoff and landing markers that
     * were never put into rotation.
     */
    fun setSelectedWaypointRotationOff(state: MapOverlayState): MapOverlayState {
        var newState = state
        selectedWP.values.toList().forEach {
            val key = newState.markers.entries.firstOrNull { m -> m.value.markerData.id == it.mapMarker.id }?.key
                ?: return state
            val newMarker =
                it.mapMarker.copy(markerData = it.mapMarker.markerData.copy(type = MarkerType.WAYPOINT_SELECTED))
            newState = newState.copy(markers = newState.markers.toMutableMap().also { map ->
                map[key] = newMarker
                selectedWP[it.mapMarker.posId] = it.copy(mapMarker = newMarker)
            })
        }

        return newState
    }

    // Draw elements and generate MapMarker
    private fun addMissionMarker(
        position: Position2d,
        altitude: Double,
        azimuth: Float,
        type: MarkerType,
        state: MapOverlayState,
        id: Int? = null,
        initialType: MarkerType = type
    ): MapOverlayState {
        // Builds the marker with createMarker and stores it under its posId, replacing any marker
        // at the same position. The callers here never pass id, so createMarker builds MarkerData
        // without an explicit id.
        var newState = state
        val newMarkers = newState.markers.toMutableMap()
        val marker = createMarker(position, altitude, azimuth, type, id, initialType)
        newMarkers[marker.posId] = marker
        newState = newState.copy(markers = newMarkers)
        return newState
    }

    /**
     * Looks up a waypoint by id in the selected mission and selects it with a new marker. The
     * marker's type and initialType come from the waypoint's own type, so a liftoff waypoint keeps
     * WAYPOINT_LIFTOFF as its initialType and is later left out of rotation and cones. Returns the
     * state unchanged for a null id, a missing waypoint or no selected mission.
     */
    private fun setEditingWaypointOn(id: Int?, state: MapOverlayState): MapOverlayState {
        val selectedMission = selectedMissionProvider() ?: return state
        if (id != null) {
            val wp = selectedMission.dronePlan.waypoints.getWaypoint(id)
            if (wp != null) {
                val marker =
                    createMarker(
                        wp.position.position2d,
                        wp.position.altitude,
                        wp.midYaw.clockwiseFromNorthDegrees.toFloat(),
                        type = waypointTypeToMarkerType(wp.type)
                    )
                selectedWP[marker.posId] = SelectedWaypoint(marker, wp)
                return setSelected(marker, wp, state)
            }
        }
        return state
    }

    /**
     * CONTROL waypoints are drawn like regular ones. Because the when is exhaustive, adding a
     * WaypointType value fails to compile until it is mapped here.
     */
    private fun waypointTypeToMarkerType(waypointType: WaypointType): MarkerType {
        return when (waypointType) {
            WaypointType.REGULAR -> MarkerType.WAYPOINT
            WaypointType.LIFTOFF -> MarkerType.WAYPOINT_LIFTOFF
            WaypointType.LANDING -> MarkerType.WAYPOINT_LANDING
            WaypointType.CONTROL -> MarkerType.WAYPOINT

            WaypointType.CALIBRATION -> MarkerType.CALIBRATION

        }
    }

    /**
     * Adds a MISSION_MIDDLE_MARKER at height 0 on the geographic midpoint of first and second. The
     * id argument lets the drag handler keep a middle marker's id when it recreates the marker for
     * a moved neighbour; otherwise a new marker id is taken. The marker is stored under its posId,
     * and the drag handler finds it again by recomputing the same getGeoMidPoint.
     */
    private fun addMiddleMarker(
        first: Position2d,
        second: Position2d,
        state: MapOverlayState,
        id: Int? = null
    ): MapOverlayState {
        val markPosition = GeoUtils.getGeoMidPoint(Point(first), Point(second)).asPosition2d()
        var newState = state
        val markData = MarkerData(markPosition, MarkerType.MISSION_MIDDLE_MARKER, 0.0, id ?: IdManager.nextId(IdManager.Target.MARKER))
        // Clicking a middle marker inserts a new waypoint between its two neighbouring waypoints
        val marker = MapMarker(markData, { mark, _ ->
            newState = overlayStateProvider()
            // The click handler shares the newState variable of the call that created it, so it
            // first reloads the current overlay; the value captured at creation time is out of
            // date when the click comes. Without a selected mission the click does nothing.
            selectedMissionProvider()?.let { selectedMission ->
                val wps = selectedMission.dronePlan.waypoints.waypointsList
                var wp0: Waypoint? = null
                var wp1: Waypoint? = null
                // Scans consecutive waypoint pairs for the two ends of this marker's section, in
                // either order; if several pairs match, the last one wins. wp0 always ends up as
                // the waypoint at first and wp1 as the one at second.
                for (i in 0 until wps.lastIndex) {
                    val current = wps[i]
                    val next = wps[i + 1]
                    if (current.position.position2d == first && next.position.position2d == second) {
                        wp0 = current
                        wp1 = next
                    }
                    if (current.position.position2d == second && next.position.position2d == first) {
                        wp0 = next
                        wp1 = current
                    }
                }
                // If no pair matches, the click ends with no change.
                if (wp0 == null || wp1 == null) return@let
                // The new waypoint lies halfway in 3D, so its altitude falls between its
                // neighbours' altitudes. It copies speed and actions from wp0 and takes its yaw
                // and gimbal from midYaw and findMidGimbal.
                val midPoint = findMidPoint(wp0!!.position.asPoint(), wp1!!.position.asPoint())
                val midWPYaw = midYaw(wp0!!, wp1!!)
                val midYawList = findMidGimbal(wp0!!, wp1!!)
                val newWP = WaypointRegular(
                    midPoint.asPosition3d(),
                    YawList(midWPYaw),
                    midYawList,
                    wp0!!.speed,
                    wp0!!.waypointActionsData
                )
                // The new point goes into the line just before the first occurrence of second. If
                // second is not on the line, the line is left as it is.
                val oldLine = selectedMissionLine!!
                val oldPoints = oldLine.lineData.points.toMutableList()
                oldPoints.indexOf(second).let {
                    if (it != -1) {
                        oldPoints.add(it, midPoint.asPosition2d())
                        selectedMissionLine = oldLine.updatePoints(oldPoints)
                        newState = updateLineInState(selectedMissionLine!!, newState)
                    }
                }
                val updatedWapointList = selectedMission.dronePlan.waypoints.waypointsList.toMutableList()
                // The waypoint is inserted at the index wp1 holds, which moves wp1 and everything
                // after it back by one.
                updatedWapointList.add(wps.indexOf(wp1!!), newWP)
                val newMission = selectedMission.replaceDronePlan(
                    selectedMission.dronePlan.replaceWaypointList(
                        WaypointList.builder().addAll(updatedWapointList).build()
                    )
                )

                // The clicked middle marker is replaced by a regular WAYPOINT marker and by two
                // middle markers, one for each half of the split section.
                val newMarkers = newState.markers.toMutableMap()
                newMarkers.remove(mark.posId)
                newState = newState.copy(markers = newMarkers)

                newState = addMissionMarker(
                    newWP.position.position2d, newWP.position.altitude,
                    newWP.yaws.midYaw.clockwiseFromNorthDegrees.toFloat(),
                    MarkerType.WAYPOINT, newState
                )
                newState = addMiddleMarker(first, midPoint.asPosition2d(), newState)
                newState = addMiddleMarker(midPoint.asPosition2d(), second, newState)
                // The new marker is looked up by its position. Only if it is found does the
                // handler add its cone, push the overlay, report the mission with flag true and
                // pass the marker to onMarkerClick. The new marker is not added to selectedWP
                // here.
                newState.markers[newWP.position.position2d]?.let {
                    val markerPolygon = createVisibilityPolygon(it)
                    val newPolygons = newState.polygons.toMutableMap()
                    newPolygons[markerPolygon.posId] = markerPolygon
                    val oldOverlayState = newState.copy(polygons = newPolygons)
                    onMapOverlayStateUpdate(oldOverlayState)
                    onMissionUpdated(newMission, true)
                    onMarkerClick(it)
                }
            }
        })
        // At creation the middle marker is added to the state passed in, and that result is what
        // this call returns.
        val newMarkers = newState.markers.toMutableMap()
        newMarkers[marker.posId] = marker
        newState = newState.copy(markers = newMarkers)
        return newState
    }

    /**
     * Computes prevPoint plus the midpoint of the segment from the origin to delta. With prevPoint
     * (10, 0, 30) and point (20, 4, 50), delta is (10, 4, 20). If Section.midPoint is the halfway
     * point (5, 2, 10), the result is (15, 2, 40).
     */
    private fun findMidPoint(prevPoint: Point, point: Point): Point {
        val delta: Point = point.subtract(prevPoint)
        val midPointSection = Section(Point.ZERO3, delta)
        return prevPoint.add(midPointSection.midPoint)
    }

    /**
     * A liftoff or landing yaw is ignored when the other end is an ordinary waypoint: between a
     * liftoff and a waypoint with yaw 90, the result is 90. Between two liftoff or landing
     * waypoints, the second one's yaw is used. Only two ordinary waypoints are blended through
     * Yaw.findMidYaw.
     */
    private fun midYaw(wp1: Waypoint, wp2: Waypoint): Yaw {
        return if (wp1.type == WaypointType.LIFTOFF || wp1.type == WaypointType.LANDING)
            wp2.midYaw
        else if (wp2.type == WaypointType.LIFTOFF || wp2.type == WaypointType.LANDING)
            wp1.midYaw
        else {
            Yaw.findMidYaw(wp1.midYaw, wp2.midYaw)
        }
    }

    /**
     * Picks the gimbal list for an inserted waypoint. If both neighbours have orientations, and
     * prev is not a liftoff and next is not a landing, their first pitches are averaged with an
     * even 0.5 weighting, so -20 and -60 would give -40. Otherwise prev's list is copied when prev
     * has orientations and is not a liftoff, or else next's list, even from a landing. An empty
     * list becomes a single horizontal orientation.
     */
    private fun findMidGimbal(prev: Waypoint, next: Waypoint): GimbalList {
        val prevOrientations = prev.gimbalOrientations
        val nextOrientations = next.gimbalOrientations
        return if (prevOrientations.isNotEmpty() && prev.type != WaypointType.LIFTOFF) {
            if (nextOrientations.isNotEmpty() && next.type != WaypointType.LANDING) {
                val pitch = GimbalPitch.weightedAveragePitch(
                    prevOrientations[0].pitch,
                    nextOrientations[0].pitch,
                    0.5
                )
                GimbalList.build(GimbalOrientation(pitch))
            } else
                GimbalList.build(
                    if (prevOrientations.isEmpty())
                        listOf(GimbalOrientation(GimbalPitch.HORIZONTAL))
                    else
                        prevOrientations
                )
        } else
            GimbalList.build(
                if (nextOrientations.isEmpty())
                    listOf(GimbalOrientation(GimbalPitch.HORIZONTAL))
                else
                    nextOrientations
            )

    }

    /**
     * Builds a waypoint marker with three handlers. A tap goes to onMarkerClick, onDragged moves
     * or rotates markers according to the dragged marker's current type, and onClicked commits the
     * selected markers into the mission. The suppression covers the local mission variables that
     * shadow lambda parameters. initialType defaults to type; the mode switches restore it, and it
     * decides which markers count as liftoff or landing.
     */
    @Suppress("NAME_SHADOWING")
    private fun createMarker(
        position2d: Position2d,
        altitude: Double,
        rotation: Float,
        type: MarkerType,
        id: Int? = null,
        initialType: MarkerType? = null
    ): MapMarker {
        // Without an id, the MarkerData constructor's default id is used; with one, the given id
        // is kept.
        val markerData = if (id == null)
            MarkerData(position2d, type, altitude, azimuth = rotation)
        else MarkerData(position2d, type, altitude, id, rotation)
        return MapMarker(
            markerData,
            { mark, _ ->
                onMarkerClick(mark)
            },
            onDragged = { p0, p1, final, newOverlayState ->
                var newState = newOverlayState ?: overlayStateProvider()
                var newMarkers = newState.markers.toMutableMap()
                val marker = newMarkers[p0]
                val newPolygons = newState.polygons.toMutableMap()
                var selected = selectedWP[p0]
                if (marker != null) {
                    // p0 is the marker's key before this drag step and p1 is the new pointer
                    // position. The handler uses the overlay passed with the event when there is
                    // one, or else the latest overlay, and branches on the dragged marker's
                    // current type as set by the mode switches. Other types do not move, though
                    // the final block below may still commit and redraw.
                    when (marker.markerData.type) {
                        // Single move: the marker is re-keyed from p0 to p1 in both the overlay
                        // and selectedWP and keeps its marker id, so later lookups find it under
                        // p1.
                        MarkerType.WAYPOINT_MOVING -> {
                            val moved = marker.copy(markerData = marker.markerData.copy(position = p1))
                            newMarkers.remove(p0)
                            newMarkers[moved.posId] = moved
                            selectedWP.remove(p0)
                            selected?.let { selected = it.copy(mapMarker = moved)
                                selectedWP[moved.posId] = selected!!
                            }
                            val line = selectedMissionLine!!
                            val oldPoints = line.lineData.points.toMutableList()
                            // Only the line point equal to p0 moves. Each neighbouring middle
                            // marker is found by recomputing the midpoint of the old section, then
                            // removed and recreated with the same id for the new section. For the
                            // line A, p0, C, the markers at mid(A, p0) and mid(p0, C) become
                            // markers at mid(A, p1) and mid(p1, C). A line end has only one
                            // neighbour, hence the index checks.
                            oldPoints.indexOf(p0).let {
                                if (it != -1) {
                                    oldPoints[it] = p1
                                    selectedMissionLine = line.updatePoints(oldPoints)
                                    newState = updateLineInState(selectedMissionLine!!, newState)

                                    if (it > 0) {
                                        val prevOldPos = oldPoints[it - 1]
                                        val prevMidP = GeoUtils.getGeoMidPoint(
                                            Point(prevOldPos),
                                            Point(p0)
                                        ).asPosition2d()
                                        val prevId = newMarkers[prevMidP]?.id
                                        newMarkers.remove(prevMidP)
                                        newState = newState.copy(markers = newMarkers)
                                        newState = addMiddleMarker(prevOldPos, p1, newState, prevId)
                                        newMarkers = newState.markers.toMutableMap()
                                    }
                                    if (it < oldPoints.lastIndex) {
                                        val nextOldPos = oldPoints[it + 1]
                                        val nextMidP = GeoUtils.getGeoMidPoint(
                                            Point(p0),
                                            Point(nextOldPos)
                                        ).asPosition2d()
                                        val nextId = newMarkers[nextMidP]?.id
                                        newMarkers.remove(nextMidP)
                                        newState = newState.copy(markers = newMarkers)
                                        newState = addMiddleMarker(p1, nextOldPos, newState, nextId)
                                        newMarkers = newState.markers.toMutableMap()
                                    }
                                }
                            }
                            // The cone is found as the waypoint polygon whose first point equals
                            // p0, because getConePolygonPoints puts the marker position first. Its
                            // id carries over to the rebuilt cone. Liftoff and landing markers,
                            // and markers without a selectedWP entry, get no new cone, and in that
                            // case the polygon map is not written back.
                            val oldPolygon = newPolygons.entries
                                .filter { it.value.polygonData.type == PolygonType.WAYPOINT_POLYGON }
                                .firstOrNull { it.value.polygonData.points.first() == p0 }?.key
                            var polygonId: Int? = null
                            oldPolygon?.let {
                                polygonId = newPolygons[oldPolygon]?.id
                                newPolygons.remove(oldPolygon)
                            }
                            if (selected != null && !marker.initialType.isFirstOrLastWaypoint()) {
                                val markerPolygon = createVisibilityPolygon(selected!!.mapMarker, polygonId)
                                newPolygons[markerPolygon.posId] = markerPolygon
                                newState = newState.copy(polygons = newPolygons)
                            }
                            newState = newState.copy(markers = newMarkers)
                        }

                        // Chain move: the drag from p0 to p1 becomes a metric offset, and that
                        // same offset is applied to every selected marker, so the group keeps its
                        // shape on the ground: a 5 m drag moves each marker 5 m the same way.
                        // Changes go into ms, a copy, because selectedWP is being iterated; ms
                        // replaces it after the loop.
                        MarkerType.WAYPOINT_MOVING_CHAIN -> {
                            val dpl = GeoUtils.geoToCartesianMeters(p0.asPoint(), p1.asPoint())
                            val ms = HashMap(selectedWP)
                            selectedWP.forEach {
                                val movedP: Position2d =
                                    GeoUtils.cartesianMetersToGeo(
                                        it.value.mapMarker.markerData.position.asPoint(), dpl
                                    ).asPosition2d()
                                val moved =
                                    it.value.mapMarker.copy(markerData = it.value.mapMarker.markerData.copy(position = movedP))

                                newMarkers.remove(it.value.mapMarker.markerData.position)
                                newMarkers[movedP] = moved
                                ms.remove(it.key)
                                ms[movedP] = it.value.copy(mapMarker = moved)
                                newState = newState.copy(markers = newMarkers)
                                val oldPosition = it.value.mapMarker.markerData.position

                                // A neighbouring line point may already have been moved earlier in
                                // this loop. In that case its middle marker was recreated from the
                                // moved neighbour and this marker's old position, which is exactly
                                // the midpoint recomputed here, so that marker is still found and
                                // replaced.
                                val oldLine = selectedMissionLine!!
                                val oldPoints = oldLine.lineData.points.toMutableList()
                                oldPoints.indexOf(oldPosition).let { indexOf ->
                                    if (indexOf != -1) {
                                        oldPoints[indexOf] = movedP
                                        selectedMissionLine = oldLine.updatePoints(oldPoints)
                                        newState = updateLineInState(selectedMissionLine!!, newState)

                                        if (indexOf > 0) {
                                            val prevOldPos = oldPoints[indexOf - 1]
                                            val prevMidP = GeoUtils.getGeoMidPoint(
                                                Point(prevOldPos),
                                                Point(oldPosition)
                                            ).asPosition2d()
                                            val prevId = newMarkers[prevMidP]?.id
                                            newMarkers.remove(prevMidP)
                                            newState = newState.copy(markers = newMarkers)
                                            newState =
                                                addMiddleMarker(prevOldPos, movedP, newState, prevId)
                                            newMarkers = newState.markers.toMutableMap()
                                        }
                                        if (indexOf < oldPoints.lastIndex) {
                                            val nextOldPos = oldPoints[indexOf + 1]
                                            val nextMidP = GeoUtils.getGeoMidPoint(
                                                Point(oldPosition),
                                                Point(nextOldPos)
                                            ).asPosition2d()
                                            val nextId = newMarkers[nextMidP]?.id
                                            newMarkers.remove(nextMidP)
                                            newState = newState.copy(markers = newMarkers)
                                            newState =
                                                addMiddleMarker(movedP, nextOldPos, newState, nextId)
                                            newMarkers = newState.markers.toMutableMap()
                                        }
                                    }
                                }

                                val oldPolygon = newPolygons.entries
                                    .filter { e1 -> e1.value.polygonData.type == PolygonType.WAYPOINT_POLYGON }
                                    .firstOrNull { e2 -> e2.value.polygonData.points.first() == oldPosition }?.key
                                var polygonId: Int? = null
                                oldPolygon?.let { oldP ->
                                    polygonId = newPolygons[oldP]?.id
                                    newPolygons.remove(oldP)
                                }
                                if (!marker.initialType.isFirstOrLastWaypoint()) {
                                    val markerPolygon = createVisibilityPolygon(moved, polygonId)
                                    newPolygons[markerPolygon.posId] = markerPolygon
                                }
                                newState = newState.copy(polygons = newPolygons)
                            }
                            selectedWP = ms
                            newState = newState.copy(markers = newMarkers)
                        }

                        // Single rotation: the drag direction from p0 to p1, measured in metres
                        // and normalised, becomes the new heading. delta is that heading minus the
                        // current azimuth and is then added back, so the azimuth ends up equal to
                        // the heading: a marker at 30 dragged toward a heading of 90 gets delta 60
                        // and azimuth 90. The position does not change, so the key stays p0.
                        MarkerType.WAYPOINT_ROTATING -> {
                            val rotationYaw = Yaw.fromCartPoints(
                                GeoUtils.geoToCartesianMeters(Point(p0), Point(p1)).normalize(),
                                Point.ZERO2
                            )
                            val markerYaw = Yaw(marker.markerData.azimuth.toDouble())
                            val delta = rotationYaw.clockwiseFromNorthDegrees - markerYaw.clockwiseFromNorthDegrees
                            val moved =
                                marker.copy(markerData = marker.markerData.copy(azimuth = (marker.markerData.azimuth + delta).toFloat()))
                            newMarkers.remove(p0)
                            newMarkers[moved.posId] = moved
                            selectedWP.remove(p0)
                            selected?.let { selected = it.copy(mapMarker = moved)
                                selectedWP[moved.posId] = selected!!
                            }
                            // The old cone is dropped and a new one is built from the rotated
                            // marker with a new polygon id. Without a selectedWP entry the overlay
                            // keeps the old cone, since newPolygons is written back only for a
                            // selected marker.
                            val oldPolygon = newPolygons.entries
                                .filter { it.value.polygonData.type == PolygonType.WAYPOINT_POLYGON }
                                .firstOrNull { it.value.polygonData.points.first() == p0 }?.key
                            oldPolygon?.let {
                                newPolygons.remove(it)
                            }
                            selected?.let {
                                val markerPolygon = createVisibilityPolygon(it.mapMarker)
                                newPolygons[markerPolygon.posId] = markerPolygon
                                newState = newState.copy(polygons = newPolygons)
                            }
                            newState = newState.copy(markers = newMarkers)
                        }

                        // Chain rotation: delta comes from the dragged marker alone and is added
                        // to every selected marker's own azimuth, so the whole group turns by one
                        // angle. Dragging a marker at 30 toward 90 gives delta 60, and another
                        // selected marker at 100 becomes 160. Positions and keys stay the same. ms
                        // collects the entries, and overlay markers are replaced only where one
                        // exists. Each cone keeps its polygon id.
                        MarkerType.WAYPOINT_ROTATING_CHAIN -> {
                            val rotationYaw = Yaw.fromCartPoints(
                                GeoUtils.geoToCartesianMeters(Point(p0), Point(p1)).normalize(),
                                Point.ZERO2
                            )
                            val markerYaw = Yaw(marker.markerData.azimuth.toDouble())
                            val delta = rotationYaw.clockwiseFromNorthDegrees - markerYaw.clockwiseFromNorthDegrees
                            val ms = HashMap(selectedWP)
                            selectedWP.forEach {
                                val key = it.value.mapMarker.markerData.position
                                val azimuth = it.value.mapMarker.markerData.azimuth
                                val value = it.value
                                val markerKey = newMarkers[key]
                                val moved =
                                    it.value.mapMarker.copy(markerData = it.value.mapMarker.markerData.copy(azimuth = (azimuth + delta).toFloat()))
                                if (markerKey != null) {
                                    newMarkers[key] = moved
                                }
                                ms[moved.markerData.position] = value.copy(mapMarker = moved)
                                val oldPolygon =
                                    newPolygons.entries.filter { e1 -> e1.value.polygonData.type == PolygonType.WAYPOINT_POLYGON }
                                        .firstOrNull { e2 -> e2.value.polygonData.points.first() == key }?.key
                                var polygonId: Int? = null
                                oldPolygon?.let { oldP ->
                                    polygonId = newPolygons[oldP]?.id
                                    newPolygons.remove(oldP)
                                }
                                val markerPolygon = createVisibilityPolygon(moved, polygonId)
                                newPolygons[markerPolygon.posId] = markerPolygon
                                newState = newState.copy(polygons = newPolygons)
                            }
                            selectedWP = ms
                            newState = newState.copy(markers = newMarkers)
                        }

                        else -> {}
                    }
                }
                if (final) {
                    // After a single move the dragged marker's entry sits under p1, which is where
                    // this lookup finds it; a rotated entry stays under p0. Nothing is committed
                    // unless that entry exists.
                    val newMarker = selectedWP[p0]?.takeIf {
                        it.mapMarker.markerData.type == MarkerType.WAYPOINT_ROTATING ||
                            it.mapMarker.markerData.type == MarkerType.WAYPOINT_ROTATING_CHAIN
                    } ?: selectedWP[p1]
                    if (newMarker != null) {
                        selectedMissionProvider()?.let { mission ->
                            var mission = mission
                            // A commit turns marker state into waypoints. Moves copy the marker
                            // position into the waypoint with replacePosition. Rotations rebuild a
                            // WaypointRegular with the same id, position, gimbals, speed and
                            // actions, but with a yaw taken from the azimuth. Each changed
                            // waypoint is swapped into the list with replaceWaypoint, and
                            // onMissionUpdated gets false.
                            when (newMarker.mapMarker.markerData.type) {
                                MarkerType.WAYPOINT_MOVING -> {
                                    val newWaypoint =
                                        newMarker.waypoint.replacePosition(newMarker.mapMarker.markerData.position)
                                    selectedWP[p1] = newMarker.copy(waypoint = newWaypoint)
                                    mission =
                                        mission.replaceDronePlan(
                                            mission.dronePlan.replaceWaypointList(mission.dronePlan.waypoints.replaceWaypoint(newWaypoint))
                                        )
                                    onMissionUpdated(mission, false)
                                }

                                // In a chain every selected entry is committed, each under its
                                // marker's current position, and onMissionUpdated runs once with
                                // the combined mission.
                                MarkerType.WAYPOINT_MOVING_CHAIN -> {
                                    selectedWP.values.toList().forEach { wp ->
                                        val newWaypoint =
                                            wp.waypoint.replacePosition(wp.mapMarker.markerData.position)
                                        selectedWP[wp.mapMarker.markerData.position] =
                                            wp.copy(waypoint = newWaypoint)
                                        mission =
                                            mission.replaceDronePlan(
                                                mission.dronePlan.replaceWaypointList(mission.dronePlan.waypoints.replaceWaypoint(newWaypoint))
                                            )
                                    }
                                    onMissionUpdated(mission, false)
                                }

                                MarkerType.WAYPOINT_ROTATING -> {
                                    val newWaypoint =
                                        WaypointRegular(
                                            newMarker.waypoint.id,
                                            newMarker.waypoint.position,
                                            YawList(Yaw(newMarker.mapMarker.markerData.azimuth.toDouble())),
                                            newMarker.waypoint.gimbals,
                                            newMarker.waypoint.speed,
                                            newMarker.waypoint.waypointActionsData,
                                            null,
                                            null
                                        )
                                    selectedWP[newMarker.mapMarker.posId] = newMarker.copy(waypoint = newWaypoint)
                                    mission =
                                        mission.replaceDronePlan(
                                            mission.dronePlan.replaceWaypointList(mission.dronePlan.waypoints.replaceWaypoint(newWaypoint))
                                        )
                                    onMissionUpdated(mission, false)
                                }

                                MarkerType.WAYPOINT_ROTATING_CHAIN -> {
                                    selectedWP.values.toList().forEach { wp ->
                                        val newWaypoint =
                                            WaypointRegular(
                                                wp.waypoint.id,
                                                wp.waypoint.position,
                                                YawList(Yaw(wp.mapMarker.markerData.azimuth.toDouble())),
                                                wp.waypoint.gimbals,
                                                wp.waypoint.speed,
                                                wp.waypoint.waypointActionsData,
                                                null,
                                                null
                                            )
                                        selectedWP[wp.mapMarker.markerData.position] =
                                            wp.copy(waypoint = newWaypoint)
                                        mission =
                                            mission.replaceDronePlan(
                                                mission.dronePlan.replaceWaypointList(mission.dronePlan.waypoints.replaceWaypoint(newWaypoint))
                                            )
                                    }
                                    onMissionUpdated(mission, false)
                                }

                                else -> {}
                            }
                            // After the commit the selected mission is redrawn from the updated
                            // mission. The entries whose marker type passes isSelectedWaypoint are
                            // captured first, because setMissionSelected clears selectedWP. Their
                            // ids select the same waypoints again, and each rebuilt marker then
                            // gets its mode type back, so a drag mode stays active after the
                            // redraw. Entries of other types are not reselected.
                            val newWP = selectedWP.filterValues { it.mapMarker.markerData.type.isSelectedWaypoint() }
                            newState = hideSelectedMission(newState)
                            newState = setMissionSelected(newState, mission, newWP.values.map { it.waypoint.id })
                            var newMarkers = newState.markers.toMutableMap()
                            newWP.values.forEach {
                                val data = it.mapMarker.markerData.position
                                val moved = newMarkers[data]
                                // A reselected marker is retyped only if the redraw put a marker
                                // at that same position.
                                if (moved != null) {
                                    newMarkers[data] =
                                        moved.copy(markerData = moved.markerData.copy(type = it.mapMarker.markerData.type))
                                    selectedWP[data] =
                                        selectedWP[data]!!.copy(mapMarker = newMarkers[data]!!)
                                }
                            }
                            newState = newState.copy(markers = newMarkers)
                        }
                    }
                }
                onMapOverlayStateUpdate(newState)
            },
            onClicked = { mapMarker ->
                val selected = selectedWP[mapMarker]
                if (selected != null)
                    selectedMissionProvider()?.let { mission ->
                        var mission = mission
                        // Clicking a selected marker commits the same way as the end of a drag,
                        // for that marker or for the whole chain, but onMissionUpdated gets true
                        // and no redraw happens here. Markers that are not in selectedWP, or are
                        // in other modes, do nothing.
                        when (selected.mapMarker.markerData.type) {
                            MarkerType.WAYPOINT_MOVING -> {
                                val newWaypoint =
                                    selected.waypoint.replacePosition(selected.mapMarker.markerData.position)
                                selectedWP[mapMarker] = selected.copy(waypoint = newWaypoint)
                                mission =
                                    mission.replaceDronePlan(
                                        mission.dronePlan.replaceWaypointList(mission.dronePlan.waypoints.replaceWaypoint(newWaypoint))
                                    )
                                onMissionUpdated(mission, true)
                            }

                            MarkerType.WAYPOINT_MOVING_CHAIN -> {
                                selectedWP.values.toList().forEach {
                                    val newWaypoint =
                                        it.waypoint.replacePosition(it.mapMarker.markerData.position)
                                    selectedWP[it.mapMarker.markerData.position] =
                                        it.copy(waypoint = newWaypoint)
                                    mission =
                                        mission.replaceDronePlan(
                                            mission.dronePlan.replaceWaypointList(mission.dronePlan.waypoints.replaceWaypoint(newWaypoint))
                                        )
                                }
                                onMissionUpdated(mission, true)
                            }

                            MarkerType.WAYPOINT_ROTATING -> {
                                val newWaypoint =
                                    WaypointRegular(
                                        selected.waypoint.id,
                                        selected.waypoint.position,
                                        YawList(Yaw(selected.mapMarker.markerData.azimuth.toDouble())),
                                        selected.waypoint.gimbals,
                                        selected.waypoint.speed,
                                        selected.waypoint.waypointActionsData,
                                        null,
                                        null
                                    )
                                selectedWP[mapMarker] = selected.copy(waypoint = newWaypoint)
                                mission =
                                    mission.replaceDronePlan(
                                        mission.dronePlan.replaceWaypointList(mission.dronePlan.waypoints.replaceWaypoint(newWaypoint))
                                    )
                                onMissionUpdated(mission, true)
                            }

                            MarkerType.WAYPOINT_ROTATING_CHAIN -> {
                                selectedWP.values.toList().forEach {
                                    val newWaypoint =
                                        WaypointRegular(
                                            it.waypoint.id,
                                            it.waypoint.position,
                                            YawList(Yaw(it.mapMarker.markerData.azimuth.toDouble())),
                                            it.waypoint.gimbals,
                                            it.waypoint.speed,
                                            it.waypoint.waypointActionsData,
                                            null,
                                            null
                                        )
                                    selectedWP[it.mapMarker.markerData.position] =
                                        it.copy(waypoint = newWaypoint)
                                    mission =
                                        mission.replaceDronePlan(
                                            mission.dronePlan.replaceWaypointList(mission.dronePlan.waypoints.replaceWaypoint(newWaypoint))
                                        )
                                }
                                onMissionUpdated(mission, true)
                            }

                            else -> {}
                        }
                    }
            },
            initialType = initialType ?: type
        )
    }

    /**
     * Replaces the line whose value id equals the new line's LineData id. The old entry is found
     * by id rather than by key because it need not sit under the new line's posId. The new line is
     * then stored under its own posId.
     */
    private fun updateLineInState(mapLine: MapLine, state: MapOverlayState): MapOverlayState {
        var newState = state
        val updatedMarkerPosition = newState.lines.entries.firstOrNull { mapLine.lineData.id == it.value.id }
        val newLines = newState.lines.toMutableMap()
        updatedMarkerPosition?.let { key ->
            newLines.remove(key.key)
        }
        newLines[mapLine.posId] = mapLine
        newState = newState.copy(lines = newLines)
        return newState
    }

    /**
     * Drops the last overlay marker carrying the same marker id, under whatever key it sits, and
     * stores the new marker under its posId. A retyped marker therefore replaces its earlier copy
     * instead of sitting beside it.
     */
    private fun updateWaypointInState(marker: MapMarker, state: MapOverlayState): MapOverlayState {
        var newState = state
        val updatedMarkerPosition = newState.markers.entries.lastOrNull { marker.id == it.value.markerData.id }
        val newMarkers = newState.markers.toMutableMap()
        updatedMarkerPosition?.let { key ->
            newMarkers.remove(key.key)
        }
        newMarkers[marker.posId] = marker
        newState = newState.copy(markers = newMarkers)

        return newState
    }

    /**
     * Chooses how a newly selected marker is shown from the mode of the markers already selected.
     * The default is WAYPOINT_SELECTED, and each later check overrides the earlier ones, so chain
     * modes win over single modes. If the selection holds a WAYPOINT_ROTATING_CHAIN marker, the
     * new one becomes WAYPOINT_ROTATING_CHAIN too. Markers that started as liftoff or landing are
     * never given single rotation.
     */
    private fun setSelected(
        marker: MapMarker,
        waypoint: Waypoint,
        state: MapOverlayState
    ): MapOverlayState {
        var markerType = MarkerType.WAYPOINT_SELECTED
        var selected = marker.copy(markerData = marker.markerData.copy(type = markerType))
        var newState = state
        if (selectedWP.values.any { it.mapMarker.markerData.type == MarkerType.WAYPOINT_MOVING }) {
            markerType = MarkerType.WAYPOINT_MOVING
            selected = selected.copy(markerData = selected.markerData.copy(type = markerType))
        }
        if (!marker.initialType.isFirstOrLastWaypoint() && selectedWP.values.any { it.mapMarker.markerData.type == MarkerType.WAYPOINT_ROTATING }) {
            markerType = MarkerType.WAYPOINT_ROTATING
            selected = selected.copy(markerData = selected.markerData.copy(type = markerType))
        }
        if (selectedWP.values.any { it.mapMarker.markerData.type == MarkerType.WAYPOINT_MOVING_CHAIN }) {
            markerType = MarkerType.WAYPOINT_MOVING_CHAIN
            selected = selected.copy(markerData = selected.markerData.copy(type = markerType))
        }
        if (selectedWP.values.any { it.mapMarker.markerData.type == MarkerType.WAYPOINT_ROTATING_CHAIN }) {
            markerType = MarkerType.WAYPOINT_ROTATING_CHAIN
            selected = selected.copy(markerData = selected.markerData.copy(type = markerType))
        }
        selectedWP[marker.posId] = SelectedWaypoint(mapMarker = marker, waypoint = waypoint)
        newState = updateWaypointInState(selected, newState)
        // Liftoff and landing markers get no visibility cone.
        if (!marker.initialType.isFirstOrLastWaypoint()) {
            val markerPolygon = createVisibilityPolygon(marker)
            val newPolygons = newState.polygons.toMutableMap()
            newPolygons[markerPolygon.posId] = markerPolygon
            newState = newState.copy(polygons = newPolygons)
        }
        return newState
    }

    /**
     * Passing an id keeps the polygon's identity when a cone is rebuilt after a move or rotation;
     * without one, the PolygonData default id is used.
     */
    private fun createVisibilityPolygon(marker: MapMarker, id: Int? = null): MapPolygon {
        return if (id == null)
            MapPolygon(
                PolygonData(PolygonType.WAYPOINT_POLYGON, points = getConePolygonPoints(marker))
            )
        else MapPolygon(
            PolygonData(
                PolygonType.WAYPOINT_POLYGON,
                points = getConePolygonPoints(marker),
                id = id
            )
        )
    }

    // Visibility cone starting at the marker and spanning the lens' horizontal angle
    private fun getConePolygonPoints(marker: MapMarker): List<Position2d> {
        // The two outer points of the cone lie 20 metres out, passed to cartesianMetersToGeo as a
        // metric offset from the marker.
        val viewDistance = 20.0
        // Without a selected mission there is no lens profile, so the polygon gets no points.
        val selectedMission = selectedMissionProvider() ?: return emptyList()
        val angleH = selectedMission.lensProfile.horizontalAngleDegrees
        val yaw = Yaw(marker.markerData.azimuth.toDouble())

        // The cone's edges are the marker's yaw turned by minus and plus half the lens' horizontal
        // angle. With a 60 degree lens, the yaw is rotated by -30 and +30.
        val p1 =
            yaw.rotate(-angleH / 2).asNormalizedPoint()
        val p2 =
            yaw.rotate(angleH / 2).asNormalizedPoint()

        val point = marker.markerData.position.asPoint()
        return listOf(
            point.asPosition2d(),
            GeoUtils.cartesianMetersToGeo(point, p1.multiply(viewDistance)).asPosition2d(),
            GeoUtils.cartesianMetersToGeo(point, p2.multiply(viewDistance)).asPosition2d()
        )
    }

    /**
     * Plain mission line, typed by the current map theme; clicking anywhere on it reports the
     * mission guid and the clicked position. It also becomes selectedMissionLine, so when several
     * missions are drawn that field points at the last line added.
     */
    private fun addMissionLine(
        points: List<Position2d>,
        guid: String,
        state: MapOverlayState
    ): MapOverlayState {
        val newLines = state.lines.toMutableMap()
        val type =
            if (mapThemeProvider() == MapTheme.LIGHT) LineType.MISSION_LINE_LIGHT_THEME else LineType.MISSION_LINE_DARK_THEME
        val line = MapLine(lineData = LineData(type, points), onClicked = { _, p1 ->
            onMissionClick(guid, p1)
        })
        newLines[line.posId] = line
        selectedMissionLine = line
        return state.copy(lines = newLines)
    }

    /**
     * Works like addMissionLine, but the line is typed MISSION_LINE_SELECTED whatever the theme.
     * setEditingMissionsOff later retypes it by theme.
     */
    private fun addSelectedMissionLine(
        points: List<Position2d>,
        guid: String,
        state: MapOverlayState
    ): MapOverlayState {
        val newLines = state.lines.toMutableMap()
        val line = MapLine(lineData = LineData(LineType.MISSION_LINE_SELECTED, points), onClicked = { _, p1 ->
            onMissionClick(guid, p1)
        })
        newLines[line.posId] = line
        selectedMissionLine = line
        return state.copy(lines = newLines)
    }

    /**
     * Removes the selected mission's line, its selected-mission waypoint markers and all waypoint
     * polygons, and keeps the markers of unselected missions. Unlike cleanSelectedMission, it
     * leaves selectedWP and currentMissionId as they are.
     */
    fun deleteSelectedMission(state: MapOverlayState): MapOverlayState {
        var newState = state
        newState = newState.copy(lines = newState.lines.filterValues { it.lineData.lineType != LineType.MISSION_LINE_SELECTED })
        newState = newState.copy(markers = newState.markers.filterValues { !it.markerData.type.isWaypoint() || it.markerData.type.isUnselectedMissionWaypoint() })
        newState = newState.copy(polygons = newState.polygons.filterValues { !it.polygonData.type.isWaypointPolygon() })

        return newState
    }

    /**
     * Pairs the marker currently shown for a selected waypoint with its waypoint model. The marker
     * changes on every drag step, while the waypoint changes only when a move or rotation is
     * committed.
     */
    private data class SelectedWaypoint(
        val mapMarker: MapMarker,
        val waypoint: Waypoint
    )
}
