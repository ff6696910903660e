/*
 * Builds and maintains the app's "More" menu: it assembles item lists from drone support, feature
 * flags, update status, drone readiness and today's inspection count. It publishes them to two
 * places, a LiveData list and a StateFlow snapshot that holds items only while the menu is
 * Visible. The init block wires several observers: app updates, inspection reports, aircraft
 * shiftVector emissions, hide requests and drone menu requirements. Most of them call
 * reinitMenuItems, which feeds a debounced subject that finally runs performMenuItemsRefresh to
 * rebuild both outputs. Click handlers usually close the menu first and then navigate, post an
 * event bus message or flip dialog LiveData that the UI observes.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.AppFunctionality.IMPORT_SITE_FROM_FILE
import com.garderix.core.common.entities.AppFunctionality.USE_CALIBRATION_WITHOUT_MISSION
import com.garderix.core.common.entities.AppFunctionality.USE_INSPECTION_STATISTICS
import com.garderix.core.common.entities.AppFunctionality.USE_SESSION_SYNC
import com.garderix.core.common.entities.AppFunctionality.USE_STATE_MERGE_SYNC
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.aircraft.AircraftApi
import com.garderix.planner.DHApplication
import com.garderix.planner.R
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.appupdate.AppUpdateData
import com.garderix.planner.entities.appupdate.InstallationState
import com.garderix.planner.entities.appupdate.ReleaseNotesDialogDisplayState
import com.garderix.planner.entities.eventbus.HideExpandedMenu
import com.garderix.planner.entities.eventbus.flightlog.StopAndSendFlightLog
import com.garderix.planner.entities.eventbus.log.HideLogs
import com.garderix.planner.entities.eventbus.log.ShowLogs
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.AppType
import com.garderix.planner.entities.eventbus.navigation.internal.Settings
import com.garderix.planner.entities.eventbus.navigation.internal.Teams
import com.garderix.planner.entities.eventbus.navigation.internal.menu.About
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Account
import com.garderix.planner.entities.eventbus.navigation.internal.menu.DataSync
import com.garderix.planner.entities.eventbus.navigation.internal.menu.InspectionStatistics
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Onboarding
import com.garderix.planner.entities.eventbus.navigation.internal.menu.ShareLogs
import com.garderix.planner.entities.eventbus.navigation.internal.menu.VersionManager
import com.garderix.planner.entities.moremenu.MoreMenuState
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appupdate.AppUpdateManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.clipboard.ClipboardManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager.MenuItemRequirements
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager
import com.garderix.planner.screens.menu.more.MoreMenuItem
import com.garderix.planner.screens.menu.more.MoreMenuItem.AppUpdateItem
import com.garderix.planner.screens.menu.more.MoreMenuItem.ExpandableItem
import com.garderix.planner.screens.menu.more.MoreMenuItem.SimpleItem
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.GlobalExceptionHandler
import com.garderix.planner.utils.utilskml.KmlImportUtils.KmlImportType
import com.jakewharton.processphoenix.ProcessPhoenix

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Handler behind the "More" menu. Its collaborators supply user data, feature flags, drone state,
 * update state and navigation. It inherits addDisposable and disposables from RootHandler, and
 * every observer subscription registered here goes through one of them.
 */
class MoreHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stringProvider: StringProvider,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val clipboardManager: ClipboardManager,
    private val droneMenuManager: DroneMenuManager,
    private val appUpdateManager: AppUpdateManager,
    private val navigationManager: NavigationManager,
    private val importDataManager: ImportDataManager,
    private val siteStorageManager: SiteStorageManager,
    private val globalExceptionHandler: GlobalExceptionHandler,
    private val inspectionReportRepository: InspectionReportRepository
) : RootHandler(eventBus), MoreHandler {

    /**
     * Set to true only by a long click on About, and nothing here resets it. Once set, each later
     * rebuild appends the Debug expandable item.
     */
    private var showDebug = false
    /**
     * Number of distinct asset ids among today's completed inspection reports, as last computed.
     * It is compared with each new count so that a rebuild happens only when the number changes.
     */
    private var assetsInspectedCount = 0
    /**
     * Starts false, so the first tap on the logger toggle posts ShowLogs and the second posts
     * HideLogs.
     */
    private var showingLogs = false

    /**
     * Latest value from getAvailableUpdates. It is null until the first emission, and while it is
     * null or empty, clicks on the update item open no dialog.
     */
    private var lastUpdateData: AppUpdateData? = null
    /**
     * Latest installation state. While it reports inProgress, clicks on the update item are
     * ignored.
     */
    private var latestUpdateInstallationState: InstallationState? = null
    /**
     * Subscription to the shiftVector of the most recently connected aircraft. It is disposed
     * before a new one is made, so at most one of these subscriptions is open.
     */
    private var shiftVectorDisposable: Disposable? = null

    /**
     * Backing value for isRestartAppDialogVisible. It is written with postValue, so the handlers
     * that set it may run on any thread.
     */
    private val restartAppDialogVisible = MutableLiveData<Boolean>()
    private val accountExitRequestVisible = MutableLiveData<Boolean>()
    /**
     * Starts as Hidden. A Displayed value carries the title, the body and the three callbacks the
     * dialog needs.
     */
    override val releaseNotesDialogDisplayState = initReleaseNotesDialogDisplayState()
    /**
     * Latest full item list. Both full rebuilds and the single-item patches from
     * updateAppUpdateItem post here. onShowMoreClick reads its current value when it opens the
     * menu.
     */
    private val menuItemsLiveData = VolatileMutableLiveData<List<MoreMenuItem>>()

    /**
     * Input of the debounced refresh pipeline. Each onNext asks for one rebuild, and bursts are
     * merged by setupDebouncedMenuRefresh.
     */
    private val menuRefreshSubject = PublishSubject.create<Unit>()
    /**
     * Either Hidden or a Visible snapshot. Rebuilt item lists are copied in only while it is
     * Visible, and a Hidden value is left untouched.
     */
    private val _moreMenuState = MutableStateFlow<MoreMenuState>(MoreMenuState.Hidden)
    override val moreMenuStateFlow: StateFlow<MoreMenuState> = _moreMenuState.asStateFlow()

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below every property it uses. PublishSubject delivers only to current subscribers. Any
     * reinitMenuItems call made synchronously by an observer registered before
     * setupDebouncedMenuRefresh is therefore not delivered.
     */
    init {
        initMenu()
        checkUpdatesAndObserveIsNewUpdateAvailable()
        observeAvailableVersions()
        observeUpdateProgress()
        observeHideMenuRequests()
        observeDroneConnectionState()
        observeInspectionReports()
        setupDebouncedMenuRefresh()
        observeDroneMenuOptionsAvailability()
    }

    /**
     * Read from the drone provider settings on each call, with no caching.
     */
    override fun getAreDronesSupported() = coreApi.droneProviderSettings.supportsDrones

    /**
     * Builds a fresh Visible snapshot from the current user details and the current LiveData list.
     * If that list has not been delivered yet, the snapshot starts with an empty list. Later
     * rebuilds fill it in through updateVisibleMenuItems.
     */
    override fun onShowMoreClick() {
        userDataManager.apply {
            val userDetails = currentUserDetails
            val userName = currentUserFullName ?: ""
            val currentUserToken = userToken

            // The signed-in team is the organization whose authToken equals the current user
            // token. With no match or no details, the literal "Teams" is shown instead.
            val currentSignedInOrganization = userDetails?.organizations?.firstOrNull { it.authToken == currentUserToken }
            val teamName = currentSignedInOrganization?.companyName ?: "Teams"
            val userEmail = userDetails?.email ?: ""
            val pictureUrl = userDetails?.pictureUrl ?: ""
            // The callbacks route back into this handler, so closing, restarting, signing out and
            // team switching all pass through the private methods below.
            _moreMenuState.value = MoreMenuState.Visible(
                onCloseMenu = { onCloseMenuClick() },
                onAboutClick = { onAboutClick() },
                onAboutLongClick = { onAboutLongClick() },
                onRestartClick = { onRestartAppClick() },
                onAccountExitClick = { onAccountExitClick() },
                onTeamSwitchClick = { onTeamSwitchClick() },
                onAccountDetailsClick = { onAccountCLick() },
                items = menuItemsLiveData.value ?: emptyList(),
                userName = userName,
                userEmail = userEmail,
                teamName = teamName,
                userPicture = pictureUrl
            )
        }
    }

    override val isRestartAppDialogVisible: LiveData<Boolean> get() = restartAppDialogVisible

    override val isAccountExitRequestVisible: LiveData<Boolean> get() = accountExitRequestVisible

    /**
     * Only writes Hidden to the state flow. Handlers that navigate call it first, so the menu is
     * closed before the new destination appears.
     */
    override fun onCloseMenuClick() {
        _moreMenuState.value = MoreMenuState.Hidden
    }

    /**
     * With 2 available app profiles the switch entry is built. With 1 or 0 it is left out.
     */
    private fun isSwitchAppTypeVisible() = appSetupManager.availableAppProfiles.size > 1

    /**
     * Queues a debounced rebuild after enabling debug mode. The Debug item therefore appears about
     * one debounce window later, not at once.
     */
    private fun onAboutLongClick() {
        showDebug = true
        reinitMenuItems()
    }

    private fun onAccountExitClick() {
        accountExitRequestVisible.postValue(true)
    }

    /**
     * The false argument is passed to Teams unchanged.
     */
    private fun onTeamSwitchClick() {
        onCloseMenuClick()
        navigationManager.navigate(Teams(false))
    }

    private fun onAccountCLick() {
        onCloseMenuClick()
        navigationManager.navigate(Account)
    }

    private fun onDataSyncClick() {
        onCloseMenuClick()
        navigationManager.navigate(DataSync)
    }

    private fun onSettingsClick() {
        onCloseMenuClick()
        navigationManager.navigate(Settings)
    }

    /**
     * Closes the menu and asks the UI to show the restart confirmation. The restart itself waits
     * for onRestartAppConfirmed.
     */
    private fun onRestartAppClick() {
        onCloseMenuClick()
        restartAppDialogVisible.postValue(true)
    }

    private fun onAboutClick() {
        onCloseMenuClick()
        navigationManager.navigate(About)
    }

    private fun onSwitchAppTypeClick() {
        onCloseMenuClick()
        navigationManager.navigate(AppType)
    }

    // <editor-fold desc="Dialog handling">

    override fun onRestartAppConfirmed() {
        // ProcessPhoenix.triggerRebirth relaunches the application and ends the current process,
        // so nothing after this call in the process can be relied on.
        ProcessPhoenix.triggerRebirth(DHApplication.instance)
    }

    /**
     * The dialog flag is cleared before signing out and navigating, so the exit request does not
     * stay visible over the onboarding screen.
     */
    override fun onAccountExitConfirmed() {
        accountExitRequestVisible.postValue(false)
        userDataManager.signOut()
        navigationManager.navigate(Onboarding())
    }

    override fun onAccountExitDismissed() {
        accountExitRequestVisible.postValue(false)
    }

    override fun onRestartAppDismissed() {
        restartAppDialogVisible.postValue(false)
    }

    override fun onReleaseNotesDialogDismissed() {
        releaseNotesDialogDisplayState.postValue(ReleaseNotesDialogDisplayState.Hidden)
    }

    /**
     * Three effects in order: the version is marked as skipped, the release notes dialog is
     * hidden, and the update item is hidden in the LiveData list.
     */
    override fun onSkipThisVersionClick() {
        appUpdateManager.skipThisVersion()
        releaseNotesDialogDisplayState.postValue(ReleaseNotesDialogDisplayState.Hidden)
        updateAppUpdateItem(isVisible = false)
    }

    /**
     * Public entry point for callers outside the menu. It has the same effect as the close button.
     */
    override fun hideMenu() {
        onCloseMenuClick()
    }

    // </editor-fold>

    private fun getDebugItemIfInDebugMode() = if (showDebug) {
        // Yields null when showDebug is false, and listOfNotNull in the list builders then drops
        // it.
        ExpandableItem(
            title = stringProvider.getString(R.string.debug),
            icon = R.drawable.ic_debug_grey,
            subMenuItems = getDebugSublist()
        )
    } else null

    /**
     * Flips the flag before posting, so the event always matches the new value: false becomes true
     * and posts ShowLogs.
     */
    private fun onOpenLoggerClick() {
        showingLogs = !showingLogs
        eventBus.postEvent(if (showingLogs) ShowLogs else HideLogs)
    }

    private fun onShareLogsClick() {
        navigationManager.navigate(ShareLogs)
    }

    /**
     * A null or empty previous error produces the no-error message. Otherwise the text goes to the
     * clipboard and a confirmation message is shown.
     */
    private fun onCopyErrorMessageClick() {
        val previousError = globalExceptionHandler.takePreviousError()
        if (previousError.isNullOrEmpty()) {
            sendMessageToShow(R.string.no_error_to_copy)
        } else {
            clipboardManager.copy(previousError)
            sendMessageToShow(R.string.error_copied)
        }
    }

    /**
     * Getter with no stored field. Each access asks droneMenuManager again, so every item built
     * during one rebuild reads the state current at that moment.
     */
    private val menuOptionsAvailability: DroneMenuManager.MenuItemRequirementsState
        get() {
            return droneMenuManager.getCurrentMenuItemsRequirementsState()
        }

    /**
     * Unlike the other observers, this one calls performMenuItemsRefresh directly. Changes in
     * drone requirements rebuild the lists at once instead of waiting for the debounce window.
     */
    private fun observeDroneMenuOptionsAvailability() {
        addDisposable(droneMenuManager.getMenuItemRequirementsFlow()
            .subscribe({
                performMenuItemsRefresh()
            }, {
            })
        )
    }

    private fun onSendFlightLogClick() {
        eventBus.postEvent(StopAndSendFlightLog)
    }

    private fun initReleaseNotesDialogDisplayState(): MutableLiveData<ReleaseNotesDialogDisplayState?> {
        return MutableLiveData(ReleaseNotesDialogDisplayState.Hidden)
    }

    /**
     * Maps an installation state to the update item's title. For Downloading with progress 42, the
     * title is the update_downloading string with "42" inserted and the item is shown. For
     * Installing, the item shows the installing text. Any other state restores the default item.
     */
    private fun updateAppUpdateItem(state: InstallationState) {
        if (state is InstallationState.Downloading) {
            val formattedProgress = stringProvider.getString(R.string.update_downloading, state.progress.toString())
            updateAppUpdateItem(title = formattedProgress, isVisible = true)
        } else if (state is InstallationState.Installing) {
            updateAppUpdateItem(title = stringProvider.getString(R.string.update_installing), isVisible = true)
        } else {
            restoreDefaultUpdateItemState()
        }
    }

    /**
     * Resets the item to the update_available title and hides it, then starts a new update check.
     * If that check reports an update, isUpdateAvailableFlow can make the item visible again.
     */
    private fun restoreDefaultUpdateItemState() {
        updateAppUpdateItem(
            title = stringProvider.getString(R.string.update_available),
            isVisible = false
        )
        appUpdateManager.checkForUpdates()
    }

    /**
     * Counts completed inspections from local midnight onward. The start time is computed once,
     * when this method runs during init.
     */
    private fun observeInspectionReports() {
        // Current local date with hour, minute, second and millisecond set to zero, giving the
        // start of today in epoch milliseconds.
        val zeroTimes = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Without user details, no report subscriptions are made and the count stays 0.
        val userDetails = userDataManager.currentUserDetails ?: return
        // The first of two subscriptions with the same filters; a null organization id is passed
        // as 0. Both feed processNewInspectionReports, which is why that method is synchronized.
        addDisposable(inspectionReportRepository.getCompletedInspectionReports(
            userId = userDetails.dhUserId,
            orgId = userDetails.currentOrganizationId ?: 0,
            startTime = zeroTimes
        ).subscribe(
            this::processNewInspectionReports,
            { Logger.logError(it.localizedMessage) }
        ))
        addDisposable(inspectionReportRepository.getCompletedInspectionReportsFlow(
            userId = userDetails.dhUserId,
            orgId = userDetails.currentOrganizationId ?: 0,
            startTime = zeroTimes
        ).subscribe(
            { processNewInspectionReports(it) },
            { Logger.logError(it.localizedMessage) }
        ))
    }

    @Synchronized
    private fun processNewInspectionReports(reports: List<InspectionReport>) {
        // Counts distinct non-null asset ids. For reports with assetIds 5, 5, null and 8, the set
        // is {5, 8} and the count is 2.
        val inspectedAssetsCount = reports.mapNotNull { it.assetId }.toSet().size
        if (inspectedAssetsCount != assetsInspectedCount) {
            assetsInspectedCount = inspectedAssetsCount
            reinitMenuItems()
        }
    }

    /**
     * Every HideExpandedMenu event queues a debounced rebuild of the item lists.
     */
    private fun observeHideMenuRequests() {
        addDisposable(eventBus.getEvents(HideExpandedMenu::class)
            .subscribe({
                reinitMenuItems()
            }, {
            })
        )
    }

    /**
     * An already connected API is handled at once, then every later Connected state is handled
     * too. Each one replaces the previous shiftVector subscription. Disconnected is ignored.
     */
    private fun observeDroneConnectionState() {
        coreApi.connectedAircraftApi?.apply { onNewAircraftApiConnectionState(this) }
        // Connected states queue observation of the new API's shiftVector. Disconnected leaves the
        // current shiftVector subscription in place.
        disposables.add(coreApi.aircraftApi.flowable
            .subscribe({
                when (it) {
                    is AircraftApiConnectionState.Disconnected -> Unit
                    is AircraftApiConnectionState.Connected -> onNewAircraftApiConnectionState(it.api)
                }
            }, {
                // Falls back to the exception's class name when it has no localized message.
                Logger.logError(it.localizedMessage ?: "Aircraft api error: ${it.javaClass.name}")
            })
        )
    }

    private fun onNewAircraftApiConnectionState(connectedAircraftApi: AircraftApi) {
        observeResetCalibration(connectedAircraftApi)
    }

    /**
     * Each shiftVector emission queues a debounced rebuild. Items that read drone state at build
     * time, such as the calibration entry, are then recomputed.
     */
    private fun observeResetCalibration(connectedAircraftApi: AircraftApi) {
        // Ends the previous aircraft's subscription, so only the latest connected API triggers
        // rebuilds.
        shiftVectorDisposable?.dispose()
        val disposable = connectedAircraftApi.dataApi.shiftVector.flowable
            .subscribe({
                reinitMenuItems()
            }, {
            })
        shiftVectorDisposable = disposable
        addDisposable(disposable)
    }

    /**
     * Debounce emits only after the subject has been quiet for MENU_REFRESH_DEBOUNCE_TIME.
     * Requests at 0, 300 and 800 ms give one rebuild at about 1800 ms. RxJava's debounce without a
     * scheduler runs on the computation scheduler, so performMenuItemsRefresh runs off the main
     * thread on this path.
     */
    private fun setupDebouncedMenuRefresh() {
        addDisposable(menuRefreshSubject
            .debounce(MENU_REFRESH_DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
            .subscribe({
                performMenuItemsRefresh()
            }, { throwable ->
                Logger.logError("Error in menu refresh debouncing: ${throwable.message}")
            })
        )
    }

    /**
     * Builds the first item list synchronously during construction, then makes sure the state flow
     * is Hidden.
     */
    private fun initMenu() {
        performMenuItemsRefresh()
        onCloseMenuClick()
    }

    /**
     * Does not rebuild directly. It only signals the debounced pipeline.
     */
    private fun reinitMenuItems() {
        menuRefreshSubject.onNext(Unit)
    }

    /**
     * Rebuilds the whole list from the current flags and state. It pushes the list into a visible
     * menu snapshot and posts it to the LiveData. The postValue call allows this to run from
     * background schedulers.
     */
    private fun performMenuItemsRefresh() {
        // Drone-capable setups get the grouped menu with expandable sections. Otherwise the flat
        // agnostic list is used.
        val menuItems = if (coreApi.droneProviderSettings.supportsDrones) getCurrentMenuItems() else getCurrentMenuItemsAgnostic()
        updateVisibleMenuItems(menuItems)
        menuItemsLiveData.postValue(menuItems)
    }

    /**
     * The update runs atomically on the state flow. A Hidden state is returned unchanged, and a
     * null list becomes empty in a Visible copy.
     */
    private fun updateVisibleMenuItems(items: List<MoreMenuItem>?) {
        _moreMenuState.update { currentState ->
            if (currentState is MoreMenuState.Visible) {
                currentState.copy(items = items ?: emptyList())
            } else currentState
        }
    }

    private fun showUpdateAvailableMessage() {
        updateAppUpdateItem(isVisible = true)
    }

    private fun hideUpdateAvailableMessage() {
        updateAppUpdateItem(isVisible = false)
    }

    /**
     * Patches only the first AppUpdateItem in the current LiveData list, keeping any field passed
     * as null. Returns without change when the LiveData holds no list yet or the list has no
     * AppUpdateItem. The patched list goes only to the LiveData, not to the state flow snapshot.
     */
    private fun updateAppUpdateItem(title: String? = null, isVisible: Boolean? = null) {
        val menuItems = menuItemsLiveData.value ?: return
        val index = menuItems.indexOfFirst { it is AppUpdateItem }
        if (index != -1) {
            val item = menuItems[index] as AppUpdateItem
            val itemToReplace = item.copy(
                title = title ?: item.title,
                isVisible = isVisible ?: item.isVisible
            )
            // Builds a new list and replaces one element, leaving the list already held by the
            // LiveData unmodified.
            val copyList = menuItems.toMutableList()
            copyList[index] = itemToReplace
            menuItemsLiveData.postValue(copyList)
        }
    }

    /**
     * The menu closes only when a position exists. Otherwise it stays open and a message event is
     * posted.
     */
    private fun onLastDronePositionClick() {
        if (droneMenuManager.isLastDronePositionAvailable()) {
            droneMenuManager.onLastDronePositionClick()
            onCloseMenuClick()
        } else {
            val text = AndroidUtils.formatString(R.string.no_last_position_recorded)
            eventBus.postEvent(MessageEvent(text))
        }
    }

    /**
     * Starts an update check, then keeps the update item visible or hidden from the flow of
     * availability booleans.
     */
    private fun checkUpdatesAndObserveIsNewUpdateAvailable() {
        appUpdateManager.checkForUpdates()
        addDisposable(appUpdateManager.isUpdateAvailableFlow().subscribe(this::showOrHideUpdateAvailableMessage, {
        })
        )
    }

    private fun observeAvailableVersions() {
        addDisposable(
            appUpdateManager.getAvailableUpdates().subscribe({
                lastUpdateData = it
            }, {
            })
        )
    }

    /**
     * States are handled on the io scheduler. updateAppUpdateItem posts with postValue, so it is
     * allowed there. The state is stored after the item is updated and is read by
     * onUpdateAvailableItemClick.
     */
    private fun observeUpdateProgress() {
        addDisposable(appUpdateManager.getUpdateInstallationState()
            .observeOn(Schedulers.io())
            .subscribe({
                updateAppUpdateItem(it)
                latestUpdateInstallationState = it
            }, {
                Logger.logError("Failed to download update: ${it.message}")
            }))
    }

    /**
     * true shows the update item and false hides it. The title is left unchanged in both cases.
     */
    private fun showOrHideUpdateAvailableMessage(isNewerVersionAvailable: Boolean) {
        if (isNewerVersionAvailable) showUpdateAvailableMessage() else hideUpdateAvailableMessage()
    }

    /**
     * Closes the menu before the sync starts in siteStorageManager.
     */
    private fun onSyncStateToCloudClick() {
        onCloseMenuClick()
        siteStorageManager.onSyncStateToCloudClick()
    }

    /**
     * listOfNotNull removes entries whose condition fails, so hidden options leave no gaps. Save
     * site appears only when USE_STATE_MERGE_SYNC is off. Both import entries depend on
     * IMPORT_SITE_FROM_FILE.
     */
    private fun getDataManagementSublist(): List<SimpleItem> {
        return listOfNotNull(
            SimpleItem(
                title = stringProvider.getString(R.string.data_sync),
                icon = R.drawable.ic_sync,
                onMenuOptionSelected = { onDataSyncClick() }
            ),
            if (appSetupManager.isEnabled(USE_STATE_MERGE_SYNC)) {
                null
            } else {
                SimpleItem(
                    title = stringProvider.getString(R.string.save_site),
                    icon = R.drawable.ic_save_white,
                    onMenuOptionSelected = { siteStorageManager.onSaveClick() }
                )
            },
            if (coreApi.droneProviderSettings.supportsDrones) {
                SimpleItem(
                    title = stringProvider.getString(R.string.load_site),
                    icon = R.drawable.ic_load_site,
                    onMenuOptionSelected = { siteStorageManager.onLoadSyncClick() }
                )
            } else null,
            if (appSetupManager.isEnabled(IMPORT_SITE_FROM_FILE)) {
                SimpleItem(
                    title = stringProvider.getString(R.string.import_site_dhm),
                    icon = R.drawable.ic_import_site,
                    onMenuOptionSelected = { importSite() }
                )
            } else {
                null
            },
            if (appSetupManager.isEnabled(IMPORT_SITE_FROM_FILE)) {
                SimpleItem(
                    title = stringProvider.getString(R.string.import_areas_kml),
                    icon = R.drawable.ic_import_site,
                    onMenuOptionSelected = { importAreas() }
                )
            } else {
                null
            },
            if (appSetupManager.isEnabled(USE_SESSION_SYNC)) {
                SimpleItem(
                    title = stringProvider.getString(R.string.sync_state_cloud),
                    icon = R.drawable.ic_cloud_upload,
                    onMenuOptionSelected = { onSyncStateToCloudClick() }
                )
            } else null
        )
    }

    /**
     * The numeric first argument is passed through unchanged. For site import, the second argument
     * is null.
     */
    private fun importSite() {
        onCloseMenuClick()
        importDataManager.onImportFileClick(420, null)
    }

    /**
     * Passes the FLAT_AREAS id as the KML import type, with its own numeric first argument.
     */
    private fun importAreas() {
        onCloseMenuClick()
        importDataManager.onImportFileClick(407, KmlImportType.FLAT_AREAS.id)
    }

    /**
     * No dialog opens while an installation is in progress, when no update data has arrived, when
     * the data is empty, or when no version is marked as latest.
     */
    private fun onUpdateAvailableItemClick() {
        if (latestUpdateInstallationState?.inProgress == true) return

        // takeUnless turns empty data into null, so the chain stops before any dialog state is
        // posted.
        lastUpdateData?.takeUnless { it.isEmpty() }?.let {
            it.versionMarkedAsLatest?.let { latestVersion ->
                releaseNotesDialogDisplayState.postValue(
                    ReleaseNotesDialogDisplayState.Displayed(
                        title = AndroidUtils.formatString(R.string.new_update_dialog_title, latestVersion.version),
                        body = latestVersion.formattedReleaseNotes,
                        onProceedToVersionManagerClick = { onProceedToVersionManagerClick() },
                        onSkipThisVersionClick = { onSkipThisVersionClick() },
                        onCloseClick = { onReleaseNotesDialogDismissed() }
                    )
                )
            }
        }
    }

    /**
     * Hides the dialog before navigating, so it is not left Displayed behind the version manager.
     */
    private fun onProceedToVersionManagerClick() {
        releaseNotesDialogDisplayState.postValue(ReleaseNotesDialogDisplayState.Hidden)
        navigationManager.navigate(VersionManager)
    }

    /**
     * The general settings entry is always present. Button bindings depend on droneMenuManager
     * support, and the remaining entries need drone support. Each gated entry carries isEnabled
     * from the current requirements, plus the error message id of the requirement it depends on.
     */
    private fun getSettingsSubList(): List<SimpleItem> {
        return listOfNotNull(
            SimpleItem(
                title = stringProvider.getString(R.string.general),
                icon = R.drawable.ic_generic_settings_white,
                onMenuOptionSelected = { onSettingsClick() }
            ),
            if (droneMenuManager.areButtonBindingsSupported()) {
                SimpleItem(
                    title = stringProvider.getString(R.string.custom_bindings),
                    icon = R.drawable.ic_button_bindings,
                    onMenuOptionSelected = { droneMenuManager.onButtonBindingsClick() }
                )
            } else {
                null
            },
            if (coreApi.droneProviderSettings.supportsDrones) {
                // Unlock certificate, RTH altitude and limits need a connected drone. RTK needs an
                // RTK connection, and LTE setup needs connected dongles.
                SimpleItem(
                    title = stringProvider.getString(R.string.unlock_cetrificate),
                    icon = R.drawable.ic_unlock_certificate,
                    onMenuOptionSelected = { droneMenuManager.onUnlockCertificateClick() },
                    isEnabled = menuOptionsAvailability.isConnectedDrone,
                    errorMessageId = MenuItemRequirements.DroneConnected.errorMessageId
                )
            } else null,
            if (coreApi.droneProviderSettings.supportsDrones) {
                SimpleItem(
                    title = stringProvider.getString(R.string.rth_altitude),
                    icon = R.drawable.ic_altitude_white,
                    onMenuOptionSelected = { droneMenuManager.onRthAltitudeClick() },
                    isEnabled = menuOptionsAvailability.isConnectedDrone,
                    errorMessageId = MenuItemRequirements.DroneConnected.errorMessageId
                )
            } else null,
            if (coreApi.droneProviderSettings.supportsDrones) {
                SimpleItem(
                    title = stringProvider.getString(R.string.limits),
                    icon = R.drawable.ic_limits_white,
                    onMenuOptionSelected = { droneMenuManager.onLimitsClick() },
                    isEnabled = menuOptionsAvailability.isConnectedDrone,
                    errorMessageId = MenuItemRequirements.DroneConnected.errorMessageId
                )
            } else null,
            if (coreApi.droneProviderSettings.supportsDrones) {
                SimpleItem(
                    title = stringProvider.getString(R.string.rtk_menu),
                    icon = R.drawable.ic_cell_tower_white,
                    onMenuOptionSelected = { droneMenuManager.onRtkOptionsClick() },
                    isEnabled = menuOptionsAvailability.isRtkConnected,
                    errorMessageId = MenuItemRequirements.RTKConnected.errorMessageId
                )
            } else null,
            if (coreApi.droneProviderSettings.supportsDrones) {
                SimpleItem(
                    title = stringProvider.getString(R.string.lte_setup),
                    icon = R.drawable.ic_lte_mobiledata_white,
                    onMenuOptionSelected = { droneMenuManager.onLteSettingsClick() },
                    isEnabled = menuOptionsAvailability.isDonglesConnected,
                    errorMessageId = MenuItemRequirements.DonglesConnected.errorMessageId
                )
            } else null
        )
    }

    /**
     * Flight logs, last position and the home and simulation entries are always listed. The
     * calibration entry is listed only with USE_CALIBRATION_WITHOUT_MISSION. A long click on
     * flight logs copies an error through droneMenuManager.
     */
    private fun getDroneSublist(): List<SimpleItem> {
        return listOfNotNull(
            SimpleItem(
                title = stringProvider.getString(R.string.flight_logs),
                icon = R.drawable.ic_flight_logs,
                onMenuOptionSelected = { droneMenuManager.onFlightLogsClick() },
                longClickAction = { droneMenuManager.onCopyErrorClick() }
            ),
            if (appSetupManager.isEnabled(USE_CALIBRATION_WITHOUT_MISSION)) {
                // RESET_CALIBRATION yields the reset entry. Every other option yields the plain
                // calibration entry. Both need a good GPS state.
                when (droneMenuManager.getCurrentCalibrationOption()) {
                    DroneMenuManager.CurrentCalibrationOption.RESET_CALIBRATION -> {
                        SimpleItem(
                            title = stringProvider.getString(R.string.reset_calibration),
                            icon = R.drawable.ic_calibrate_white,
                            onMenuOptionSelected = { droneMenuManager.onResetCalibrationClick() },
                            isEnabled = menuOptionsAvailability.isGoodGpsState,
                            errorMessageId = MenuItemRequirements.GpsPositionConnected.errorMessageId
                        )
                    }
                    else -> {
                        SimpleItem(
                            title = stringProvider.getString(R.string.calibration),
                            icon = R.drawable.ic_calibrate_white,
                            onMenuOptionSelected = { droneMenuManager.onCalibrationClick() },
                            isEnabled = menuOptionsAvailability.isGoodGpsState,
                            errorMessageId = MenuItemRequirements.GpsPositionConnected.errorMessageId
                        )
                    }
                }
            } else null,
            SimpleItem(
                title = stringProvider.getString(R.string.update_home_location),
                icon = R.drawable.ic_home_location,
                onMenuOptionSelected = { droneMenuManager.onUpdateHomeLocationClick() },
                errorMessageId = MenuItemRequirements.DroneConnected.errorMessageId,
                isEnabled = menuOptionsAvailability.isConnectedDrone
            ),
            SimpleItem(
                title = stringProvider.getString(R.string.lastDronePosition),
                icon = R.drawable.ic_location_map_point,
                onMenuOptionSelected = { onLastDronePositionClick() }
            ),
            SimpleItem(
                title = stringProvider.getString(R.string.simulation),
                icon = R.drawable.ic_drone_simulation,
                onMenuOptionSelected = { droneMenuManager.onSimulationClick() },
                isEnabled = menuOptionsAvailability.isConnectedDrone,
                errorMessageId = MenuItemRequirements.DroneConnected.errorMessageId
            )
        )
    }

    /**
     * Order here is display order. The AppUpdateItem goes first, and its visibility is read from
     * appUpdateManager at build time. A rebuild therefore replaces any title patched in by the
     * installation progress.
     */
    private fun getCurrentMenuItems(): List<MoreMenuItem> {
        return listOfNotNull(
            AppUpdateItem(
                title = stringProvider.getString(R.string.update_available),
                isVisible = appUpdateManager.isUpdateAvailable(),
                iconRes = R.drawable.ic_cloud_upload,
                clickAction = { onUpdateAvailableItemClick() }
            ),
            if (appSetupManager.isEnabled(USE_INSPECTION_STATISTICS)) {
                // The statistics entry needs both USE_INSPECTION_STATISTICS and drone support. Its
                // title fills the resource's format placeholder with the current distinct asset
                // count.
                val count = stringProvider.getString(R.string.assets_inspected_count)
                val formattedAssetsCount = count.format(assetsInspectedCount)
                if (coreApi.droneProviderSettings.supportsDrones) {
                    SimpleItem(
                        title = formattedAssetsCount,
                        icon = R.drawable.ic_check_grey,
                        onMenuOptionSelected = { navigationManager.navigate(InspectionStatistics) }
                    )
                } else null
            } else {
                null
            },
            ExpandableItem(
                title = stringProvider.getString(R.string.data_management),
                icon = R.drawable.ic_data_management_white,
                subMenuItems = getDataManagementSublist()
            ),
            ExpandableItem(
                title = stringProvider.getString(R.string.settings),
                icon = R.drawable.ic_settings_white,
                subMenuItems = getSettingsSubList()
            ),
            if (coreApi.droneProviderSettings.supportsDrones) {
                ExpandableItem(
                    title = stringProvider.getString(R.string.drone),
                    icon = R.drawable.ic_drone_white,
                    subMenuItems = getDroneSublist()
                )
            } else null,
            SimpleItem(
                title = stringProvider.getString(R.string.media_gallery),
                icon = R.drawable.ic_media_gallery,
                onMenuOptionSelected = { droneMenuManager.onMediaGalleryClick() }
            ),
            if (isSwitchAppTypeVisible()) {
                SimpleItem(
                    title = stringProvider.getString(R.string.switch_app_type),
                    icon = R.drawable.ic_switch_type,
                    onMenuOptionSelected = { onSwitchAppTypeClick() }
                )
            } else {
                null
            },
            getDebugItemIfInDebugMode(),
        )
    }

    /**
     * Flat list without sections. The AppUpdateItem is still included, but hidden from the start,
     * so updateAppUpdateItem can find it and patch it later.
     */
    private fun getCurrentMenuItemsAgnostic(): List<MoreMenuItem> {
        return listOfNotNull(
            AppUpdateItem(
                title = stringProvider.getString(R.string.update_available),
                isVisible = false,
                iconRes = R.drawable.ic_cloud_upload,
                clickAction = { onUpdateAvailableItemClick() }
            ),
            SimpleItem(
                title = stringProvider.getString(R.string.data_sync),
                icon = R.drawable.ic_cloud_upload,
                onMenuOptionSelected = { onDataSyncClick() }
            ),
            if (appSetupManager.isEnabled(USE_STATE_MERGE_SYNC)) {
                null
            } else {
                SimpleItem(
                    title = stringProvider.getString(R.string.save_site),
                    icon = R.drawable.ic_save_white,
                    onMenuOptionSelected = { siteStorageManager.onSaveClick() }
                )
            },
            SimpleItem(
                title = stringProvider.getString(R.string.settings),
                icon = R.drawable.ic_settings_white,
                onMenuOptionSelected = { onSettingsClick() }
            ),
            if (isSwitchAppTypeVisible()) {
                SimpleItem(
                    title = stringProvider.getString(R.string.switch_app_type),
                    icon = R.drawable.ic_switch_type,
                    onMenuOptionSelected = { onSwitchAppTypeClick() }
                )
            } else {
                null
            },
            getDebugItemIfInDebugMode()
        )
    }

    /**
     * Fixed list of four debug actions: logger toggle, log sharing, error copy and flight log
     * send. It is reached only through the Debug expandable item.
     */
    private fun getDebugSublist() = listOf(
        SimpleItem(
            title = stringProvider.getString(R.string.toggle_logger),
            icon = R.drawable.ic_debug_grey,
            onMenuOptionSelected = { onOpenLoggerClick() }
        ),
        SimpleItem(
            title = stringProvider.getString(R.string.share_logs),
            icon = R.drawable.ic_debug_grey,
            onMenuOptionSelected = { onShareLogsClick() }
        ),
        SimpleItem(
            title = stringProvider.getString(R.string.copy_error_message),
            icon = R.drawable.ic_debug_grey,
            onMenuOptionSelected = { onCopyErrorMessageClick() }
        ),
        SimpleItem(
            title = stringProvider.getString(R.string.send_current_flight_log),
            icon = R.drawable.ic_debug_grey,
            onMenuOptionSelected = { onSendFlightLogClick() }
        )
    )

    companion object {
        // Debounce window for menu rebuilds, in milliseconds.
        private const val MENU_REFRESH_DEBOUNCE_TIME: Long = 1000
    }
}
