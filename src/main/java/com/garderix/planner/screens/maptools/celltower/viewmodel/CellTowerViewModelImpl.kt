/*
 * Drives the screen that places a cell tower on the map, sets its name, height, radius and
 * antennas, and saves it into the shared area state. The init block builds the map mode and the
 * map handlers, then `processIntention` either opens a tower by id or takes back settings edited
 * on the antenna screen. Every edit goes into the `towerSettings` copy, and most edits call
 * `processNewState`. That method builds a preview state holding the tower, then sends it to the 2D
 * overlay, the 3D drawer and the geo bounds. `finishSetup` moves from choosing a geo center to
 * editing, and `onSaveClick` checks the fields, pushes the final state and navigates to the main
 * screen.
 */
package com.garderix.planner.screens.maptools.celltower.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.CTAntennas
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.utils.IdManager
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.TowerSettings
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.CTAntenna
import com.garderix.planner.entities.eventbus.navigation.internal.CellTower
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.isStateChangeValid
import com.garderix.planner.utils.stateToMapOverlayState
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject

/**
 * Created by Hilt; `eventBus` and `state` go only to the base class, which also receives
 * `navigationManager`.
 */
@HiltViewModel
class CellTowerViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,

    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val mapTileLoader: MapTileLoader,
    private val flightManager: FlightManager,
    private val stringProvider: StringProvider,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val droneStateObserver: DroneStateObserver,
    private val userDataRepository: UserDataRepository,
    private val droneProfileManager: DroneProfileManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val droneLocationManager: DroneLocationManager,

    private val globalSettingsRepository: GlobalSettingsRepository
) : ViewModelWithParams(eventBus, navigationManager, state), CellTowerViewModel {
    /**
     * Read from the saved state through the serializer; its intention picks the start path and
     * supplies the tower id used for the map mode.
     */
    private val destination: CellTower = getInitializingDestination(CellTower.serializer())

    /**
     * Set to true only by `onClearStateApprove`. While it is true, `processNewState` and
     * `onSaveClick` build on an empty `StateImpl` instead of `stateManager.lastState`, so the
     * pushed state holds only this tower.
     */
    private var isTowerTooFar = false
    /**
     * Stays null until the map reports a zoom, so `isStateChangeAllowed` rejects clicks until
     * then.
     */
    private var zoomLevel: Double? = null
    /**
     * Used as the tower composite id in the preview and as the marker id for map clicks. It is
     * random for a new tower and takes the tower's id when an existing tower is opened or antenna
     * settings come back.
     */
    private var geoCenterMarkerId: String = UUID.randomUUID().toString()

    private val nonSiteHandler: NonSiteHandlerImpl
    private val mapDefaultsHandler: MapDefaultsHandlerImpl
    private val cellTowerHandler: CellTowerHandlerImpl
    private val poiHandler: PoiHandlerImpl

    /**
     * The same instance is handed to the cell tower and POI handlers, so their changes and
     * `processNewState` write to one overlay.
     */
    private val mapOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)
    /**
     * Written only through `postNewNonSiteOverlayState`, which the non-site handler calls with
     * device and drone location overlays.
     */
    private val nonSiteOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)
    private val presentingMode = VolatileMutableLiveData(CellTowerViewModel.Mode.MAP)
    private val mapMode: VolatileMutableLiveData<MapMode>

    /**
     * Working copy of the tower being edited, replaced through `copy` on each change. It is not
     * observable, so the map sees an edit only after `processNewState`.
     */
    private var towerSettings = TowerSettings()
    /**
     * Mirrors `towerSettings.antennas` for the list in the UI and is reposted whenever that list
     * changes.
     */
    private val antennas = MutableLiveData<List<CTAntennas>>(listOf())

    /**
     * Starts true, so map clicks place the geo center until `finishSetup`, `onClearStateApprove`
     * or `onAntennasUpdated` switch it off.
     */
    private val chooseGeoCenterMode = VolatileMutableLiveData(true)
    /**
     * Turns true once a geo center is picked, or when an existing tower is found on open.
     */
    private val isSetupContinueButtonEnabled = MutableLiveData(false)

    private val threeDToolsVisible = MutableLiveData<Boolean>()
    private var threeDState: VolatileMutableLiveData<ThreeDDrawerState>

    /**
     * Shown when `finishSetup` finds that the candidate state is not a valid change of the current
     * one.
     */
    private val isCleanStateDialogVisible = MutableLiveData(false)

    /**
     * The handlers and `threeDState` must exist before `processIntention`, because
     * `processNewState` uses both and calls `threeDState.requireValue()`.
     */
    init {
        // The map mode has to exist before the handlers that observe it are created
        mapMode = initMapMode()

        mapDefaultsHandler = createMapDefaultsHandler()
        cellTowerHandler = createCellTowerHandler()
        poiHandler = createPoiHandler()
        nonSiteHandler = createNonSiteHandler()

        // Starts with drone display turned off; `processNewState` later replaces only its area
        // state.
        threeDState = VolatileMutableLiveData(ThreeDDrawerState(droneDataToShow = DroneDisplayingData(false)))

        // Registers the non-site and map-defaults handlers with the base class; the tower and POI
        // handlers are used directly through this class.
        setHandlers(nonSiteHandler, mapDefaultsHandler)
        processIntention()
    }

    override fun onCloseClick() {
        navigateBack()
    }

    /**
     * Checks run in order and the first failure chooses the message. For example, a blank name
     * gives `tower_name_cant_be_empty` even when the height is also out of range.
     */
    override fun onSaveClick() {
        val error: Int?
        val towerSettings = towerSettings

        error = if (towerSettings.name.isBlank()) {
            R.string.tower_name_cant_be_empty
        } else if (towerSettings.name.length >= CellTowerViewModel.TOWER_NAME_MAX_LENGTH) {
            R.string.tower_name_is_too_long
        } else if (!isTowerHeightCorrect(towerSettings.height)) {
            R.string.incorrect_tower_height
        } else if (!isTowerRadiusCorrect(towerSettings.radius)) {
            R.string.incorrect_tower_radius
        } else if (!isTowerAntennasCorrect(towerSettings.antennas, towerSettings.height!!, towerSettings.radius!!)) {
            R.string.incorrect_tower_antennas
        } else {
            null
        }

        // A new tower gets its UUID only at save time; an opened tower keeps its id, so
        // `updateComposite` replaces it.
        val id = if (towerSettings.id == null) towerSettings.copy(id = UUID.randomUUID().toString()) else towerSettings
        val tower = id.createAreaCommunicationTower()

        // Even with no field error, a null tower from `createAreaCommunicationTower` falls through
        // to the generic `incorrect_data` message.
        if (error == null && tower != null) {
            val state =
                if (isTowerTooFar) StateImpl() else stateManager.lastState
            val areaState = state.areaState.updateComposite(tower)

            val newState: State = state.replaceAreaState(areaState)
            stateManager.pushState(newState, StateChangeDescriptor("Cell tower updated", StateChangeOrigin.Edit.NotDisplayed))
            // Navigation happens only after the push, so the main screen starts from the updated
            // state.
            navigateTo(MainScreen())
        } else {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(error ?: R.string.incorrect_data)))
        }
    }

    override fun getTowerId(): String? {
        return towerSettings.id
    }

    override fun onMapModeClick() {
        // Posts only on a real change, so observers are not triggered twice for the same mode.
        if (presentingMode.value != CellTowerViewModel.Mode.MAP) {
            presentingMode.postValue(CellTowerViewModel.Mode.MAP)
        }
    }

    override fun on3dClick() {
        if (presentingMode.value != CellTowerViewModel.Mode.THREE_D) {
            presentingMode.postValue(CellTowerViewModel.Mode.THREE_D)
        }
    }

    override fun getCurrentMode(): LiveData<CellTowerViewModel.Mode> {
        return presentingMode.asLiveData()
    }

    override fun isToolsSetVisible(): LiveData<Boolean> {
        return threeDToolsVisible
    }

    override fun getThreeDState(): LiveData<ThreeDDrawerState> {
        return threeDState.asLiveData()
    }

    override fun onStateChanged(state: ThreeDDrawerState) {
        threeDState.postValue(state)
    }

    override fun getChosenMapType(): LiveData<MapType> {
        return mapDefaultsHandler.mapType
    }

    override fun getUnits(): Units {
        return userDataRepository.readUnits()
    }

    override fun getGeoBounds(): LiveData<OpenBoundsRequest> {
        return mapDefaultsHandler.geoBounds
    }

    override fun getOverlayState(): LiveData<MapOverlayState> {
        return mapOverlayState.asLiveData()
    }

    override fun getNonSiteMapOverlayState(): LiveData<MapOverlayState> {
        return nonSiteOverlayState.asLiveData()
    }

    /**
     * Synchronous read for callers that cannot observe; gives `EMPTY` before the first post.
     */
    override fun getCurrentNonSiteMapOverlayState(): MapOverlayState {
        return nonSiteOverlayState.value ?: MapOverlayState.EMPTY
    }

    /**
     * Picks default limits for the antenna screen when the tower has none. Height falls back to
     * 500.0, the highest height `isTowerHeightCorrect` accepts. Radius is the tower radius plus
     * 0.1, the smallest antenna radius `isTowerAntennasCorrect` accepts; for example, 5.0 gives
     * 5.1. With no radius it uses 1.1, the minimum radius 1.0 plus 0.1.
     */
    override fun manageAntenna(id: Int?) {
        val height = towerSettings.height ?: 500.0
        val radius = towerSettings.radius?.plus(0.1) ?: 1.1

        if (id != null) {
            val cellTowerAntenna = towerSettings.antennas.find { it.id == id }
            // An id with no matching antenna gives null here, so the screen opens as for a new
            // antenna.
            navigateTo(CTAntenna(towerSettings, cellTowerAntenna, height, radius))
        } else {
            navigateTo(CTAntenna(towerSettings, null, height, radius))
        }
    }

    /**
     * Removes only the first antenna with this id. An unknown id leaves the list unchanged but
     * still reposts it and redraws.
     */
    override fun deleteAntenna(id: Int) {
        val list = towerSettings.antennas.toMutableList()
        val index = list.indexOfFirst { it.id == id }
        if (index != -1) {
            list.removeAt(index)
        }
        towerSettings = towerSettings.copy(antennas = list)
        antennas.postValue(list)
        processNewState()
    }

    override fun getAntennas(): LiveData<List<CTAntennas>> {
        return antennas
    }

    /**
     * Does not redraw; the name is read only when saving.
     */
    override fun updateName(name: String) {
        towerSettings = towerSettings.copy(name = name)
    }

    /**
     * A null height is stored as is; if `createAreaCommunicationTower` then returns null,
     * `processNewState` removes the tower from the preview.
     */
    override fun updateHeight(height: Double?) {
        towerSettings = towerSettings.copy(height = height)

        processNewState()
    }

    override fun updateRadius(radius: Double?) {
        towerSettings = towerSettings.copy(radius = radius)

        processNewState()
    }

    override fun getTowerName(): String {
        return towerSettings.name
    }

    override fun getTowerHeight(): Double? {
        return towerSettings.height
    }

    override fun getTowerRadius(): Double? {
        return towerSettings.radius
    }

    override fun isChooseGeoCenterMode(): LiveData<Boolean> {
        return chooseGeoCenterMode.asLiveData()
    }

    /**
     * Requires a geo center, which `updateGeoCenter` sets when the continue button is enabled. If
     * the candidate state is valid and the center is outside every building, this switches to
     * editing. If it is valid but the center is inside a building, only a message is shown. If it
     * is invalid, the clean-state dialog offers to continue from an empty state.
     */
    override fun finishSetup() {
        val geoCenter = towerSettings.geoCenter!!

        val state = stateManager.lastState

        // The state change is validated with the tower's geo center added as a temporary POI;
        // this POI is never pushed to the state
        var areaState = state
            .areaState
            .let { current -> towerSettings.id?.let { current.deleteComposite(it) } ?: current }
            .updatePoi(
                AreaState.AreaUpdateType.CREATE,
                Poi(
                    IdManager.nextId(IdManager.Target.AREA),
                    AndroidUtils.generateGuidString(),
                    "",
                    0,
                    Point3d(geoCenter, 0.0)
                ),
                null
            )
            .first

        // Compares the candidate with the current state and passes along whether the drone
        // provider supports drones.
        val stateChangeResult = isStateChangeValid(
            state.replaceAreaState(areaState),
            stateManager.lastState,
            coreApi.droneProviderSettings.supportsDrones,
            StateChangeOrigin.Edit.NotDisplayed
        )

        if (stateChangeResult) {
            if (isPointPlacementValid()) {
                postNewMode(chooseGeoCenterMode = false)
                processNewState(initState = true)
            } else {
                sendMessageToShow(R.string.tower_in_building_message)
            }
        } else {
            isCleanStateDialogVisible.postValue(true)
        }
    }

    /**
     * Clicks outside geo-center mode are ignored. The handler reports the chosen point back
     * through `onCellTowerCenterLocationChanged`, which goes to `updateGeoCenter`.
     */
    override fun onMapClick(position2d: Point2d) {
        if (chooseGeoCenterMode.value == true) {
            cellTowerHandler.handleMapClick(geoCenterMarkerId, position2d)
        }
    }

    override fun getCurrentMapOverlayState(): MapOverlayState {
        return mapOverlayState.value ?: MapOverlayState.EMPTY
    }

    override fun isSetupContinueButtonEnabled(): LiveData<Boolean> {
        return isSetupContinueButtonEnabled
    }

    override fun isCleanStateDialogVisible(): LiveData<Boolean> {
        return isCleanStateDialogVisible
    }

    /**
     * After approval, this view model builds every later preview and save on an empty state, and
     * goes straight to editing mode.
     */
    override fun onClearStateApprove() {
        isTowerTooFar = true
        postNewMode(chooseGeoCenterMode = false)
        processNewState()
        isCleanStateDialogVisible.postValue(false)
    }

    override fun onClearStateDismiss() {
        isCleanStateDialogVisible.postValue(false)
    }

    override fun updateZoomLevel(zoomLevel: Double) {
        this.zoomLevel = zoomLevel
    }

    override fun getMapTileLoader(): MapTileLoader {
        return mapTileLoader
    }

    /**
     * Serializes posts coming from the non-site handler's callback by locking on this view model.
     */
    @Synchronized
    private fun postNewNonSiteOverlayState(newState: MapOverlayState) {
        nonSiteOverlayState.postValue(newState)
    }

    /**
     * Passed to the tower handler as a gate for map edits. For example, a zoom that is still null,
     * or one below `GEO_CENTER_MINIMUM_ZOOM_LEVEL`, shows the zoom-in message and returns false.
     */
    private fun isStateChangeAllowed(): Boolean {
        if (zoomLevel == null || zoomLevel!! < CellTowerViewModel.GEO_CENTER_MINIMUM_ZOOM_LEVEL) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.zoom_in_closer_on_map)))
            return false
        }

        return true
    }

    /**
     * Rebuilds the preview from `towerSettings` without pushing it to `stateManager`. The same
     * area state feeds the 2D overlay, the 3D drawer and the geo bounds, so all three stay in
     * step.
     */
    private fun processNewState(initState: Boolean = false) {
        val tower = towerSettings.createAreaCommunicationTower(geoCenterMarkerId)
        val state =
            if (isTowerTooFar) StateImpl() else stateManager.lastState
        val areaState =
            if (tower != null) state.areaState.updateComposite(tower) else state.areaState.deleteComposite(geoCenterMarkerId)

        val newState: State = state.replaceAreaState(areaState)

        // Map clicks on overlay items are routed back to `onMapClick`, so they also count only in
        // geo-center mode.
        val mapState = stateToMapOverlayState(newState.areaState, poiHandler, cellTowerHandler) { mapPosition2d ->
            onMapClick(mapPosition2d)
        }

        // With `initState` set, the tower under the marker id is put into editing on the map;
        // later calls leave the overlay as built.
        val calculatedMapState = if (initState) {
            cellTowerHandler.setCellTowerEditingOn(mapState, geoCenterMarkerId)
        } else {
            mapState
        }
        mapOverlayState.postValue(calculatedMapState)

        // Copies the current drawer state so the other 3D settings survive and only the area
        // changes.
        threeDState.postValue(threeDState.requireValue().copy(areaState = newState.areaState))

        mapDefaultsHandler.updateGeoBounds(newState.geoBounds)
    }

    /**
     * Loads an existing tower's values into `towerSettings` when the id names a tower composite.
     * If the id is missing or names another type, the id is cleared so the tower is treated as new
     * and no preview is drawn.
     */
    private fun getInitialStateWithCellTowerById(state: State) {
        val tower =
            towerSettings.id?.let { state.areaState.getCompositeByGuid(it) } as? AreaCommunicationTower
        if (tower != null) {
            // The marker takes the tower's id so the preview replaces the existing composite
            // instead of adding a second one.
            geoCenterMarkerId = towerSettings.id!!
            towerSettings = towerSettings.copy(
                name = tower.name,
                height = tower.ctBaseAltitude,
                radius = tower.ctBaseRadius,
                geoCenter = tower.ctGeoCenter.asPoint2d(),
                antennas = tower.antennas
            )

            processNewState(initState = true)
        } else {
            towerSettings = towerSettings.copy(id = null)
        }
    }

    private fun createInitialStateWithDefaultTower() {
        processNewState(initState = true)
    }

    /**
     * Called by the tower handler when a map click sets the center; it does not redraw on its own.
     */
    private fun updateGeoCenter(position2d: Point2d) {
        towerSettings = towerSettings.copy(geoCenter = position2d)
        isSetupContinueButtonEnabled.postValue(true)
    }

    private fun postNewMode(chooseGeoCenterMode: Boolean) {
        this@CellTowerViewModelImpl.chooseGeoCenterMode.postValue(chooseGeoCenterMode)
        // The tower id from the intention takes priority over the marker id.
        val towerId = destination.intention.towerId ?: geoCenterMarkerId
        mapMode.postValue(if (chooseGeoCenterMode) MapMode.CellTower.SelectingGeoCenter(towerId) else MapMode.CellTower.Editing(towerId))
    }

    /**
     * The handler shares `mapMode` and `mapOverlayState` with this class, so mode posts and
     * overlay writes reach both.
     */
    private fun createCellTowerHandler() =
        CellTowerHandlerImpl(
            coreApi = coreApi,
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            navigationManager = navigationManager,
            mapMode = mapMode,
            savedMapOrientation = StateFlowable(),
            mapOverlayState = mapOverlayState,
            menuState = VolatileMutableLiveData(),
            isStateChangeAllowed = { isStateChangeAllowed() },
            onCellTowerClickSkipped = { },
            onCellTowerCenterLocationChanged = { position -> updateGeoCenter(position) },
        )

    /**
     * Shares the same `mapMode` and overlay as the tower handler; its menu state and orientation
     * are fresh objects that this class does not read.
     */
    private fun createPoiHandler() =
        PoiHandlerImpl(
            coreApi,
            navigationManager,
            droneStateObserver,
            globalSettingsRepository,
            VolatileMutableLiveData(),
            mapOverlayState,
            StateFlowable(),
            eventBus,
            stateManager,
            stringProvider,
            appSetupManager,
            mapMode,
            { }
        )

    /**
     * Draws only device and drone locations, and sends its output through the two lambdas to
     * `nonSiteOverlayState`.
     */
    private fun createNonSiteHandler() =
        NonSiteHandlerImpl(
            eventBus,
            mutableSetOf(
                NonSiteHandler.Components.DEVICE_LOCATION,
                NonSiteHandler.Components.DRONE_LOCATION,
            ),
            coreApi,
            deviceLocationManager,
            droneLocationManager,
            droneProfileManager,
            flightManager,
            { newState -> postNewNonSiteOverlayState(newState) },
            { nonSiteOverlayState.value ?: MapOverlayState.EMPTY },
            null,
            null,
        )

    private fun createMapDefaultsHandler() =
        MapDefaultsHandlerImpl(
            eventBus,
            coreApi,
            mapsProvider,
            userDataRepository,
            deviceLocationManager,
            appSetupManager
        )

    /**
     * Runs in init before the handlers, using the property-initialized random marker id when the
     * intention has no tower id.
     */
    private fun initMapMode(): VolatileMutableLiveData<MapMode> {
        return VolatileMutableLiveData(MapMode.CellTower.SelectingGeoCenter(destination.intention.towerId ?: geoCenterMarkerId))
    }

    /**
     * Fails when no center is set. Passes when the area has no building polygons. Otherwise it
     * passes only if the center lies outside every building.
     */
    private fun isPointPlacementValid(): Boolean {
        val geoCenter = towerSettings.geoCenter ?: return false

        val currentState = stateManager.lastState
        val buildings = currentState.areaState.areaPolygons.filter { it.isBuilding }

        return buildings.takeIf { it.isNotEmpty() }?.none { it.isPointInside(geoCenter) } ?: true
    }

    /**
     * Each antenna must end no higher than the tower and span at least 0.1 in altitude. Its radius
     * must also be at least 0.1 more than the tower's. For a 30.0 tower with radius 5.0, an
     * antenna from 10.0 to 30.0 with radius 5.1 passes, but one ending at 30.5 or with radius 5.05
     * fails. An empty list passes.
     */
    private fun isTowerAntennasCorrect(antennas: List<CTAntennas>, towerHeight: Double, towerRadius: Double): Boolean {
        for (antenna in antennas) {
            if (antenna.altitudeEnd > towerHeight ||
                antenna.altitudeStart > antenna.altitudeEnd - 0.1 ||
                antenna.radius < towerRadius + 0.1
            ) {
                return false
            }
        }

        return true
    }

    /**
     * The range is inclusive, so 3.0 and 500.0 pass and null fails.
     */
    private fun isTowerHeightCorrect(height: Double?): Boolean {
        return height != null && height >= 3.0 && height <= 500.0
    }

    /**
     * The range is inclusive, so 1.0 and 20.0 pass and null fails.
     */
    private fun isTowerRadiusCorrect(radius: Double?): Boolean {
        return radius != null && radius >= 1.0 && radius <= 20.0
    }

    /**
     * Chooses the start path. Opening a tower starts in geo-center mode, while returning antenna
     * settings goes straight to editing.
     */
    private fun processIntention() {
        when (val intention = destination.intention) {
            is CellTower.CellTowerIntention.OpenTower -> {
                openTower(intention.towerGuid)
            }

            is CellTower.CellTowerIntention.UpdateAntennas -> {
                onAntennasUpdated(intention.towerSettings)
            }

        }
    }

    private fun openTower(towerId: String?) {
        // An empty id is treated like null, so a new tower is created.
        towerSettings = towerSettings.copy(id = if (towerId.isNullOrEmpty()) null else towerId)
        val isNewCellTower = towerSettings.id == null

        if (isNewCellTower) {
            createInitialStateWithDefaultTower()
        } else {
            getInitialStateWithCellTowerById(stateManager.lastState)
        }
        // Reads the id after the lookup, which may have cleared it, so a tower that was not found
        // leaves the button disabled.
        isSetupContinueButtonEnabled.postValue(towerSettings.id != null)
        antennas.postValue(towerSettings.antennas)
    }

    /**
     * Takes the settings carried back from the antenna screen as they are, replacing the working
     * copy, and adopts their id as the marker so the redraw targets the same composite.
     */
    private fun onAntennasUpdated(towerSettings: TowerSettings) {
        postNewMode(chooseGeoCenterMode = false)
        towerSettings.id?.let { id ->
            geoCenterMarkerId = id
        }
        this@CellTowerViewModelImpl.towerSettings = towerSettings
        antennas.postValue(towerSettings.antennas)
        processNewState(initState = true)
    }
}
