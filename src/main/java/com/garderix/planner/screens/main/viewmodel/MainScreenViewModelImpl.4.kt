package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import com.garderix.planner.R
import com.garderix.planner.entities.DHNotification
import com.garderix.planner.entities.GroupListItemWrapper
import com.garderix.planner.entities.OrbitInspectionParamsDialogState
import com.garderix.planner.entities.OrbitPhotosDensityInfo
import com.garderix.planner.entities.PhotoTakenWithoutInspectionDialogState
import com.garderix.planner.entities.ReturnHomeCountdownVisibility
import com.garderix.planner.entities.SiteUpdatedMessageVisibility
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.SelectAreaBelowDrone
import com.garderix.planner.entities.eventbus.navigation.internal.SaveSite
import com.garderix.planner.entities.eventbus.navigation.internal.Teams
import com.garderix.planner.entities.eventbus.navigation.internal.menu.SiteDetails
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.mission.MissionInspectionControlsHandlerImpl
import com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState
import com.garderix.planner.screens.windows.handler.WindowsHandlerImpl
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.findAreaBelowDrone
import com.garderix.planner.utils.FindAreaResult
import com.garderix.shared.entities.AreaType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MainScreenViewModelImpl(
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val assetMetadataManager: AssetMetadataManager,
    private val orbitInspectionManager: OrbitInspectionControlsManager,
    private val droneStateObserver: DroneStateObserver,
    private val windowHandler: WindowsHandlerImpl,
    private val missionInspectionControlsHandler: MissionInspectionControlsHandlerImpl
) :
    ViewModelWithParams(),
    MainScreenViewModel {

    private var pendingSyncSession: State? = null

    private val isProceedToCalibrationDialogVisible = MutableLiveData<Boolean>()
    private val isFormatDialogVisible = MutableLiveData<MemoryState.StorageType?>()
    private val isCreateNewFolderDialogVisible = MutableLiveData<Boolean>()

    private val isTeamInvitationDialogVisible = MutableLiveData<Boolean>()

    private val isDHNotificationsDialogVisible = VolatileMutableLiveData<List<DHNotification>>()

    private val isSyncSessionDialogVisible = MutableLiveData<Boolean>()
    private val isPhotoTakenWithoutInspectionDialogVisible = VolatileMutableLiveData<PhotoTakenWithoutInspectionDialogState?>()

    private val orbitInspectionMessage = MutableLiveData<AlertData>()
    private val orbitInspectionParamsDialogState = MutableStateFlow<OrbitInspectionParamsDialogState?>(null)

    private val orbitInspectionCruiseControl = MutableLiveData<Double>()
    private val orbitPhotosDensityInfo = MutableLiveData<OrbitPhotosDensityInfo>()
    private val organizationChecklistAlertMessage = MutableLiveData<AlertData>()

    private val activeAssetNamePanel = MutableLiveData<InspectionTelemetry>()

    private val selectAssetTypeDialogState = MutableLiveData<SelectAssetTypeDialogState?>()

    override fun isDHNotificationsDialogVisible(): LiveData<List<DHNotification>> = isDHNotificationsDialogVisible.asLiveData()
    override fun saveGotItDHNotification(id: Long) {
        userDataRepository.saveGotItDHNotification(id)
    }

    override fun onTeamInvitationApproved() {
        isTeamInvitationDialogVisible.postValue(false)
        navigateTo(Teams(false))
    }

    override fun onTeamInvitationDismiss() {
        isTeamInvitationDialogVisible.postValue(false)
        // Each invited team is recorded as dismissed one by one.
        getInvitedTeamIds().forEach {
            userDataRepository.saveDismissedTeamInvitation(it)
        }
    }

    override fun onCancelRthClick() {
        // The countdown is hidden right away, before the aircraft confirms the cancel; a failure
        // is only logged.
        getReturnHomeCountdownVisibility().postValue(ReturnHomeCountdownVisibility.Hidden)
        addReusableDisposable(coreApi.connectedAircraftApi?.actionApi?.cancelGoHomeWhenBatteryIsLow()?.subscribe(
            { Logger.logInfo("Auto RTH Cancelled") },
            { Logger.logError("Failed to cancel auto RTH: ${it.message}") }
        ), "AIRCRAFT")
    }

    override fun onRthNowClick() {
        // Hidden right away as with cancel; the confirm result is only logged.
        getReturnHomeCountdownVisibility().postValue(ReturnHomeCountdownVisibility.Hidden)
        addReusableDisposable(
            coreApi.connectedAircraftApi?.actionApi?.confirmGoHomeWhenBatteryIsLow()?.subscribe(
                { Logger.logInfo("Auto RTH Confirmed") },
                { Logger.logError("Failed to confirm auto RTH: ${it.message}") }
            ),
            "AIRCRAFT"
        )
    }

    override fun onLoadUpdatedSiteClick() {
        getSiteUpdatedMessageVisibility().postValue(SiteUpdatedMessageVisibility.Hidden)
        // With no selected site the method returns here, so scope-updated messages are kept,
        // unlike the cancel path.
        val selectedSiteId = stateManager.lastState.selectedSiteId ?: return
        navigateTo(SiteDetails(selectedSiteId))
        clearScopeUpdatedMessagesAndSendUpdate()
    }

    override fun onCancelLoadUpdatedSiteClick() {
        getSiteUpdatedMessageVisibility().postValue(SiteUpdatedMessageVisibility.Hidden)
        clearScopeUpdatedMessagesAndSendUpdate()
    }

    override fun onCancelLandingClick() {
        // The landing flag is cleared before the stop request finishes, so a failed stop only
        // shows in the log.
        isAutoLandingInProgress().postValue(false)
        addReusableDisposable(coreApi.connectedAircraftApi?.actionApi?.stopDroneLanding()?.subscribe(
            { Logger.logInfo("Landing Cancelled") },
            { Logger.logError("Failed to cancel landing: ${it.message}") }
        ), "AIRCRAFT")
    }

    override fun onDismissLandingInProgressClick() {
        isAutoLandingInProgress().postValue(false)
    }

    override fun confirmStartInspectionWhenPhotoTakenWithoutInspection() {
        // Reads the dialog state before clearing it; with no state, nothing is posted and the
        // dialog stays as it is.
        isPhotoTakenWithoutInspectionDialogVisible.value?.let {
            isPhotoTakenWithoutInspectionDialogVisible.postValue(null)
            eventBus.postEvent(
                SelectAreaBelowDrone(it.areasToSelectFrom, true)
            )
        }
    }

    override fun dismissStartInspectionWhenPhotoTakenWithoutInspection() {
        isPhotoTakenWithoutInspectionDialogVisible.postValue(null)
        // Dismissing also resets the observer's event, the same reset used when no asset is found.
        droneStateObserver.resetPhotoTakenWithoutInspection()
    }

    override fun isSyncSessionDialogVisible(): LiveData<Boolean> = isSyncSessionDialogVisible
    override fun onLoadSessionConfirm() {
        isSyncSessionDialogVisible.postValue(false)
        processLoadingSession()
    }

    private fun processLoadingSession() {
        pendingSyncSession?.let { session ->
            session.selectedSiteId?.also { selectedSiteId ->
                addDisposable(
                    assetMetadataManager.cacheMetadataForSiteWithId(selectedSiteId)
                        .doFinally {
                            // The site loads in doFinally, so it loads whether metadata caching
                            // succeeds or fails; caching only has to be tried first.
                            loadSite(session)
                        }
                        .subscribe(
                            {
                                // the site itself is loaded in doFinally
                            },
                            { Logger.logError("Failed to cache asset metadata: ${it.message}") }
                        )
                )
            } ?: run {
                // Without a selected site there is no metadata to cache, so the session loads at
                // once and the user goes straight to saving it as a site.
                loadSite(session)
                navigationManager.navigate(SaveSite)
            }
        }

        // Cleared right after the async caching starts, not when it ends; the lambdas above
        // already hold the session, so a new sync state can be offered while caching is still
        // running.
        pendingSyncSession = null
    }

    private fun loadSite(state: State) {
        // The current state is erased before the session is pushed, so the session replaces the
        // existing state rather than adding to it.
        stateManager.eraseState()
        stateManager.pushState(
            state,
            StateChangeDescriptor(
                "Session sync",
                StateChangeOrigin.Load.Session
            )
        )
        windowHandler.mapHandler.navigationHandler.onZoomOutClick()
    }

    override fun onCancelLoadSession() {
        isSyncSessionDialogVisible.postValue(false)
        // The hash of the declined state is stored so checkSyncedStateForUpdates won't offer the
        // same state again.
        pendingSyncSession?.let { userDataRepository.saveDeclinedSessionSyncStateHash(it.hashCode()) }
        pendingSyncSession = null
    }

    override fun isProceedToCalibrationDialogVisible(): LiveData<Boolean> = isProceedToCalibrationDialogVisible
    override fun onProceedToCalibrationApproved() {
        isProceedToCalibrationDialogVisible.postValue(false)
    }

    override fun onProceedToCalibrationDeclined() {
        isProceedToCalibrationDialogVisible.postValue(false)
    }

    override fun isConfirmStopMissionDialogVisible(): LiveData<Boolean> = missionInspectionControlsHandler.isConfirmStopMissionDialogVisible
    override fun isCreateNewFolderDialogVisible(): LiveData<Boolean> = isCreateNewFolderDialogVisible
    override fun onCreateNewFolderConfirm(folderName: String) {
        coreApi.connectedCameraApi?.actionApi?.setCustomMediaDirectoryName(folderName)
            ?.subscribe(
                {
                    eventBus.postMessageEvent(R.string.successfully_set_new_folder_name)
                },
                {
                    eventBus.postMessageEvent(R.string.failed_to_set_new_folder_name)
                }
            )
            ?.also {
                addDisposable(it)
            }
            ?: run {
                eventBus.postMessageEvent(R.string.camera_not_connected)
            }

        // The dialog is hidden in every case, including when the camera isn't connected.
        isCreateNewFolderDialogVisible.postValue(false)
    }

    override fun onCreateNewFolderCancel() {
        isCreateNewFolderDialogVisible.postValue(false)
    }

    override fun isFormatDialogVisible(): LiveData<MemoryState.StorageType?> = isFormatDialogVisible
    override fun onFormatOperationApproved(storageType: MemoryState.StorageType) {
        // The dialog is hidden before the format request, so it closes even if the camera is
        // missing.
        isFormatDialogVisible.postValue(null)
        coreApi.connectedCameraApi?.let { cameraApi ->
            cameraApi.actionApi.formatStorage(storageType)
                .subscribe(
                    {
                        // Any storage type other than INTERNAL is reported as the SD card.
                        eventBus.postMessageEvent(
                            if (storageType == MemoryState.StorageType.INTERNAL) {
                                R.string.successfully_formatted_internal_storage
                            } else {
                                R.string.successfully_formatted_sd_card_storage
                            }
                        )
                    },
                    {
                        eventBus.postMessageEvent(
                            if (storageType == MemoryState.StorageType.INTERNAL) {
                                R.string.failed_to_format_internal_storage
                            } else {
                                R.string.failed_to_format_sd_card_storage
                            }
                        )
                    }
                )
                .also { addDisposable(it) }
        } ?: run {
            eventBus.postMessageEvent(R.string.camera_not_connected)
        }
    }

    override fun onFormatOperationDeclined() {
        isFormatDialogVisible.postValue(null)
    }

    override fun getOrbitInspectionMessage(): LiveData<AlertData> = orbitInspectionMessage
    override fun getOrbitInspectionParamsDialogState(): StateFlow<OrbitInspectionParamsDialogState?> = orbitInspectionParamsDialogState
    override fun getCruiseControlValue(): LiveData<Double> = orbitInspectionCruiseControl
    override fun setCruiseControl(value: Double) {
        // Errors are only logged; the cruise control value isn't rolled back.
        addDisposable(
            orbitInspectionManager.setCruiseControl(value)
                .subscribe(
                    { },
                    { Logger.logError("Failed to set cruise control: ${it.message}") }
                )
        )
    }

    override fun stopCruiseControl() {
        addDisposable(
            orbitInspectionManager.stopCruiseControl()
                .subscribe(
                    { },
                    { Logger.logError("Failed to stop cruise control: ${it.message}") }
                )
        )
    }

    override fun getOrbitPhotosDensityInfo(): LiveData<OrbitPhotosDensityInfo> = orbitPhotosDensityInfo
    override fun isInspectingAssetManually(): Boolean {
        val currentState = coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState

        return isInspectingAssetManually(currentState)
    }

    override fun getListItemToShow(): LiveData<GroupListItemWrapper> = windowHandler.mapHandler.compositeAssetHandlers.listItemToShow

    /**
     * Synchronized so two sync updates can't both see no pending session and each overwrite it and
     * raise the dialog.
     */
    @Synchronized
    private fun checkSyncedStateForUpdates(state: JsonState?) {
        // if request already pending, no point of updating it with another one
        if (pendingSyncSession != null) return

        state?.fromJson()?.let {
            // An empty synced state is never offered, even when it differs from the current state.
            if (it.isEmpty()) return

            // A state is offered only if it differs from the current one and isn't the one the
            // user last declined; the hash check pairs with the hash saved in onCancelLoadSession.
            if (stateManager.lastState != it && userDataRepository.declinedSessionSyncStateHash != it.hashCode()) {
                pendingSyncSession = it
                isSyncSessionDialogVisible.postValue(true)
            }
        }
    }

    override fun getOrganizationChecklistAlertMessage(): LiveData<AlertData> = organizationChecklistAlertMessage

    override fun getActiveAssetNamePanel(): LiveData<InspectionTelemetry> = activeAssetNamePanel
    override fun getSelectAssetTypeDialogState(): LiveData<SelectAssetTypeDialogState?> = selectAssetTypeDialogState

    private val cameraBusyMessage = MediatorLiveData<AlertData>()
    override fun getCameraBusyMessage(): LiveData<AlertData> = cameraBusyMessage

    /**
     * The dialog shows while a state is set and hides once it's set back to null.
     */
    override fun getIsPhotoTakenWithoutInspectionDialogVisible(): LiveData<Boolean> =
        isPhotoTakenWithoutInspectionDialogVisible.asLiveData().map { state ->
            // when we don't have state, we do not show dialog

            state != null
        }

    private fun startListeningToPhotoTakenWithoutInspection() {
        addDisposable(
            droneStateObserver.photosTakenWithoutInspectionFlow.flowable
                .subscribe(
                    {
                        // Only events not yet marked requested are handled, so one photo event
                        // opens the dialog at most once even if the flow emits it again.
                        it.value?.takeIf { !it.requested }?.let {
                            when (
                                val result = findAreaBelowDrone(
                                    stringProvider,
                                    coreApi,
                                    stateManager,
                                    setOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE),
                                    false,
                                    80.0
                                )
                            ) {
                                is FindAreaResult.Success -> {
                                    // Marked requested before the dialog is posted, so a
                                    // re-emission arriving meanwhile is skipped by the check
                                    // above.
                                    droneStateObserver.setPhotoTakenWithoutInspectionEventRequested()

                                    isPhotoTakenWithoutInspectionDialogVisible.postValue(
                                        PhotoTakenWithoutInspectionDialogState(result.areas)
                                    )
                                }
                                is FindAreaResult.NoAreasFound,
                                is FindAreaResult.DroneNotConnected -> {
                                    Logger.logError(
                                        "Failed to find assets below drone to suggest starting inspection: " +
                                            when (result) {
                                                is FindAreaResult.DroneNotConnected -> result.message
                                                is FindAreaResult.NoAreasFound -> result.message
                                                else -> ""
                                            }
                                    )
                                    // When no asset is found or the drone isn't connected, the
                                    // event is reset and no dialog is shown.
                                    droneStateObserver.resetPhotoTakenWithoutInspection()
                                }
                            }
                        }
                    },
                    { Logger.logError("Failed to observe photos taken without inspection: ${it.message}") }
                )
        )
    }
}
