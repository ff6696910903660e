/*
 * Drives the record-from-flight screen, where the drone's live calibrated position is captured as
 * map objects while flying. These can be polygons, fences and no-fly zones, lines, points of
 * interest, electric towers and poles, wind turbines, or a flight pattern recorded through the
 * pattern recording manager. The navigation destination's type picks the mode once at
 * construction, and the click handlers and the preview drawing switch on it. Drone position
 * updates redraw a preview line from the recorded vertices to the drone, and vertex clicks extend
 * the in-progress area held in fields, pushing it to the state manager once it is usable. Pattern
 * mode runs a small layout state machine in recordingState (idle, recording, confirm finish,
 * confirm cancel), which is driven both by the click handlers and by the recorder's isRecording
 * stream.
 */
package com.garderix.planner.screens.recordfromflight.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.addElement
import com.garderix.core.common.utils.asPoint
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponent
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapsProvider
import com.garderix.maps.isPolygonValid
import com.garderix.planner.R
import com.garderix.planner.entities.MapSettings
import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.RecordFromFlight
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.livestreaming.LiveStreamingManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.state.StateRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.model.pluginrecording.PatternRecordingManager
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.alerts.AlertsHandlerImpl
import com.garderix.planner.screens.windows.handler.WindowsHandler
import com.garderix.planner.screens.windows.handler.WindowsHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.fullDateTimeFormatter
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.MissionMetaData
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SimpleAssetType
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList

import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID

import javax.inject.Inject

import kotlinx.serialization.json.Json

/**
 * Hilt-injected view model. Most constructor dependencies are only forwarded to the
 * WindowsHandlerImpl built in createWindowHandlerImpl. The rest serve alerts, area state pushes,
 * pattern recording, drone profile lookups and navigation.
 */
