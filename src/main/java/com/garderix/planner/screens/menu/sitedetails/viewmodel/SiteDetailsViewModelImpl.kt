/*
 * Loads one site, named by the navigation destination, together with its tags, its flights and its
 * stored serialized state, and exposes name, date, tags, flight counts, map overlay, map bounds
 * and 3D drawer state to the view through LiveData. Most user actions either navigate or work on
 * the loaded state. Loading the site erases the state manager's history, pushes the stored state,
 * replays any unmerged edits on top of it, then refreshes asset metadata and returns to the main
 * screen. The siteData field links these steps: it is set only after deserialization succeeds, and
 * load, archive, delete and load-flights do nothing while it is null. The map overlay is drawn by
 * the map handlers, each built with its own throwaway live data and no-op callbacks.
 */
package com.garderix.planner.screens.menu.sitedetails.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.flight.impl.FlightImpl
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.IdManager
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.FlightDTO
import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.database.UnmergedSiteDto
import com.garderix.planner.entities.eventbus.BoundsUpdated
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.LoadFlights
import com.garderix.planner.entities.eventbus.navigation.internal.LoadSite
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.menu.SiteDetails
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.export.ExportManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.assetmetadata.AssetMetadataRepository
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.unmergedsite.UnmergedSiteRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.LoadSiteUtils
import com.garderix.planner.utils.formatYearMonthDayTime
import com.garderix.planner.utils.stateToMapOverlayState

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Maybe

import java.util.Date

import javax.inject.Inject

/**
 * Hilt injects every dependency. eventBus and state go only to the base class, and eventBus is
 * later reached as the inherited member. The remaining dependencies feed the overlay handlers
 * built in stateToMapOverlayState and the user actions below.
 */
