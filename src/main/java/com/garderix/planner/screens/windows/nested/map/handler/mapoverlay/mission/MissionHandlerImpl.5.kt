package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.addElementToBeginning
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.LatLng
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class MissionHandlerImpl(
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val pluginService: PluginService,
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val networkManager: NetworkManager,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val zoomLevelDialogState: VolatileMutableLiveData<MissionHandler.RangeDialogState>
) : EditingHandler(), MissionHandler {

    private var terrainAwareDisposables: CompositeDisposable? = null

    private fun onMakeTerrainAwareClick() {
        val mission = getSelectedMission()
        // Skip missions already marked terrain aware, so the elevation shift is never applied
        // twice.
        if (mission == null || mission.metaData.terrainAwareMetadataMetaData) return

        val latLngs = mission.waypoints.list.map { LatLng(it.position.latitude, it.position.longitude) }
        // Elevations are requested in chunks of at most 512 points, one request per chunk. For
        // example, 1300 waypoints make three requests of 512, 512 and 276.
        val chunkSize = 512
        val latLngChunks = latLngs
            .chunked(chunkSize)
            .map { networkManager.getTerrainElevations(it) }
        val elevationResult = mutableListOf<Double>()
        terrainAwareDisposables = CompositeDisposable()
        // Single.concat subscribes to the chunk requests one after another, so elevationResult
        // fills in waypoint order and each index matches its waypoint.
        terrainAwareDisposables?.add(
            Single
                .concat(
                    latLngChunks
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe {
                    // While requests run, the menu shows a spinner and a cancel button. Cancelling
                    // disposes the requests and returns to mission editing without changing the
                    // mission.
                    postActionsState(
                        AreaActionsState(
                            listOf(
                                MenuActionItem.Loading(),
                                MenuActionItem.Action.TextButton(
                                    AndroidUtils.formatString(R.string.cancel_applying_elevetion)
                                ) {
                                    disposeTerrainAwareAction()
                                    onEditMissionClick()
                                }
                            ),
                            null
                        ),
                        false
                    )

                }
                .doOnComplete {
                    // Runs after every chunk result has been added, so elevationResult is complete
                    // here.
                    postActionsState(
                        AreaActionsState(
                            listOf(
                                MenuActionItem.Loading(),
                            ),
                            null
                        ),
                        false
                    )
                    val waypoints =
                        mission.waypoints.list
                    val liftoffIndex =
                        waypoints.indexOfFirst { it.isLiftoff }.takeIf { it != -1 }
                    // A liftoff waypoint is required as the reference, and there must be exactly
                    // one elevation per waypoint. Otherwise the mission is left unchanged.
                    if (liftoffIndex == null || elevationResult.size != waypoints.size) {
                        onMakeTerrainAwareFailure()
                        return@doOnComplete
                    }
                    // Terrain height under the liftoff is the baseline. For example, liftoff
                    // ground at 100 m, waypoint ground at 130 m and waypoint altitude 50 m give a
                    // new altitude of 80 m.
                    val liftoffDefaultAltitude = elevationResult[liftoffIndex]
                    val listWithChangedAltitude = waypoints.mapIndexed { index, waypoint ->
                        val altitude = elevationResult[index]

                        waypoint.copy(
                            position = if (waypoint.type == Waypoint.Type.LIFTOFF) {
                                // liftoff keeps its position
                                waypoint.position
                            } else {
                                // shift the waypoint by the terrain elevation difference to the liftoff point
                                val elevationGainToWaypoint = altitude - liftoffDefaultAltitude

                                waypoint.position.replaceZ(waypoint.position.altitude + elevationGainToWaypoint)
                            }
                        )
                    }
                    // Setting the terrain-aware flag makes the guard at the top reject a second
                    // run on this mission.
                    val mission = mission.copy(
                        waypoints = WaypointList(listWithChangedAltitude),
                        metaData = mission.metaData.addTerrainAwareMetadata(true)
                    )

                    val overlayState = getOverlayState()
                    postOverlayState(
                        displayMission(
                            mapOverlayState = overlayState,
                            mission = mission,
                            isSelected = true,
                            unfoldedWaypointRoots = overlayState.getUnfoldedWaypointRoots()
                        )
                    )
                    saveMission("Made mission terrain aware", mission)
                    onEditMissionClick(mission)
                }.subscribe(
                    { resultList ->
                        elevationResult.addAll(resultList)
                    },
                    {
                        // Any failed chunk request ends the whole operation, and partial results
                        // are discarded.
                        onMakeTerrainAwareFailure()
                    }
                )
        )
    }

    private fun onMakeTerrainAwareFailure() {
        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_make_mission_terrain_aware)))
        onEditMissionClick()
    }

    /**
     * Splits at the single selected waypoint. That waypoint ends part 1 and starts part 2. For
     * example, A,B,C,D split at C gives part 1 A,B,C,landing and part 2 liftoff,C,D.
     */
    private fun onSplitMissionClick() {
        val waypoint = getSelectedWaypoints().singleOrNull() ?: return
        val mission = getSelectedMission() ?: return
        val waypointsPart1 = ArrayList<Waypoint>()
        val waypointsPart2 = ArrayList<Waypoint>()

        val waypoints = mission.waypoints.list

        // Do nothing if the selected waypoint is not in the selected mission.
        val index = waypoints.indexOfFirst { it.id == waypoint.id }.takeIf { it != -1 } ?: return

        // subList end is exclusive, so index + 1 keeps the split waypoint in part 1. Part 2 starts
        // at the same index.
        waypointsPart1.addAll(waypoints.subList(0, index + 1))
        waypointsPart2.addAll(waypoints.subList(index, waypoints.size))

        // Add landing to part 1 and liftoff to part 2
        val landingWaypoint = Waypoint(
            id = IdManager.nextId(IdManager.Target.WAYPOINT),
            position = waypoint.position,
            type = Waypoint.Type.LANDING,
            speed = 0f,
            listOf(DroneOrientation(Yaw(0.0), GimbalPitch(0.0))),
            WaypointMetaData.EMPTY,
            null,
            null
        )
        waypointsPart1.add(landingWaypoint)
        // The liftoff is a copy of the landing, so both sit at the split waypoint's position.
        val waypointsPart2WithLiftoff =
            waypointsPart2.addElementToBeginning(landingWaypoint.copy(type = Waypoint.Type.LIFTOFF))

        val mission1 = mission.copy(
            guid = generateGuid(),
            id = IdManager.nextId(IdManager.Target.MISSION),
            name = mission.name + " part 1",
            waypoints = WaypointList(waypointsPart1)
        )
        val mission2 = mission.copy(
            guid = generateGuid(),
            id = IdManager.nextId(IdManager.Target.MISSION),
            name = mission.name + " part 2",
            waypoints = WaypointList(waypointsPart2WithLiftoff)
        )
        mapMode.postValue(MapMode.MapViewing())
        // Relative missions are replaced through the mission manager. Anchored missions are
        // replaced in one pushed mission state, so the deletion and both additions form a single
        // state change.
        if (mission.anchoring.isRelative) {
            missionManager.deleteMission(mission)
            missionManager.saveUnanchoredMission(mission1)
            missionManager.saveUnanchoredMission(mission2)
        } else {
            val missionState = stateManager.getLastState().missionState
                .deleteMission(mission.guid)
                .addMission(mission1)
                .addMission(mission2)
            pushNewMissionState(missionState, StateChangeDescriptor("Mission split", StateChangeOrigin.Edit.NotDisplayed))
        }
        // Both new missions end up selected whichever path was taken.
        missionManager.selectMissions(listOf(mission1.guid, mission2.guid))
    }

    private fun onSetWaypointFirstClick() {
        val selectedWaypoints = getSelectedWaypoints()
        // Needs exactly one selected waypoint.
        if (selectedWaypoints.size != 1) return

        val selectedWaypoint = selectedWaypoints.first()

        val mission = getSelectedMission()
        mission?.let {
            val updatedMission = setWaypointFirst(it, selectedWaypoint.id)
            // Redrawn with no unfolded waypoint roots, unlike the other redraws here.
            postOverlayState(
                displayMission(
                    mapOverlayState = getOverlayState(),
                    mission = updatedMission,
                    isSelected = true,
                    unfoldedWaypointRoots = emptyList(),
                )
            )
            saveMission("First waypoint updated", updatedMission)
        }
    }

    private fun setZoomLevel(newZoomLevel: Double?) {
        // The dialog closes even when no mission is selected.
        zoomLevelDialogState.postValue(MissionHandler.RangeDialogState.NotVisible)

        val selectedMission = getSelectedMission() ?: return
        val selectedWaypointIds = getSelectedWaypointIds()

        // Only selected waypoints change. A null level removes the key, and any other level is
        // stored as its string form, for example 2.5 becomes "2.5".
        val updatedWaypoints = selectedMission.waypoints.list.map { waypoint ->
            if (selectedWaypointIds.contains(waypoint.id)) {
                waypoint.replaceMetaData(
                    if (newZoomLevel != null) {
                        waypoint.metaData.add(WP_METADATA_SET_ZOOM_LEVEL, newZoomLevel.toString())
                    } else {
                        waypoint.metaData.remove(WP_METADATA_SET_ZOOM_LEVEL)
                    }
                )
            } else {
                waypoint
            }
        }

        val mission = selectedMission.replaceWaypoints(updatedWaypoints)
        saveMission((if (newZoomLevel != null) "Set " else "Removed ") + " zoom level for selected waypoints", mission)
    }

    /**
     * With a null mission, both length and waypoint count show "0".
     */
    private fun createMissionParams(mission: Mission?): List<AreaMenuParam> {
        val waypointList = mission?.waypoints?.list
        val lengthParam = stringProvider.getString(R.string.length)
        val length = waypointList?.let {
            val waypointsLocations = waypointList.map { it.position.point2d }
            // Length is the distance along the waypoints' 2D positions in order, converted to the
            // global measurement system.
            val length = GeoUtils.getLineDistanceInMeters(waypointsLocations)
            MeasurementSystemUtils.getConvertedValueAsString(
                UnitData(length, MeasurementSystemCategory.LENGTH, 1), GlobalSettings.measurementSystem
            )
        } ?: "0"
        val lengthValue = AreaMenuParam(
            name = lengthParam,
            value = length
        )

        val waypointsParam = stringProvider.getString(R.string.waypoints)
        val waypoints = waypointList?.size?.toString() ?: "0"
        val waypointsValue = AreaMenuParam(
            name = waypointsParam,
            value = waypoints
        )
        return listOf(lengthValue, waypointsValue)
    }

    private fun handleGlobalMissionGimbalPitchChange(pitch: Double) {
        val missionGuid = getSelectedMissionGuid() ?: return
        // Only unanchored missions are handled. The pitch is set on every waypoint, not just
        // selected ones.
        val mission = missionManager.getUnanchoredMission(missionGuid) ?: return

        val mission1 = mission.replaceWaypoints(mission.waypoints.setGimbalPitch(pitch))
        missionManager.saveUnanchoredMission(mission1)
    }

    private fun setOrbitRadius(radius: Double, editId: String?) {
        val missionGuid = getSelectedMissionGuid() ?: return
        val mission = missionManager.getMission(missionGuid)
        // Nothing happens without both a stored mission and an edit id. Nothing is saved when the
        // plugin returns no edited mission.
        if (mission == null || editId == null) return

        val editedMission = pluginService.editMission(
            editId,
            radius,
            GlobalSettings.measurementSystem,
            mission
        )
        if (editedMission != null) {
            saveMission("Mission radius changed", editedMission)
            // Only anchored missions are redrawn here.
            if (!editedMission.anchoring.isRelative) {
                val overlayState = getOverlayState()
                postOverlayState(
                    displayMission(
                        overlayState,
                        editedMission,
                        isSelected = editedMission.guid == getSelectedMissionGuid(),
                        unfoldedWaypointRoots = overlayState.getUnfoldedWaypointRoots(),
                    )
                )
            }
        }
    }

    /**
     * Redraws only the missions in each emission that are currently selected. Unselected
     * unanchored missions are not redrawn by this observer.
     */
    private fun startObservingUnanchoredMissionsFlow() {
        addDisposable(missionManager.resolvedUnanchoredMissionsFlow
            .subscribe({ missions ->
                val selectedGuids = missionManager.getSelectedMissions().map { it.guid }
                val selectedUnanchoredMissions = missions
                    .filter { it.guid in selectedGuids }
                if (selectedUnanchoredMissions.isNotEmpty()) {
                    var mapOverlayState = getOverlayState()
                    val selectedMissionGuid = getSelectedMissionGuid()
                    selectedUnanchoredMissions.forEach {
                        // The overlay state is carried from one call to the next, so every
                        // selected mission is added to the same state before one post.
                        mapOverlayState = displayMission(
                            mapOverlayState = mapOverlayState,
                            mission = it,
                            isSelected = it.guid == selectedMissionGuid,
                            unfoldedWaypointRoots = mapOverlayState.getUnfoldedWaypointRoots(),
                        )
                    }
                    forcePostOverlayState(mapOverlayState)
                }
            }, { it.printStackTrace() })
        )
    }

    companion object {
        /**
         * This string is stored in waypoint metadata, so changing it stops existing saved zoom
         * levels from being found or removed.
         */
        private const val WP_METADATA_SET_ZOOM_LEVEL = "WP_METADATA_SET_ZOOM_LEVEL"
    }
}
