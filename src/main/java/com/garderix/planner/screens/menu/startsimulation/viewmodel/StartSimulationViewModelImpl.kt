/*
 * Drives the start-simulation screen, where the user taps the map to place an editable liftoff
 * marker and then asks the connected aircraft to start a simulation there. On creation, the last
 * known state is reduced to the currently selected missions and turned into the site overlay, and
 * its bounds go to the map-defaults handler. Map clicks go to the marker handler, whose lambdas
 * post and read the site overlay, apply the zoom gate and store the chosen position. A separate
 * non-site handler keeps the device-location overlay in its own LiveData. Starting needs a stored
 * position, and success clears calibration and opens the main screen.
 */
package com.garderix.planner.screens.menu.startsimulation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.alerts.AlertsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.marker.MarkerPositionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.stateToMapOverlayState
import com.garderix.shared.entities.Point2d
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.Pair

@HiltViewModel
class StartSimulationViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coreApi: CoreApi,
    private val systemData: SystemData,
    private val mapsProvider: MapsProvider,
    private val stateManager: StateManager,
    private val soundManager: SoundManager,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val globalSettings: GlobalSettings,
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneDataRepository: DroneDataRepository,
    private val droneProfileManager: DroneProfileManager,
    private val droneLocationManager: DroneLocationManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val networkManager: NetworkManager,
    private val licenseManager: LicenceManager,
) : ViewModelWithParams(eventBus, navigationManager, state), StartSimulationViewModel {

    /**
     * Set by processNewState or the marker handler's callback; null means nothing is chosen yet,
     * which blocks the start action.
     */
    private var chosenPosition: Point2d? = null
    /**
     * Last zoom reported by the view; it stays null until the first report, and null counts as too
     * far out.
     */
    private var zoomLevel: Double? = null

    /**
     * Declared before the handlers because Kotlin runs property initializers in order and the
     * mission handler receives this object; if it were moved below them, it would be passed as
     * null.
     */
    private val mapOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)
    private val nonSiteOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)

    /**
     * All handlers are created before the init block because processNewState uses the mission and
     * marker handlers and pushes bounds to the map-defaults handler.
     */
    private val mapDefaultsHandler = createMapDefaultsHandler()
    private val alertsHandler = createAlertsHandler()
    private val markerPositionHandler = createMarkerPositionHandler()
    private val missionHandler = createDefaultMissionHandler()
    private val nonSiteHandler = createNonSiteHandler()

    init {

        setHandlers(nonSiteHandler, mapDefaultsHandler)
        // Builds the first overlay with no marker, so the user must tap the map before the start
        // action can succeed.
        processNewState(null)
    }

    private fun processNewState(position: Point2d?) {
        chosenPosition = position
        // Only guids are kept here; the missions themselves are looked up again in the last state.
        val lastSelectedMissions = missionManager.getSelectedMissions().map { it.guid }

        val lastState = stateManager.lastState
        val stateWithFilledMissions = getStateWithSelectedMissions(lastState, lastSelectedMissions)

        val currentOverlay = stateToMapOverlayState(
            stateWithFilledMissions.areaState,
            missionHandler,
            missionManager,
            emptyMap()
        ) { onMapClick(it) }

        // With a position, marker editing is switched on at that point; with null, the plain
        // overlay is posted unchanged.
        val newOverlayState = position?.let { markerPositionHandler.setMarkerPositionEditingOn(state = currentOverlay, position = it) }
            ?: currentOverlay

        mapOverlayState.postValue(newOverlayState)
        // Bounds come from the filtered state, so they reflect only the area and the selected
        // missions.
        mapDefaultsHandler.updateGeoBounds(stateWithFilledMissions.geoBounds)
    }

    /**
     * Returns a state with the same area state but a mission state holding only those selected
     * missions that exist in state, in selection order. Example: a selection of [a, b, c] where b
     * is missing gives missions a then c; an empty selection gives an empty mission state.
     */
    private fun getStateWithSelectedMissions(
        state: State,
        lastSelectedMissions: List<String>,
    ): State {
        // Typed as the interface so the var can hold the MissionState that each addMission call
        // returns.
        var missionState = MissionStateImpl() as MissionState
        lastSelectedMissions.forEach { guid ->
            val mission = state.missionState.getMissionByGuid(guid)
            mission?.let { missionState = missionState.addMission(it) }
        }
        return StateImpl(
            state.areaState,
            missionState
        )
    }

    override val chosenMapType: LiveData<MapType>
        get() = mapDefaultsHandler.mapType

    override val overlayState: LiveData<MapOverlayState>
        get() = mapOverlayState.asLiveData()

    /**
     * Falls back to EMPTY while the LiveData holds no value.
     */
    override val currentMapOverlayState: MapOverlayState
        get() = mapOverlayState.value ?: MapOverlayState.EMPTY

    override val nonSiteMapOverlayState: LiveData<MapOverlayState>
        get() = nonSiteOverlayState.asLiveData()

    override val currentNonSiteMapOverlayState: MapOverlayState
        get() = nonSiteOverlayState.value ?: MapOverlayState.EMPTY

    /**
     * Read from the repository on every access rather than cached.
     */
    override val units: Units get() = userDataRepository.readUnits()

    override val geoBounds: LiveData<OpenBoundsRequest>
        get() = mapDefaultsHandler.geoBounds

    override fun onMapClick(position2d: Point2d) {
        // The zoom check, marker placement and the callbacks into this view model all happen
        // inside the marker handler.
        markerPositionHandler.handleMapClick(position2d)
    }

    override fun updateZoomLevel(zoomLevel: Double) {
        this.zoomLevel = zoomLevel
    }

    override fun onCloseClick() {
        navigateBack()
    }

    override fun onStartSimulationClick() {
        // Copied to a local because the property is a mutable var, so the null check can
        // smart-cast the copy.
        val chosenPosition = chosenPosition
        if (chosenPosition == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.position_for_simulation_not_chosen)))
            return
        }
        // If there is no connected aircraft or action API, the safe-call chain yields null and no
        // request is sent.
        val disposable = coreApi.connectedAircraftApi?.actionApi
            ?.startSimulation(chosenPosition, 10, 16)
            ?.subscribe({
                // Calibration is cleared before the main screen opens, so the simulation starts
                // without the previous shift vector.
                resetCalibration()
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_started_simulation)))
                finishStartingSimulation()
            }, {
                // Message preference is the throwable's message, then its localized message, then
                // the generic failure string.
                eventBus.postEvent(MessageEvent(it.message
                    ?: it.localizedMessage ?: AndroidUtils.formatString(R.string.failed_to_start_simulation)))
            })
        // The value passed here is null when the aircraft chain short-circuited.
        addDisposable(disposable)
    }

    override val alertToShow: LiveData<Pair<AlertData?, AlertData?>>
        get() = alertsHandler.alertToShow

    override fun dismissAlert() {
        alertsHandler.dismissAlert()
    }

    private fun finishStartingSimulation() {
        navigateTo(MainScreen())
    }

    /**
     * Invoked through the marker handler's callback; this is how a tapped position reaches the
     * start action.
     */
    private fun updateMarkerPosition(position: Point2d) {
        chosenPosition = position
    }

    /**
     * Both post methods lock on this view model instance, so overlay posts coming from handler
     * callbacks run one at a time.
     */
    @Synchronized
    private fun postNewMapOverlayState(state: MapOverlayState) {
        mapOverlayState.postValue(state)
    }

    @Synchronized
    private fun postNewNonSiteOverlayState(newState: MapOverlayState) {
        nonSiteOverlayState.postValue(newState)
    }

    /**
     * Gate handed to the marker handler. Example: a zoom of 13.5 is refused with a zoom-in
     * message, 14.0 or higher is allowed, and a zoom never reported is refused as well.
     */
    private fun isStateChangeAllowed(): Boolean {
        val zoom = zoomLevel
        return if ((zoom != null) && (zoom >= StartSimulationViewModel.START_SIMULATION_ZOOM_LEVEL)) {
            true
        } else {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.zoom_in_closer_on_map)))
            false
        }
    }

    /**
     * The marker is an editable liftoff position, and the empty lambda and 0.0 are passed as
     * given. The remaining lambdas post and read the site overlay, apply the zoom gate and store
     * the chosen position.
     */
    private fun createMarkerPositionHandler(): MarkerPositionHandlerImpl = MarkerPositionHandlerImpl(
        MarkerType.SelectedDronePosition.Liftoff(editable = true),
        0.0,
        eventBus,
        {},
        { postNewMapOverlayState(it) },
        { mapOverlayState.value ?: MapOverlayState.EMPTY },
        { isStateChangeAllowed() },
        { updateMarkerPosition(it) }
    )

    /**
     * Shares mapOverlayState with the rest of this view model. The menu state, dark theme, saved
     * location, viewing map mode and no-op callbacks are created only for this handler and are
     * never exposed.
     */
    private fun createDefaultMissionHandler() = MissionHandlerImpl(
        coreApi = coreApi,
        menuState = VolatileMutableLiveData(),
        mapOverlayState = mapOverlayState,
        globalSettingsRepository = globalSettingsRepository,
        eventBus = eventBus,
        stateManager = stateManager,
        pluginService = pluginService,
        stringProvider = stringProvider,
        missionManager = missionManager,
        galleryManager = galleryManager,
        networkManager = networkManager,
        licenseManager = licenseManager,
        appSetupManager = appSetupManager,
        navigationManager = navigationManager,
        droneProfileManager = droneProfileManager,
        prePlannedMissionsManager = prePlannedMissionsManager,
        mapTheme = MutableLiveData(MapTheme.DARK),
        savedMapLocation = StateFlowable(null),
        mapMode = VolatileMutableLiveData(MapMode.MapViewing(false)),
        onWindowRequested = {},
        onMissionClickSkipped = {}
    )

    /**
     * Clears the shift vector in three places: on the connected aircraft if one is present, in the
     * in-memory system data, and in the persisted drone data.
     */
    private fun resetCalibration() {
        coreApi.connectedAircraftApi?.actionApi?.setShiftVector(null)
        systemData.savedCalibrationData = null
        droneDataRepository.saveShiftVector(null)
    }

    /**
     * Only general-purpose alerts are handled, and they feed alertToShow and dismissAlert.
     */
    private fun createAlertsHandler() = AlertsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        soundManager = soundManager,
        globalSettings = globalSettings,
        alertPurposes = listOf(AlertPurpose.GENERAL)
    )

    /**
     * Only the device-location component is requested. Its overlay is kept in nonSiteOverlayState,
     * apart from the mission overlay, and read back through the lambda.
     */
    private fun createNonSiteHandler(): NonSiteHandlerImpl {
        val components: MutableSet<NonSiteHandler.Components> = mutableSetOf(
            NonSiteHandler.Components.DEVICE_LOCATION,
        )
        return NonSiteHandlerImpl(
            eventBus,
            components,
            coreApi,
            deviceLocationManager,
            droneLocationManager,
            droneProfileManager,
            flightManager,
            onNewNonSiteOverlayState = { newState -> postNewNonSiteOverlayState(newState) },
            { nonSiteOverlayState.value ?: MapOverlayState.EMPTY },
            null,
            null
        )
    }

    /**
     * Supplies the map type and geo bounds LiveData that this view model exposes unchanged.
     */
    private fun createMapDefaultsHandler() = MapDefaultsHandlerImpl(
        eventBus,
        coreApi,
        mapsProvider,
        userDataRepository,
        deviceLocationManager,
        appSetupManager
    )
}
