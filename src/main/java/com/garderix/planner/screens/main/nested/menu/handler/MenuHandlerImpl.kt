/*
 * Drives the main screen's menu. It builds three child handlers (inspection options, flight
 * history and more), hands them out, and shows or hides the menu from the mission API's execution
 * state. The menu is visible only while that state is Idle, and a disconnected mission API or a
 * stream error counts as Idle. When the drone provider does not support drones, every planner
 * state emission rebuilds a quick-access record for the current site. Subscriptions are registered
 * with the base handler, and streams tied to one connection sit in named reusable groups that are
 * reset whenever that connection changes.
 */
package com.garderix.planner.screens.main.nested.menu.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.state.State
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.planner.entities.AgnosticQuickAccessData
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.toPointWithOrientation
import com.garderix.planner.entities.eventbus.HideExpandedMenu
import com.garderix.planner.entities.eventbus.navigation.internal.MissionCreationMethodScreen
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appupdate.AppUpdateManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.clipboard.ClipboardManager
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootHandler
import com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandler
import com.garderix.planner.screens.main.nested.menu.nested.history.FlightsHistoryHandlerImpl
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandlerImpl
import com.garderix.planner.screens.main.nested.menu.nested.menu.MoreHandler
import com.garderix.planner.screens.main.nested.menu.nested.menu.MoreHandlerImpl
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.GlobalExceptionHandler

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Owns its three child handlers, which receive the subsets of these dependencies they need; the
 * same eventBus is also passed to the base handler.
 */
class MenuHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val imageManager: ImageManager,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val galleryManager: GalleryManager,
    private val licenceManager: LicenceManager,
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val droneMenuManager: DroneMenuManager,
    private val appUpdateManager: AppUpdateManager,
    private val navigationManager: NavigationManager,
    private val importDataManager: ImportDataManager,
    private val siteStorageManager: SiteStorageManager,
    private val settingsRepository: GlobalSettingsRepository,
    private val guidedRepository: ManualInspectionGuidanceRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val savedMapOrientation: StateFlowable<SavedMapOrientation>,
    private val globalExceptionHandler: GlobalExceptionHandler,
    private val clipboardManager: ClipboardManager,
    private val onResetPageRequested: () -> Unit,
) : RootHandler(eventBus),
    MenuHandler {

    /**
     * The child handlers are built in property initializers, so they exist before the init block
     * registers them and before any observer reads moreHandler.
     */
    private val missionsHandler: InspectionOptionsHandlerImpl =
        createMissionsHandler()
    private val historyHandler: FlightsHistoryHandlerImpl =
        createHistoryHandler()
    private val moreHandler: MoreHandlerImpl =
        createMoreHandler()

    /**
     * Starts as true, so the menu shows until the first mission state arrives.
     */
    private val isMenuVisible = MutableLiveData(true)

    /**
     * Stays null unless the drone provider does not support drones; only then does the
     * quick-access data get filled in.
     */
    private val agnosticQuickAccessDataFlow: MutableStateFlow<AgnosticQuickAccessData?> =
        MutableStateFlow(null)

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below every field. The observers write to isMenuVisible and agnosticQuickAccessDataFlow
     * right away and would hit uninitialized fields if it moved up.
     */
    init {
        setHandlers(moreHandler, missionsHandler, historyHandler)
        observeHideMenuRequests()
        observeMissionApiFlow() // to hide and show menu
        observeIsFlyingFlow()
        observeAircraftConnectionState()
        observeUndoRedo() // to update quick access data
    }

    override fun getAgnosticQuickAccessDataFlow(): MutableStateFlow<AgnosticQuickAccessData?> = agnosticQuickAccessDataFlow

    companion object {
        private const val MENU_MANAGER_AIRCRAFT_DISPOSABLE_KEY = "AIRCRAFT"
        private const val MENU_MANAGER_MISSION_DISPOSABLE_KEY = "MISSION"
    }

    override fun getMoreHandler(): MoreHandler = moreHandler

    /**
     * Returns the same instance as getMissionsHandler.
     */
    override fun provideInspectionOptionsHandler(): InspectionOptionsHandler = missionsHandler

    override fun getMissionsHandler(): InspectionOptionsHandler = missionsHandler

    override fun getHistoryHandler(): FlightsHistoryHandler = historyHandler

    /**
     * The missions menu is hidden even when no navigation follows.
     */
    override fun onCreateNewMissionClick() {
        missionsHandler.hideMenu()
        // Navigation happens only when a saved map orientation exists and converts to a point;
        // otherwise the click just closes the menu.
        savedMapOrientation.value?.toPointWithOrientation()?.let { homePoint ->
            navigationManager.navigate(MissionCreationMethodScreen(assets = emptySet(), mapAnchor = homePoint))
        }
    }

    override fun isMenuVisible(): LiveData<Boolean> = isMenuVisible

    private fun observeUndoRedo() {
        // Seeds the quick-access data from the last known state, because the subscription below
        // only reacts to later emissions.
        postAgnosticQuickAccessDataIfNeeded(stateManager.lastState)

        // Each emission is a pair whose first element is the new state; errors are swallowed,
        // which ends the updates.
        addDisposable(stateManager.state.subscribe({ state ->
            postAgnosticQuickAccessDataIfNeeded(state.first)
        }, {
        }))
    }

    private fun postAgnosticQuickAccessDataIfNeeded(lastState: State) {
        // When drones are supported the flow is never written here and keeps its initial null.
        if (!coreApi.droneProviderSettings.supportsDrones) {
            // The lambda ignores the previous value, so each call replaces the record. The site
            // name comes from the given state and the click actions are bound to the site storage,
            // drone menu and more handlers.
            agnosticQuickAccessDataFlow.update {
                AgnosticQuickAccessData(
                    currentSiteName = lastState.selectedSiteName,
                    onLoadSiteClick = siteStorageManager::onLoadSyncClick,
                    onMediaGalleryClick = droneMenuManager::onMediaGalleryClick,
                    onMoreMenuClick = moreHandler::onShowMoreClick,
                )
            }
        }
    }

    private fun observeMissionApiFlow() {
        // A stream error is treated as losing the mission API, so the menu falls back to visible.
        addDisposable(coreApi.missionApi.flowable.subscribe({ missionApiConnectionState ->
            onNewMissionApiConnectionState(missionApiConnectionState)
        }) { _ ->
            onNewMissionApiConnectionState(null)
        })
        // After subscribing, the current value is applied with Disconnected as the default. When
        // nothing is known yet the state is treated as Idle and the menu stays visible.
        onNewMissionApiConnectionState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
    }

    private fun observeAircraftConnectionState() {
        // The current connection is processed before subscribing, so an aircraft that is already
        // connected gets its isFlying stream attached at once.
        processNewAircraftConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
        addDisposable(coreApi.aircraftApi.flowable.subscribe({ aircraftApiConnectionState ->
            processNewAircraftConnectionState(aircraftApiConnectionState)
        }) { _ ->
            processNewAircraftConnectionState(null)
        })
    }

    /**
     * Connected adds an isFlying subscription to the AIRCRAFT group. Any other state, or null
     * after an error, reports not flying and clears that group.
     */
    private fun processNewAircraftConnectionState(aircraftApiConnectionState: AircraftApiConnectionState?) {
        // The Connected smart cast gives access to the live API instance, whose data API carries
        // the isFlying stream.
        if (aircraftApiConnectionState is AircraftApiConnectionState.Connected) {
            addReusableDisposable(
                group = MENU_MANAGER_AIRCRAFT_DISPOSABLE_KEY,
                disposable = aircraftApiConnectionState.api.dataApi.isFlying.flowable.subscribe({ isFlying ->
                    processIsFlying(isFlying)
                }, {
                })
            )
        } else {
            // Reports not flying before dropping the group, so no subscription to the old aircraft
            // is left.
            processIsFlying(false)
            resetReusableDisposables(MENU_MANAGER_AIRCRAFT_DISPOSABLE_KEY)
        }
    }

    /**
     * Works like observeAircraftConnectionState and adds to the same AIRCRAFT group, but also
     * seeds the value from the core aircraft data API before subscribing.
     */
    private fun observeIsFlyingFlow() {
        val aircraftDataApi = coreApi.aircraftDataApi
        // Null when there is no aircraft data API or no current isFlying value; null is passed on
        // as is.
        val valueOrDefault = aircraftDataApi?.isFlying?.value
        processIsFlying(valueOrDefault)
        addDisposable(coreApi.aircraftApi.flowable.subscribe({ aircraftApiConnectionState ->
            if (aircraftApiConnectionState is AircraftApiConnectionState.Connected) {
                addReusableDisposable(
                    group = MENU_MANAGER_AIRCRAFT_DISPOSABLE_KEY,
                    disposable = aircraftApiConnectionState.api.dataApi.isFlying.flowable.subscribe({ isFlying ->
                        processIsFlying(isFlying)
                    }, {
                    })
                )
            } else {
                // On disconnect this path only clears the group and does not report false.
                resetReusableDisposables(MENU_MANAGER_AIRCRAFT_DISPOSABLE_KEY)
            }
        }, { _ ->
            resetReusableDisposables(MENU_MANAGER_AIRCRAFT_DISPOSABLE_KEY)
        }))
    }

    // The flying state currently has no effect.
    private fun processIsFlying(it: Boolean?) {
    }

    /**
     * Every new connection state first drops the previous execution-state subscription. That way
     * only the current mission API instance can change menu visibility.
     */
    private fun onNewMissionApiConnectionState(missionApiConnectionState: MissionApiConnectionState?) {
        resetReusableDisposables(MENU_MANAGER_MISSION_DISPOSABLE_KEY)
        if (missionApiConnectionState is MissionApiConnectionState.Connected) {
            val missionDataApi = missionApiConnectionState.api.dataApi
            // A null current execution state counts as Idle, so a fresh connection with no mission
            // shows the menu.
            processNewMissionExecutionState(missionDataApi.currentMissionExecutionState ?: MissionExecutionState.Idle)
            addReusableDisposable(
                group = MENU_MANAGER_MISSION_DISPOSABLE_KEY,
                disposable = missionDataApi.missionExecutionState.flowable.subscribe({ missionApiExecutionState ->
                    processNewMissionExecutionState(missionApiExecutionState.newState)
                }, {
                })
            )
        } else {
            // Disconnected, other states and null after an error all show the menu.
            processNewMissionExecutionState(MissionExecutionState.Idle)
        }
    }

    /**
     * Only Idle shows the menu; any running, paused or other state hides it. postValue may be
     * called from any thread and delivers on the main thread, so when several posts land close
     * together observers may see only the last one.
     */
    private fun processNewMissionExecutionState(newState: MissionExecutionState) {
        isMenuVisible.postValue(newState is MissionExecutionState.Idle)
    }

    /**
     * Only this handler receives onResetPageRequested and the saved map orientation flow.
     */
    private fun createMissionsHandler(): InspectionOptionsHandlerImpl = InspectionOptionsHandlerImpl(
        coreApi = coreApi,
        eventBus = eventBus,
        stateManager = stateManager,
        imageManager = imageManager,
        pluginService = pluginService,
        galleryManager = galleryManager,
        licenceManager = licenceManager,
        stringProvider = stringProvider,
        missionManager = missionManager,
        appSetupManager = appSetupManager,
        userDataManager = userDataManager,
        navigationManager = navigationManager,
        settingsRepository = settingsRepository,
        guidedRepository = guidedRepository,
        savedMapOrientation = savedMapOrientation,
        onResetPageRequested = onResetPageRequested
    )

    /**
     * Needs only the event bus, flight data and app setup.
     */
    private fun createHistoryHandler(): FlightsHistoryHandlerImpl = FlightsHistoryHandlerImpl(
        eventBus = eventBus,
        flightManager = flightManager,
        appSetupManager = appSetupManager,
    )

    /**
     * Gets the clipboard, import, site storage, update and report dependencies that no other child
     * handler uses.
     */
    private fun createMoreHandler(): MoreHandlerImpl = MoreHandlerImpl(
        coreApi = coreApi,
        eventBus = eventBus,
        stringProvider = stringProvider,
        appSetupManager = appSetupManager,
        userDataManager = userDataManager,
        clipboardManager = clipboardManager,
        droneMenuManager = droneMenuManager,
        appUpdateManager = appUpdateManager,
        navigationManager = navigationManager,
        importDataManager = importDataManager,
        siteStorageManager = siteStorageManager,
        globalExceptionHandler = globalExceptionHandler,
        inspectionReportRepository = inspectionReportRepository,
    )

    /**
     * A HideExpandedMenu event on the bus collapses all tabs; errors are ignored, which stops
     * further handling.
     */
    private fun observeHideMenuRequests() {
        addDisposable(eventBus.getEvents(HideExpandedMenu::class).subscribe({
            hideAllTabs()
        }, {}))
    }

    /**
     * Hides the more, missions and history menus in that order, whichever one is open.
     */
    private fun hideAllTabs() {
        moreHandler.hideMenu()
        missionsHandler.hideMenu()
        historyHandler.hideMenu()
    }
}
