package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.getWaypointGuid
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.toBooleanStrictOr

class MissionHandlerImpl(
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val mapMode: VolatileMutableLiveData<MapMode>,
) : EditingHandler(), MissionHandler {

    /************
     **    Mission mode - drag handlers
     ************/

    private fun createWaypointMarkerData(waypoint: Waypoint, type: MarkerType.Mission.Selected): MarkerData {
        return MarkerData(
            guid = getWaypointGuid(waypoint.id, type.missionGuid),
            position = waypoint.position.point2d,
            type = type,
            altitude = waypoint.position.altitude,
            rotation = waypoint.midYaw.clockwiseFromNorthDegrees.toFloat(),
        )
    }

    private fun createWaypointMarkerData(waypoint: Waypoint, type: MarkerType.Mission.Preview): MarkerData {
        return MarkerData(
            guid = getWaypointGuid(waypoint.id, type.missionGuid),
            position = waypoint.position.point2d,
            type = type,
            altitude = waypoint.position.altitude,
            rotation = waypoint.midYaw.clockwiseFromNorthDegrees.toFloat(),
        )
    }

    /**
     * Moving and rotating are each computed from the same starting state. A rotating branch
     * returns as soon as it posts.
     */
    private fun onMarkerDrag(id: String, dragStart: Point2d, dragEnd: Point2d, overlayState: MapOverlayState?) {
        // A caller-supplied state takes precedence over the current overlay state.
        val state = overlayState ?: getOverlayState()
        // Drags of markers no longer in the state are ignored.
        val draggedMarker = state.markers[id] ?: return
        when (val type = draggedMarker.markerData?.type) {
            is MarkerType.Mission.Selected.Unfolded.SingleWaypoint -> {
                if (type is MarkerType.Mission.Selected.SupportsMoving) {
                    if (type.isMoving) {
                        val newState = processMarkerMoving(type, draggedMarker.guid, dragEnd, state)
                        postOverlayState(newState)
                    } else if (type.isMovingInChain) {
                        val newState = processMarkersMovingInChain(dragStart, dragEnd, state)
                        postOverlayState(newState)
                    }
                }
                if (type is MarkerType.Mission.Selected.SupportsRotating) {
                    if (type.isRotating) {
                        val newState = processMarkerRotating(draggedMarker, dragStart, dragEnd, state)
                        postOverlayState(newState)
                        return
                    } else if (type.isRotatingInChain) {
                        val newState = processMarkerRotatingInChain(draggedMarker, dragStart, dragEnd, state)
                        postOverlayState(newState)
                        return
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Returns a new state in which the dragged waypoint marker, its adjacent middle markers and
     * its vertex on the mission line all follow the new position. Calibration markers move alone.
     */
    private fun processMarkerMoving(
        markerType: MarkerType.Mission.Selected.Unfolded.SingleWaypoint,
        markerGuid: String,
        newPosition: Point2d,
        initialState: MapOverlayState,
        updatedMission: Mission? = null,
    ): MapOverlayState {
        var state = initialState
        // A passed-in mission takes precedence so chain moves use neighbour positions already
        // moved in this drag rather than those of the stored selected mission.
        val mission = updatedMission ?: getSelectedMission() ?: return state
        // The state must hold the mission's line under the mission guid, or this throws.
        val line = state.lines[mission.guid]!!
        val draggedMarker = state.markers[markerGuid] ?: return state
        // If the marker cannot be moved, the state is returned unchanged and neither middle
        // markers nor the line are touched.
        val newMarker = draggedMarker.moveMarker(newPosition) ?: return state

        // Besides the dragged marker, the middle markers next to it are moved as well
        if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Calibration) {
            // fixed marker
        } else if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Landing) {
            // The landing's middle marker sits on the segment from the last REGULAR waypoint to
            // the landing point.
            val lastWaypoint = mission.waypoints.getLastByType(Waypoint.Type.REGULAR)
            val middleMarkerBefore = state.markers[markerType.middleMarkerBefore]
            if (middleMarkerBefore != null && lastWaypoint != null) {
                val lastWpPos = lastWaypoint.position.point2d
                val middleMarkerPosition = GeoUtils.getGeoMidPoint(lastWpPos.asPoint(), newPosition.asPoint()).asPoint2d()
                // The middle marker's azimuth follows the segment direction, from the earlier
                // point to the later one.
                val midYaw = Yaw.fromGeoPoints(lastWpPos, newPosition).clockwiseFromNorthDegrees
                val updatedMarker = middleMarkerBefore
                    .moveMarker(middleMarkerPosition)
                    .updateAzimuth(midYaw.toFloat())
                state = state.updateMarkerInState(updatedMarker)
            }
        } else if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Extreme.Liftoff) {
            // The liftoff's middle marker sits on the segment from the liftoff point to the first
            // REGULAR waypoint.
            val firstWaypoint = mission.waypoints.getFirstByType(Waypoint.Type.REGULAR)
            val middleMarkerAfter = state.markers[markerType.middleMarkerAfter]
            if (middleMarkerAfter != null && firstWaypoint != null) {
                val firstWpPos = firstWaypoint.position.point2d
                val middleMarkerPosition = GeoUtils.getGeoMidPoint(newPosition.asPoint(), firstWpPos.asPoint()).asPoint2d()
                val midYaw = Yaw.fromGeoPoints(newPosition, firstWpPos)
                val updatedMarker = middleMarkerAfter
                    .moveMarker(middleMarkerPosition)
                    .updateAzimuth(midYaw.clockwiseFromNorthDegrees.toFloat())
                state = state.updateMarkerInState(updatedMarker)
            }
        } else if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular) {
            val middleMarkerBefore = state.markers[markerType.middleMarkerBefore]
            val middleMarkerAfter = state.markers[markerType.middleMarkerAfter]

            // Move marker before
            val markerBeforeType = middleMarkerBefore?.markerData?.type
            // A middle marker stores the ids of its neighbouring waypoints, and each neighbour's
            // position is read from the mission. A neighbour missing from the mission leaves that
            // marker where it was.
            if (markerBeforeType is MarkerType.Mission.Selected.Unfolded.Middle) {
                val waypointBefore = mission.waypoints.getWaypointById(markerBeforeType.waypointBefore)
                if (waypointBefore != null) {
                    val waypointBeforePos = waypointBefore.position.point2d
                    val middlePosBefore = GeoUtils.getGeoMidPoint(waypointBeforePos.asPoint(), newPosition.asPoint()).asPoint2d()
                    val midYawBefore = Yaw.fromGeoPoints(waypointBeforePos, newPosition)
                    val updatedMarker = middleMarkerBefore
                        .moveMarker(middlePosBefore)
                        .updateAzimuth(midYawBefore.clockwiseFromNorthDegrees.toFloat())
                    state = state.updateMarkerInState(updatedMarker)
                }
            }

            // Move marker after
            val markerAfterType = middleMarkerAfter?.markerData?.type
            if (markerAfterType is MarkerType.Mission.Selected.Unfolded.Middle) {
                val waypointAfter = mission.waypoints.getWaypointById(markerAfterType.waypointAfter)
                if (waypointAfter != null) {
                    val waypointAfterPos = waypointAfter.position.point2d
                    val middlePosAfter = GeoUtils.getGeoMidPoint(newPosition.asPoint(), waypointAfterPos.asPoint()).asPoint2d()
                    val midYawAfter = Yaw.fromGeoPoints(newPosition, waypointAfterPos)
                    val updatedMarker = middleMarkerAfter
                        .moveMarker(middlePosAfter)
                        .updateAzimuth(midYawAfter.clockwiseFromNorthDegrees.toFloat())
                    state = state.updateMarkerInState(updatedMarker)
                }
            }
            // move visibility polygon
            state = addVisibilityPolygonToStateIfNeeded(state, newMarker)
        }

        // Move line
        val newLineData = line.lineData.movePoint(markerGuid, newPosition)
        val updatedLine = line.copy(lineData = newLineData)

        // The dragged marker and its line vertex are written last, after the middle markers and
        // the visibility polygon have been derived from the new position.
        return state
            .updateMarkerInState(newMarker)
            .updateLineInState(updatedLine)
    }

    /**
     * Shifts every selected waypoint marker by the drag offset, moving each one through
     * processMarkerMoving so its middle markers and the line follow.
     */
    private fun processMarkersMovingInChain(
        dragStart: Point2d,
        dragEnd: Point2d,
        state: MapOverlayState,
    ): MapOverlayState {
        // The drag offset is computed once and applied to every selected marker's own position, so
        // the selection keeps its shape. A drag 10 m east moves each selected waypoint 10 m east.
        val distanceInMeters = GeoUtils.geoToCartesianMeters(dragStart.asPoint(), dragEnd.asPoint())

        var newState = state
        var mutableMission = getSelectedMission() ?: return newState
        // Markers are read from the state as it was before this loop, so each new position is its
        // pre-drag position plus the offset.
        getSelectedWaypointMarkers(newState)
            .forEach { mapMarker ->
                val markerType = mapMarker.markerData.type
                if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint) {
                    val newPosition = GeoUtils.cartesianMetersToGeo(
                        from = mapMarker.markerData.position.asPoint(),
                        distanceInMeters = distanceInMeters,
                    ).asPoint2d()

                    // Threading the mission through the loop lets each later marker see earlier
                    // waypoints at their new positions. With adjacent selected waypoints A and B,
                    // A's step puts their middle marker between A' and the old B, and B's step
                    // recomputes it between A' and B'.
                    mutableMission = moveMissionWaypoint(
                        mission = mutableMission,
                        wpId = markerType.waypointId,
                        newPos = newPosition,
                    )
                    newState = processMarkerMoving(
                        markerType = markerType,
                        markerGuid = mapMarker.guid,
                        newPosition = newPosition,
                        initialState = newState,
                        updatedMission = mutableMission,
                    )
                }
            }
        return newState
    }

    private fun requestMissionLaunch() {
        val attachedAssets = getAttachedAssets()
        // The launch targets an asset only when exactly one is attached
        val disposable = missionManager.requestSelectedMissionLaunch(
            if (attachedAssets.size == 1) {
                // Passing null leaves the launch without a chosen asset.
                ConsolidatedLaunchData.TargetAsset.Selected(attachedAssets.first())
            } else {
                null
            },
        ).subscribe({ }, { })
        disposables.add(disposable)
    }

    /************
     **    Mission mode - menu actions
     ************/

    private fun onEditWaypointsClick() {
        // Outside waypoint editing the menu is not built.
        val waypointsEditingMode = mapMode.value as? MapMode.WaypointsEditing ?: return
        // Only the info view is switched to the menu view. Moving or rotating steps are kept so
        // their buttons below show as active.
        if (waypointsEditingMode.editingStep == MapMode.WaypointsEditing.EditingStep.INFO_VIEWING) {
            mapMode.postValue(waypointsEditingMode.copy(editingStep = MapMode.WaypointsEditing.EditingStep.MENU_VIEWING))
        }

        val selectedWaypoints = getSelectedWaypoints()
        // Any liftoff or landing in the selection hides rotate, direct, gimbal pitch, yaw, set
        // first and the type conversions. Move and altitude stay.
        val isCalibration = selectedWaypoints.any { it.type == Waypoint.Type.LIFTOFF || it.type == Waypoint.Type.LANDING }
        // all() is true for an empty selection, so flight actions then show.
        val canShowFlightActionsMenu = selectedWaypoints.all { it.type == Waypoint.Type.REGULAR }
        // Splitting needs exactly one waypoint, and it must be REGULAR or CONTROL.
        val canSplitMission = selectedWaypoints.size == 1 && setOf(Waypoint.Type.REGULAR, Waypoint.Type.CONTROL).contains(selectedWaypoints.first().type)

        val options = listOfNotNull(
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.move),
                isActive = waypointsEditingMode.editingStep == MapMode.WaypointsEditing.EditingStep.MOVING ||
                        waypointsEditingMode.editingStep == MapMode.WaypointsEditing.EditingStep.MOVING_CHAIN,
                onClick = { onMoveWaypointClick() },
            ),
            if (isCalibration) {
                null
            } else {
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.rotate),
                    isActive = waypointsEditingMode.editingStep == MapMode.WaypointsEditing.EditingStep.ROTATING ||
                            waypointsEditingMode.editingStep == MapMode.WaypointsEditing.EditingStep.ROTATING_CHAIN,
                    onClick = { onRotateWaypointClick() },
                )
            },
            if (isCalibration) {
                null
            } else {
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.direct_at_poi),
                    isActive = waypointsEditingMode.editingStep == MapMode.WaypointsEditing.EditingStep.DIRECTING,
                    onClick = { onDirectAtPoiClick() },
                )
            },
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.set_altitude),
                onClick = { onSetAltitudeClick() },
            ),
            if (isCalibration) {
                null
            } else {
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.set_gimbal_pitch),
                    onClick = { onSetGimbalPitchClick() },
                )
            },
            if (isCalibration) {
                null
            } else {
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.set_yaw),
                    onClick = { onSetYawClick() },
                )
            },
            if (isCalibration || waypointsEditingMode.waypointsId.size > 1) {
                null
            } else {
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.set_first),
                    onClick = { onSetFirstWaypointClick() },
                )
            },
            if (canSplitMission) {
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.split_mission),
                    onClick = { onSplitMissionClick() },
                )
            } else {
                null
            },
        ).toMutableList()

        if (!isCalibration) {
            val toRegularMenuItem = MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.convert_to_regular),
                onClick = { onConvertToRegularClick() },
            )
            val toControlMenuItem = MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.convert_to_control),
                onClick = { onConvertToControlClick() },
            )
            val toPanoramaMenuItem = MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.convert_to_panorama),
                onClick = { onConvertToPanoramaClick() },
            )
            val toSuperResolutionMenuItem = MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.convert_to_super_res),
                onClick = { onConvertToSuperResolutionClick() },
            )

            val panoramaWpCount = selectedWaypoints.count { it.type == Waypoint.Type.REGULAR && it.panoramaParams != null }
            val controlWpCount = selectedWaypoints.count { it.type == Waypoint.Type.CONTROL }
            // Super-resolution is counted for any waypoint type, so a waypoint matching two counts
            // is subtracted twice and otherWpCount can drop below zero. Then no single-type branch
            // matches and all four conversions are offered.
            val superResWpCount = selectedWaypoints.count { it.isSuperResolution }

            val otherWpCount = selectedWaypoints.size - panoramaWpCount - controlWpCount - superResWpCount

            // An empty selection leaves every count at zero, so it falls through to the mixed
            // case.
            when {
                (otherWpCount > 0 && (panoramaWpCount == 0 && controlWpCount == 0 && superResWpCount == 0)) -> {
                    // only regular waypoints are selected - show conversion to control, panorama and super-resolution
                    options.addAll(listOf(toControlMenuItem, toPanoramaMenuItem, toSuperResolutionMenuItem))
                }
                (controlWpCount > 0 && (otherWpCount == 0 && panoramaWpCount == 0 && superResWpCount == 0)) -> {
                    // only control waypoints are selected - show conversion to regular, panorama and super-resolution
                    options.addAll(listOf(toRegularMenuItem, toPanoramaMenuItem, toSuperResolutionMenuItem))
                }
                (panoramaWpCount > 0 && (otherWpCount == 0 && controlWpCount == 0 && superResWpCount == 0)) -> {
                    // only panoramas are selected - show conversion to regular, control and super-resolution
                    options.addAll(listOf(toRegularMenuItem, toControlMenuItem, toSuperResolutionMenuItem))
                }
                (superResWpCount > 0 && (otherWpCount == 0 && controlWpCount == 0 && panoramaWpCount == 0)) -> {
                    // only super-resolution are selected - show conversion to regular, control and panorama
                    options.addAll(listOf(toRegularMenuItem, toControlMenuItem, toPanoramaMenuItem))
                }
                else -> {
                    // mix of types - everything is possible
                    options.addAll(listOf(toRegularMenuItem, toControlMenuItem, toPanoramaMenuItem, toSuperResolutionMenuItem))
                }
            }
        }

        if (canShowFlightActionsMenu) {
            // A waypoint counts as paused only when this metadata value reads as true; otherwise
            // the default of false applies.
            val pauseMissionsWaypointsCount = selectedWaypoints.count { it.metaData.getValue("WP_PAUSE_MISSION").toBooleanStrictOr(default = false) }
            // The button removes pauses only when every selected waypoint has one, and a mixed
            // selection adds them. An empty selection gives 0 == 0 and shows the remove label.
            val isRemovingPause = pauseMissionsWaypointsCount == selectedWaypoints.size
            options.add(
                MenuActionItem.Action.TextButton(
                    text = if (isRemovingPause) stringProvider.getString(R.string.remove_pause)
                    else stringProvider.getString(R.string.add_pause),
                    onClick = { onPauseMissionClick(isRemovingPause) },
                ),
            )

            options.add(
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.set_camera_type),
                    onClick = { onSetCameraTypeClick() },
                ),
            )

            options.add(
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.set_zoom_level),
                    onClick = { onSetZoomLevelClick() },
                ),
            )
        }

        val actionsState = AreaActionsState(
            actions = options,
            closeTag = "EDITING_WAYPOINTS_TAG",
            onClose = { onEditWaypointsMenuClose(waypointsEditingMode) },
        )
        postActionsState(actionsState, updateLines = false)
    }
}
