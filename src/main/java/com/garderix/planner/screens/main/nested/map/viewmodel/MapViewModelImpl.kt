/*
 * Runs the planner's map screen: it holds the overlay drawn on the map, the current map mode and a
 * set of UI flags as LiveData, and turns taps, drags and event-bus messages into mode changes and
 * state pushes. Editing is handed to polygon, line, POI, OSM, mission and navigation handlers,
 * which get lambdas back into this class to read the mode, overlay and theme and to submit
 * results. Every mode switch goes through processNewMapMode, which first rebuilds the overlay from
 * the state manager's last committed state and then turns on editing for the new mode. Pushes made
 * here come back on the state stream, and skipStateUpdate makes that echo be ignored once.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.area.LineData
import com.garderix.core.common.entities.area.LineType
import com.garderix.core.common.entities.area.MarkerData
import com.garderix.core.common.entities.area.MarkerType
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.entities.state.RState
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.MapDrawMode
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.CancelChoosingArea
import com.garderix.planner.entities.eventbus.LocationSearchResult
import com.garderix.planner.entities.eventbus.MissionsSelectionState
import com.garderix.planner.entities.eventbus.OpenGeoBounds
import com.garderix.planner.entities.eventbus.RequestLocationSearch
import com.garderix.planner.entities.eventbus.events.BeforeWindowsStateChange
import com.garderix.planner.entities.eventbus.map.action.RequestLocationForLanding
import com.garderix.planner.entities.eventbus.map.action.RequestLocationForLiftoff
import com.garderix.planner.entities.eventbus.map.action.RequestLocationForSimulation
import com.garderix.planner.entities.eventbus.map.data.LocationForLandingChosen
import com.garderix.planner.entities.eventbus.map.data.LocationForLiftoffChosen
import com.garderix.planner.entities.eventbus.map.data.LocationForSimulationChosen
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.flight.FlightState
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.permissions.PermissionManager
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.line.LineHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.line.LineHandlerImpl
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandlerImpl
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.osm.OsmHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.osm.OsmHandlerImpl
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon.PolygonHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon.PolygonHandlerImpl
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.MapNavigationHandlerImpl
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.areaStateToMapOverlayState
import com.garderix.planner.utils.mapPolygonToAreaFences
import com.garderix.planner.utils.mapPolygonToAreaPolygons

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Logger, event bus and navigation manager only go to RootViewModel; permissionManager is used
 * only in init, to decide whether device location is switched on.
 */