@HiltViewModel
class SiteDetailsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val pluginService: PluginService,
    private val exportManager: ExportManager,
    private val siteRepository: SiteRepository,
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val appSetupManager: AppSetupManager,
    private val flightRepository: FlightRepository,
    private val navigationManager: NavigationManager,
    private val droneStateObserver: DroneStateObserver,
    private val userDataRepository: UserDataRepository,
    private val assetMetadataManager: AssetMetadataManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val droneProfileTranslator: DroneProfileTranslator,
    private val assetMetadataRepository: AssetMetadataRepository,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val networkManager: NetworkManager,
    private val licenseManager: LicenceManager,
    private val mapTileLoader: MapTileLoader,
    private val unmergedSiteRepository: UnmergedSiteRepository
) : ViewModelWithParams(eventBus, navigationManager, state), SiteDetailsViewModel {

    /**
     * The SiteDetails destination, read with its serializer. Its siteId keys every repository
     * query in this class, and its selectedFlights guids decide which flights start out selected.
     */
    private val destination = getInitializingDestination(SiteDetails.serializer())

    /**
     * Holds the destination siteId paired with the filtered and enriched state. It stays null
     * until handleSiteState succeeds, and remains null if deserialization throws.
     */
    private var siteData: Pair<String, State>? = null
    /**
     * Starts as MapOverlayState.EMPTY, so getCurrentSiteOverlayState has a value before the site
     * loads. The same instance is handed to every overlay handler.
     */
    private val mapOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)
    private val deleteDialogVisible = MutableLiveData(false)
    private val statePartSkipped = MutableLiveData(false)
    private val loadNearbyVisible = MutableLiveData(false)
    private val presentingMode = VolatileMutableLiveData(SiteDetailsViewModel.Mode.MAP)
    private val siteName = MutableLiveData<String>()
    private val siteCreationDate = MutableLiveData<String>()
    private val tags = MutableLiveData<List<Pair<String, Boolean>>>()
    /**
     * A plain list rebuilt by handleFlights, holding only the flights that converted successfully.
     * selectedFlights is a subset of it in the same order.
     */
    private val siteFlights = ArrayList<FlightImpl>()
    private val selectedFlights = ArrayList<FlightImpl>()
    private val flightsCount = MutableLiveData<Int>()
    private val selectedFlightsCount = MutableLiveData<Int>()
    private val threeDToolsVisible = MutableLiveData<Boolean>()
    /**
     * Starts with a drone that is not displayed. update3dState copies from the current value
     * instead of building a new drawer state.
     */
    private var threeDState =
        VolatileMutableLiveData(
            ThreeDDrawerState(DroneDisplayingData(false)),
        )
    /**
     * Built during property initialization, before init runs, so it exists when setHandlers
     * registers it and when the getters read its mapType and geoBounds.
     */
    private val mapDefaultsHandler = createMapDefaultsHandler()

    /**
     * A Gson instance configured for State JSON. It is used only to parse the changed-entities
     * JSON of an unmerged site.
     */
    private val gson = JsonSerializable.buildGsonObjectForState()

    /**
     * Kotlin runs property initializers in declaration order before this block, so every LiveData
     * above exists before inflateSites starts the asynchronous load that posts into them.
     */
    init {
        setHandlers(mapDefaultsHandler)
        inflateSites()
    }

    override fun onLoadSiteClick() {
        // When no user details are saved, the user id falls back to 0 and the organization id to
        // 0L. These values, with siteId, key the unmerged site lookup.
        val userId = userDataRepository.getSavedUserDetails()?.dhUserId ?: 0
        val organizationId = userDataRepository.getSavedUserDetails()?.currentOrganizationId ?: 0L

        // Does nothing until a site state is loaded. Siteless metadata is removed first, then the
        // unmerged lookup runs as a Maybe: success replays the unmerged edits, error only logs,
        // and empty loads the plain site state.
        siteData?.let { (siteId, state) ->
            addDisposable(
                assetMetadataRepository.removeAllSitelessMetadata()
                    .andThen(unmergedSiteRepository.getUnmergedSite(siteId, userId, organizationId))
                    .subscribe(
                        { unmergedState ->
                            updateCurrentStateWithSiteData(siteId, state)
                            // The stored site state is pushed first, so the unmerged edits land as
                            // a separate entry on top of it rather than replacing it.
                            addUnmergedState(unmergedState, state)
                            updateDataAfterSiteLoad(state, siteId)
                        },
                        {
                            // On error nothing further is pushed here and there is no navigation,
                            // so the user stays on this screen.
                            logError("Failed to update state on load site: ${it.localizedMessage}")
                        },
                        {
                            // No unmerged changes stored for this site
                            updateCurrentStateWithSiteData(siteId, state)
                            updateDataAfterSiteLoad(state, siteId)
                        },
                    ),
            )
        }
    }

    private fun updateDataAfterSiteLoad(
        state: State,
        siteId: String,
    ) {
        // The bounds event is posted only when the state carries geoBounds. The metadata refresh
        // and the trip home run in either case.
        state.geoBounds?.let { eventBus.postEvent(BoundsUpdated(it.rectangle, it)) }
        // Passes goHome as the completion, so navigation to the main screen waits for the metadata
        // reset to finish.
        resetAndCacheMetadataForSiteWithId(siteId, ::goHome)
    }

    private fun goHome() {
        navigationManager.navigateWithPopBack(MainScreen())
    }

    override fun onDeleteClick() {
        deleteDialogVisible.postValue(true)
    }

    /**
     * Returns without exporting when no state is loaded. The file name falls back to "Site" when
     * no name has been posted yet.
     */
    override fun onArchiveClick() {
        exportManager.exportSite(
            siteData?.second ?: return,
            siteName.value ?: "Site",
        )
    }

    override fun onMapClick() {
        // Posts only when the mode actually changes, so observers never receive a repeated MAP
        // value. on3dClick follows the same rule for THREE_D.
        if (presentingMode.value != SiteDetailsViewModel.Mode.MAP) {
            presentingMode.postValue(SiteDetailsViewModel.Mode.MAP)
        }
    }

    override fun on3dClick() {
        if (presentingMode.value != SiteDetailsViewModel.Mode.THREE_D) {
            presentingMode.postValue(SiteDetailsViewModel.Mode.THREE_D)
        }
    }

    override fun onCloseClick() {
        navigationManager.navigateWithPopBack(LoadSite(false))
    }

    override fun loadNearbyVisible(): MutableLiveData<Boolean> = loadNearbyVisible

    override fun getSiteName(): MutableLiveData<String> = siteName

    override fun getFlightsCount(): MutableLiveData<Int> = flightsCount

    override fun getSelectedFlightsCount(): MutableLiveData<Int> = selectedFlightsCount

    override fun deleteSiteDialogVisible(): MutableLiveData<Boolean> = deleteDialogVisible

    override fun getSiteCreationDate(): MutableLiveData<String> = siteCreationDate

    override fun getTags(): MutableLiveData<List<Pair<String, Boolean>>> = tags

    /**
     * Reads the units from the repository on every call, so a change in user settings shows up the
     * next time the view asks.
     */
    override fun getUnits(): Units = userDataRepository.readUnits()

    override fun isToolsSetVisible(): LiveData<Boolean> = threeDToolsVisible

    override fun isStatePartSkippedMessageVisible(): LiveData<Boolean> = statePartSkipped

    override fun getThreeDState(): LiveData<ThreeDDrawerState> = threeDState.asLiveData()

    override fun getOverlayState(): LiveData<MapOverlayState> = mapOverlayState.asLiveData()

    override fun getCurrentSiteOverlayState(): MapOverlayState = mapOverlayState.requireValue()

    override fun getChosenMapType(): LiveData<MapType> = mapDefaultsHandler.mapType

    override fun getGeoBounds(): LiveData<OpenBoundsRequest> = mapDefaultsHandler.geoBounds

    override fun getCurrentMode(): LiveData<SiteDetailsViewModel.Mode> = presentingMode.asLiveData()

    /**
     * The dialog is hidden first, before the delete runs. Deletion happens only when a site is
     * loaded. Success returns to LoadSite(true); failure logs, shows a message and keeps the user
     * on this screen.
     */
    override fun onDeleteSiteConfirmed() {
        deleteDialogVisible.postValue(false)
        siteData?.first?.let {
            addDisposable(
                siteRepository.deleteSites(listOf(it))
                    .subscribe(
                        {
                            navigationManager.navigateWithPopBack(LoadSite(true))
                        },
                        {
                            logError("Failed to delete site: ${it.localizedMessage}")
                            sendMessageToShow(R.string.failed_to_delete_site)
                        },
                    ),
            )
        }
    }

    override fun onDeleteSiteDismissed() {
        deleteDialogVisible.postValue(false)
    }

    override fun onLoadFlightsClick() {
        // The return aborts navigation when no site state is loaded. The selected guids are passed
        // along in siteFlights order. The flights page is not on the stack yet, so it is opened,
        // not popped back to.
        navigationManager.navigate(
            LoadFlights(
                siteId = siteData?.first ?: return,
                selectedFlights = selectedFlights.map(FlightImpl::guid),
            ),
        )
    }

    /**
     * Each drawer change is posted again with the state manager's last state attached, through
     * post3dState.
     */
    override fun onStateChanged(state: ThreeDDrawerState) {
        post3dState(state)
    }

    override fun getMapTileLoader(): MapTileLoader = mapTileLoader

    private fun updateCurrentStateWithSiteData(
        siteId: String,
        state: State,
    ) {
        // Passes the largest area id and mission id found in the loaded state to IdManager before
        // that state becomes current.
        updateIdManagerBounds(state.areaState, state.missionState)
        // Erasing before the push makes the loaded site the first entry in the history. The name
        // comes from siteName and is empty if it has not been posted yet.
        stateManager.eraseState()
        stateManager.pushAllStates(
            siteId to siteName.value.orEmpty(),
            state.areaState,
            state.missionState,
            StateChangeDescriptor("Site loaded", StateChangeOrigin.Load.Regular),
        )
    }

    private fun addUnmergedState(
        unmergedState: UnmergedSiteDto,
        state: State,
    ) {
        // Deletions are applied first and the changed entities second, to the result of the
        // deletions. One combined state is then pushed.
        val previousState = updateDeletedEntities(unmergedState.deletedEntityIds, state)
        val nextState = updateChangedEntities(unmergedState.changedEntitiesStateJson, previousState)

        stateManager.pushState(
            nextState,
            StateChangeDescriptor("Load Last Unmerged State", StateChangeOrigin.Edit.NotDisplayed),
        )
    }

    private fun updateDeletedEntities(
        deletedEntityIds: List<String>,
        currentState: State,
    ): State {
        // Each id removes one composite from the running area state, and the state is rebuilt each
        // time. For example, ids [a, b] first drop a, then drop b from what is left, and the
        // mission state is never touched. An empty list returns currentState unchanged.
        var previousState = currentState
        var nextAreas = currentState.areaState

        for (id in deletedEntityIds) {
            nextAreas = nextAreas.deleteComposite(id)
            previousState = previousState.replaceAreaState(nextAreas)
        }

        return previousState
    }

    private fun updateChangedEntities(
        changedEntitiesJsonString: String,
        currentState: State,
    ): State {
        // A null parse result becomes an IllegalArgumentException. By that point
        // updateCurrentStateWithSiteData has already pushed the base state, so only the unmerged
        // entry and the navigation are lost.
        val rootJsonState = gson.fromJson(changedEntitiesJsonString, JsonState::class.java)
            ?: throw IllegalArgumentException("Invalid json: parsing failed")
        val nextState = rootJsonState.fromJson()
        // Only the area composites of the parsed state are used. Its other parts are not applied
        // to the current state.
        val changedAreas = nextState.areaState.getComposites()

        var previousState = currentState
        var nextAreas = currentState.areaState

        // Each changed area goes through updateComposite on the running area state. Missions and
        // anything else outside the area state stay as loaded.
        for (nextArea in changedAreas) {
            nextAreas = nextAreas.updateComposite(nextArea)
            previousState = previousState.replaceAreaState(nextAreas)
        }

        return previousState
    }

    private fun resetAndCacheMetadataForSiteWithId(
        siteId: String,
        completion: () -> Unit,
    ) {
        // The completion runs on both success and error, so a metadata failure never blocks the
        // return to the main screen.
        addDisposable(
            assetMetadataManager.resetAndCacheMetadataForSiteWithId(siteId)
                .subscribe(
                    completion,
                    {
                        completion()
                    },
                ),
        )
    }

    private fun inflateSites() {
        // Runs once, from init. On error it only logs, so the LiveData keep their defaults and
        // siteData stays null.
        addDisposable(
            loadSiteData()
                .subscribe(
                    { (siteTagInfo, flights, siteData) ->
                        handleSiteInfo(siteTagInfo)
                        // Passes the Site from the site-with-tags pair. handleSiteState needs it
                        // for enrichment and for the map bounds.
                        handleSiteState(siteTagInfo.first, siteData)
                        handleFlights(flights)
                    },
                    { logError(it.localizedMessage ?: "Error") },
                ),
        )
    }

    /**
     * Zips the site-with-tags result and the flights into a Pair, then fetches the site data by
     * the site's dataId. If the site lookup is empty, zip completes empty and nothing is handled.
     */
    private fun loadSiteData() =
        Maybe.zip(
            siteRepository.getSiteWithTags(destination.siteId),
            flightRepository.getFlightsForSite(destination.siteId).toMaybe(),
            ::Pair,
        ).flatMap { (siteTagInfo, flights) ->
            siteRepository.getSiteData(siteTagInfo.first.dataId)
                .map { siteData -> Triple(siteTagInfo, flights, siteData) }
                .toMaybe()
        }

    private fun handleSiteInfo(siteTagInfo: Pair<Site, List<String>>) {
        val (site, tagNames) = siteTagInfo

        siteName.postValue(site.name)

        // The date label shown as siteCreationDate is formatted from the site's modificationDate.
        val mdate = Date(site.modificationDate).formatYearMonthDayTime()
        siteCreationDate.postValue(mdate)
        // Every tag starts out unselected, paired with false.
        tags.postValue(tagNames.map { it to false })
    }

    private fun handleSiteState(
        site: Site,
        siteData: SiteData,
    ) {
        try {
            // Deserializes the stored data, drops the areas that are too large, and enriches what
            // remains with the site's id and name. Any exception from these steps ends up in the
            // catch block below.
            val state = LoadSiteUtils.deserializeState(siteData.data)
            val filteredState = LoadSiteUtils.filterOutAreasThatAreTooLarge(state)
            val enriched = LoadSiteUtils.enrichStateWithIdName(filteredState, site)

            // Compares element counts before and after filtering. For example, 12 elements stored
            // and 10 kept shows the skipped message. Nothing here ever sets the flag back to
            // false.
            if (state.areaState.allElementsCount > enriched.areaState.allElementsCount) {
                statePartSkipped.postValue(true)
            }

            // The pair is keyed by destination.siteId, and this assignment is what enables the
            // load, archive, delete and load-flights actions.
            this.siteData = destination.siteId to enriched
            mapOverlayState.postValue(enriched.stateToMapOverlayState())
            updateMapBounds(site)
            update3dState(enriched)
        } catch (e: Exception) {
            logError(e.localizedMessage ?: "Error on site unzipping")
            return
        }
    }

    private fun updateMapBounds(site: Site) {
        // GeoBounds takes its arguments in the order north, east, south, west, taken from the
        // site's stored bounding coordinates.
        mapDefaultsHandler.updateGeoBounds(
            GeoBounds(
                site.boundingNorthLatitude,
                site.boundingEastLongitude,
                site.boundingSouthLatitude,
                site.boundingWestLongitude,
            ),
        )
    }

    private fun update3dState(state: State) {
        // Copies the current drawer state with the loaded areas and the mission manager's selected
        // missions. It is skipped if threeDState holds no value.
        threeDState.value?.copy(
            areaState = state.areaState,
            selectedMissions = missionManager.getSelectedMissions(),
        )?.let(::post3dState)
    }

    private fun handleFlights(flights: List<FlightDTO>) {
        siteFlights.clear()
        // Flights whose toFlight conversion returns null are dropped, so the count reflects only
        // the flights that converted.
        siteFlights.addAll(flights.mapNotNull { it.toFlight(droneProfileTranslator) })
        flightsCount.postValue(siteFlights.size)

        selectedFlights.clear()
        // Selection follows siteFlights order and ignores guids that match no site flight, and a
        // null guid list selects nothing. For example, site flights A, B, C with destination guids
        // [C, X] give a selection of [C] and a count of 1.
        siteFlights.forEach { flight ->
            if (destination.selectedFlights.orEmpty()
                    .contains(flight.guid)
            ) {
                selectedFlights.add(flight)
            }
        }

        selectedFlightsCount.postValue(selectedFlights.size)
    }

    /**
     * Draws the areas through fresh POI and cell tower handlers, then folds every mission onto the
     * result. All handlers run in viewing mode with no-op callbacks, and cell towers are built
     * with isStateChangeAllowed returning false.
     */
    private fun State.stateToMapOverlayState(): MapOverlayState =
        com.garderix.planner.utils.stateToMapOverlayState(
            areaState,
            PoiHandlerImpl(
                coreApi = coreApi,
                navigationManager = navigationManager,
                droneStateObserver = droneStateObserver,
                globalSettingsRepository = globalSettingsRepository,
                menuState = VolatileMutableLiveData(),
                mapOverlayState = mapOverlayState,
                savedMapOrientation = StateFlowable(),
                eventBus = eventBus,
                stateManager = stateManager,
                stringProvider = stringProvider,
                appSetupManager = appSetupManager,
                mapMode = VolatileMutableLiveData(MapMode.MapViewing()),
                onPoiClickSkipped = {},
            ),
            CellTowerHandlerImpl(
                coreApi = coreApi,
                eventBus = eventBus,
                stateManager = stateManager,
                stringProvider = stringProvider,
                appSetupManager = appSetupManager,
                navigationManager = navigationManager,
                mapMode = VolatileMutableLiveData(MapMode.MapViewing()),
                menuState = VolatileMutableLiveData(),
                mapOverlayState = mapOverlayState,
                savedMapOrientation = StateFlowable(),
                isStateChangeAllowed = { false },
                onCellTowerClickSkipped = {},
                onCellTowerCenterLocationChanged = {},
            ),
        ).let { state ->
            with(missionState) {
                // Mission comes from the with(missionState) receiver. The handler is built with a
                // dark map theme and its own local live data, so it draws without being connected
                // to the view's map.
                MissionHandlerImpl(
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
                    droneProfileManager = droneProfileTranslator,
                    prePlannedMissionsManager = prePlannedMissionsManager,
                    mapTheme = MutableLiveData(MapTheme.DARK),
                    savedMapLocation = StateFlowable(),
                    mapMode = VolatileMutableLiveData(MapMode.MapViewing()),
                    onWindowRequested = {},
                    onMissionClickSkipped = {},
                ).run {
                    // Starts from the area overlay, and each displayMission call returns the
                    // overlay that the next mission builds on. With no missions, the area overlay
                    // is returned unchanged.
                    missions.fold(state) { overlayState, mission ->
                        displayMission(overlayState, mission, false, emptyList())
                    }
                }
            }
        }

    private fun updateIdManagerBounds(
        areaState: AreaState,
        missionState: MissionState,
    ) {
        // Scans the area state and the mission state for their largest ids and hands both to
        // IdManager.
        IdManager.updateBounds(
            maxAreaId = areaState.findMaxAreaId(),
            maxMissionId = missionState.findMaxMissionId(),
        )
    }

    private fun post3dState(state: ThreeDDrawerState) {
        // Every 3D state is posted with stateManager.lastState as its actualState, so the drawer
        // always reflects the state manager's latest state.
        threeDState.postValue(state.copy(actualState = stateManager.lastState))
    }

    /**
     * Called from a property initializer. It relies on the inherited eventBus and the constructor
     * properties, which are already set by then.
     */
    private fun createMapDefaultsHandler(): MapDefaultsHandlerImpl =
        MapDefaultsHandlerImpl(
            eventBus = eventBus,
            coreApi = coreApi,
            mapsProvider = mapsProvider,
            userDataRepository = userDataRepository,
            deviceLocationManager = deviceLocationManager,
            appSetupManager = appSetupManager,
        )
}
