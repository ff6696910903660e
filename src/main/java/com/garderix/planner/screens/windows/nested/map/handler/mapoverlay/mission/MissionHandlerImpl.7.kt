package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayTheme
import com.garderix.core.common.entities.overlaystate.PolygonData
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.getWaypointGuid
import com.garderix.core.implementation.adapters.mission.impl.generateWaypointPanoramaParams
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapPolygon
import com.garderix.maps.MapTheme
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.equalsWithEpsilon

class MissionHandlerImpl(
    private val droneProfileManager: DroneProfileTranslator,
    private val mapTheme: LiveData<MapTheme>,
    private val addPointOrSpeedDialogState: VolatileMutableLiveData<MissionHandler.AddPointOrSpeedDialogState>,
) : EditingHandler(), MissionHandler {

    private fun addMissionLine(
        id: String,
        points: LinkedHashMap<String, Point2d>,
        isSelected: Boolean,
        state: MapOverlayState,
        onMissionClicked: ((Point2d) -> Unit)? = null,
        isValid: Boolean,
    ): MapOverlayState = state
        .updateLineInState(
            MapLine(
                LineData(
                    id = id,
                    type = LineType.Mission(
                        isSelected = isSelected,
                        theme = if (mapTheme.value == MapTheme.LIGHT) OverlayTheme.LIGHT else OverlayTheme.DARK,
                        valid = isValid,
                    ),
                    points = points,
                ),
                { line, pos ->
                    if (onMissionClicked == null) {
                        val type = line.lineData.type
                        if (type is LineType.Mission) {
                            // Without a custom handler, a click selects the mission only when its
                            // line is not already selected. Clicks on the selected line are
                            // ignored.
                            if (type.isSelected != true)
                                onMissionClick(id, pos)
                        }
                    } else onMissionClicked(pos)
                },
            ),
        )

    private fun addCurrentMissionLine(
        id: String,
        points: LinkedHashMap<String, Point2d>,
        state: MapOverlayState,
    ): MapOverlayState = state
        .updateLineInState(
            MapLine(
                LineData(
                    id = id,
                    type = LineType.ExecutingMission,
                    points = points,
                ),
            ),
        )

    private fun createVisibilityPolygon(mapMarker: MapMarker) = MapPolygon(
        PolygonData(
            id = getVisibilityPolygonId(mapMarker.guid),
            type = PolygonType.Waypoint,
            points = getConePolygonPoints(mapMarker),
        ),
    )

    private fun addVisibilityPolygonToStateIfNeeded(
        state: MapOverlayState,
        mapMarker: MapMarker,
    ): MapOverlayState {
        // Regular panorama waypoints get no visibility polygon. Every other marker type gets one.
        val markerType = mapMarker.markerData.type
        if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular &&
            markerType.type == MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.PANORAMA
        ) {
            return state
        }
        return state.updatePolygonInState(createVisibilityPolygon(mapMarker))
    }

    /**
     * The polygon id is derived from the marker guid, so the same marker always maps to the same
     * polygon entry.
     */
    private fun getVisibilityPolygonId(markerId: String): String = "${markerId}_polygon"

    private fun setEditingWaypointsOff(state: MapOverlayState): MapOverlayState {
        var newState = state
        getSelectedWaypointMarkers(state)
            .forEach { mapMarker ->
                val type = mapMarker.markerData.type
                // Only selectable markers can be unselected. Other selected waypoint markers are
                // kept as they are.
                if (type is MarkerType.Selectable) {
                    newState = newState.updateMarkerInState(mapMarker.updateMarkerType(type.setUnselected() as MarkerType))
                }
            }
        return newState
    }

    private fun setEditingMissionsOff(state: MapOverlayState): MapOverlayState {
        // With no selected mission the state is returned unchanged. Otherwise the mission is
        // redrawn as not selected.
        val selectedMission = getSelectedMission() ?: return state
        return displayMission(state, selectedMission, false, emptyList())
    }

    private fun createMiddleMarker(
        mission: Mission,
        previousWaypointId: Int,
        previousPointPosition: Point3d,
        markerToFoldIntoId: String,
        nextWaypointId: Int,
        nextPointPosition: Point3d,
        sectionSpeed: Float?,
    ): MarkerData {
        val geoMidPoint = GeoUtils.getGeoMidPoint(
            previousPointPosition.asPoint(),
            nextPointPosition.asPoint(),
        )
        return MarkerData(
            id = generateGuid(),
            position = geoMidPoint.asPoint2d(),
            type = MarkerType.Mission.Selected.Unfolded.Middle(
                mission.guid,
                markerToFoldIntoId,
                previousWaypointId,
                nextWaypointId,
                sectionSpeed,
            ),
            aslMeters = (mission.zNormalization?.aslMeters ?: 0.0) + geoMidPoint.altitude,
            rotation = Yaw.fromGeoPoints(previousPointPosition.point2d, nextPointPosition.point2d)
                .clockwiseFromNorthDegrees
                .toFloat(),
        )
    }

    private fun onMiddleMarkerClick(middleMarkerId: String) {
        // If there is no selected mission, no middle marker, or no matching waypoint, the dialog
        // is not shown.
        val mission = getSelectedMission() ?: return
        val middleMarker = overlayState.markers[middleMarkerId]
            ?.markerData
            ?.type as? MarkerType.Mission.Selected.Unfolded.Middle ?: return
        val waypointBefore = mission.waypoints.getWaypointById(middleMarker.waypointBefore) ?: return
        val waypointAfter = mission.waypoints.getWaypointById(middleMarker.waypointAfter) ?: return

        addPointOrSpeedDialogState.postValue(
            MissionHandler.AddPointOrSpeedDialogState.Visible(
                midMarkerId = middleMarkerId,
                mode = MissionHandler.AddPointOrSpeedDialogState.Mode.ADD_POINT,
                toggleChecked = !waypointBefore.speed.equalsWithEpsilon(0f, 0.01f),
                sliderData = RangeDialogData(
                    currentValue = if (waypointBefore.speed.equalsWithEpsilon(0f, 0.05f)) {
                        0.1f
                    } else {
                        waypointBefore.speed
                    },
                    minValue = 0.1f,
                    maxValue = getMaxSpeed(),
                    stepSize = 0.1f,
                ),
                pointAltitude = NumberUtils.round((waypointBefore.position.altitude + waypointAfter.position.altitude) / 2, 1),
            ),
        )
    }

    private fun addMarkerAtMiddle(
        middleMarkerId: String,
        height: Double,
        state: MapOverlayState,
        mission: Mission,
    ) {
        val markerData = state.markers[middleMarkerId]?.markerData ?: return
        val middleMarkerType = markerData.type as? MarkerType.Mission.Selected.Unfolded.Middle ?: return
        val waypointBefore = mission.waypoints.getWaypointById(middleMarkerType.waypointBefore) ?: return
        val waypointAfter = mission.waypoints.getWaypointById(middleMarkerType.waypointAfter) ?: return

        val point = findMidPoint(
            waypointBefore.position.asPoint(),
            waypointAfter.position.asPoint(),
        ).asPoint3d().replaceZ(height)

        val yaw = midYaw(waypointBefore, waypointAfter)
        val gimbal = findMidGimbal(waypointBefore, waypointAfter)

        // The new waypoint gets generated panorama params only when every regular waypoint already
        // has them. With no regular waypoints, all() is true on the empty list, so params are
        // still generated.
        val panoramaParams = mission.waypoints.list.filter { it.type == Waypoint.Type.REGULAR }
            .map { it.panoramaParams }
            .let { list ->
                if (list.all { it != null }) generateWaypointPanoramaParams(droneProfileManager.connectedLensProfile) else null
            }

        // The new waypoint copies the speed of the waypoint before and gets one orientation built
        // from the mid yaw and mid gimbal.
        val newWaypoint = Waypoint(
            IdManager.nextId(IdManager.Target.WAYPOINT),
            point,
            Waypoint.Type.REGULAR,
            waypointBefore.speed,
            listOf(DroneOrientation(yaw, gimbal)),
            WaypointMetaData(),
            null,
            panoramaParams,
        )

        val waypointMarkerType = state.markers[getWaypointGuid(waypointBefore.id, mission.guid)]
            ?.markerData
            ?.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint

        var newState = state
        val markerToFoldId = waypointMarkerType?.markerToFoldIntoId ?: ""

        // If the waypoint before folds into nothing, the new waypoint's guid becomes the fold
        // target for both new middle markers. Markers that folded into the waypoint after's target
        // are moved onto that guid, so one fold group covers the whole range.
        val markerToFoldIdForTwoNewMiddleMarkers = if (markerToFoldId.isBlank()) {
            val waypointMarkerTypeAfter = state.markers[getWaypointGuid(waypointAfter.id, mission.guid)]
                ?.markerData
                ?.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint
            val markerToFoldId = getWaypointGuid(newWaypoint.id, mission.guid)
            val markerToChangeId = waypointMarkerTypeAfter?.markerToFoldIntoId ?: ""

            if (markerToChangeId.isNotBlank()) {
                newState.markers.values
                    .mapNotNull { marker ->
                        (marker.markerData.type as? MarkerType.Mission.Selected.Unfolded)
                            ?.takeIf { it.markerToFoldIntoId == markerToChangeId }
                            ?.let { marker.updateMarkerType(it.replaceMarkerToFoldIntoId(getWaypointGuid(newWaypoint.id, mission.guid))) }
                    }
                    .forEach { newState = newState.updateMarkerInState(it) }
            }
            markerToFoldId
        } else {
            markerToFoldId
        }

        val middleMarkerBefore = createMiddleMarker(
            mission = mission,
            previousWaypointId = waypointBefore.id,
            previousPointPosition = waypointBefore.position,
            markerToFoldIntoId = markerToFoldIdForTwoNewMiddleMarkers,
            nextWaypointId = newWaypoint.id,
            nextPointPosition = point,
            sectionSpeed = if (waypointBefore.speed > 0f) waypointBefore.speed else null,
        )
        val middleMarkerAfter = createMiddleMarker(
            mission = mission,
            previousWaypointId = newWaypoint.id,
            previousPointPosition = point,
            markerToFoldIntoId = markerToFoldIdForTwoNewMiddleMarkers,
            nextWaypointId = waypointAfter.id,
            nextPointPosition = waypointAfter.position,
            sectionSpeed = null,
        )

        newState = newState
            .updateMarkerInState(
                createWaypointMarker(
                    createWaypointMarkerData(
                        waypoint = newWaypoint,
                        type = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular(
                            mission.guid,
                            newWaypoint.id,
                            markerToFoldIdForTwoNewMiddleMarkers,
                            MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.State.NOT_SELECTED,
                            middleMarkerBefore.id,
                            middleMarkerAfter.id,
                            getRegularWaypointMarkerType(newWaypoint),
                        ),
                    ),
                ),
            )
            .let { stateWithNewWaypoint ->
                newState = stateWithNewWaypoint
                val waypointBeforeId = getWaypointGuid(waypointBefore.id, mission.guid)

                // The waypoint before may be folded into a multi-waypoint marker
                fun updateWaypointBefore(pair: Pair<String, MarkerData>?) {
                    pair ?: return
                    val markerId = pair.first
                    val md = pair.second
                    val mt = md.type
                    // The pair holds the containing multi-waypoint marker's id and the folded
                    // waypoint's data. The updated data is passed back through addMarker on that
                    // container.
                    var marker = newState.markers[markerId]!!
                    if (mt is MarkerType.Mission.Selected.HasMiddleMarkerAfter) {
                        marker = marker.updateMarkerType(
                            (marker.markerData.type as MarkerType.Mission.Selected.Unfolded.MultiWaypoints)
                                .addMarker(
                                    md.copy(
                                        type = mt.updateMiddleMarkerAfter(middleMarkerBefore.id),
                                    ),
                                ),
                        )
                    }
                    newState = newState.updateMarkerInState(marker)
                }

                // If the before-waypoint has its own marker, its after-link is updated in place.
                // If it has no marker, it is looked up inside the multi-waypoint markers. A marker
                // of any other type is left unchanged.
                newState.markers[waypointBeforeId]
                    .let { mapMarker ->
                        val type = mapMarker?.markerData?.type
                        if (mapMarker != null && type is MarkerType.Mission.Selected.HasMiddleMarkerAfter) {
                            newState = newState.updateMarkerInState(
                                mapMarker.updateMarkerType(type.updateMiddleMarkerAfter(middleMarkerBefore.id)),
                            )
                        } else if (mapMarker == null) {
                            updateWaypointBefore(findMarkerInMultipleMarkers(waypointBeforeId, newState))
                        }
                    }

                // The point is inserted into the mission line right after the before-waypoint. If
                // the mission has no line in the state, the line is not changed.
                newState.lines[mission.guid]
                    ?.addPointAtPosition(
                        id = getWaypointGuid(newWaypoint.id, mission.guid),
                        idBefore = waypointBeforeId,
                        point = point.point2d,
                    )
                    ?.let { newState = newState.updateLineInState(it) }

                val waypointAfterId = getWaypointGuid(waypointAfter.id, mission.guid)

                // The waypoint after may be folded into a multi-waypoint marker
                fun updateWaypointAfter(pair: Pair<String, MarkerData>?) {
                    pair ?: return
                    val markerId = pair.first
                    val md = pair.second
                    val mt = md.type
                    var marker = newState.markers[markerId]!!
                    if (mt is MarkerType.Mission.Selected.HasMiddleMarkerBefore) {
                        marker = marker.updateMarkerType(
                            (marker.markerData.type as MarkerType.Mission.Selected.Unfolded.MultiWaypoints)
                                .addMarker(
                                    md.copy(
                                        type = mt.updateMiddleMarkerBefore(middleMarkerAfter.id),
                                    ),
                                ),
                        )
                    }
                    newState = newState.updateMarkerInState(marker)
                }

                newState.markers[waypointAfterId]
                    .let { mapMarker ->
                        val type = mapMarker?.markerData?.type
                        if (mapMarker != null && type is MarkerType.Mission.Selected.HasMiddleMarkerBefore) {
                            newState = newState.updateMarkerInState(
                                mapMarker.updateMarkerType(type.updateMiddleMarkerBefore(middleMarkerAfter.id)),
                            )
                        } else if (mapMarker == null) {
                            updateWaypointAfter(
                                findMarkerInMultipleMarkers(
                                    id = waypointAfterId,
                                    state = newState,
                                ),
                            )
                        }
                    }
                // The waypoint links must point at the new middle markers before the clicked
                // middle marker is removed and the two new ones are added.
                newState
            }
            .removeMarker(middleMarkerId)
            .updateMarkerInState(createWaypointMarker(middleMarkerBefore))
            .updateMarkerInState(createWaypointMarker(middleMarkerAfter))

        // The overlay is posted first. The saved mission then has the waypoint inserted after the
        // before-waypoint in the waypoint list.
        postOverlayState(newState)
        saveMission("Waypoint added", mission.replaceWaypoints(mission.waypoints.addWaypointAfter(newWaypoint, waypointBefore.id)))
    }
}
