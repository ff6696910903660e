/*
 * Backs the offline region picker screen. On creation it posts the stored or default map type, an
 * overlay state built from the last saved area state, and the last saved bounds. A download click
 * refuses bounds over the area limit. Otherwise it resolves a default name, using the existing
 * offline area name or else a generated one, and opens the naming dialog. Submitting fills an
 * empty name, starts the offline load with the current map type and zoom, and navigates back. Most
 * collaborators are created lazily on first use.
 */
package com.garderix.planner.screens.menu.offlineregionpicker.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.maps.offline.OfflineMapLoadManager
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.helpers.DefaultMapAreaNameProvider
import com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.helpers.DefaultMapAreaNameProviderImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.getOfflineMapManager
import com.garderix.planner.utils.services.maptype.MapTypeProvider
import com.garderix.planner.utils.services.maptype.MapTypeProviderImpl
import com.garderix.planner.utils.stateToMapOverlayState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

@HiltViewModel
class OfflineRegionPickerViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val pluginService: PluginService,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val preferences: SharedPreferences,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    private val licenseManager: LicenceManager,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneProfileTranslator: DroneProfileTranslator,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val globalSettingsRepository: GlobalSettingsRepository,
) : RootViewModel(eventBus, navigationManager), OfflineRegionPickerViewModel {

    companion object {
        /**
         * Compared against GeoBounds.areaMeters(). Bounds whose area is above it only raise the
         * too-large message and are never downloaded.
         */
        private const val MAX_OFFLINE_AREA_METERS = 5000000
    }

    /**
     * Built once on first access and may be null. When it is null, submit logs and returns, and
     * naming falls back to the generated default.
     */
    private val offlineMapManager: OfflineMapLoadManager? by lazy { makeOfflineMapManager() }
    /**
     * Only used to build the initial overlay state. It is handed overlayStateLiveData, so it
     * shares the overlay LiveData the screen observes.
     */
    private val missionHandler: MissionHandlerImpl by lazy { createDefaultMissionHandler() }

    private val defaultMapAreaNameProvider: DefaultMapAreaNameProvider by lazy {
        createDefaultMapAreaNameProvider()
    }

    /**
     * Created eagerly, unlike the lazy fields around it, because initMapType reads it from the
     * init block.
     */
    private val mapTypeProvider: MapTypeProvider = makeMapTypeProvider()

    override val mapType: MutableLiveData<MapType> = MutableLiveData()
    override val geoBounds: MutableLiveData<GeoBounds> = MutableLiveData()
    override val showAreaTooLargeMessage: MutableLiveData<Unit> = MutableLiveData()
    override val isAreaNameSelectionDialogVisible: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starts as an empty string, so a value exists before any name is posted. An empty value means
     * no name has been chosen yet.
     */
    private val mapAreaNameLiveData: VolatileMutableLiveData<String> = VolatileMutableLiveData("")
    override val mapAreaName: LiveData<String>
        get() = mapAreaNameLiveData.asLiveData()

    override val currentMapType: MapType?
        get() = mapType.value

    private val overlayStateLiveData = VolatileMutableLiveData(MapOverlayState.EMPTY)
    override val overlayState: LiveData<MapOverlayState>
        get() = overlayStateLiveData.asLiveData()
    override val currentMapOverlayState: MapOverlayState
        get() = overlayState.value ?: MapOverlayState.EMPTY

    override val units: Units
        get() = userDataRepository.readUnits()

    /**
     * Runs after the property initializers declared above it, so the LiveData fields and
     * mapTypeProvider already exist. The lazy missionHandler is first built inside
     * initOverlayState.
     */
    init {
        initMapType()
        initOverlayState()
        restoreLastBounds()
    }

    private fun restoreLastBounds() {
        // When no bounds were saved, nothing is posted and geoBounds stays without a value.
        val lastBounds = userDataRepository.getLastGeoBounds() ?: return

        updateBounds(lastBounds)
    }

    private fun initMapType() {
        val lastMapType = mapTypeProvider.getCurrentOrDefaultMapType()

        mapType.postValue(lastMapType)
    }

    private fun updateBounds(bounds: GeoBounds?) {
        if (bounds == null) return

        // Posts a new GeoBounds built field by field in north, east, south, west order, not the
        // instance passed in.
        geoBounds.postValue(GeoBounds(bounds.northLatitude, bounds.eastLongitude, bounds.southLatitude, bounds.westLongitude))
    }

    override fun onCloseClick() {
        navigateBack()
    }

    override fun onDownloadMapClick(bounds: GeoBounds) {
        // For example, an area of 6,000,000 exceeds the 5,000,000 limit and only shows the
        // message, while 4,000,000 goes on to naming.
        if (isAreaTooLarge(bounds)) {
            showAreaTooLargeMessage.postValue(Unit)
        } else {
            initAreaNameDialog(bounds)
        }
    }

    override fun onSubmitMapAreaNameClick(bounds: GeoBounds, zoomLevel: Double) {
        // Both guards log and return before any load or navigation, so the screen stays open when
        // either one is missing.
        val offlineMapManager = offlineMapManager ?: run {
            Logger.logError("Offline maps: offline map manager is null")
            return
        }

        val mapType = currentMapType ?: run {
            Logger.logError("Offline maps: mapType is null")
            return
        }

        // An empty name is replaced by the generated default for these bounds, and a typed name is
        // left as it is.
        setDefaultNameIfEmpty(bounds)

        offlineMapManager.loadMapForOfflineUse(mapAreaNameLiveData.requireValue(), bounds, mapType, zoomLevel)

        // Runs only after the load has been requested, telling the name provider that its current
        // default was submitted.
        defaultMapAreaNameProvider.onCurrentNameSubmitted()
        navigateBack()
    }

    override fun onAreaNameSelectionDismissed() {
        isAreaNameSelectionDialogVisible.postValue(false)
    }

    override fun onAreaNameUpdated(newName: String) {
        mapAreaNameLiveData.postValue(newName)
    }

    private fun initAreaNameDialog(bounds: GeoBounds) {
        // The name is posted before the dialog becomes visible. The error handler is empty, but
        // getSelectedMapRegionDefaultName already turns errors into the default name.
        addDisposable(getSelectedMapRegionDefaultName(bounds).subscribe({
            mapAreaNameLiveData.postValue(it)
            isAreaNameSelectionDialogVisible.postValue(true)
        }) { })
    }

    private fun getSelectedMapRegionDefaultName(bounds: GeoBounds): Single<String> {
        // The generated name is used in three cases: the manager is missing, there is no
        // offline-name Single for these bounds, or that Single yields a null value or fails.
        val offlineMapManager = offlineMapManager ?: return Single.just(defaultMapAreaNameProvider.provideCurrentDefaultName(bounds))

        val offlineAreaName = offlineMapManager.getOfflineAreaName(bounds) ?: return Single.just(defaultMapAreaNameProvider.provideCurrentDefaultName(bounds))

        return offlineAreaName
            .map { it.value ?: defaultMapAreaNameProvider.provideCurrentDefaultName(bounds) }
            .onErrorReturn { defaultMapAreaNameProvider.provideCurrentDefaultName(bounds) }
    }

    private fun setDefaultNameIfEmpty(bounds: GeoBounds) {
        if (mapAreaNameLiveData.requireValue().isEmpty()) {
            mapAreaNameLiveData.postValue(defaultMapAreaNameProvider.provideCurrentDefaultName(bounds))
        }
    }

    private fun initOverlayState() {
        // Derives the overlay from the last saved area state through the mission handler, passing
        // an empty map as the final argument.
        val state = stateToMapOverlayState(
            stateManager.lastState.areaState,
            missionHandler,
            missionManager,
            emptyMap(),
        )
        overlayStateLiveData.postValue(state)
    }

    private fun isAreaTooLarge(bounds: GeoBounds): Boolean {
        return bounds.areaMeters() > MAX_OFFLINE_AREA_METERS
    }

    private fun makeOfflineMapManager(): OfflineMapLoadManager? {
        // Logs the null once, at first access. Later callers get the cached null from the lazy
        // delegate.
        return getOfflineMapManager(userDataRepository, mapsProvider, appSetupManager).also {
            if (it == null) {
                Logger.logError("OfflineRegionPicker: offline map manager is null")
            }
        }
    }

    private fun createDefaultMissionHandler(): MissionHandlerImpl {
        // Configures the handler for plain viewing. It gets a fresh menu-state LiveData, a dark
        // theme, viewing map mode, a new saved location holder, and no-op window and skip
        // callbacks. The overlay LiveData it receives is the same one this view model exposes.
        return MissionHandlerImpl(
            coreApi = coreApi,
            menuState = VolatileMutableLiveData(),
            mapOverlayState = overlayStateLiveData,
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
            droneProfileManager = droneProfileTranslator,
            prePlannedMissionsManager = prePlannedMissionsManager,
            mapTheme = MutableLiveData(MapTheme.DARK),
            savedMapLocation = StateFlowable(),
            mapMode = VolatileMutableLiveData(MapMode.MapViewing()),
            onWindowRequested = { },
            onMissionClickSkipped = { },
        )
    }

    private fun createDefaultMapAreaNameProvider(): DefaultMapAreaNameProvider {
        return DefaultMapAreaNameProviderImpl(preferences)
    }

    private fun makeMapTypeProvider(): MapTypeProvider {
        return MapTypeProviderImpl(userDataRepository, mapsProvider, appSetupManager)
    }
}
