package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.IncompatibleApp
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.ResumeUnfinishedMission
import com.garderix.planner.entities.ReturnHomeCountdownVisibility
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.CreateNewFolder
import com.garderix.planner.entities.eventbus.HideExpandedMenu
import com.garderix.planner.entities.eventbus.ShowLocalAlert
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.entities.usersession.TeamStatus
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.handler.WindowsHandlerImpl
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.LoadSiteUtils
import com.garderix.planner.utils.toAlertData
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw
import kotlinx.coroutines.flow.update

class MainScreenViewModelImpl(
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val siteRepository: SiteRepository,
    private val missionManager: MissionManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val missionProgressRepository: MissionProgressRepository,
) : ViewModelWithParams(), MainScreenViewModel {

    private val isStopRthButtonVisible = MutableLiveData(false)
    private val isCreateNewFolderDialogVisible = MutableLiveData(false)
    private val isKillIncompatibleAppDialogVisible = VolatileMutableLiveData<IncompatibleApp?>(null)
    private val resumeMissionEvent = VolatileMutableLiveData<ResumeUnfinishedMission?>(null)
    /**
     * Each entry is the connected flag paired with the time of the change in milliseconds.
     */
    private val connectDisconnectStateChanges = mutableListOf<Pair<Boolean, Long>>()
    private val isProgressVisible = MutableLiveData(false)
    private val orbitInspectionMessage = MutableLiveData<AlertData?>(null)

    private lateinit var windowHandler: WindowsHandlerImpl

    private fun notifyMissionManagerIfNeeded(point: Point3d, orientation: MapOrientation) {
        // Only the map in front reports its position. A missing map entry means no notification.
        // windowHandler must be initialised before this runs.
        if (windowHandler.getCurrentWindowsState().state[WindowType.MAP]?.position == WindowPosition.FRONT) {
            missionManager.notifyMapPositionChanged(PointWithOrientation(point, Yaw(orientation.azimuth)))
        }
    }

    private fun getInvitedTeamIds(): List<Long> {
        val currentUserDetails = userDataManager.getCurrentUserDetails()
        // No user details yields an empty list.
        return currentUserDetails?.organizations?.filter { it.status == TeamStatus.INVITED }?.map { it.organizationId }
            ?: emptyList()
    }

    private fun startListeningForContinueMissionEvent() {
        // An event posted before this subscription existed is handled from the stored last event.
        getEventBus().getLastEvent(ResumeUnfinishedMission::class)?.let { processResumeUnfinishedMissionEvent(it) }

        addDisposable(
            getEventBus().getEvents(ResumeUnfinishedMission::class)
                .subscribe({
                    processResumeUnfinishedMissionEvent(it)
                }, { it.printStackTrace() })
        )
    }

    private fun processResumeUnfinishedMissionEvent(event: ResumeUnfinishedMission) {
        resumeMissionEvent.postValue(event)
        // Removes the stored event so it is not delivered again the next time listening starts.
        getEventBus().takeLastEvent(ResumeUnfinishedMission::class)
        // The stopped-mission record is cleared once the resume event has been forwarded to the
        // UI.
        missionProgressRepository.clearMissionStoppedEvent()
    }

    private fun startListeningForCreateNewFolderEvent() {
        addDisposable(
            getEventBus().getEvents(CreateNewFolder::class)
                .subscribe({ isCreateNewFolderDialogVisible.postValue(true) }, { it.printStackTrace() })
        )
    }

    private fun enterSelectingLocationMode() {
        getEventBus().postEvent(HideExpandedMenu)
    }

    /**
     * Every outcome hides the progress indicator. Success loads the site, error reports failure,
     * and an empty result means the site or its data was not found.
     */
    private fun onSiteSyncCompleted(siteId: String) {
        addDisposable(
            siteRepository.getSite(siteId)
                .flatMap { site ->
                    siteRepository.getSiteData(site.dataId).toMaybe().map { siteData -> site to siteData }
                }
                .subscribe(
                    { result ->
                        val state = LoadSiteUtils.deserializeState(result.second.data)
                        // Areas that are too large are removed before the state is pushed, so they
                        // never reach the state manager.
                        val state1 = LoadSiteUtils.filterOutAreasThatAreTooLarge(state)
                        stateManager.pushAllStates(
                            Pair(result.first.id, result.first.name),
                            state1.areaState,
                            state1.missionState,
                            StateChangeDescriptor("Site loaded", StateChangeOrigin.Load.Regular)
                        )
                        isProgressVisible.postValue(false)
                        sendMessageToShow(R.string.site_loaded)
                    },
                    {
                        logError(it.localizedMessage ?: "Error")
                        isProgressVisible.postValue(false)
                        sendMessageToShow(R.string.failed_to_load_site)
                    },
                    {
                        isProgressVisible.postValue(false)
                        sendMessageToShow(R.string.site_not_found)
                    }
                )
        )
    }

    private fun onSiteSyncFailed(error: DataSyncState.Error) {
        isProgressVisible.postValue(false)
        sendMessageToShow(
            if (error is DataSyncState.Error.Network) R.string.failed_to_load_site_network
            else R.string.failed_to_load_site
        )
    }

    private fun onNewAircraftApiConnectionState(it: AircraftApiConnectionState?) {
        it?.let { state ->
            resetReusableDisposables(TYPE_AIRCRAFT)
            val isConnected = state is AircraftApiConnectionState.Connected
            handleConnectDisconnect(isConnected)

            if (isConnected) {
                (state as AircraftApiConnectionState.Connected).let { connectedState ->
                    addReusableDisposable(
                        connectedState.api.dataApi.isGoingHome()
                            .flowable
                            .subscribe({
                                isStopRthButtonVisible.postValue(it)
                            }, { it.printStackTrace() }),
                        TYPE_AIRCRAFT
                    )
                    // Posts the cached value right away, and false when nothing is cached yet.
                    isStopRthButtonVisible.postValue(
                        connectedState.api.dataApi.isGoingHome().value ?: false
                    )
                    startObservingAutomaticReturnHomeCountdown(connectedState)
                    startObservingIsLanding(connectedState)
                    // Fly zone warnings are not observed when the core base URL starts with this
                    // prefix.
                    if (!appSetupManager.getBaseUrlCore().startsWith("pge.")) {
                        startListeningToWarningFlyZonesState(connectedState)
                    }
                }
            }
        }
    }

    private fun startListeningToWarningFlyZonesState(state: AircraftApiConnectionState.Connected) {
        addReusableDisposable(
            state.api.dataApi.getFlyZonesWarningState()
                .flowable
                .subscribe({ warningState ->
                    flyZonesWarningDialogState.update { warningState.value }
                }, { it.printStackTrace() }),
            TYPE_AIRCRAFT
        )
    }

    private fun startObservingAutomaticReturnHomeCountdown(
        connectedState: AircraftApiConnectionState.Connected,
    ) {
        addReusableDisposable(
            connectedState.api.dataApi.countdownUntilAutomaticReturnHome
                .flowable
                .subscribe({ countdown ->
                    val value = countdown.value
                    // A missing or zero countdown hides the panel. Any other value is shown as is.
                    if (value == null || value == 0) {
                        returnHomeCountdownVisibility.postValue(ReturnHomeCountdownVisibility.Hidden)
                    } else {
                        returnHomeCountdownVisibility.postValue(ReturnHomeCountdownVisibility.Visible(value))
                    }
                }, { it.printStackTrace() }),
            TYPE_AIRCRAFT
        )
    }

    private fun startObservingIsLanding(
        connectedState: AircraftApiConnectionState.Connected,
    ) {
        addReusableDisposable(
            connectedState.api.dataApi.isAircraftLanding()
                .flowable
                .subscribe({ isAutoLandingInProgress.postValue(it) }, { it.printStackTrace() }),
            TYPE_AIRCRAFT
        )
    }

    // Offers to kill the incompatible app when the connection flips too often within the time window
    private fun handleConnectDisconnect(connected: Boolean) {
        // Tracking only happens when the core reports an incompatible package.
        coreApi.getIncompatibleAppPackage()?.let { incompatiblePackage ->
            if (isKillIncompatibleAppDialogVisible.value != null) {
                return
            }

            val now = System.currentTimeMillis()
            // The history restarts when it is empty or when the latest change is more than 20
            // seconds old, so sparse flips never add up.
            if (connectDisconnectStateChanges.lastOrNull()?.second
                    ?.let { now - it > DISCONNECT_ACTION_WINDOW_SIZE } != false
            ) {
                connectDisconnectStateChanges.clear()
            }

            // A repeated state replaces the previous entry with the newer timestamp, so the list
            // always alternates between connected and disconnected.
            if (connectDisconnectStateChanges.lastOrNull()?.first == connected) {
                connectDisconnectStateChanges.removeLastOrNull()
            }
            connectDisconnectStateChanges.add(connected to now)

            if (connectDisconnectStateChanges.size >= DISCONNECT_ACTION_MAX_ACTIONS_IN_WINDOW) {
                // Four changes within 20 seconds open the dialog. For example, changes at 0 s, 6
                // s, 12 s and 18 s give 18 000 - 0 <= 20 000, so the dialog shows and the history
                // is reset.
                if (now - connectDisconnectStateChanges[connectDisconnectStateChanges.size - DISCONNECT_ACTION_MAX_ACTIONS_IN_WINDOW].second
                    <= DISCONNECT_ACTION_WINDOW_SIZE
                ) {
                    isKillIncompatibleAppDialogVisible.postValue(incompatiblePackage)
                    connectDisconnectStateChanges.clear()
                } else {
                    // Otherwise entries older than the window are dropped from the front, so only
                    // recent changes count toward the next check.
                    val indexToRemoveUpTo = connectDisconnectStateChanges.indexOfFirst {
                        now - it.second <= DISCONNECT_ACTION_WINDOW_SIZE
                    }
                    connectDisconnectStateChanges.subList(
                        0,
                        if (indexToRemoveUpTo == -1) connectDisconnectStateChanges.size else indexToRemoveUpTo
                    ).clear()
                }
            }
        }
    }

    /**
     * Each call returns a new holder that starts with an empty list.
     */
    private fun createInspectionControlsTelemetry() = VolatileMutableLiveData<List<InspectionTelemetry>>(emptyList())

    private fun onNewMissionApiConnectionState(it: MissionApiConnectionState?) {
        it?.let { state ->
            resetReusableDisposables(TYPE_MISSION)
            if (state is MissionApiConnectionState.Connected) {
                state.api.dataApi.apply {
                    // Seeds the UI with the current state before the stream emits. There is no
                    // previous state here, and Idle is used when none is known.
                    processNewMissionExecutionState(null, currentMissionExecutionState ?: MissionExecutionState.Idle)

                    addReusableDisposable(
                        missionExecutionState
                            .flowable
                            .subscribe({
                                processNewMissionExecutionState(it.lastState, it.newState)
                            }, { it.printStackTrace() }),
                        TYPE_MISSION
                    )

                    addReusableDisposable(
                        state.api.dataApi.missionPhotoPrecisionAlerts
                            .flowable
                            .subscribe({
                                processNewMissionPhotoPrecisionAlert(it)
                            }, { it.printStackTrace() }),
                        TYPE_MISSION
                    )

                    addReusableDisposable(
                        state.api.dataApi.missionPhotoNotTakenAlerts
                            .flowable
                            .subscribe({
                                processNewMissionPhotoNotTakenAlert()
                            }, { it.printStackTrace() }),
                        TYPE_MISSION
                    )

                    // Within apply, the receiver's members take precedence, so this reads the
                    // mission data API's stream. The result is re-posted into the view model's own
                    // field by processNewOrbitInspectionMessage.
                    processNewOrbitInspectionMessage(orbitInspectionMessage.value?.value)
                    addReusableDisposable(
                        orbitInspectionMessage.flowable.subscribe({
                            processNewOrbitInspectionMessage(it.value)
                        }, { it.printStackTrace() }),
                        TYPE_MISSION
                    )
                }
            }
        }
    }

    private fun processNewOrbitInspectionMessage(alert: SystemAlert?) {
        orbitInspectionMessage.postValue(alert?.toAlertData())
    }

    private fun processNewMissionPhotoNotTakenAlert() {
        getEventBus().postEvent(
            ShowLocalAlert(
                SystemAlert(
                    AndroidUtils.formatString(R.string.photo_not_taken_warning),
                    WarningLevel.WARNING,
                    AlertType.PhotoNotTaken,
                    DismissParam(true, 10),
                    alertPurpose = AlertPurpose.GENERAL
                )
            )
        )
    }

    /**
     * The SD card check needs both the previous and the new state. The other two steps use only
     * the new one.
     */
    private fun processNewMissionExecutionState(lastState: MissionExecutionState?, state: MissionExecutionState) {
        showInspectionWithoutSDCardIfNeeded(lastState, state)
        sendNewMissionExecutionStateNotification(state)
        showActiveAssetNamePanel(state)
    }

    companion object {
        private const val TYPE_AIRCRAFT = "AIRCRAFT"
        private const val TYPE_MISSION = "MISSION"

        /**
         * The window length is in milliseconds, 20 seconds.
         */
        private const val DISCONNECT_ACTION_WINDOW_SIZE = 20_000L
        /**
         * The number of alternating connection changes inside the window that triggers the dialog.
         */
        private const val DISCONNECT_ACTION_MAX_ACTIONS_IN_WINDOW = 4
    }
}