@HiltViewModel
class RecordFromFlightViewModelImpl @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val coreApi: CoreApi,
    private val dhEventBus: DhEventBus,
    private val json: Json,
    private val mapsProvider: MapsProvider,
    private val stateManager: StateManager,
    private val soundManager: SoundManager,
    private val imageManager: ImageManager,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val mapTileLoader: MapTileLoader,
    private val globalSettings: GlobalSettings,
    private val networkManager: NetworkManager,
    private val licenceManager: LicenceManager,
    private val stringProvider: StringProvider,
    private val galleryManager: GalleryManager,
    private val missionManager: MissionManager,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val taskOrderManager: TaskOrderManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneStateObserver: DroneStateObserver,
    private val bindingsManager: CustomBindingsManager,
    private val droneProfileManager: DroneProfileManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val droneLocationManager: DroneLocationManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val userProgressRepository: UserProgressRepository,
    private val patternRecordingManager: PatternRecordingManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val stateRepository: StateRepository,
    private val inspectionRepository: InspectionHistoryRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val androidPermissionManager: AndroidPermissionManager,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val liveStreamingManager: LiveStreamingManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
    private val inspectionStandardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    private val inspectionReportRepository: InspectionReportRepository,
): ViewModelWithParams(
    dhEventBus,
    navigationManager,
    savedStateHandle,
), RecordFromFlightViewModel {
    // Parsed from the saved state with the RecordFromFlight serializer. Its type selects the
    // recording mode, and its filters go into the map settings. It must stay declared before
    // windowHandler, because createWindowHandlerImpl reads it during construction.
    private val destination = getInitializingDestination(RecordFromFlight.serializer())
    // Property initializers run in declaration order, so this handler exists before the init block
    // registers it and before any position update tries to draw on its map.
    private val windowHandler = createWindowHandlerImpl()
    private val alertsHandler = createAlertsHandler()

    // In-progress polygon for POLYGON mode. It stays null until the first vertex click creates it
    // and is reset to null in onFinishClick.
    private var currentPolygon: AreaPolygon? = null
    // In-progress fence shared by the GEO_FENCE and NO_FLY_ZONE modes. The exclusive flag set when
    // it is built tells the two apart.
    private var currentFence: AreaFence? = null
    // In-progress line for LINE mode. It is created on the first vertex click and cleared on
    // finish.
    private var currentLine: AreaLine? = null
    // Alerts handler limited to the GENERAL alert purpose. getAlertToShow and dismissAlert only
    // delegate to it.
    private fun createAlertsHandler() = AlertsHandlerImpl(
        eventBus,
        coreApi,
        soundManager,
        globalSettings,
        listOf(AlertPurpose.GENERAL),
    )

    // Draws the preview once from the current position, so the screen shows it before the first
    // emission, and then redraws on each emission of the calibrated position. Stream errors go to
    // the empty error callback. When aircraftDataApi is null, neither the first draw nor the
    // subscription happens.
    private fun startObservingDronePosition() {
        coreApi.aircraftDataApi?.calibratedAircraftPosition?.value?.point3d?.point2d?.let { point -> processDronePosition(point) }
        addDisposable(coreApi.aircraftDataApi?.calibratedAircraftPosition?.flowable?.subscribe(
            { newValue -> processDronePosition(newValue.point3d.point2d) },
            { }
        ))
    }

    // The emitted position is not passed on. updateRecordedLine reads the latest calibrated
    // position from coreApi itself, so the initial draw and the stream take the same drawing path.
    private fun processDronePosition(position: Point2d) {
        updateRecordedLine()
    }

    // Only PATTERN mode shows a preview mission. It is built from the given geo waypoints with
    // relative anchoring and the connected drone, camera and lens profile ids, and each id falls
    // back to an empty string when no such profile is connected.
    private fun updateRecordedMission(waypoints: List<Waypoint>) {
        if(destination.type == RecordFromFlightType.PATTERN) {
            val mission = Mission(
                RECORDED_MISSION_ID,
                0,
                "Recorded",
                "Recorded",
                WaypointList(waypoints),
                AnchoringType.RELATIVE,
                AreasGuidSet.EMPTY,
                droneProfileManager.connectedDroneProfile?.id ?: "",
                droneProfileManager.connectedCameraProfile?.id ?: "",
                droneProfileManager.connectedLensProfile?.id ?: "",
                MissionMetaData(),
                null,
                null,
                null,
            )
            // Every call uses RECORDED_MISSION_ID, so each successive preview carries the same
            // mission id.
            windowHandler.getThreeDHandler().showRecordedMission(
                mission = mission,
            )
            // Called after the mission has been handed to the 3D handler, so each added pattern
            // point brings the 3D view forward with the fresh preview.
            windowHandler.forceShowThreeD()
        }
    }

    // Turns anchor-relative waypoints, whose x and y are in meters, into geo positions around the
    // recording anchor, adding the anchor's altitude to each waypoint's z. For example, an anchor
    // at z 20 and a waypoint at z 5 give altitude 25. Returns null when there is no anchor, and
    // the callers then skip their drawing.
    private fun convertToGeoCoords(waypoints: List<Waypoint>): List<Waypoint>? = patternRecordingManager.getAnchor()?.point3d?.let {
        anchor -> waypoints.map { waypoint ->
            waypoint.copy(position = GeoUtils.cartesianMetersToGeo(anchor.point2d, waypoint.position.point2d).to3Point(waypoint.position.z + anchor.z))
        }
    }

    // Redraws the rubber-band preview from the recorded points to the drone's current position,
    // with the shape chosen by destination type. Nothing is drawn when no calibrated position is
    // available or when the area for the mode has not been started yet.
    private fun updateRecordedLine() {
        coreApi.aircraftDataApi?.calibratedAircraftPosition?.value?.point3d?.point2d?.let { position ->
            when (destination.type) {
                RecordFromFlightType.POLYGON -> currentPolygon?.points?.let { points ->
                    processNewPolygonLinePoint(points, position)
                }
                // Both fence modes share currentFence and draw exactly as polygons do.
                RecordFromFlightType.GEO_FENCE,
                RecordFromFlightType.NO_FLY_ZONE -> currentFence?.points?.let { points ->
                    processNewPolygonLinePoint(points, position)
                }
                // The pattern preview is the recorded waypoints in geo form with the drone
                // position appended, always flagged valid. Nothing is drawn before the first
                // waypoint or while there is no anchor.
                RecordFromFlightType.PATTERN -> {
                    val waypoints = patternRecordingManager.getRecordedWaypoints()
                    if(waypoints.isNotEmpty()) {
                        convertToGeoCoords(waypoints)?.let { geoWaypoints ->
                            windowHandler.getMapHandler().updateRecordedLine(geoWaypoints.map { it.position.point2d }.addElement(position), isValid = true)
                        }
                    }

                }
                // The line preview is only the one segment from the last recorded vertex to the
                // drone, not the whole line, and it needs at least one vertex.
                RecordFromFlightType.LINE -> {
                    if(!currentLine?.points.isNullOrEmpty()) {
                        windowHandler.getMapHandler().updateRecordedLine(listOf(currentLine!!.points.last().asPoint2d(), position), isValid = true)
                    }
                }
                else -> {}
            }
        }
    }

    // Builds the preview polyline from the recorded vertices plus the drone position. The drone is
    // appended only when it is more than 0.25 m from the last vertex, so a drone within that
    // distance adds no near-zero edge. Validity is checked only once three vertices are recorded:
    // two vertices plus the drone draw three positions flagged valid. With one vertex and the
    // drone within 0.25 m, there is a single position and nothing is drawn.
    private fun processNewPolygonLinePoint(points: List<Point>, position: Point2d) {
        if(points.isNotEmpty()) {
            val positions = points.map { it.asPoint2d() }.toMutableList()
            if(GeoUtils.geoPointsDistanceInMeters(positions.last(), position) > 0.25)
                positions.add(position)
            if(positions.size > 1) {
                windowHandler.getMapHandler().updateRecordedLine(
                    positions,
                    if(points.size >= 3) positions.isPolygonValid() else true
                )
            }
        }
    }

    // Adds a regular point to the pattern recording, then refreshes the live preview line, the 3D
    // preview mission and the map's waypoint markers, in that order. The mission and the markers
    // are skipped when there is no anchor.
    override fun onAddRegularPointClick() {
        patternRecordingManager.addRegularPoint()
        updateRecordedLine()
        convertToGeoCoords(patternRecordingManager.getRecordedWaypoints())?.let { waypoints ->
            updateRecordedMission(waypoints)
            windowHandler.getMapHandler().updateRecordedWaypoints(waypoints)
        }
    }

    // Same flow as onAddRegularPointClick, but for a control point, and the map's waypoint markers
    // are not refreshed here.
    override fun onAddControlPointClick() {
        patternRecordingManager.addControlPoint()
        updateRecordedLine()
        convertToGeoCoords(patternRecordingManager.getRecordedWaypoints())?.let {
            waypoints -> updateRecordedMission(waypoints)
        }
    }

    // Appends the drone's calibrated position as a line vertex. The first click creates
    // currentLine with a fresh area id, a random guid and a timestamped name. The position is read
    // through connectedAircraftApi rather than aircraftDataApi, so a click does nothing while that
    // API is null.
    override fun onAddLineVertexClick() {
        coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value?.let { position ->
            (currentLine ?: AreaLine.buildLatLng(
                id = IdManager.nextId(IdManager.Target.AREA),
                guid = UUID.randomUUID().toString(),
                name = "Recorded line ${fullDateTimeFormatter.format(System.currentTimeMillis())}",
                colorId = 0,
                latLngPoints = listOf()
            )).let { line ->
                currentLine = line.replacePoints(
                    line.latLngPoints.toMutableList().apply {
                        // Only the 2D position is kept. The list is then converted back to points,
                        // and the object returned by replacePoints is cast back to AreaLine and
                        // stored.
                        add(position.point3d.point2d)
                    }.map { it.asPoint() }
                ) as AreaLine
                currentLine?.let {
                    // A one-point line is kept only in currentLine. From the second vertex on,
                    // each click pushes the updated line into the area state as a non-displayed
                    // edit.
                    if(it.points.size > 1)
                        stateManager.pushAreaState(
                            stateManager.lastState.areaState.updateLine(it),
                            StateChangeDescriptor("Line point added", changeOrigin = StateChangeOrigin.Edit.NotDisplayed),
                        )
                    updateRecordedLine()
                    // The confirmation message is shown for every vertex, including the first one,
                    // which is not pushed to state yet.
                    sendMessageToShow("Line vertex added")
                }
            }
        }
    }

    // Routes the click to the polygon or fence builder by type, then redraws the preview so that
    // it starts from the new vertex. Other types only get the redraw.
    override fun onAddPolygonVertexClick() {
        coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value?.point3d?.point2d?.let { position ->
            when(destination.type) {
                RecordFromFlightType.POLYGON -> onAddAreaPolygonVertexClick(position)
                RecordFromFlightType.GEO_FENCE, RecordFromFlightType.NO_FLY_ZONE -> onAddAreaFenceVertexClick(position)
                else -> {}
            }
            updateRecordedLine()
        }
    }

    // Records a single object at the drone's current position. A POI keeps the full 3D position
    // and is pushed as a CREATE update together with the current mission state. Towers, poles and
    // turbines are placed by the map handlers at the 2D position only.
    override fun onAddSingleObjectClick() {
        coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value?.point3d?.let { position ->
            when(destination.type) {
                RecordFromFlightType.POI -> {
                    // updatePoi returns a pair, and only its first element, the new area state, is
                    // pushed.
                    Poi(
                        IdManager.nextId(IdManager.Target.AREA),
                        UUID.randomUUID().toString(),
                        "Recorded poi",
                        0,
                        position,
                    ).let { poi ->
                        stateManager.pushAreaState(
                            state = stateManager.lastState.areaState.updatePoi(
                                updateType = AreaState.AreaUpdateType.CREATE,
                                poi = poi,
                                missionState = stateManager.lastState.missionState
                            ).first,
                            changeDescriptor = StateChangeDescriptor("Poi created", changeOrigin = StateChangeOrigin.Edit.NotDisplayed),
                        )
                        sendMessageToShow("Poi created")
                    }
                }
                RecordFromFlightType.ELECTRIC_TOWER -> windowHandler.getMapHandler().getElectricHandler().addTowerAtPosition(position.point2d)
                RecordFromFlightType.ELECTRIC_POLE -> windowHandler.getMapHandler().getSimpleAssetHandler().addAssetAtPosition(SimpleAssetType.ASSET_ELECTRIC_POLE, position.point2d)
                RecordFromFlightType.WIND_TURBINE -> windowHandler.getMapHandler().getSimpleAssetHandler().addAssetAtPosition(SimpleAssetType.ASSET_WIND_TURBINE, position.point2d)
                else -> {}
            }
        }
    }

    // Area and line modes clear their in-progress field and go to the main screen, and
    // single-object modes just go there. PATTERN only opens the finish confirmation, and only
    // while recording; in any other pattern state the click has no effect.
    override fun onFinishClick() {
        when(destination.type) {
            RecordFromFlightType.POLYGON, RecordFromFlightType.NO_FLY_ZONE, RecordFromFlightType.GEO_FENCE -> {
                currentPolygon = null
                navigateTo(MainScreen())
            }
            RecordFromFlightType.POI,
            RecordFromFlightType.ELECTRIC_TOWER,
            RecordFromFlightType.ELECTRIC_POLE,
            RecordFromFlightType.WIND_TURBINE -> navigateTo(MainScreen())
            RecordFromFlightType.PATTERN -> {
                if(recordingState.requireValue() == RecordFromFlightViewModel.RecordingLayoutState.RECORDING_PATTERN) {
                    recordingState.postValue(RecordFromFlightViewModel.RecordingLayoutState.CONFIRM_FINISH_PATTERN)
                }
            }
            RecordFromFlightType.LINE -> {
                currentLine = null
                navigateTo(MainScreen())
            }
        }
    }

    // Starts pattern recording only when the recorder is not already recording. The layout
    // switches to RECORDING_PATTERN, the reticle target shown by initRecordingState is hidden, and
    // the anchor, which is read after startRecording, is marked on the map when present.
    override fun onStartClick() {
        if(!patternRecordingManager.isRecording().requireValue) {
            recordingState.postValue(RecordFromFlightViewModel.RecordingLayoutState.RECORDING_PATTERN)
            patternRecordingManager.startRecording()
            windowHandler.getFpvHandler().hideTarget()
            patternRecordingManager.getAnchor()?.let {
                windowHandler.getMapHandler().showRecordingAnchor(it)
            }
        }
    }

    // Opens the cancel confirmation, but only while a pattern is being recorded.
    override fun onCancelRecordingClick() {
        if(recordingState.requireValue() == RecordFromFlightViewModel.RecordingLayoutState.RECORDING_PATTERN) {
            recordingState.postValue(RecordFromFlightViewModel.RecordingLayoutState.CONFIRM_CANCEL_RECORDING_PATTERN)
        }
    }

    // Only from the cancel confirmation does this discard the recording and return to the main
    // screen, here through navigationManager directly rather than navigateTo.
    override fun onConfirmCancelRecordingClick() {
        if(recordingState.requireValue() == RecordFromFlightViewModel.RecordingLayoutState.CONFIRM_CANCEL_RECORDING_PATTERN) {
            patternRecordingManager.cancelRecording()
            navigationManager.navigate(MainScreen())
        }
    }

    // Closes the cancel confirmation and goes back to recording without touching the recorder.
    override fun onContinueRecordingClick() {
        if(recordingState.requireValue() == RecordFromFlightViewModel.RecordingLayoutState.CONFIRM_CANCEL_RECORDING_PATTERN) {
            recordingState.postValue(RecordFromFlightViewModel.RecordingLayoutState.RECORDING_PATTERN)
        }
    }

    // Leaves the finish confirmation from any state and clears the typed name, so a later finish
    // attempt starts with an empty field.
    override fun onCancelFinishClick() {
        recordingState.postValue(RecordFromFlightViewModel.RecordingLayoutState.RECORDING_PATTERN)
        missionName.postValue("")
    }

    // Works only from the finish confirmation. A null or blank name shows a prompt. A recording
    // that the manager rejects shows an error and leaves the dialog open. Only a valid recording
    // is saved under the name, followed by navigation to the main screen.
    override fun onConfirmFinishClick() {
        if(recordingState.requireValue() == RecordFromFlightViewModel.RecordingLayoutState.CONFIRM_FINISH_PATTERN) {
            val name = missionName.value
            if(name.isNullOrBlank()) {
                sendMessageToShow(R.string.type_mission_name)
            } else {
                if(patternRecordingManager.isRecordedMissionValid()) {
                    patternRecordingManager.finishRecording(name)
                    navigateTo(MainScreen())
                } else sendMessageToShow(R.string.recorded_mission_invalid)
            }
        }
    }

    // Appends a vertex to currentPolygon, creating it on the first click with a new id, a random
    // guid, a timestamped name and color 0. From three vertices on, the polygon is pushed to the
    // area state only while it is valid. An invalid shape is not pushed but still keeps the new
    // vertex locally, so the state holds the last valid version until a later vertex makes the
    // shape valid again. For example, the third vertex triggers the first push if the triangle is
    // valid.
    private fun onAddAreaPolygonVertexClick(position: Point2d) {
        (this.currentPolygon ?: AreaPolygon.Builder()
            .addId(IdManager.nextId(IdManager.Target.AREA))
            .addGuid(UUID.randomUUID().toString())
            .addName("Recorded polygon ${fullDateTimeFormatter.format(System.currentTimeMillis())}")
            .addColor(0)
            .addLatLngPoints(listOf())
            .build()
        ).let { polygon ->
            currentPolygon = polygon.replacePoints(
                polygon.latLngPoints.toMutableList().apply {
                    // replacePoints yields a new polygon, which is cast back to AreaPolygon and
                    // replaces the stored one.
                    add(position)
                }.map { it.asPoint() }
            ) as AreaPolygon
            currentPolygon?.let {
                if(it.points.size >= 3) {
                    if(it.isValidPolygon()) {
                        stateManager.pushAreaState(
                            state = stateManager.lastState.areaState.updatePolygon(it),
                            changeDescriptor = StateChangeDescriptor(
                                changeDescription = "Polygon point added",
                                changeOrigin = StateChangeOrigin.Edit.NotDisplayed,
                            ),
                        )
                        sendMessageToShow("Polygon vertex added")
                    } else sendMessageToShow("Polygon became invalid")
                } else sendMessageToShow("Polygon vertex added")
            }
        }
    }

    // Fence counterpart of onAddAreaPolygonVertexClick, with the same three-vertex and validity
    // rules. The fence is exclusive only in NO_FLY_ZONE mode, and that flag is fixed when the
    // fence is first built.
    private fun onAddAreaFenceVertexClick(position: Point2d) {
        (this.currentFence ?: AreaFence.Builder()
            .addId(IdManager.nextId(IdManager.Target.AREA))
            .addGuid(UUID.randomUUID().toString())
            .addName("Recorded fence ${fullDateTimeFormatter.format(System.currentTimeMillis())}")
            .addLatLngPoints(listOf())
            .isExclusive(destination.type == RecordFromFlightType.NO_FLY_ZONE)
            .build()
        ).let { fence ->
            currentFence = fence.replacePoints(
                fence.latLngPoints.toMutableList().apply {
                    add(position)
                }.map{ it.asPoint() }
            ) as AreaFence
            currentFence?.let {
                if(it.points.size >= 3) {
                    if(it.isValidPolygon()) {
                        stateManager.pushAreaState(
                            state = stateManager.lastState.areaState.updateFence(it),
                            changeDescriptor = StateChangeDescriptor(
                                changeDescription = "Fence point added",
                                changeOrigin = StateChangeOrigin.Edit.NotDisplayed,
                            ),
                        )
                        sendMessageToShow("Fence vertex added")
                    } else sendMessageToShow("Fence became invalid")
                } else sendMessageToShow("Polygon vertex added")
            }
        }
    }

    override fun getAlertToShow(): LiveData<Pair<AlertData?, AlertData?>> = alertsHandler.alertToShow

    override fun dismissAlert() { alertsHandler.dismissAlert() }

    // Mission name typed in the finish dialog. It is exposed as mutable LiveData so the view can
    // write into it, and onConfirmFinishClick reads it back.
    private val missionName = MutableLiveData<String> ("")
    // Layout state for the screen. Kotlin runs property initializers and init blocks top to
    // bottom, so this field and missionName must stay above the init block, or the calls made
    // there would find them uninitialized.
    private val recordingState = VolatileMutableLiveData(RecordFromFlightViewModel.RecordingLayoutState.IDLE)

    // Registers the window handler, syncs the pattern layout with the recorder, starts the
    // position-driven preview and finally sets the mode's layout state, in that order.
    init {

        setHandlers(
            windowHandler,
        )

        startObservingRecordingState()
        startObservingDronePosition()
        initRecordingState()
    }

    private fun initRecordingState() {
        when(destination.type) {
            RecordFromFlightType.POLYGON, RecordFromFlightType.NO_FLY_ZONE, RecordFromFlightType.GEO_FENCE ->
                recordingState.postValue(RecordFromFlightViewModel.RecordingLayoutState.RECORDING_POLYGON)
            RecordFromFlightType.POI, RecordFromFlightType.ELECTRIC_TOWER, RecordFromFlightType.ELECTRIC_POLE, RecordFromFlightType.WIND_TURBINE ->
                recordingState.postValue(RecordFromFlightViewModel.RecordingLayoutState.RECORDING_SINGLE_OBJECT)
            RecordFromFlightType.LINE -> {
                recordingState.postValue(RecordFromFlightViewModel.RecordingLayoutState.RECORDING_LINE)
            }
            // No layout state is posted for PATTERN. recordingState keeps IDLE, or whatever
            // processIsRecording posted from the recorder's current value.
            RecordFromFlightType.PATTERN -> windowHandler.getFpvHandler().showTarget(FpvComponent.TargetType.RETICLE)
        }
    }

    // Exposed read-only. Changes go through the click handlers and processIsRecording.
    override fun getPluginRecordingState(): LiveData<RecordFromFlightViewModel.RecordingLayoutState> = recordingState.asLiveData()

    // Applies the recorder's current value first, then each later change. Errors from the stream
    // go to the empty error callback.
    private fun startObservingRecordingState() {
        processIsRecording(patternRecordingManager.isRecording().requireValue)
        addDisposable(patternRecordingManager.isRecording().flowable.subscribe(::processIsRecording, { }))
    }

    // Keeps the pattern layout in step with the recorder and leaves every other mode alone. When
    // recording stops, the layout returns to IDLE and the name is cleared. While it runs, the
    // layout moves to RECORDING_PATTERN through postIfHasChanged, except while the finish
    // confirmation is open, so a recording emission does not replace that dialog.
    private fun processIsRecording(isRecording: Boolean) {
        val isRecordingPlugin = destination.type == RecordFromFlightType.PATTERN
        if(!isRecording && isRecordingPlugin) {
            recordingState.postValue(RecordFromFlightViewModel.RecordingLayoutState.IDLE)
            missionName.postValue("")
        } else if(isRecording && isRecordingPlugin && recordingState.requireValue() != RecordFromFlightViewModel.RecordingLayoutState.CONFIRM_FINISH_PATTERN) {
            recordingState.postIfHasChanged(RecordFromFlightViewModel.RecordingLayoutState.RECORDING_PATTERN)
        }
    }

    override fun getMissionName(): MutableLiveData<String> = missionName
    override fun getType(): RecordFromFlightType = destination.type
    override fun getWindowHandler(): WindowsHandler = windowHandler

    // Closing is ignored while a pattern is being recorded or either confirmation is open. In
    // every other state it goes to the main screen.
    override fun onCloseClick() {
        if(recordingState.requireValue() !in listOf(
                RecordFromFlightViewModel.RecordingLayoutState.RECORDING_PATTERN,
                RecordFromFlightViewModel.RecordingLayoutState.CONFIRM_FINISH_PATTERN,
                RecordFromFlightViewModel.RecordingLayoutState.CONFIRM_CANCEL_RECORDING_PATTERN,
            )) {
            navigateTo(MainScreen())
        }
    }

    // Builds the windows handler starting on the FPV window, with map settings that carry the
    // destination's filters. The remaining flags and the fresh VolatileMutableLiveData and
    // StateFlowable are passed positionally in the order the constructor expects.
    private fun createWindowHandlerImpl(): WindowsHandlerImpl = WindowsHandlerImpl(
        coreApi,
        dhEventBus,
        json,
        mapsProvider,
        stateManager,
        soundManager,
        imageManager,
        pluginService,
        flightManager,
        networkManager,
        stringProvider,
        licenceManager,
        missionManager,
        galleryManager,
        mapTileLoader,
        userDataManager,
        appSetupManager,
        taskOrderManager,
        navigationManager,
        userDataRepository,
        droneStateObserver,
        bindingsManager,
        droneProfileManager,
        assetMetadataManager,
        droneLocationManager,
        deviceLocationManager,
        userProgressRepository,
        guidanceManager,
        inspectionFindingsManager,
        inspectionStandardsManager,
        syncManager,
        VolatileMutableLiveData(),
        androidPermissionManager,
        towerInspectionRepository,
        prePlannedMissionsManager,
        guidanceRepository,
        globalSettingsRepository,
        stateRepository,
        inspectionRepository,
        inspectionReportRepository,
        false,
        WindowType.FPV,
        false,
        MapSettings(false, false, false, false, destination.filters),
        StateFlowable(),
        liveStreamingManager = liveStreamingManager,
    )

    companion object {
        // Shared by every recorded preview mission for the lifetime of the process
        private val RECORDED_MISSION_ID = UUID.randomUUID().toString()
    }
}
