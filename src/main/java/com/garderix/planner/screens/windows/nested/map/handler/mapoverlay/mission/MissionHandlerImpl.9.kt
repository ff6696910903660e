package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.utils.NumberUtils
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.exception.PrePlannedMissionException
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.utils.cartesianMetersToGeoRelativeAlt
import com.garderix.shared.utils.geoToCartesianMetersRelativeAlt

class MissionHandlerImpl(
    private val missionManager: MissionManager,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val onMissionClickSkipped: (Point2d) -> Unit,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
) : EditingHandler(), MissionHandler {

    /**
     * Throws NoSuchElementException for a relative mission with no waypoints, since the reversed
     * list's first element is read.
     */
    private fun reverseMission(mission: Mission): Mission {
        return mission.replaceWaypoints(
            mission.waypoints.reverse().let { reversed ->
                if (mission.anchoring.isRelative) {
                    // relative missions are re-anchored at the new first waypoint, so all positions are recalculated
                    val firstPosition = reversed.list.first().position
                    val replaceOrigin = reversed.list.map {
                        it.replacePosition(
                            geoToCartesianMetersRelativeAlt(firstPosition, it.position)
                        )
                    }
                    // Subtracting the first converted position puts the new first waypoint exactly
                    // at the origin, whatever the conversion returned for the anchor itself, and
                    // shifts every other waypoint by the same amount.
                    val cartesianOffset = replaceOrigin.first().position
                    val subtractOffset = replaceOrigin.map {
                        it.replacePosition(
                            it.position.subtract(cartesianOffset)
                        )
                    }
                    // Converts back to relative geo positions around the same anchor, so positions
                    // stay relative to the new first waypoint.
                    val backToRelative = subtractOffset.map {
                        it.replacePosition(
                            cartesianMetersToGeoRelativeAlt(
                                firstPosition, it.position
                            )
                        )
                    }
                    reversed.copy(list = backToRelative)
                } else {
                    reversed
                }
            }
        )
    }

    /**
     * Only regular and control waypoints count. The result is a plain mean rounded to one digit:
     * 10.0 and 25.0 give 17.5.
     */
    private fun calculateAverageYaw(waypoints: List<Waypoint>): Float =
        waypoints.filter { it.type == Waypoint.Type.REGULAR || it.type == Waypoint.Type.CONTROL }
            .let { filtered ->
                NumberUtils.roundDigits(
                    (filtered.sumOf { it.midYaw.clockwiseFromNorthDegrees } / filtered.size),
                    1
                ).toFloat()
            }

    private fun setWaypointFirst(
        mission: Mission,
        waypointId: Int
    ): Mission {
        val startWaypoint = mission.waypoints.setStartWaypoint(waypointId)
        return mission.replaceWaypoints(startWaypoint)
    }

    private fun getSelectedWaypoints(): List<Waypoint> {
        val mode = mapMode.requireValue()
        val mission = getSelectedMission() ?: return emptyList()
        return when (mode) {
            is MapMode.WaypointsEditing -> {
                // Ids that no longer match a waypoint are dropped silently.
                mode.waypointsId.mapNotNull { mission.waypoints.getWaypointById(it) }
            }
            else -> emptyList()
        }
    }

    private fun notifyWaypointSelected(waypointId: Int, mission: Mission) {
        // A waypoint that is already selected changes nothing.
        val selectedWaypoints = getSelectedWaypointIds().toMutableList()
        if (selectedWaypoints.contains(waypointId).not()) {
            selectedWaypoints.add(waypointId)
            val present = mapMode.requireValue()
            mapMode.postValue(
                MapMode.WaypointsEditing(
                    missionGuid = mission.guid,
                    waypointsId = selectedWaypoints,
                    unfoldedRootMarkers = getUnfoldedWaypointRoots(getOverlayState()),
                    editingStep = (present as? MapMode.WaypointsEditing)?.editingStep
                        ?: MapMode.WaypointsEditing.EditingStep.INFO_VIEWING,
                    attachedAssets = getAttachedAssets()
                )
            )
            // Read before posting, so this checks the mode the user came from. Actions reset only
            // when waypoint editing begins, not when more waypoints are added.
            if (present !is MapMode.WaypointsEditing) {
                postActionsState(getInitActionsState(), true)
            }
        }
    }

    private fun notifyWaypointUnselected(waypointId: Int, mission: Mission) {
        val selectedWaypoints = getSelectedWaypointIds().toMutableList()
            .also { it.remove(waypointId) }
        // Unselecting the last waypoint returns to mission editing with no paws and resets the
        // actions.
        if (selectedWaypoints.isEmpty()) {
            mapMode.postValue(
                MapMode.MissionEditing(
                    missionGuid = mission.guid,
                    unfoldedRootMarkers = getUnfoldedWaypointRoots(getOverlayState()),
                    paws = emptySet(),
                )
            )
            postActionsState(getInitActionsState(), true)
        } else {
            (mapMode.value as? MapMode.WaypointsEditing)?.let {
                mapMode.postValue(
                    MapMode.WaypointsEditing(
                        missionGuid = mission.guid,
                        waypointsId = selectedWaypoints,
                        unfoldedRootMarkers = getUnfoldedWaypointRoots(getOverlayState()),
                        editingStep = it.editingStep,
                        attachedAssets = it.attachedAssets
                    )
                )
            }
        }
    }

    private fun onMissionClick(missionGuid: String, clickPosition: Point2d) {
        // When editing can't start, the click is handed back through onMissionClickSkipped.
        if (mapMode.requireValue().switchingToEditingAllowed()) {
            mapMode.postValue(
                MapMode.MissionEditing(
                    missionGuid,
                    getUnfoldedWaypointRoots(getOverlayState()),
                    emptySet()
                )
            )
        } else {
            onMissionClickSkipped(clickPosition)
        }
    }

    private fun getSelectedMissionGuid(): String? {
        return when (val mode = mapMode.requireValue()) {
            is MapMode.MissionEditing -> mode.missionGuid
            is MapMode.WaypointsEditing -> mode.missionGuid
            else -> null
        }
    }

    private fun startObservingMissionSelectionState() {
        addDisposable(
            missionManager.getSelectedMissionsFlow()
                .subscribe(
                    {
                        // Emissions change the overlay only when they ask for a visibility update.
                        // Errors are ignored.
                        if (it.updateMissionsVisibility) {
                            applyVisibleMissions(it.missions.map { model -> model.guid })
                        }
                    },
                    { }
                )
        )
        // Applies the current selection right away, so the overlay matches it before any emission.
        applyVisibleMissions(
            missionManager.getSelectedMissions()
                .map { it.guid }
        )
    }

    private fun applyVisibleMissions(missionsToShow: List<String>) {
        var result = getOverlayState()
        val displayedMissions = getAllDisplayedMissions(result)
        val displayed = displayedMissions.keys.toSet()
        val toHide = displayed - missionsToShow.toSet()
        val toShow = missionsToShow - displayed
        toHide.forEach { id ->
            result = hideMission(id, result)
            val type = displayedMissions[id]?.lineData?.type
            // Hiding the selected mission leaves its editing mode, so the map falls back to plain
            // viewing.
            if (type != null && (type as? LineType.Mission)?.isSelected == true) {
                mapMode.postValue(MapMode.MapViewing())
            }
        }
        val present = mapMode.requireValue()
        // In area selection, pre-planned missions are built only from the selected towers and
        // lines. An area with no selection index counts as index 0.
        if (present is MapMode.AreaSelection && prePlannedMissionsManager.isInitialized()) {
            val selectedTowers = present.selectedAreas_2.filter{it.value.type == AreaType.ELECTRIC_TOWER}.mapValues {it.value.selectionIndex ?: 0}
            val selectedLines = present.selectedAreas_2.filter{it.value.type == AreaType.ELECTRIC_LINE}.mapValues {it.value.selectionIndex ?: 0}
            toShow.forEach { missionGuid ->
                var missionModel: Mission? = null
                if(prePlannedMissionsManager.isPrePlannedMissionByGuid(missionGuid)) {
                    try {
                        missionModel = prePlannedMissionsManager.getMissionBySelectedParts(missionGuid, selectedTowers, selectedLines)
                    } catch (ex: PrePlannedMissionException) {
                        // the mission is not shown when it can't be built from the selected parts
                    }
                }
                else {
                    missionModel = missionManager.getMission(missionGuid)
                }
                missionModel?.let {
                    result = displayMission(result, it, false, emptyList())
                }
            }
        } else {
            toShow.forEach { missionGuid ->
                missionManager.getMission(missionGuid)?.let {
                    result = displayMission(
                        result,
                        it,
                        false,
                        unfoldedRootMarkers = getUnfoldedWaypointRoots(
                            result
                        )
                    )
                }
            }

        }

        // Posted once after all hides and shows, and forced even when nothing changed.
        forcePostOverlayState(result)
    }

    private fun hideMission(id: String, state: MapOverlayState): MapOverlayState {
        val modifiedState = state.removeLine(id)
        // All waypoint polygons are dropped, not only this mission's; markers are filtered to this
        // mission's guid only.
        return modifiedState.copy(
            polygons = state.polygons
                .filter { it.value.polygonData.type !is PolygonType.Waypoint },
            markers = state.markers
                .filter {
                    (it.value.markerData.type as? MarkerType.Mission)?.missionGuid != id
                }
        )
    }

    /**
     * Keyed by line guid. Mission lines use the mission guid, which is what the visibility diff
     * compares against.
     */
    private fun getAllDisplayedMissions(state: MapOverlayState): Map<String, MapLine> {
        return state.lines.values
            .filter { it.lineData.type is LineType.Mission }
            .associateBy { it.guid }
    }

    private fun createMiddleMarkers(mission: Mission): List<MarkerData> {
        val waypoints = mission.waypoints.list
        val markers = ArrayList<MarkerData>()
        // One marker per consecutive pair: 4 waypoints give 3 markers, and 0 or 1 give none.
        for (idx in 0 until waypoints.lastIndex) {
            val prevWaypoint = waypoints[idx]
            val nextWaypoint = waypoints[idx + 1]

            val prevId = prevWaypoint.id
            val prevPosition = prevWaypoint.position
            val nextId = nextWaypoint.id
            val nextPosition = nextWaypoint.position
            // A non-positive speed is passed as null.
            val speed = if (prevWaypoint.speed > 0f) {
                prevWaypoint.speed
            } else {
                null
            }

            markers.add(
                createMiddleMarker(
                    mission,
                    prevId,
                    prevPosition,
                    "",
                    nextId,
                    nextPosition,
                    speed
                )
            )
        }
        return markers
    }

    private fun createWaypointMarker(
        markerData: MarkerData,
        onMarkerClicked: ((Point2d) -> Unit)? = null,
        disableClick: Boolean = false
    ): MapMarker {
        // disableClick removes only the single click. Long click, double click and drag stay
        // active.
        val clickListener: ((MapMarker, Point2d) -> Unit)? = if (disableClick) {
            null
        } else {
            { marker, relativeClickPosition ->
                if (onMarkerClicked == null) {
                    onMarkerClick(marker, relativeClickPosition)
                } else {
                    onMarkerClicked.invoke(relativeClickPosition)
                }
            }
        }
        val longClickListener: ((MapMarker) -> Unit)? = { marker ->
            when (val type = marker.markerData.type) {
                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint -> {
                    // Long press on an unfolded single waypoint folds it back into its root
                    // marker.
                    postOverlayState(
                        foldMarkers(
                            type.markerToFoldIntoId,
                            getOverlayState()
                        )
                    )
                }
                else -> Unit
            }
        }
        val doubleClickListener: ((MapMarker) -> Unit)? = { marker ->
            when (marker.markerData.type) {
                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint -> {
                    onMarkerClick(marker)
                }
                is MarkerType.Mission.Selected.Unfolded.MultiWaypoints -> {
                    setMultiMarkerSelected(marker)
                }
                else -> Unit
            }
        }
        val dragListener: ((Point2d, Point2d, Boolean, MapOverlayState?) -> Unit)? =
            { startPosition, endPosition, _, currentState ->
                onMarkerDrag(
                    markerData.id,
                    startPosition,
                    endPosition,
                    currentState
                )
            }
        val dragEnd: ((Point2d) -> Unit)? = {
            onMarkerDragEnd()
        }

        return MapMarker(
            markerData,
            clickListener,
            doubleClickListener,
            longClickListener,
            dragListener,
            dragEnd
        )
    }

    private fun setMultiMarkerSelected(marker: MapMarker) {
        onWaypointSelected(marker.guid, "", -1)
    }

    private fun getAttachedLiftoffAndRegularIdIfRelevant(mission: Mission): Pair<Int, Int>? {
        // Ids are returned only when liftoff sits at exactly the first regular waypoint's
        // position. Equality has no tolerance.
        val liftoffWaypoint = mission.waypoints.liftoff ?: return null
        return mission.waypoints.getFirstByType(Waypoint.Type.REGULAR)
            ?.takeIf { liftoffWaypoint.position == it.position }
            ?.let { liftoffWaypoint.id to it.id }
    }

    private fun getAttachedLandingAndRegularIdIfRelevant(mission: Mission): Pair<Int, Int>? {
        // Same as liftoff, but matched against the last regular waypoint.
        val landingWaypoint = mission.waypoints.landing ?: return null
        return mission.waypoints.getLastByType(Waypoint.Type.REGULAR)
            ?.takeIf { landingWaypoint.position == it.position }
            ?.let { landingWaypoint.id to it.id }
    }
}