@HiltViewModel
class MapViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    permissionManager: PermissionManager,
    private val droneLocationManager: DroneLocationManager,
    private val networkManager: NetworkManager,
    private val droneProfileManager: DroneProfileManager,
    private val stringProvider: StringProvider,
    private val mapsProvider: MapsProvider,
    private val flightManager: FlightManager,
    private val coreApi: CoreApi,
    private val stateManager: RStateManager,
    private val persistenceManager: PersistenceManager,
    private val deviceLocationManager: DeviceLocationManager,
) : RootViewModel(logger, eventBus, navigationManager), MapViewModel {

    /**
     * Null until setupDefaultUiComponents posts false; onMapTypeClick treats null as closed, so
     * the first toggle opens the chooser.
     */
    private val choosingMapTypeOn = MutableLiveData<Boolean>()
    /**
     * Active map type, filled by setMapType from the saved GUID at startup; its theme feeds the
     * handlers, which fall back to DARK while it is unset.
     */
    private val mapType = VolatileMutableLiveData<MapType>()
    private val watermarkVisible = MutableLiveData<Boolean>()
    /**
     * Starts as MapViewing and is written by processNewMapMode, which compares against it to skip
     * a mode equal to the stored one.
     */
    private val mapMode = VolatileMutableLiveData<MapMode>(MapMode.MapViewing)
    /**
     * Visible carries one flag per category: null means the category has nothing to delete, false
     * means unchecked, true means checked.
     */
    private val clearStateDialogState =
        VolatileMutableLiveData<MapViewModel.ClearStateDialogState>(
            MapViewModel.ClearStateDialogState.NotVisible
        )
    private val mapToolsVisible = MutableLiveData<Boolean>()
    private val editToolsVisible = MutableLiveData<Boolean>()
    private val progressVisible = MutableLiveData(false)
    /**
     * Set through the callback handed to OsmHandlerImpl while it loads.
     */
    private val loadingOsmProgressVisible = MutableLiveData(false)
    /**
     * True when the last tapped or dragged selection point lies inside a building polygon; see
     * updateSelectionValidity.
     */
    private val selectedLocationInvalid = VolatileMutableLiveData(false)
    /**
     * Becomes true only in landing selection with the point outside every building polygon, and
     * gates selectLocationOnSubmitClick.
     */
    private val submitButtonActive = VolatileMutableLiveData(false)
    /**
     * One FLIGHT_TRAJECTORY line per flight that is not UNSELECTED, rebuilt as a whole on each
     * flight-state update.
     */
    private val flightsTrajectoriesToShow = MutableLiveData<List<MapLine>>()
    /**
     * Last execution state reported by the connected mission API; stays Idle until a connection
     * reports one, and hides the edit toolbar while Executing.
     */
    private var currentMissionExecutionState: MissionExecutionState = MissionExecutionState.Idle

    /**
     * The overlay currently drawn; handlers read it through lambdas, and each edit produces a new
     * value posted here.
     */
    private val mapOverlayState = VolatileMutableLiveData<MapOverlayState>()

    /**
     * Handlers are built in field initializers, before the init block passes them to setHandlers;
     * their lambdas read the other fields only when invoked.
     */
    private val polygonHandler = createPolygonHandler()
    private val lineHandler = createLineHandler()
    private val poiHandler = createPoiHandler()
    private val osmHandler = createOsmHandler()
    /**
     * Built with the mission state present at construction; later mission states reach it through
     * setMissionState.
     */
    private val mapMissionOverlayHandler = createMapMissionOverlayHandler()
    private val navigationHandler = createNavigationHandler()

    /**
     * Set right before this class pushes a state, so the state-stream observer ignores the next
     * emission and clears the flag; reset at once when a push is refused as too large.
     */
    private var skipStateUpdate = false

    /**
     * Null until the first window state arrives, so the first MAP window mode is always applied.
     */
    private var currentMapWindowMode: WindowMode? = null
    /**
     * Set by onSearchClick so only a search this screen asked for moves the map, and cleared after
     * the first result.
     */
    private var waitingForLocationSearchResult: Boolean = false

    init {
        setHandlers(
            mapMissionOverlayHandler, polygonHandler, lineHandler,
            poiHandler, navigationHandler, osmHandler
        )

        // The mission API is read first so currentMissionExecutionState is known before
        // updateToolsVisibility computes the edit toolbar flag.
        startObservingMissionApiFlow()
        // Defaults are posted before the window-mode observer, whose later posts can hide
        // watermark and tools for a minimized map.
        setupDefaultUiComponents()
        updateToolsVisibility()
        // processNewMapMode returns at once if the stored mode already equals MapViewing.
        processNewMapMode(MapMode.MapViewing)
        setMapType()

        // Several of these observers also read the bus's last event, so values posted before this
        // view model existed are still applied.
        startObservingMapWindowModeChanges()
        startObservingLocationSearchResults()
        startObservingSimulationLocationRequests()
        startObservingLiftoffLocationRequests()
        startObservingLandingLocationRequests()
        startObservingDeviceLocation()
        startObservingStateChanges()
        startObservingMissionSelectionState()
        startObservingMapModeChanges()

        // Current flights are applied synchronously before subscribing, so trajectories show
        // without waiting for the first emission.
        applyFlightState(flightManager.currentFlightsState)
        startObservingFlightStateFlow()
        // Location is switched on only when the permission is already granted; otherwise its
        // current setting is left alone.
        if (permissionManager.isPermissionGranted(Permission.LOCATION)) {
            deviceLocationManager.setLocationEnabled(true)
        }
    }

    override fun allPermissionsGranted(): Boolean {
        return true
    }

    override fun isMapToolsLayoutVisible(): LiveData<Boolean> {
        return mapToolsVisible
    }

    override fun isEditToolbarVisible(): LiveData<Boolean> {
        return editToolsVisible
    }

    override fun isSubmitButtonActive(): LiveData<Boolean> {
        return submitButtonActive.asLiveData()
    }

    override fun isInvalidPositionErrorMessageVisible(): LiveData<Boolean> {
        return selectedLocationInvalid.asLiveData()
    }

    override fun isLoadingChoosePointDialog(): LiveData<Boolean> {
        return loadingOsmProgressVisible
    }

    override fun isProgressVisible(): LiveData<Boolean> {
        return progressVisible
    }

    /**
     * Acts only in the three location-selection modes; other modes ignore the click. The marker
     * position is read before switching to MapViewing because that switch posts a freshly rebuilt
     * overlay, and the chosen event is posted after the switch. With no marker shown, a
     * no-position message appears and the mode stays.
     */
    override fun selectLocationOnContinueClick() {
        when (val value: MapMode? = mapMode.value) {
            is MapMode.SelectingLocationForSimulation -> {
                val position = getShownLiftoffPosition()

                if (position != null) {
                    processNewMapMode(MapMode.MapViewing)
                    getEventBus().postEvent(LocationForSimulationChosen(position))
                } else {
                    sendMessageToShow(AndroidUtils.formatString(R.string.errNoPositionSelected))
                }
            }

            is MapMode.SelectingLocationForLiftoff -> {
                // Liftoff is refused while the last point lies inside a building polygon, before
                // the marker is even looked up.
                if (selectedLocationInvalid.value == true) {
                    sendMessageToShow(AndroidUtils.formatString(R.string.errInvalidLocationSelected))
                } else {
                    val position = getShownLiftoffPosition()
                    if (position != null) {
                        processNewMapMode(MapMode.MapViewing)
                        getEventBus().postEvent(LocationForLiftoffChosen(position))
                    } else {
                        sendMessageToShow(AndroidUtils.formatString(R.string.errNoPositionSelected))
                    }
                }
            }

            is MapMode.SelectingLocationForLanding -> {
                // Landing reads the LANDING or EDITABLE_LANDING marker, not the liftoff marker
                // that may also be shown in this mode.
                val position = getShownLandingPosition()
                if (position != null) {
                    processNewMapMode(MapMode.MapViewing)
                    getEventBus().postEvent(LocationForLandingChosen(position))
                } else {
                    sendMessageToShow(AndroidUtils.formatString(R.string.errNoPositionSelected))
                }
            }

            else -> {
            }
        }
    }

    override fun selectLocationOnSubmitClick() {
        // Submit is ignored unless updateSelectionValidity marked the selection active, which
        // happens only during landing selection.
        if (submitButtonActive.value == true) {
            selectLocationOnContinueClick()
        }
    }

    override fun selectLocationOnAsLiftoffClick() {
        // Posts the shown liftoff marker's position as the chosen landing location; with no
        // liftoff marker nothing happens and the mode stays.
        getShownLiftoffPosition()?.let {
            processNewMapMode(MapMode.MapViewing)
            getEventBus().postEvent(LocationForLandingChosen(it))
        }
    }

    override fun getTrajectoryToShow(): LiveData<List<MapLine>> {
        return flightsTrajectoriesToShow
    }

    override fun getMapOverlayState(): LiveData<MapOverlayState> {
        return mapOverlayState.asLiveData()
    }

    override fun getCurrentMapOverlayState(): MapOverlayState {
        return mapOverlayState.value ?: MapOverlayState.empty()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the location recording started by startObservingDeviceLocation when the view model
        // is destroyed.
        deviceLocationManager.stopRecordingLocation()
    }

    override fun onMapClick(position2d: Position2d) {
        // Routes a tap by mode: selection modes move the single liftoff or landing marker and
        // re-check validity, editing modes pass the point to their handler, and PoiEditing and all
        // other modes ignore it. Handlers are also given this method as their click callback.
        when (val value: MapMode = mapMode.value ?: MapMode.MapViewing) {
            is MapMode.SelectingLocationForSimulation, is MapMode.SelectingLocationForLiftoff -> {
                // Simulation and liftoff share one draggable liftoff marker; setLiftoffPosition
                // removes any previous one first.
                val oldState = mapOverlayState.value ?: MapOverlayState.empty()
                val newState = setLiftoffPosition(oldState, position2d, true)
                mapOverlayState.postValue(newState)
                updateSelectionValidity(position2d)
            }

            is MapMode.SelectingLocationForLanding -> {
                val oldState = mapOverlayState.value ?: MapOverlayState.empty()
                // The landing marker replaces any earlier landing marker and is always draggable.
                val newState = setLandingPosition(oldState, position2d)
                mapOverlayState.postValue(newState)
                updateSelectionValidity(position2d)
            }

            is MapMode.PolygonEditing -> {
                polygonHandler.handleMapClick(position2d)
            }

            is MapMode.LineEditing -> {
                lineHandler.handleMapClick(position2d)
            }

            is MapMode.PoiAdding -> {
                poiHandler.handleMapClick(position2d)
            }

            is MapMode.PoiEditing -> {
            }

            is MapMode.OsmImport -> {
                osmHandler.handleMapClick(position2d)
            }

            else -> {
            }
        }
    }

    override fun onSearchClick() {
        // Following the device location is stopped first so the camera is free to move to the
        // result's bounds.
        navigationHandler.stopFollowingDeviceLocation()
        waitingForLocationSearchResult = true
        getEventBus().postEvent(RequestLocationSearch)
    }

    override fun onMapTypeClick() {
        val value = choosingMapTypeOn.value
        // Toggles the chooser; a null value counts as closed, so the first click opens it.
        choosingMapTypeOn.postValue(if (value != null) !value else true)
    }

    override fun onDrawLineClick() {
        // Each draw tool takes a fresh AREA id from IdManager, so every click starts a new shape;
        // the chosen tool is saved so getChosenMapDrawMode can restore it.
        processNewMapMode(MapMode.LineEditing(IdManager.nextId(IdManager.Target.AREA)))
        persistenceManager.userDataRepository.saveChosenMapDrawMode(MapDrawMode.LINE)
    }

    override fun onDrawPoiClick() {
        processNewMapMode(MapMode.PoiAdding)
        persistenceManager.userDataRepository.saveChosenMapDrawMode(MapDrawMode.POI)
    }

    override fun onDrawPolygonClick() {
        processNewMapMode(
            MapMode.PolygonEditing(
                IdManager.nextId(IdManager.Target.AREA),
                MapMode.PolygonEditing.Type.POLYGON
            )
        )
        persistenceManager.userDataRepository.saveChosenMapDrawMode(MapDrawMode.POLYGON)
    }

    override fun onDrawGeofenceClick() {
        processNewMapMode(
            MapMode.PolygonEditing(
                IdManager.nextId(IdManager.Target.AREA),
                MapMode.PolygonEditing.Type.GEOFENCE
            )
        )
        persistenceManager.userDataRepository.saveChosenMapDrawMode(MapDrawMode.GEOFENCE)
    }

    override fun onDrawNoFlyZoneClick() {
        processNewMapMode(
            MapMode.PolygonEditing(
                IdManager.nextId(IdManager.Target.AREA),
                MapMode.PolygonEditing.Type.NO_FLY_ZONE
            )
        )
        persistenceManager.userDataRepository.saveChosenMapDrawMode(MapDrawMode.NO_FLY_ZONE)
    }

    override fun getChosenMapDrawMode(): MapDrawMode {
        // Falls back to POLYGON when nothing was saved.
        return persistenceManager.userDataRepository.getChosenMapDrawMode() ?: MapDrawMode.POLYGON

    }

    override fun onOSMImportClick() {
        processNewMapMode(MapMode.OsmImport)
    }

    override fun onClearStateClick() {
        // Reads the last committed state, not the overlay, so unpushed edits are not counted.
        val areaState = stateManager.lastState.areaState
        val missionState = stateManager.lastState.missionState

        // With nothing to delete the dialog is not shown at all.
        if (areaState.isEmpty() && missionState.isEmpty()) return

        // Each flag is null for an empty category and false for a non-empty one, so the dialog
        // starts with nothing checked. Example: two polygons and one mission, nothing else, give
        // Visible(false, null, null, false, null, null). The last flag covers composites from
        // getComposites(null), which the confirm step clears as towers.
        clearStateDialogState.postValue(
            MapViewModel.ClearStateDialogState.Visible(
                if (areaState.areaPolygons.isEmpty()) null else false,
                if (areaState.areaLines.isEmpty()) null else false,
                if (areaState.pois.isEmpty()) null else false,
                if (missionState.missions.isEmpty()) null else false,
                if (areaState.fences.isEmpty()) null else false,
                if (areaState.getComposites(null).isEmpty()) null else false
            )
        )
    }

    override fun onCloseMapChooserClick() {
        choosingMapTypeOn.postValue(false)
    }

    override fun onCancelChoosingMapPoint() {
        // Clears the invalid-location error so it does not carry into the next selection,
        // announces the cancel on the bus, then returns to viewing.
        selectedLocationInvalid.postValue(false)
        getEventBus().postEvent(CancelChoosingArea)
        processNewMapMode(MapMode.MapViewing)
    }

    override fun onMapTypeChosen(typeGuid: String) {
        val mapType: MapType =
            mapsProvider.getMapTypeTypeByGuid(typeGuid) ?: return

        this.mapType.postValue(mapType)
        // Line colours are re-themed for the new map; the null description keeps this a
        // display-only change that is not pushed to the state manager.
        processNewMapOverlayState(
            lineHandler.applyTheme(
                mapType.mapTheme, getCurrentMapOverlayState()
            ), null
        )
        persistenceManager.userDataRepository.saveChosenMapType(typeGuid)
    }

    override fun getPolygonHandler(): PolygonHandler {
        return polygonHandler
    }

    override fun getLineHandler(): LineHandler {
        return lineHandler
    }

    override fun getPoiHandler(): PoiHandler {
        return poiHandler
    }

    override fun getOsmHandler(): OsmHandler {
        return osmHandler
    }

    override fun getMapMissionOverlayHandler(): MapMissionOverlayHandler {
        return mapMissionOverlayHandler
    }

    override fun getNavigationHandler(): NavigationHandler {
        return navigationHandler
    }

    override fun getMapMode(): LiveData<MapMode> {
        return mapMode.asLiveData()
    }

    override fun isWatermarkVisible(): LiveData<Boolean> {
        return watermarkVisible
    }

    override fun isChoosingMapTypeOn(): LiveData<Boolean> {
        return choosingMapTypeOn
    }

    override fun onExitEditingClick() {
        processNewMapMode(MapMode.MapViewing)
    }

    override fun getCurrentMapType(): LiveData<MapType> {
        return mapType.asLiveData()
    }

    override fun getClearDialogState(): LiveData<MapViewModel.ClearStateDialogState> {
        return clearStateDialogState.asLiveData()
    }

    override fun onClearStateDialogChanged(
        deletePolygons: Boolean?,
        deleteLines: Boolean?,
        deletePois: Boolean?,
        deleteMissions: Boolean?,
        deleteFences: Boolean?,
        deleteTowers: Boolean?
    ) {
        // The whole Visible state is replaced by the dialog's current checkboxes; a category
        // passed as null stays null, meaning nothing to delete.
        clearStateDialogState.postValue(
            MapViewModel.ClearStateDialogState.Visible(
                deletePolygons,
                deleteLines,
                deletePois,
                deleteMissions,
                deleteFences,
                deleteTowers,
            )
        )
    }

    override fun onClearStateDialogDeleteConfirmed() {
        val dialogState = clearStateDialogState.value
        if (dialogState is MapViewModel.ClearStateDialogState.Visible) {
            // Deletions are applied one after another to a local copy and pushed once, so all
            // checked categories land in a single state change described as "State items deleted".
            var state = stateManager.lastState

            // Only a flag that is exactly true deletes; null and false both keep the category.
            if (dialogState.deletePolygonsChecked == true) {
                val newAreaState = state.areaState.clearPolygonsAndPolygonComposites()
                state = state.replaceAreaState(newAreaState)
            }

            if (dialogState.deleteLinesChecked == true) {
                val newAreaState = state.areaState.clearLines()
                state = state.replaceAreaState(newAreaState)
            }

            if (dialogState.deletePoisChecked == true) {
                val newAreaState = state.areaState.clearPois()
                state = state.replaceAreaState(newAreaState)
            }

            // Missions are cleared by building an empty mission state rather than by editing the
            // existing one.
            if (dialogState.deleteMissionsChecked == true) {
                val newMissionState = MissionStateImpl.createFromData(emptyList())
                state = state.replaceMissionState(newMissionState)
            }

            if (dialogState.deleteFencesChecked == true) {
                val newAreaState = state.areaState.clearFences()
                state = state.replaceAreaState(newAreaState)
            }

            if (dialogState.deleteTowersChecked == true) {
                val newAreaState = state.areaState.clearComposites()
                state = state.replaceAreaState(newAreaState)
            }

            stateManager.pushAreaAndMissionState(
                state.areaState,
                state.missionState,
                StateChangeDescriptor("State items deleted")
            )
        }
        // The dialog is hidden even when it was not in the Visible state.
        clearStateDialogState.postValue(MapViewModel.ClearStateDialogState.NotVisible)
    }

    override fun onClearStateDialogDismissed() {
        clearStateDialogState.postValue(MapViewModel.ClearStateDialogState.NotVisible)
    }

    override fun getUnits(): Units {
        return persistenceManager.userDataRepository.readUnits()
    }

    private fun setupDefaultUiComponents() {
        watermarkVisible.postValue(true)
        choosingMapTypeOn.postValue(false)
        mapToolsVisible.postValue(true)
    }

    private fun startObservingMissionSelectionState() {
        // The last selection on the bus is drawn at once; later selections go through
        // applyMissionSelectionState, which also accounts for the current editing mode.
        getEventBus().getLastEvent(MissionsSelectionState::class)?.let {
            mapOverlayState.postValue(
                mapMissionOverlayHandler.showMissions(
                    it.selectedMissions, getCurrentMapOverlayState()
                )
            )
        }

        disposables.add(getEventBus().getEvents(MissionsSelectionState::class).subscribe {
            applyMissionSelectionState(it)
        })
    }

    private fun startObservingMapModeChanges() {
        // A mode posted earlier on the bus is applied now, later ones as they arrive;
        // processNewMapMode ignores a mode equal to the stored one.
        getEventBus().getLastEvent(MapMode::class)?.let { processNewMapMode(it) }
        disposables.add(getEventBus().getEvents(MapMode::class).subscribe { processNewMapMode(it) })
    }

    private fun startObservingFlightStateFlow() {
        disposables.add(
            flightManager.flightsStateFlow
                .subscribe { applyFlightState(it) }
        )
    }

    private fun startObservingMissionApiFlow() {
        // The current connection is processed before subscribing so an already connected API is
        // used at once; a stream error drops the MISSION subscriptions.
        processApiConnectionState(coreApi.missionApi)
        disposables.add(
            coreApi.missionApiFlow.subscribe(
                { processApiConnectionState(it) },
                { resetReusableDisposables("MISSION") })
        )
    }

    private fun startObservingMapWindowModeChanges() {
        // The last window change on the bus is applied first, then every later one.
        val lastState = eventBus.getLastEvent(BeforeWindowsStateChange::class)
        processNewWindowsState(lastState?.newState)

        disposables.add(
            eventBus.getEvents(BeforeWindowsStateChange::class)
                .subscribe { processNewWindowsState(it.newState) })
    }

    private fun processNewWindowsState(state: Map<WindowType, WindowState>?) {
        // A missing state, or one without a MAP entry, leaves the window mode unchanged.
        val mode = state?.get(WindowType.MAP)?.mode ?: return
        applyMapWindowMode(mode)
    }

    private fun startObservingLocationSearchResults() {
        disposables.add(
            getEventBus().getEvents(LocationSearchResult::class).subscribe { result ->
                if (waitingForLocationSearchResult) {
                    // Results not requested by this screen are ignored; clearing the flag means
                    // one search moves the map once, by posting the result's bounds as
                    // OpenGeoBounds.
                    waitingForLocationSearchResult = false
                    getEventBus().postEvent(OpenGeoBounds(result.geoBounds))
                }
            })
    }

    private fun startObservingStateChanges() {
        // Shows the last committed areas immediately; missions and selections are added on the
        // first stream emission or selection event.
        mapOverlayState.postValue(
            areaStateToMapOverlayState(
                stateManager.lastState.areaState, polygonHandler, lineHandler, poiHandler
            )
        )
        disposables.add(stateManager.state.subscribe { state ->
            if (!skipStateUpdate) {
                var newState = createOverlayState(state)
                mapMissionOverlayHandler.setMissionState(state.missionState)
                getEventBus().getLastEvent(MissionsSelectionState::class)?.let {
                    newState = mapMissionOverlayHandler.showMissions(
                        it.selectedMissions, newState
                    )
                }
                mapOverlayState.postValue(newState)
                tryToContinueEditing(state)
            } else {
                // this update stems from our own push; skip it once
                skipStateUpdate = false
            }
        })
    }


    private fun startObservingSimulationLocationRequests() {
        disposables.add(
            getEventBus().getEvents(RequestLocationForSimulation::class).subscribe {
                // Unlike liftoff requests, simulation requests have no handling of an event posted
                // before subscribing.
                processNewMapMode(MapMode.SelectingLocationForSimulation)
            })
    }

    private fun startObservingDeviceLocation() {
        // Recording starts now if location is already on; the subscription then keeps recording in
        // step with the enabled flag, acting only when the two differ so recording is not started
        // or stopped twice.
        if (deviceLocationManager.isLocationEnabled()) {
            deviceLocationManager.startRecordingLocation()
        }

        disposables.add(deviceLocationManager.locationEnabledFlow.subscribe { locationOn ->
            if (locationOn != deviceLocationManager.isRecordingLocation()) {
                if (locationOn) deviceLocationManager.startRecordingLocation()
                else deviceLocationManager.stopRecordingLocation()
            }
        })
    }

    private fun startObservingLandingLocationRequests() {
        disposables.add(eventBus.getEvents(RequestLocationForLanding::class).subscribe {
            // The liftoff position carried by the request, if any, is shown as a fixed marker
            // while the landing spot is chosen.
            processNewMapMode(MapMode.SelectingLocationForLanding(it.liftoffToShow))
        })
    }

    private fun startObservingLiftoffLocationRequests() {
        disposables.add(eventBus.getEvents(RequestLocationForLiftoff::class).subscribe {
            // takeLastEvent is called on each incoming request; after subscribing, any request
            // still held by the bus is taken and handled, so a request posted before this view
            // model existed is processed.
            eventBus.takeLastEvent(RequestLocationForLiftoff::class)
            processNewMapMode(MapMode.SelectingLocationForLiftoff)
        })
        eventBus.takeLastEvent(RequestLocationForLiftoff::class)?.let {
            processNewMapMode(MapMode.SelectingLocationForLiftoff)
        }
    }

    private fun processApiConnectionState(state: MissionApiConnectionState) {
        // Old MISSION subscriptions are disposed first so a reconnect never leaves two
        // execution-state subscriptions running.
        resetReusableDisposables(
            "MISSION"
        )

        when (state) {
            is MissionApiConnectionState.MissionApiConnected -> {
                // Each new execution state is stored and the edit toolbar recomputed; an error
                // drops the MISSION subscriptions.
                val disposable = state.api.dataApi.missionExecutionStateFlow.subscribe( { state ->
                    currentMissionExecutionState = state
                    updateToolsVisibility()
                },{
                    resetReusableDisposables("MISSION")
                })
                addReusableDisposable(disposable, "MISSION")

                // The current value is read directly so the toolbar is right before the first
                // emission; null counts as Idle. Other connection states keep the last known
                // execution state.
                currentMissionExecutionState =
                    state.api.dataApi.currentMissionExecutionState ?: MissionExecutionState.Idle
                updateToolsVisibility()
            }

            else -> {}
        }
    }

    private fun updateToolsVisibility() {
        // Edit tools show only in MapViewing while no mission executes; PolygonEditing, for
        // example, or an Executing state hides them.
        editToolsVisible.postValue(
            mapMode.value == MapMode.MapViewing && currentMissionExecutionState !is MissionExecutionState.Executing
        )
    }

    private fun applyFlightState(flightsState: List<FlightState>) {
        // Example: three flights with one UNSELECTED give two trajectory lines, each id taken from
        // the flight GUID's hashCode; an empty list posts an empty list and clears all
        // trajectories.
        flightsState
            .filter { it.state != FlightState.State.UNSELECTED }
            .map { state: FlightState ->
                MapLine(
                    LineData(
                        LineType.FLIGHT_TRAJECTORY,
                        state.flight.trajectory.points.map { it.dronePosition.position.position2d },
                        state.flight.guid.hashCode()
                    )
                )
            }
            .let { selectedTrajectories ->
                flightsTrajectoriesToShow.postValue(selectedTrajectories)
            }
    }

    private fun processNewMapMode(mapMode: MapMode) {
        // A mode equal to the stored one changes nothing.
        if (this.mapMode.value == mapMode) return

        // Leaving the old mode comes first, while mapMode still holds it, because
        // exitEditingWithLastValidState picks what to switch off from that value.
        var state: MapOverlayState = exitEditingWithLastValidState()

        when (mapMode) {
            is MapMode.PolygonEditing -> {
                state = setPolygonEditingOn(mapMode, state)
            }

            is MapMode.LineEditing -> {
                state = setLineEditingOn(mapMode.lineId, state)
            }

            is MapMode.PoiEditing -> {
                state = setPoiEditingOn(mapMode.poiId, state)
            }

            is MapMode.MissionEditing -> {
                state = setMissionEditingModeOn(mapMode.missionGuid, state)
            }

            is MapMode.WaypointsEditing -> {
                state = setWaypointsEditingModeOn(mapMode, state)
            }

            is MapMode.SelectingLocationForLanding -> {
                // In landing selection the liftoff position, if given, is drawn as a fixed LIFTOFF
                // marker.
                mapMode.liftoffToShow?.let {
                    state = setLiftoffPosition(state, it, false)
                }
            }

            else -> {}
        }

        mapOverlayState.postValue(state)
        this.mapMode.postValue(mapMode)
        // The mode is published on the bus only when it differs from the bus's last MapMode, so a
        // mode that arrived from the bus is not posted back.
        if (eventBus.getLastEvent(MapMode::class) != mapMode) {
            eventBus.postEvent(MapMode::class, mapMode)
        }
        // Edit tool visibility depends on the mode, so it is recomputed after each switch.
        updateToolsVisibility()
    }

    private fun exitEditingWithLastValidState(): MapOverlayState {
        // Combines the last committed area state with the mission handler's current mission state,
        // so unpushed shape drawing is dropped while the handler's missions are kept.
        val newAreaState = stateManager.lastState.replaceMissionState(
            mapMissionOverlayHandler.currentMissionState
        )
        val newOverlayState = areaStateToMapOverlayState(
            newAreaState.areaState, polygonHandler, lineHandler, poiHandler
        )

        // The handler is set to the same mission state used for the overlay so both agree.
        mapMissionOverlayHandler.setMissionState(newAreaState.missionState)

        var newState: MapOverlayState =
            mapMissionOverlayHandler.setEditingMissionModOff(newOverlayState)

        // The bus's last mission selection is re-applied on top of the rebuilt overlay.
        getEventBus().getLastEvent(MissionsSelectionState::class)?.let {
            newState = mapMissionOverlayHandler.showMissions(it.selectedMissions, newState)
        }

        // Editing is switched off for the mode being left; mission and waypoint modes turn off
        // both waypoint and mission editing.
        when (mapMode.value) {
            is MapMode.PolygonEditing -> {
                newState = polygonHandler.setEditingModOff(newState)
            }

            is MapMode.LineEditing -> {
                newState = lineHandler.setEditingModOff(newState)
            }

            is MapMode.PoiEditing -> {
                newState = poiHandler.setPoiEditingOff(newState)
            }

            is MapMode.WaypointsEditing, is MapMode.MissionEditing -> {
                newState = mapMissionOverlayHandler.setEditingMissionModOff(
                    mapMissionOverlayHandler.setEditingWaypointsModOff(newState)
                )
            }

            else -> {}
        }
        return newState
    }

    private fun applyMapWindowMode(mode: WindowMode) {
        // Only a change of MAP window mode does anything. Both MAXIMIZED and MINIMIZED zoom out;
        // minimizing also hides watermark and tools and closes the clear-state dialog. Other modes
        // are only recorded.
        if (currentMapWindowMode != mode) {
            when (mode) {
                WindowMode.MAXIMIZED -> {
                    watermarkVisible.postValue(true)
                    mapToolsVisible.postValue(true)
                    navigationHandler.onZoomOutClick()
                }

                WindowMode.MINIMIZED -> {
                    watermarkVisible.postValue(false)
                    mapToolsVisible.postValue(false)
                    navigationHandler.onZoomOutClick()
                    onClearStateDialogDismissed()
                }

                else -> {}
            }
            currentMapWindowMode = mode
        }
    }

    private fun applyMissionSelectionState(selectionState: MissionsSelectionState) {
        // If the mission being edited is no longer selected, the screen leaves editing and shows
        // the remaining selection. If it still is, editing is switched off, the selection redrawn,
        // and editing switched back on for the same mission. Outside mission modes the selection
        // is simply drawn.
        var oldState = mapOverlayState.value ?: MapOverlayState.empty()

        when (val mode: MapMode? = mapMode.value) {
            is MapMode.MissionEditing -> {
                if (selectionState.selectedMissions.contains(mode.missionGuid).not()) {
                    processNewMapMode(MapMode.MapViewing)
                    oldState = mapMissionOverlayHandler.setEditingMissionModOff(oldState)
                    mapOverlayState.postValue(
                        mapMissionOverlayHandler.showMissions(
                            selectionState.selectedMissions, oldState
                        )
                    )
                } else {
                    oldState = mapMissionOverlayHandler.setEditingMissionModOff(oldState)
                    oldState = mapMissionOverlayHandler.showMissions(
                        selectionState.selectedMissions, oldState
                    )
                    mapOverlayState.postValue(
                        mapMissionOverlayHandler.setMissionEditingModOn(
                            mode.missionGuid, oldState
                        )
                    )
                }
            }

            is MapMode.WaypointsEditing -> {
                if (selectionState.selectedMissions.contains(mode.missionGuid).not()) {
                    processNewMapMode(MapMode.MapViewing)
                    oldState = mapMissionOverlayHandler.setEditingWaypointsModOff(oldState)
                    oldState = mapMissionOverlayHandler.setEditingMissionModOff(oldState)
                    mapOverlayState.postValue(
                        mapMissionOverlayHandler.showMissions(
                            selectionState.selectedMissions, oldState
                        )
                    )
                } else {
                    oldState = mapMissionOverlayHandler.setEditingWaypointsModOff(oldState)
                    oldState = mapMissionOverlayHandler.setEditingMissionModOff(oldState)
                    oldState = mapMissionOverlayHandler.showMissions(
                        selectionState.selectedMissions, oldState
                    )
                    // Layers are rebuilt in order: waypoint and mission editing off, selection
                    // shown, mission editing on, then waypoint editing on.
                    oldState = mapMissionOverlayHandler.setMissionEditingModOn(
                        mode.missionGuid, oldState
                    )
                    mapOverlayState.postValue(
                        setWaypointsEditingModeOn(
                            mode, oldState
                        )
                    )
                }
            }

            else -> {
                mapOverlayState.postValue(
                    mapMissionOverlayHandler.showMissions(
                        selectionState.selectedMissions, oldState
                    )
                )
            }
        }
    }

    private fun tryToContinueEditing(state: RState) {
        // Runs after each external state change. If the object being edited is gone, for example
        // after a clear, the screen falls back to MapViewing; otherwise the handler's toolbar is
        // reset and editing is turned back on for the same id.
        when (val mode: MapMode? = mapMode.value) {
            is MapMode.PolygonEditing -> {
                val oldState = mapOverlayState.value ?: MapOverlayState.empty()
                // Existence is checked on the current overlay value by polygon id; lines and POIs
                // below do the same with their ids.
                val polygonExists = oldState.polygons.values.any { it.polygonData.id == mode.polygonId }
                if (!polygonExists) {
                    processNewMapMode(MapMode.MapViewing)
                } else {
                    polygonHandler.resetToolbarToDefault()
                    mapOverlayState.postValue(
                        polygonHandler.setDrawingOn(
                            oldState, mode.polygonId, mode.type
                        )
                    )
                }
            }

            is MapMode.LineEditing -> {
                val oldState = mapOverlayState.value ?: MapOverlayState.empty()
                val lineExists = oldState.lines.values.any { it.lineData.id == mode.lineId }
                if (!lineExists) {
                    processNewMapMode(MapMode.MapViewing)
                } else {
                    lineHandler.resetToolbarToDefault()
                    mapOverlayState.postValue(
                        lineHandler.setDrawingOn(
                            oldState, mode.lineId
                        )
                    )
                }
            }

            is MapMode.PoiEditing -> {
                val oldState = mapOverlayState.value ?: MapOverlayState.empty()
                val poiExists = oldState.markers.values.any { it.markerData.id == mode.poiId }
                if (!poiExists) {
                    processNewMapMode(MapMode.MapViewing)
                } else {
                    mapOverlayState.postValue(
                        poiHandler.setPoiEditingOn(
                            oldState, mode.poiId
                        )
                    )
                }
            }

            is MapMode.MissionEditing -> {
                val oldState = mapOverlayState.value ?: MapOverlayState.empty()
                // Missions are checked against the new state's missions rather than the overlay.
                val missionExists = state.missionState.missions.any { it.missionGuid == mode.missionGuid }
                if (!missionExists) {
                    processNewMapMode(MapMode.MapViewing)
                } else {
                    mapMissionOverlayHandler.resetToolbarToDefault()
                    mapOverlayState.postValue(
                        mapMissionOverlayHandler.setMissionEditingModOn(
                            mode.missionGuid, oldState
                        )
                    )
                }
            }

            is MapMode.WaypointsEditing -> {
                // Waypoint editing is turned back on without an existence check.
                val oldState = mapOverlayState.value ?: MapOverlayState.empty()
                mapMissionOverlayHandler.resetToolbarToDefault()
                mapOverlayState.postValue(
                    setWaypointsEditingModeOn(
                        mode, oldState
                    )
                )
            }

            else -> {}
        }
    }

    private fun createOverlayState(state: RState): MapOverlayState {
        return areaStateToMapOverlayState(
            state.areaState, polygonHandler, lineHandler, poiHandler
        )
    }

    private fun setPolygonEditingOn(
        mode: MapMode.PolygonEditing, state: MapOverlayState,
    ): MapOverlayState {
        return polygonHandler.setDrawingOn(
            state, mode.polygonId, mode.type
        )
    }

    private fun setPoiEditingOn(id: Int, state: MapOverlayState): MapOverlayState {
        return poiHandler.setPoiEditingOn(state, id)
    }

    private fun setLineEditingOn(id: Int, state: MapOverlayState): MapOverlayState {
        return lineHandler.setDrawingOn(state, id)
    }

    private fun setMissionEditingModeOn(missionId: String, state: MapOverlayState): MapOverlayState {
        return mapMissionOverlayHandler.setMissionEditingModOn(missionId, state)
    }

    private fun setWaypointsEditingModeOn(
        mode: MapMode.WaypointsEditing, state: MapOverlayState
    ): MapOverlayState {
        return mapMissionOverlayHandler.setEditingWaypointsModOn(mode, state)
    }

    private fun stateIsValid(state: RState): Boolean {
        // Computes bounds over all area shapes, POIs and missions. Example: a scene spanning
        // 12,000 m north to south and 3,000 m east to west gives a max of 12,000, which is not
        // below 10,000, so the state is refused.
        val bounds = GeoUtils.computeGeoBounds(
            state.areaState.areasWithPoints,
            state.areaState.pois,
            state.missionState.missions,
            null
        )
        return Math.max(bounds.northSouthMeters(), bounds.eastWestMeters()) < MAX_METERS_FOR_SCENE
    }

    private fun processNewMapOverlayState(state: MapOverlayState, stateDescription: String?) {
        // The overlay is shown first. With a null description that is all; with one, the overlay
        // is turned back into an area state and pushed, unless the scene is too large, in which
        // case the overlay reverts to the last committed state and an error is shown.
        mapOverlayState.postValue(state)

        stateDescription?.let {
            // Set before pushing so the emission this push triggers is skipped once instead of
            // rebuilding the overlay just posted.
            skipStateUpdate = true
            val newState =
                stateManager.lastState.replaceAreaState(mapOverlayStateToAreaState(state))
            if (stateIsValid(newState)) {
                stateManager.pushState(
                    newState,
                    StateChangeDescriptor(it)
                )
            } else {
                // No push happens on this path, so the flag must be cleared or the next external
                // change would be ignored.
                skipStateUpdate = false
                mapOverlayState.postValue(exitEditingWithLastValidState())
                sendMessageToShow(AndroidUtils.formatString(R.string.errSceneToolarge))
            }
        }
    }

    private fun onNewMissionState(missionState: MissionState) {
        // Mission edits follow the same skip-once and size-check rules as
        // processNewMapOverlayState, with the fixed description "Mission updated".
        skipStateUpdate = true
        val newState = stateManager.lastState.replaceMissionState(missionState)
        if (stateIsValid(newState)) {
            stateManager.pushState(
                newState,
                StateChangeDescriptor("Mission updated")
            )
        } else {
            skipStateUpdate = false
            mapOverlayState.postValue(exitEditingWithLastValidState())
            sendMessageToShow(AndroidUtils.formatString(R.string.errSceneToolarge))
        }
    }

    private fun mapOverlayStateToAreaState(mapOverlayState: MapOverlayState): AreaState {
        // 3D lines and composites are taken unchanged from the last committed area state rather
        // than from the overlay.
        val origState = stateManager.lastState.areaState

        return AreaStateImpl.createFromData(mapPolygonToAreaPolygons(
            mapOverlayState.polygons.values.toList()
        ),
            mapOverlayState.lines.filterValues {
                // Only lines whose type reports isAreaLine are stored, so other lines on the
                // overlay stay out of the area state.
                it.lineData.lineType.isAreaLine()
            }.values.map { lineHandler.lineToAreaLine(it) },
            origState.areaLines3D.toMutableList(),
            mapOverlayState.markers.filterValues {
                // Only markers whose type reports isPoi become POIs.
                it.markerData.type.isPoi()
            }.map {
                poiHandler.markerToPoi(it.value.markerData)
            },
            mapPolygonToAreaFences(
                mapOverlayState.polygons.values.toList()
            ),
            origState.getComposites(null).toMutableList()
        )
    }

    private fun getShownLiftoffPosition(): Position2d? {
        // Takes the first liftoff marker of either kind; null when there is no overlay or no such
        // marker. setLiftoffPosition keeps at most one.
        return mapOverlayState.value?.markers?.values?.firstOrNull {
            it.initialType == MarkerType.LIFTOFF || it.initialType == MarkerType.EDITABLE_LIFTOFF
        }?.markerData?.position
    }

    private fun getShownLandingPosition(): Position2d? {
        return mapOverlayState.value?.markers?.values?.firstOrNull {
            it.initialType == MarkerType.LANDING || it.initialType == MarkerType.EDITABLE_LANDING
        }?.markerData?.position
    }

    private fun setLiftoffPosition(
        state: MapOverlayState, newPosition: Position2d, isDraggable: Boolean
    ): MapOverlayState {
        // Any previous liftoff marker is removed so at most one is shown.
        val oldState = state.copy(markers = state.markers.filterValues {
            it.initialType != MarkerType.LIFTOFF && it.initialType != MarkerType.EDITABLE_LIFTOFF
        })

        // A draggable marker is EDITABLE_LIFTOFF, a fixed one LIFTOFF. On drop, the
        // EDITABLE_LIFTOFF entry is removed and re-inserted under the drop position with its
        // position updated; first throws if no such entry exists. Each drag step re-checks
        // validity.
        val marker = MapMarker(
            MarkerData(
                newPosition, if (isDraggable) MarkerType.EDITABLE_LIFTOFF else MarkerType.LIFTOFF
            ), onDragEnd = { _, position, _, state ->
                val newState = (state ?: mapOverlayState.value).let {
                    // Uses the state passed by the map, else the current overlay, else an empty
                    // one.
                    it ?: MapOverlayState.empty()
                }
                val newMarkers = newState.markers.toMutableMap()
                val markerToUpdate =
                    newMarkers.entries.first { it.value.initialType == MarkerType.EDITABLE_LIFTOFF }
                val marker = newMarkers[markerToUpdate.key]!!
                newMarkers.remove(markerToUpdate.key)
                newMarkers[position] = marker.copy(
                    markerData = marker.markerData.copy(
                        position = position
                    )
                )
                mapOverlayState.postValue(newState.copy(markers = newMarkers))
            }, onDrag = { position -> updateSelectionValidity(position) })

        val markers = oldState.markers.toMutableMap()
        // Markers are keyed by posId here, and the drag callbacks re-key them by the drop
        // position.
        markers[marker.posId] = marker
        return oldState.copy(markers = markers)
    }

    private fun updateSelectionValidity(position: Position2d) {
        // polygonsConflicting is true when no building polygon contains the point. Example: a
        // point inside a building polygon gives false, so the error shows and submit stays off; a
        // point inside a non-building polygon still passes.
        val polygonsConflicting = stateManager.lastState.areaState.areaPolygons.none {
            Polygon(it.points).is2DPointInside2DPolygon(position.asPoint()) && it.isBuilding()
        }

        // Submit can only become active during landing selection.
        submitButtonActive.postValue(
            mapMode.value is MapMode.SelectingLocationForLanding && polygonsConflicting
        )
        selectedLocationInvalid.postValue(!polygonsConflicting)
    }

    private fun setLandingPosition(
        state: MapOverlayState, newPosition: Position2d
    ): MapOverlayState {
        // Any previous landing marker, fixed or editable, is removed.
        val oldState = state.copy(markers = state.markers.filterValues {
            it.initialType != MarkerType.LANDING && it.initialType != MarkerType.EDITABLE_LANDING
        })

        // Landing markers are always EDITABLE_LANDING. On drop, the first LANDING or
        // EDITABLE_LANDING entry is re-keyed to the drop position with its position updated; first
        // throws if none exists. Each drag step re-checks validity.
        val marker = MapMarker(MarkerData(
            newPosition, MarkerType.EDITABLE_LANDING
        ), onDragEnd = { _, position, _, state ->
            val newState = (state ?: mapOverlayState.value).let {
                it ?: MapOverlayState.empty()
            }
            val newMarkers = newState.markers.toMutableMap()
            val markerToUpdate = newMarkers.entries.first {
                it.value.initialType == MarkerType.LANDING || it.value.initialType == MarkerType.EDITABLE_LANDING
            }
            val marker = newMarkers[markerToUpdate.key]!!
            newMarkers.remove(markerToUpdate.key)
            newMarkers[position] = marker.copy(
                markerData = marker.markerData.copy(
                    position = position
                )
            )
            mapOverlayState.postValue(newState.copy(markers = newMarkers))
        }, onDrag = { position ->
            updateSelectionValidity(position)
        })

        val markers = oldState.markers.toMutableMap()
        markers[marker.posId] = marker
        return oldState.copy(markers = markers)
    }

    private fun createPoiHandler(): PoiHandlerImpl {
        // Handlers get callbacks rather than direct access: exit editing, submit an overlay with
        // an optional description, read mode and overlay with MapViewing or empty defaults, route
        // clicks, and return to viewing. The POI handler also gets coreApi.
        val poiHandler = PoiHandlerImpl(coreApi,
            eventBus,
            { onExitEditingClick() },
            { state, description -> processNewMapOverlayState(state, description) },
            { mapMode.value ?: MapMode.MapViewing },
            { mapOverlayState.value ?: MapOverlayState.empty() },
            { onMapClick(it) },
            { processNewMapMode(MapMode.MapViewing) })
        return poiHandler
    }

    private fun createPolygonHandler(): PolygonHandlerImpl {
        // Polygon and line handlers also read the map theme, which is DARK until a map type is
        // set.
        return PolygonHandlerImpl(eventBus,
            { onExitEditingClick() },
            { state, description -> processNewMapOverlayState(state, description) },
            { mapMode.value ?: MapMode.MapViewing },
            { mapOverlayState.value ?: MapOverlayState.empty() },
            { mapType.value?.mapTheme ?: MapTheme.DARK },
            { onMapClick(it) },
            { processNewMapMode(MapMode.MapViewing) })
    }

    private fun createLineHandler(): LineHandlerImpl {
        return LineHandlerImpl(eventBus,
            { onExitEditingClick() },
            { state, description -> processNewMapOverlayState(state, description) },
            { mapMode.value ?: MapMode.MapViewing },
            { mapType.value?.mapTheme ?: MapTheme.DARK },
            { mapOverlayState.value ?: MapOverlayState.empty() },
            { onMapClick(it) },
            { processNewMapMode(MapMode.MapViewing) })
    }

    private fun createOsmHandler(): OsmHandlerImpl {
        // The OSM handler gets no mode or exit callbacks; it reports loading through
        // loadingOsmProgressVisible and uses the network manager.
        return OsmHandlerImpl(eventBus,
            { state, description -> processNewMapOverlayState(state, description) },
            { mapOverlayState.value ?: MapOverlayState.empty() },
            { visible -> loadingOsmProgressVisible.postValue(visible) },
            networkManager
        )
    }

    private fun createMapMissionOverlayHandler(): MapMissionOverlayHandlerImpl {
        // Overlay updates from this handler are posted directly without a state push; mission
        // changes go through onNewMissionState, which checks size and pushes.
        return MapMissionOverlayHandlerImpl(eventBus,
            { onExitEditingClick() },
            stateManager.lastState.missionState,
            { state -> mapOverlayState.postValue(state) },
            { newMissionState -> onNewMissionState(newMissionState) },
            { mapMode.value ?: MapMode.MapViewing },
            { mapOverlayState.value ?: MapOverlayState.empty() },
            { mapType.value?.mapTheme ?: MapTheme.DARK },
            { onMapClick(it) },
            stringProvider,
            { processNewMapMode(MapMode.MapViewing) })
    }

    private fun createNavigationHandler(): MapNavigationHandlerImpl {
        // Navigation is told whether the current mode is an editing mode; false while no mode is
        // set.
        return MapNavigationHandlerImpl(
            coreApi,
            deviceLocationManager,
            droneLocationManager,
            stateManager,
            eventBus,
            droneProfileManager,
            { mapMode.value?.isEditingOn() ?: false }
        )
    }

    private fun setMapType() {
        // A saved GUID that no longer resolves falls back the same way as no saved GUID, to the
        // first type of the first available map; first throws if either list is empty.
        val chosenType = persistenceManager.userDataRepository.getChosenMapType()
        val currentMapType =
            if (chosenType == null) null else mapsProvider.getMapTypeTypeByGuid(chosenType)
        mapType.postValue(
            currentMapType ?: mapsProvider.getAvailableMaps().first().availableMapTypes.first()
        )
    }

    companion object {
        /**
         * Upper limit in meters for the larger side of a scene's bounds; stateIsValid requires a
         * value strictly below it.
         */
        const val MAX_METERS_FOR_SCENE = 10_000.0
    }
}
