/*
 * Lets the user pick a new home location for the connected aircraft on a map and send it to the
 * aircraft. On creation it reads the aircraft's current home location, draws the area and mission
 * overlay with an editable home marker there, and keeps redrawing from the home-location stream
 * until a position is held. Map clicks go to the marker handler, which gets this class's zoom
 * check and reports the chosen point back through updateMarkerPosition. Saving sends that point
 * through the aircraft action API, then posts a message and, on success, goes to the main screen.
 * The two overlay live data fields are shared with the handlers through callbacks and provider
 * lambdas.
 */
package com.garderix.planner.screens.menu.updatehomeposition.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.overlaystate.MarkerType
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

/**
 * Most injected dependencies are only forwarded to the handlers built below; the class itself uses
 * coreApi, stateManager, missionManager and userDataRepository directly.
 */
@HiltViewModel
class UpdateHomeLocationViewModelImpl  @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val soundManager: SoundManager,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val stringProvider: StringProvider,
    private val globalSettings: GlobalSettings,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneProfileManager: DroneProfileManager,
    private val droneLocationManager: DroneLocationManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val networkManager: NetworkManager,
    private val licenseManager: LicenceManager
) : ViewModelWithParams(eventBus, navigationManager, state), UpdateHomeLocationViewModel {

    /**
     * Set by processNewState, including from the aircraft's reported home location, and by marker
     * moves. Once it is non-null, stream updates stop redrawing, and saving without a map click
     * resends the point already held.
     */
    private var chosenPosition: Point2d? = null
    /**
     * Stays null until the view first reports a zoom; isStateChangeAllowed treats null as 0.0, so
     * marker edits are refused until then.
     */
    private var zoomLevel: Double? = null

    /**
     * Holds the area, mission and home-marker overlay; the marker and mission handlers read and
     * write it.
     */
    private val mapOverlayState: VolatileMutableLiveData<MapOverlayState> = VolatileMutableLiveData(MapOverlayState.EMPTY)

    /**
     * Holds the device and aircraft location layer drawn by nonSiteHandler.
     */
    private val nonSiteOverlayState: VolatileMutableLiveData<MapOverlayState> = VolatileMutableLiveData(MapOverlayState.EMPTY)

    private val mapDefaultsHandler = createMapDefaultsHandler()

    private val alertsHandler = createAlertsHandler()

    private val markerPositionHandler = createMarkerPositionHandler()

    /**
     * Declared after the overlay fields because the handler receives mapOverlayState directly;
     * properties initialize in declaration order, so moving this above would pass an uninitialized
     * value.
     */
    private val missionHandler = createDefaultMissionHandler()

    private val nonSiteHandler = createNonSiteHandler()


    init {
        // Only these two handlers go to setHandlers; the marker, mission and alert handlers are
        // driven directly from this class.
        setHandlers(nonSiteHandler, mapDefaultsHandler)

        startObservingHomePosition()
    }

    /**
     * Always overwrites chosenPosition, so a call with null clears the held point and draws no
     * marker.
     */
    private fun processNewState(position: Point2d? = null) {
        chosenPosition = position
        val lastState = stateManager.lastState
        val state = stateToMapOverlayState(
                areaState = lastState.areaState,
                missionHandler = missionHandler,
                missionManager = missionManager,
                onMapClick = ::onMapClick
            )
            .let { if (position != null) markerPositionHandler.setMarkerPositionEditingOn(it, position) else it }
        mapOverlayState.postValue(state)
        // The bounds come from the area plus the currently selected missions, not from the overlay
        // just posted.
        mapDefaultsHandler.updateGeoBounds(getStateWithSelectedMissions(lastState, missionManager).geoBounds)
    }

    /**
     * Keeps the area of the given state but rebuilds its mission part from the missions selected
     * now, so the bounds cover them.
     */
    private fun getStateWithSelectedMissions(state: State, missionManager: MissionManager): State {
        return StateImpl(
            areaState = state.areaState,
            missionState = MissionStateImpl.createFromData(missionManager.getSelectedMissions())
        )
    }

    override fun getChosenMapType(): LiveData<MapType> = mapDefaultsHandler.mapType

    override fun getOverlayState(): LiveData<MapOverlayState> = mapOverlayState.asLiveData()

    /**
     * Returns EMPTY until a first value has been posted.
     */
    override fun getCurrentMapOverlayState(): MapOverlayState = mapOverlayState.value ?: MapOverlayState.EMPTY

    override fun getNonSiteMapOverlayState(): LiveData<MapOverlayState> = nonSiteOverlayState.asLiveData()

    override fun getCurrentNonSiteMapOverlayState(): MapOverlayState = nonSiteOverlayState.value ?: MapOverlayState.EMPTY

    override fun getUnits(): Units = userDataRepository.readUnits()

    override fun getGeoBounds(): LiveData<OpenBoundsRequest> {
        return mapDefaultsHandler.geoBounds
    }

    override fun onMapClick(position2d: Point2d) {
        // chosenPosition is not set here; it changes only when the handler calls
        // updateMarkerPosition.
        markerPositionHandler.handleMapClick(position2d)
    }

    override fun updateZoomLevel(zoomLevel: Double) {
        // Only stored; isStateChangeAllowed reads it on the next marker edit.
        this.zoomLevel = zoomLevel
    }

    override fun onCloseClick() {
        navigateBack()
    }

    /**
     * Sends the held point as the new home location; with no point, only a message is posted.
     */
    override fun onSaveNewHomeLocation() {
        val position = chosenPosition

        if(position != null) {
            val drone = coreApi.connectedAircraftApi
            val action = drone?.actionApi

            // When no aircraft is connected, the null-checked calls give no subscription, so
            // nothing is sent and no message is posted.
            addDisposable(
                action?.setHomeLocation(position)?.subscribe(
                    {
                        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_set_new_home_location)))
                        // Navigation happens only after the aircraft confirms the new home
                        // location.
                        navigateTo(MainScreen())
                    },
                    { eventBus.postEvent(MessageEvent(it.message ?: it.localizedMessage ?:  AndroidUtils.formatString(R.string.failed_to_set_new_home_location))) }
                )
            )
        }
        else {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.new_home_location_isnt_chosen)))
        }
    }

    override fun getAlertToShow(): LiveData<Pair<AlertData?, AlertData?>> = alertsHandler.alertToShow

    override fun dismissAlert() = alertsHandler.dismissAlert()

    /**
     * Only records the point; the marker handler posts the redrawn overlay itself.
     */
    private fun updateMarkerPosition(position: Point2d) = run { chosenPosition = position }

    /**
     * Serialized on this view model's monitor; the marker handler uses it as its overlay-state
     * callback.
     */
    @Synchronized
    private fun postNewMapOverlayState(state: MapOverlayState) {
        mapOverlayState.postValue(state)
    }

    @Synchronized
    private fun postNewNonSiteOverlayState(newState: MapOverlayState) {
        nonSiteOverlayState.postValue(newState)
    }

    // Marker edits are only allowed when the map is zoomed in far enough
    private fun isStateChangeAllowed(): Boolean {
        // A zoom of 16.5 fails and posts the zoom-in message, 17.0 passes, and a null zoom counts
        // as 0.0 and fails.
        return ((zoomLevel ?: 0.0) >= 17.0).also {
            if (!it) {
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.zoom_in_closer_on_map)))
            }
        }
    }

    /**
     * Draws once from the current value, then follows the stream. Without a connected aircraft the
     * point is null, and the overlay is drawn with no marker.
     */
    private fun startObservingHomePosition() {
        val drone = coreApi.connectedAircraftApi
        val dataApi = drone?.dataApi
        val observable = dataApi?.homeLocation

        // The stream's current value is wrapped twice, so two unwraps reach the point, which may
        // still be null.
        val currentPoint = observable
            ?.value
            ?.value

        processNewState(currentPoint)

        // Errors from the stream are ignored by the empty handler.
        addDisposable(
            coreApi.connectedAircraftApi?.dataApi?.homeLocation?.flowable?.subscribe({
                // Stream values are drawn only while no position is held. After the first non-null
                // point is drawn and stored, later updates are skipped.
                if (chosenPosition == null) {
                    processNewState(it.value)
                }
            },
            { })
        )
    }

    /**
     * Marks the home position as editable. Edits pass through isStateChangeAllowed, and leaving
     * edit mode does nothing here.
     */
    private fun createMarkerPositionHandler(): MarkerPositionHandlerImpl =
        MarkerPositionHandlerImpl(
            markerType = MarkerType.SelectedDronePosition.HomePosition(editable = true),
            0.0,
            eventBus = eventBus,
            onExitEditing = { },
            onNewMapOverlayState = ::postNewMapOverlayState,
            overlayStateProvider = { mapOverlayState.value ?: MapOverlayState.EMPTY },
            isStateChangeAllowed = ::isStateChangeAllowed,
            onMarkerPositionChanged = ::updateMarkerPosition,
        )

    /**
     * Built with a fixed dark theme, a viewing map mode, new empty live data and no-op callbacks.
     * This class uses it only as input to stateToMapOverlayState.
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
        savedMapLocation = StateFlowable(),
        mapMode = VolatileMutableLiveData(MapMode.MapViewing()),
        onWindowRequested = { },
        onMissionClickSkipped = { }
    )

    /**
     * Limited to alerts with the GENERAL purpose; getAlertToShow and dismissAlert expose its
     * state.
     */
    private fun createAlertsHandler() = AlertsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        soundManager = soundManager,
        globalSettings = globalSettings,
        alertPurposes = listOf(AlertPurpose.GENERAL)
    )

    /**
     * Draws only the device and aircraft locations, with the click and long-press listeners left
     * null.
     */
    private fun createNonSiteHandler() = NonSiteHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        drawnComponents = mutableSetOf(NonSiteHandler.Components.DEVICE_LOCATION, NonSiteHandler.Components.DRONE_LOCATION),
        deviceLocationManager = deviceLocationManager,
        droneLocationManager = droneLocationManager,
        profileManager = droneProfileManager,
        flightManager = flightManager,
        onNewNonSiteOverlayState = ::postNewNonSiteOverlayState,
        nonSiteOverlayStateProvider = { nonSiteOverlayState.value ?: MapOverlayState.EMPTY },
        onHomePositionClickListener = null,
        onDroneLongPressListener = null,
    )

    /**
     * Supplies the map type and bounds live data exposed by getChosenMapType and getGeoBounds, and
     * gets new bounds from processNewState.
     */
    private fun createMapDefaultsHandler() = MapDefaultsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        mapsProvider = mapsProvider,
        userDataRepository = userDataRepository,
        deviceLocationManager = deviceLocationManager,
        appSetupManager = appSetupManager,
    )
}
