package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.getWaypointGuid
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.AltitudeDialogData
import com.garderix.planner.entities.AltitudeMode
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.DirectAtPoi
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.calculateAngleRads
import com.garderix.shared.utils.geoToCartesianMeters
import kotlin.math.PI

class MissionHandlerImpl(
    private val eventBus: DhEventBus,
    private val missionManager: MissionManager,
    private val droneProfileManager: DroneProfileTranslator,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val onWindowRequested: (WindowType) -> Unit,
) : EditingHandler(), MissionHandler {

    override val altitudeDialogState: VolatileMutableLiveData<AltitudeDialogState> = VolatileMutableLiveData()
    override val gimbalDialogState: VolatileMutableLiveData<RangeDialogState> = VolatileMutableLiveData()
    override val zoomLevelDialogState: VolatileMutableLiveData<RangeDialogState> = VolatileMutableLiveData()
    override val missionNameDialogState: VolatileMutableLiveData<MissionNameDialogState> = VolatileMutableLiveData()

    private fun generateWaypointGroupMarker(
        markers: List<MarkerData>,
        allWaypoints: List<Waypoint>
    ): MapMarker? {
        // The group root is the marker whose fold id equals its own id. With no root, no group
        // marker is drawn.
        if (markers.isEmpty()) return null
        val representativeMarker =
            markers.firstOrNull { (it.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint)?.markerToFoldIntoId == it.id }
                ?: return null
        val type =
            representativeMarker.type as MarkerType.Mission.Selected.Unfolded.SingleWaypoint
        val actualWaypointIndex =
            allWaypoints.indexOfFirst { it.id == type.waypointId }
        // The azimuth needs a following waypoint, so a root that is unknown or is the last
        // waypoint gives no group marker.
        if (actualWaypointIndex == -1 || actualWaypointIndex == allWaypoints.lastIndex) return null
        val nextWaypoint = allWaypoints[actualWaypointIndex + 1]
        return createWaypointMarker(
            MarkerData(
                id = representativeMarker.id,
                position = representativeMarker.position,
                azimuth = if (markers.size > 1) {
                    Yaw.fromGeoPoints(representativeMarker.position, nextWaypoint.position.point2d)
                        .clockwiseFromNorthDegrees.toFloat()
                } else 0.0f,
                type = MarkerType.Mission.Selected.WaypointsGroup(
                    type.missionGuid,
                    markers.associateBy { it.id }),
            )
        )
    }

    /**
     * Assigns each waypoint marker the guid of the root it folds into. The counter starts at 0, so
     * the first regular waypoint (0 % 150 == 0) always starts a group and becomes its own root.
     */
    private fun applyHorizontalMarkerFoldings(waypoints: List<MapMarker>): List<MapMarker> {
        var previousGuidToFoldInto: String = ""
        var waypointsCountLastFolding = 0
        return waypoints.mapIndexed { index, mapMarker ->
            val markerType =
                mapMarker.markerData.type as MarkerType.Mission.Selected.Unfolded
            val unfoldedMarkerType = when (markerType) {
                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff -> {
                    markerType.replaceMarkerToFoldIntoId("")
                }
                is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Landing -> {
                    markerType.replaceMarkerToFoldIntoId("")
                }
                is MarkerType.Mission.Selected.Unfolded.MultiWaypoints -> {
                    // A multi-waypoint marker breaks the chain, so the next regular waypoint
                    // starts a new root. The counter is not reset here.
                    previousGuidToFoldInto = ""
                    markerType.replaceMarkerToFoldIntoId("")
                }
                else -> {
                    // Only set at the start of a run. Later waypoints keep the current root until
                    // the check below starts a new group.
                    if (previousGuidToFoldInto.isBlank()) {
                        previousGuidToFoldInto = mapMarker.guid
                    }
                    // turn angle at this waypoint, in degrees
                    val angle =
                        if (index > 0 && index < waypoints.lastIndex) {
                            val previousWaypoint =
                                waypoints[index - 1].markerData.position.asPoint().asPoint3d().point2d
                            val currentWaypoint =
                                mapMarker.markerData.position.asPoint().asPoint3d().point2d
                            val nextWaypoint =
                                waypoints[index + 1].markerData.position.asPoint().asPoint3d().point2d
                            val toCurrent = previousWaypoint.geoToCartesianMeters(currentWaypoint)
                            // This is prev→next minus prev→current, which gives the current→next
                            // leg. The angle is between the incoming and outgoing legs. For
                            // example, a straight line gives 0 and a right-angle turn gives 90.
                            // The first and last markers always get 0.
                            val toNext = previousWaypoint.geoToCartesianMeters(nextWaypoint)
                                .subtract(toCurrent)
                            calculateAngleRads(Point3d(toCurrent, 0.0), Point3d(toNext, 0.0)) * 180 / PI
                        } else {
                            0.0
                        }
                    // a sharp turn or 150 waypoints in a row start a new fold group
                    if ((angle > 15 && waypointsCountLastFolding > 1) ||
                        waypointsCountLastFolding % 150 == 0
                    ) {
                        previousGuidToFoldInto = mapMarker.guid
                        waypointsCountLastFolding = 0
                    }
                    markerType.replaceMarkerToFoldIntoId(previousGuidToFoldInto)
                }
            }
            // This runs for every marker, including liftoff, landing and multi-waypoint ones, so
            // those count towards the 150 limit and the "more than one since the last fold" rule.
            waypointsCountLastFolding++
            mapMarker.updateMarkerType(unfoldedMarkerType as MarkerType)
        }
    }

    private fun applyFoldingsToMiddleMarkers(
        markers: List<MapMarker>,
        middleMarkers: List<MapMarker>
    ): List<MapMarker> {
        val waypointMarkers = markers.associateBy { it.markerData.id }
        return middleMarkers.map { middleWaypoint ->
            val middleWaypointType =
                middleWaypoint.markerData.type as MarkerType.Mission.Selected.Unfolded.Middle
            val waypointBeforeGuid =
                middleWaypointType.waypointBefore.getWaypointGuid(middleWaypointType.missionGuid)
            val waypointAfterGuid =
                middleWaypointType.waypointAfter.getWaypointGuid(middleWaypointType.missionGuid)
            var waypointMarkerBefore =
                waypointMarkers[waypointBeforeGuid]?.markerData
            val waypointMarkerAfter =
                waypointMarkers[waypointAfterGuid]?.markerData
            // If the preceding waypoint has no marker of its own, look for it inside
            // multi-waypoint markers. When several contain it, the last match wins.
            if (waypointMarkerBefore == null) {
                waypointMarkers.map { it.value.markerData.type }
                    .filterIsInstance<MarkerType.Mission.Selected.Unfolded.MultiWaypoints>()
                    .forEach {
                        if (it.waypoints.containsKey(waypointBeforeGuid))
                            waypointMarkerBefore = it.waypoints[waypointBeforeGuid]
                    }
            }
            waypointMarkerBefore?.let { waypoint ->
                val markerBeforeType = waypoint.type as MarkerType.Mission.Selected.Unfolded
                middleWaypoint.updateMarkerType(
                    middleWaypointType
                        .replaceMarkerToFoldIntoId(
                            markerBeforeType.markerToFoldIntoId.ifBlank {
                                waypointMarkerAfter?.type.let {
                                    if (it is MarkerType.Mission.Selected.Unfolded)
                                        it else null
                                }?.markerToFoldIntoId
                                    ?: ""
                            }) as MarkerType,
                )
            } ?: middleWaypoint
        }
    }


    private fun onExitEditingClick() {
        if (getSelectedWaypointMarkers(overlayState).isEmpty()) {
            mapMode.postValue(MapMode.MapViewing())
        } else {
            exitWaypointsEditing()
        }
    }

    private fun onSetMissionNameClick() {
        missionNameDialogState.postValue(
            MissionNameDialogState.Visible(
                selectedMission?.name
                    ?: "",
            )
        )
    }

    private fun onDirectAtPoiClick() {
        onWindowRequested(WindowType.MAP)
        // The map window is requested even when not editing waypoints.
        val waypassEditing = mapMode.value as? MapMode.WaypointsEditing
            ?: return
        // This acts as a toggle. Clicking while already directing posts a null callback to cancel,
        // then returns to the menu.
        if (waypassEditing.editingStep == MapMode.WaypointsEditing.EditingStep.DIRECTING) {
            eventBus.postEvent(DirectAtPoi(onDirectAtPoi = null))
            mapMode.postValue(
                waypassEditing.copy(
                    editingStep = MapMode.WaypointsEditing.EditingStep.MENU_VIEWING
                )
            )
        } else {
            // After a POI is picked, the waypoints are aimed at it and the mode goes back to menu
            // viewing.
            eventBus.postEvent(DirectAtPoi { poi ->
                directWaypointsAtPoi(poi)
                mapMode.postValue(
                    waypassEditing.copy(
                        editingStep = MapMode.WaypointsEditing.EditingStep.MENU_VIEWING
                    )
                )
                updateMenuButtons()
            })
            mapMode.postValue(
                waypassEditing.copy(
                    editingStep = MapMode.WaypointsEditing.EditingStep.DIRECTING
                )
            )
        }
        updateMenuButtons()
    }

    private fun onDeleteWaypointClick() {
        val mission = selectedMission ?: return
        val waypoints = mission.waypoints.list
            .filter {
                // Liftoff and landing are always kept, even when selected.
                it.id !in selectedWaypointIds ||
                        it.type == Waypoint.Type.LIFTOFF ||
                        it.type == Waypoint.Type.LANDING
            }
        // If only two waypoints would remain, the whole mission is deleted instead of saved.
        if (waypoints.size == 2) {
            onDeleteMissionClick()
            return
        }
        val updatedMission = mission.replaceWaypoints(waypoints)
        // Save first, then redraw from the updated mission, then leave editing.
        saveMission("Waypoint deleted", updatedMission)
        postOverlayState(
            displayMission(
                overlayState,
                updatedMission,
                true,
                getUnfoldedWaypointRoots(overlayState),
                false
            )
        )
        exitWaypointsEditing()
    }

    private fun onDeleteMissionClick() {
        val selectedMission = selectedMission ?: return
        missionManager.deleteMission(selectedMission)
    }

    private fun onSetWaypointAltitudeClick() {
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.isNotEmpty()) {
            // The dialog starts from the first selected waypoint's altitude in absolute mode, even
            // when the others differ.
            altitudeDialogState.postValue(
                AltitudeDialogState.Visible(
                    AltitudeDialogData(
                        altitudeMode = AltitudeMode.ABSOLUTE,
                        value = selectedWaypoints.first().position.altitude,
                        0.0,
                    )
                )
            )
        }
    }

    private fun onSetWaypointGimbalClick() {
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.isNotEmpty()) {
            // Gimbal pitch is limited to -90..30 in steps of 1, starting from the average pitch of
            // the selection.
            gimbalDialogState.postValue(
                RangeDialogState.Visible(
                    RangeDialogData(
                        value = calculateAverageGimbalPitch(selectedWaypoints),
                        min = -90.0f,
                        max = 30.0f,
                        step = 1.0f,
                    )
                )
            )
        }
    }

    private fun onMoveWaypointClick() {
        onWindowRequested(WindowType.MAP)
        val (newOverlayState, mode) = handleMoveWaypointClick(overlayState)
        postOverlayState(newOverlayState)
        mapMode.postValue(mode)
        updateMenuButtons()
    }

    private fun onRotateWaypointClick() {
        onWindowRequested(WindowType.MAP)
        val (newOverlayState, mode) = handleRotateWaypointClick(overlayState)
        postOverlayState(newOverlayState)
        mapMode.postValue(mode)
        updateMenuButtons()
    }

    private fun onSetWaypointZoomLevelClick() {
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.isNotEmpty()) {
            zoomLevelDialogState.postValue(
                RangeDialogState.Visible(
                    RangeDialogData(
                        value = selectedWaypoints.mapNotNull {
                            // Values that are missing or cannot be parsed are skipped. The dialog
                            // shows the smallest zoom among the selection. For example, "4", "x"
                            // and "2.5" give 2.5. It falls back to 1.0 when nothing parses.
                            try {
                                it.metaData.getValue("WP_METADATA_SET_ZOOM_LEVEL")?.toDouble()
                            } catch (e: NumberFormatException) {
                                null
                            }
                        }.reduceOrNull { min, zoom -> if (zoom < min) zoom else min }?.toFloat()
                            ?: 1.0f,
                        min = 1.0f,
                        max = 200.0f,
                        step = 1.0f,
                    )
                )
            )
        }
    }

    private fun getSelectedWaypointMarkers(state: MapOverlayState): List<MapMarker> {
        // Throws if the mode has no value. Outside waypoint editing, nothing counts as selected.
        val modeValue = mapMode.requireValue()
        if (modeValue !is MapMode.WaypointsEditing) return emptyList()
        return buildList {
            modeValue.waypointsId.forEach { id ->
                val guid = id.getWaypointGuid(modeValue.missionGuid)
                // Ids with no marker in the given state are skipped.
                state.markers[guid]?.let { add(it) }
            }
        }
    }

    /**
     * Builds a triangle with its apex at the marker and two corners 20 m away, at azimuth ± fov/2.
     * For example, with no lens profile, fov is 75, so the corners sit at -37.5 and +37.5 from the
     * azimuth.
     */
    private fun getConePolygonPoints(mapMarker: MapMarker): List<Point2d> {
        val lensProfile = droneProfileManager.getConnectedLensProfile()
        val fov = lensProfile?.horizontalAngleDegrees ?: 75.0
        val leftBound = Yaw(mapMarker.markerData.azimuth).rotate(-fov / 2).asNormalizedPoint()
            .multiply(20.0)
        val rightBound = Yaw(mapMarker.markerData.azimuth).rotate(fov / 2).asNormalizedPoint()
            .multiply(20.0)
        return listOf(
            mapMarker.markerData.position,
            GeoUtils.cartesianMetersToGeo(mapMarker.markerData.position, leftBound),
            GeoUtils.cartesianMetersToGeo(mapMarker.markerData.position, rightBound),
        )
    }
}
