package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.getWaypointGuid
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.toPointWithOrientation
import com.garderix.planner.entities.eventbus.RequestMissionEditing
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.areafences.isMissionAllowedByFences
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.getHighestBuildingWithoutZNormThatContainsPoint
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MissionHandlerImpl(
        private val eventBus: DhEventBus,
        private val stateManager: StateManager,
        private val appSetupManager: AppSetupManager,
        private val navigationManager: NavigationManager,
        private val savedMapLocation: StateFlowable<SavedMapOrientation?>,
        private val mapMode: VolatileMutableLiveData<MapMode>,
) : EditingHandler(), MissionHandler {

    private val isMissionLassoToolActivated: VolatileMutableLiveData<Boolean> = VolatileMutableLiveData(false)

    private var terrainAwareDisposables: CompositeDisposable? = null

    private fun directWaypointsAtPoi(poi: Poi) {
        val mission = getSelectedMission() ?: return
        // When the liftoff is on a roof, the waypoint heights are taken relative to that building
        val liftoffPoint = mission.waypoints.liftoff?.position?.point2d?.asPoint()
        // Building height is 0 when there is no liftoff or no building contains its point, so the
        // aim then uses the plain altitude.
        val buildingHeight = liftoffPoint?.let {
            getHighestBuildingWithoutZNormThatContainsPoint(stateManager.lastState.areaState.areaPolygons, it)
        }?.let { it.endHeightMeters - it.startHeightMeters } ?: 0.0
        val selectedWaypoints = getSelectedWaypoints()
        if (selectedWaypoints.isEmpty()) return
        val poiGeoPoint = poi.point3d
        // Folding the updated waypoints into the full list keeps unselected waypoints unchanged.
        val updatedWaypoints = selectedWaypoints.map { waypoint ->
            if (waypoint.type == Waypoint.Type.REGULAR || waypoint.type == Waypoint.Type.CONTROL) {
                // Only this aim point gets the roof height, and the waypoint's stored position
                // keeps its altitude. Example: altitude 20 m with the liftoff on a roof spanning
                // 10 to 25 m gives an aim from 35 m.
                val updatedPoint = waypoint.position.replaceZ(waypoint.position.altitude + buildingHeight)
                // Only REGULAR and CONTROL waypoints are re-aimed, and poi.point3d must be
                // non-null once one of them is selected. Pitch is clamped to -90..30 degrees, so a
                // POI far above the waypoint still gives at most 30.
                waypoint.replaceYaw(
                        yaw = Yaw.fromGeoPoints(from = updatedPoint.point2d, at = poiGeoPoint!!.point2d)
                ).replaceGimbalOrientations(
                        GimbalPitch(
                                pitchDegrees = NumberUtils.minMaxBounds(
                                        GimbalPitch.fromGeoPoints(from = updatedPoint, at = poiGeoPoint).pitchDegrees,
                                        min = -90.0,
                                        max = 30.0,
                                )
                        )
                )
            } else waypoint
        }.fold(mission.waypoints) { listByFold, waypoint ->
            listByFold.replaceWaypoint(waypoint)
        }.let { mission.replaceWaypoints(updatedWaypoints = it) }
        saveMission("Directed at POI", updatedWaypoints)
        // The mission is redrawn and its markers rebuilt, so the selected waypoints are marked
        // selected again on the new state before posting.
        val state = getOverlayState().run {
            displayMission(this, missionToDraw = updatedWaypoints, missionIsSelected = true, getUnfoldedWaypointRoots(this))
        }.let { s: MapOverlayState ->
            selectedWaypoints.fold(s) { stateByFold, waypoint ->
                setWaypointMarkerSelected(waypoint.id, mission.guid, stateByFold)
            }
        }
        postOverlayState(state)
    }

    private fun postIsMissionLassoToolActivated(isLassoToolActivated: Boolean) {
        // Posting only on change avoids notifying observers with the same value.
        if (isMissionLassoToolActivated.value != isLassoToolActivated) {
            isMissionLassoToolActivated.postValue(isLassoToolActivated)
        }
    }

    private fun exitWaypointsEditing() {
        // Waypoint-edit mode is switched off in the overlay first. Mission editing then resumes
        // with the current unfolded roots and attached assets carried over.
        postOverlayState(setEditingWaypointsModOff(getOverlayState()))
        getSelectedMission()?.let { mission ->
            mapMode.postValue(MapMode.MissionEditing(mission.guid, getUnfoldedWaypointRoots(getOverlayState()), getAttachedAssets()))
        }
    }

    /**
     * Assets attached in either editing mode survive switching between them. Any other mode yields
     * an empty set.
     */
    private fun getAttachedAssets(): Set<SelectedArea> = when (val state = mapMode.value) {
        is MapMode.MissionEditing -> state.attachedAssets
        is MapMode.WaypointsEditing -> state.attachedAssets
        else -> setOf()
    }

    // Once more than 150 single waypoint markers are unfolded, they are folded back into their groups
    private fun foldEverything(state: MapOverlayState, foldExceptFor: List<Int>): MapOverlayState {
        val shouldFold = state.markers.isNotEmpty() && state.markers.count {
            it.value.markerData.type is MarkerType.Mission.Selected.Unfolded.SingleWaypoint
        } > 150
        return if (shouldFold) {
            // Picks the single-waypoint markers whose fold target is their own waypoint's marker,
            // then folds each of those root markers. Waypoints listed in foldExceptFor stay
            // unfolded.
            state.markers
                    .values
                    .mapNotNull { marker -> marker.markerData.type as? MarkerType.Mission.Selected.Unfolded.SingleWaypoint }
                    .filter { marker -> marker.markerToFoldIntoId == getWaypointGuid(marker.waypointId, marker.missionGuid) }
                    .filter { marker -> marker.waypointId !in foldExceptFor }
                    .mapNotNull { singleWaypointMarker ->
                        state.markers[getWaypointGuid(singleWaypointMarker.waypointId, singleWaypointMarker.missionGuid)]
                    }
                    .fold(state) { foldState, marker -> foldMarkers(marker.guid, foldState) }
        } else state
    }

    private fun foldMarkers(markerRoot: String, overlayState: MapOverlayState): MapOverlayState {
        val markers = overlayState
                .markers
                .values
                .filter {
                    it.markerData.type.let { type ->
                        type is MarkerType.Mission.Selected.Unfolded && type.markerToFoldIntoId == markerRoot
                    }
                }
        // Every unfolded marker pointing at this root is removed first. If no group marker can be
        // built from them, they simply disappear.
        val state = markers.fold(overlayState) { stateByFold, marker ->
            stateByFold.removeMarker(marker.guid)
        }
        val markerData = markers.map { it.markerData }
        // No selected mission means the group marker is built against an empty waypoint list.
        val allWaypoints = getSelectedMission()?.waypoints?.list ?: listOf()
        val markerWithoutPosition = generateWaypointGroupMarker(markers = markerData, allWaypoints)
        return if (markerWithoutPosition != null) {
            state.updateMarkerInState(markerWithoutPosition)
        } else state
    }

    /**
     * Each call creates a new holder that starts hidden.
     */
    private fun initAltitudeDialogState() =
            VolatileMutableLiveData<MissionHandler.AltitudeDialogState>(MissionHandler.AltitudeDialogState.NotVisible)

    private fun initGimbalDialogState() =
            VolatileMutableLiveData<MissionHandler.RangeDialogState>(MissionHandler.RangeDialogState.NotVisible)

    private fun initYawDialogState() =
            VolatileMutableLiveData<MissionHandler.RangeDialogState>(MissionHandler.RangeDialogState.NotVisible)

    private fun initZoomLevelDialogState() =
            VolatileMutableLiveData<MissionHandler.RangeDialogState>(MissionHandler.RangeDialogState.NotVisible)

    private fun initMissionNameDialogState() =
            VolatileMutableLiveData<MissionHandler.MissionNameDialogState>(MissionHandler.MissionNameDialogState.NotVisible)

    private fun initAddPointOrSpeedDialogState() =
            VolatileMutableLiveData<MissionHandler.AddPointOrSpeedDialogState>(MissionHandler.AddPointOrSpeedDialogState.NotVisible)

    private fun changeMissionColorIfNeeded(mission: Mission) {
        val overlay = getOverlayState()
        // The selected mission's line must already be in the overlay, or this throws.
        val currentLine = overlay.lines[mission.guid]!!
        currentLine.lineData.type.let { lineType ->
            if (lineType is LineType.Mission) {
                val currentState = lineType.isSelected
                // Selection and theme are kept, and only the fence-allowance flag is recomputed
                // from the latest state. Non-mission lines are left untouched.
                val updatedLine = currentLine.copy(
                        lineData = currentLine.lineData.copy(
                                type = LineType.Mission(
                                        isSelected = currentState,
                                        theme = lineType.theme,
                                        isMissionAllowedByFences(mission, stateManager.lastState)
                                )
                        )
                )
                postOverlayState(overlay.updateLineInState(updatedLine))
            }
        }
    }

    private fun startObservingStartEditingRequest() {
        addDisposable(
                eventBus.getEvents(RequestMissionEditing::class).subscribe(
                        {
                            // Every request restarts mission editing with nothing unfolded and no
                            // attached assets.
                            mapMode.postValue(
                                    MapMode.MissionEditing(
                                            missionIdToEdit = it.id,
                                            unfoldedRootMarkersGuids = emptyList(),
                                            attachedAssets = setOf(),
                                            isMissionLoadedFromBeginning = true,
                                    ),
                            )
                        },
                        { it.printStackTrace() },
                ),
        )
    }

    private fun initFileUploadInProgressDialogState() =
            VolatileMutableLiveData<FileUploadInProgressConfirmationState>(FileUploadInProgressConfirmationState.NotShowing)

    private fun initRangeDialogState() =
            VolatileMutableLiveData<MissionHandler.RangeDialogState>(MissionHandler.RangeDialogState.NotVisible)

    private fun disposeTerrainAwareAction() {
        terrainAwareDisposables?.dispose()
        // A disposed CompositeDisposable disposes anything added to it afterwards, so the field is
        // cleared for the next action to create a new one.
        terrainAwareDisposables = null
    }

    private fun onEditWithCreationToolMissionClick() {
        // Nothing navigates unless a mission is selected and the "manual-precise-positions" type
        // is available. The `?: return` exits the whole method when there is no saved map
        // location.
        getSelectedMission()?.let {
            (appSetupManager.availableMissionTypes["manual-precise-positions"])?.let { manualPrecise ->
                navigationManager.navigate(
                        Planning.EditManualWaypointMission(
                                input = Planning.Input(
                                        missionType = manualPrecise,
                                        0,
                                        null,
                                        pointOfInterest = savedMapLocation.value?.toPointWithOrientation() ?: return,
                                ),
                                missionToBeEdited = it
                        ),
                )
            }
        }
    }

    private fun getMaxSpeed(): Float = 15.0f

    override fun updateMissionLassoToolActivated(activated: Boolean) {}

    companion object
}
