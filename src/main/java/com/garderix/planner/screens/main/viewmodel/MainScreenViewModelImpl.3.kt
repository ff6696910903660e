package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.garderix.core.common.entities.FlyZonesWarningState
import com.garderix.core.common.entities.IncompatibleApp
import com.garderix.core.common.entities.PhotoPrecisionAlert
import com.garderix.core.common.entities.flyzones.FlyZonesUnlockResult
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.AgnosticQuickAccessData
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.FinishPauseMissionDialogState
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.ResumeUnfinishedMission
import com.garderix.planner.entities.ReturnHomeCountdownVisibility
import com.garderix.planner.entities.SiteUpdatedMessageVisibility
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.HideExpandedMenu
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandler
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandlerImpl
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager
import com.garderix.planner.screens.main.viewmodel.handlers.alerts.AlertsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.mission.MissionInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit.OrbitInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandlerImpl
import com.garderix.planner.screens.windows.handler.WindowsHandler
import com.garderix.planner.screens.windows.handler.WindowsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.CompositeAssetHandlers
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandler
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.postLocalAlertMissionOnRoofIfNeeded

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Main screen view model. It owns the map, menu, alert and inspection handlers and exposes their
 * state as LiveData or StateFlow. Rx subscriptions go through addDisposable or disposables so they
 * are tied to this view model.
 */
class MainScreenViewModelImpl : ViewModelWithParams(), MainScreenViewModel {

    /**
     * Set only when the user proceeds in the incompatible-app dialog. Dismissing hides the dialog
     * but leaves this false.
     */
    private var isKillIncompatibleAppProcessed = false
    private var siteId: String? = null

    private val coreApi = appDIComponent.get<CoreApi>()
    private val syncManager = appDIComponent.get<SyncManager>()
    private val stateManager = appDIComponent.get<StateManager>()
    private val missionManager = appDIComponent.get<MissionManager>()
    private val importDataManager = appDIComponent.get<ImportDataManager>()
    private val siteStorageManager = appDIComponent.get<SiteStorageManager>()
    private val droneMenuManager = appDIComponent.get<DroneMenuManager>()
    private val droneStateObserver = appDIComponent.get<DroneStateObserver>()

    private val menuState = VolatileMutableLiveData<AreaMenuState>()

    private val canDoRedo = MutableLiveData<Boolean>(false)
    private val canDoUndo = MutableLiveData<Boolean>(false)

    private val isStopRthButtonVisible = MutableLiveData<Boolean>(false)
    private val inspectionButtonsState = VolatileMutableLiveData(InspectionControlsButtonsState())
    private val inspectionControlsTelemetry = VolatileMutableLiveData(emptyList<InspectionTelemetry>())

    private val loadingViewState = MutableLiveData<LoadingViewState>()

    private val isKillIncompatibleAppDialogVisible = VolatileMutableLiveData<IncompatibleApp>(null)
    private val inspectionIntroToShow = VolatileMutableLiveData<InspectionIntro?>()
    private val photoPrecisionAlertDialogState = VolatileMutableLiveData<PhotoPrecisionAlert?>(null)
    private val resumeMissionEvent = VolatileMutableLiveData<ResumeUnfinishedMission?>(null)
    private val isProgressVisible = MutableLiveData(false)
    private val isTeamInvitationDialogVisible = MutableLiveData(false)
    private val returnHomeCountdownVisibility = MutableLiveData(ReturnHomeCountdownVisibility(isShown = false))
    private val siteUpdatedMessageVisibility = MutableLiveData(SiteUpdatedMessageVisibility(isShown = false, siteUpdatedWhileOnMission = false))
    private val agnosticQuickAccessDataFlow = MutableStateFlow(AgnosticQuickAccessData())

    private val isAutoLandingInProgress = MutableLiveData(false)
    private val flyZonesWarningDialogState = MutableStateFlow<FlyZonesWarningState?>(null)

    /**
     * The map getters below all go through this handler's map handler, so every consumer shares
     * the same overlay handler instances.
     */
    private val windowHandler = WindowsHandlerImpl(
        cellTowerHandler = CellTowerHandlerImpl(),
        simpleAssetHandler = SimpleAssetHandlerImpl(),
        electricTransmissionLinesHandler = ElectricTransmissionLinesHandlerImpl(),
    )

    /**
     * Reset whenever the menu handler fires its callback. The multi-area dialog dismissal below
     * does the same reset.
     */
    private val menuHandler = MenuHandlerImpl {
        droneStateObserver.resetPhotoTakenWithoutInspection()
    }

    private val alertsHandler = AlertsHandlerImpl()

    private val inspectionFindingsHandler = InspectionFindingsHandlerImpl()
    /**
     * Lets the standards handler request an inspection intro through callInspectionIntro.
     */
    private val inspectionStandardsHandler = InspectionStandardsHandlerImpl(
        updateInspectionIntroToShowPredicate = { inspectionIntro -> callInspectionIntro(inspectionIntro) },
    )
    private val orbitInspectionControlsHandler = OrbitInspectionControlsHandlerImpl()
    private val missionInspectionControlsHandler = MissionInspectionControlsHandlerImpl()

    override fun getReturnHomeCountdownVisibility() = returnHomeCountdownVisibility
    override fun getSiteUpdatedMessageVisibility() = siteUpdatedMessageVisibility
    override fun getAgnosticQuickAccessDataFlow() = agnosticQuickAccessDataFlow
    /**
     * Read from the provider settings on every call rather than cached.
     */
    override fun getAreDronesSupported() = coreApi.getDroneProviderSettings().supportsDrones
    override fun isAutoLandingInProgress() = isAutoLandingInProgress

    override fun getFlyZonesWarningDialogState(): MutableStateFlow<FlyZonesWarningState?> {
        return flyZonesWarningDialogState
    }

    override fun getImportDataManager(): ImportDataManager = importDataManager
    override fun getSiteStorageManager(): SiteStorageManager = siteStorageManager
    override fun getDroneMenuManager(): DroneMenuManager = droneMenuManager

    /**
     * The site id is stored before syncing so the completion path can refer to it. A new
     * subscription is added on every call. Sync states other than Successful and Error are
     * ignored, and errors from the state stream itself are swallowed.
     */
    override fun onOpenSiteIntentionGot(siteId: String) {
        this.siteId = siteId
        isProgressVisible.postValue(true)
        // Sync is requested before subscribing to its state.
        syncManager.syncSites()

        addDisposable(syncManager.getSyncSitesState().subscribe(
            { syncState ->
                when (syncState) {
                    is DataSyncState.Successful -> onSiteSyncCompleted(siteId)
                    is DataSyncState.Error -> onSiteSyncFailed(syncState)
                }
            },
            { },
        ))
    }


    override fun onNewBottomSlideComponentShown() {
        eventBus.postEvent(HideExpandedMenu)
    }

    override fun onExportMissionClick() {
        missionManager.requestMissionExport()
    }

    override fun onConfirmStopMission() {
        missionInspectionControlsHandler.onConfirmStopMission()
    }

    override fun onDismissStopMission() {
        missionInspectionControlsHandler.onDismissStopMission()
    }

    override fun getFinishPauseMissionDialogState(): LiveData<FinishPauseMissionDialogState> {
        return orbitInspectionControlsHandler.getFinishPauseMissionDialogState()
    }

    /**
     * Does nothing when there is no redo step left.
     */
    override fun onRedoClick() {
        if(stateManager.canRedo()) {
            // Captured before redo so the roof-mission check can compare the new state with the
            // previous one.
            val appState = stateManager.getLastState()
            stateManager.redo()
            postLocalAlertMissionOnRoofIfNeeded(eventBus,stateManager.getLastState(), appState)
            // Both flags are refreshed because a redo can enable undo and change whether further
            // redo is possible.
            canDoUndo.postValue(stateManager.canUndo())
            canDoRedo.postValue(stateManager.canRedo())
        }
    }

    /**
     * Does nothing when there is no undo step left.
     */
    override fun onUndoClick() {
        if(stateManager.canUndo()) {
            // Captured before undo so the roof-mission check gets both the new and the previous
            // state.
            val appState = stateManager.getLastState()
            stateManager.undo()
            postLocalAlertMissionOnRoofIfNeeded(eventBus,stateManager.getLastState(), appState)
            canDoUndo.postValue(stateManager.canUndo())
            canDoRedo.postValue(stateManager.canRedo())
        }
    }

    override fun canDoUndo(): LiveData<Boolean> = canDoUndo
    override fun canDoRedo(): LiveData<Boolean> = canDoRedo

    override fun getWindowHandler(): WindowsHandler = windowHandler
    override fun getMenuHandler(): MenuHandler = menuHandler

    override fun getPolygonHandler(): PolygonHandler = windowHandler.getMapHandler().getPolygonHandler()
    override fun getCircleHandler(): CircleHandler = windowHandler.getMapHandler().getCircleHandler()
    override fun getLineHandler(): LineHandler = windowHandler.getMapHandler().getLineHandler()
    override fun getPoiHandler(): PoiHandler = windowHandler.getMapHandler().getPoiHandler()
    override fun getMissionHandler(): MissionHandler = windowHandler.getMapHandler().getMapMissionOverlayHandler()
    override fun getCellTowerHandler(): CellTowerHandler = windowHandler.getMapHandler().getCellTowerHandler()
    override fun getElectricHandler(): ElectricTransmissionLinesHandler =
        windowHandler.getMapHandler().getElectricHandler()

    override fun getSimpleAssetHandler(): SimpleAssetHandler = windowHandler.getMapHandler().getSimpleAssetHandler()

    override fun getInspectionFindingsHandler(): InspectionFindingsHandler = inspectionFindingsHandler
    override fun getInspectionStandardsHandler(): InspectionStandardsHandler = inspectionStandardsHandler
    override fun getAssetsHandler(): CompositeAssetHandlers = windowHandler.getMapHandler().getCompositeAssetHandlers()
    override fun getLoadingViewState(): LiveData<LoadingViewState> = loadingViewState

    /**
     * A null value means the dialog is hidden.
     */
    override fun isKillDjiDialogVisible(): LiveData<IncompatibleApp> = isKillIncompatibleAppDialogVisible.asLiveData()
    override fun onKillIncompatibleAppDialogProceed() {
        isKillIncompatibleAppDialogVisible.postValue(null)
        isKillIncompatibleAppProcessed = true
    }

    override fun onKillIncompatibleAppDialogDismiss() {
        isKillIncompatibleAppDialogVisible.postValue(null)
    }

    override fun getInspectionControlsButtonState(): LiveData<InspectionControlsButtonsState> = inspectionButtonsState.asLiveData()
    override fun getInspectionControlsTelemetry(): LiveData<List<InspectionTelemetry>> = inspectionControlsTelemetry.asLiveData()
    override fun isStopRthButtonVisible(): LiveData<Boolean> = isStopRthButtonVisible

    /**
     * If no aircraft or action API is connected, nothing is sent and no message is shown. The
     * fixed text is used when the error has no localized message.
     */
    override fun onStopRthClick() {
        addDisposable(
            coreApi.getConnectedAircraftApi()?.getActionApi()?.stopRth()?.subscribe(
                {},
                { error -> sendMessageToShow(error.localizedMessage ?: "Could not stop RTH") },
            ),
        )
    }

    override fun getAlertToShow(): LiveData<Pair<AlertData, AlertData>> = alertsHandler.getAlertToShow()

    override fun dismissAlert() {
        alertsHandler.dismissAlert()
    }

    /**
     * With no connected aircraft the call chain is null, so nothing is subscribed and the dialog
     * stays open.
     */
    override fun onConfirmFlyZonesWarningDialog() {
        coreApi.getConnectedAircraftApi()?.getActionApi()?.unlockFlyZonesWithWarning().apply {
            this?.subscribe(
                { result ->
                    when (result) {
                        // Only a full unlock closes the dialog.
                        FlyZonesUnlockResult.FULL -> {
                            flyZonesWarningDialogState.update { null }
                        }

                        // A partial unlock keeps the dialog open and only informs the user.
                        FlyZonesUnlockResult.PARTIAL -> {
                            val message = AndroidUtils.formatString(R.string.partial_unlock_for_warning_fly_zones)
                            eventBus.postEvent(MessageEvent(message))
                        }
                    }
                },
                {
                    // On failure the dialog also stays open, so the user can retry or dismiss.
                    val message = AndroidUtils.formatString(R.string.failed_to_unlock_all_warning_fly_zones)
                    eventBus.postEvent(MessageEvent(message))
                },
            )?.run(disposables::add)
        }
    }

    override fun onDismissFlyZonesWarningDialog() {
        // Cleared first so the dialog closes even when no aircraft is connected. Errors from
        // closing the warning are ignored.
        flyZonesWarningDialogState.update { null }
        coreApi.getConnectedAircraftApi()?.getActionApi()?.closeFlyZonesWarning().apply {
            this?.subscribe(
                {},
                { },
            )?.run(disposables::add)
        }
    }

    override fun getPhotoPrecisionAlertDialogVisibility(): LiveData<PhotoPrecisionAlert> =
        photoPrecisionAlertDialogState.asLiveData()

    override fun onConfirmPhotoPrecisionAlertDialog() {
        // Confirming resumes the mission and then closes the dialog the same way a dismiss does.
        missionInspectionControlsHandler.onResumeMissionClick()
        onDismissPhotoPrecisionAlertDialog()
    }

    override fun onDismissPhotoPrecisionAlertDialog() {
        photoPrecisionAlertDialogState.postValue(null)
    }

    override fun onDismissMultiAreaDialog() {
        // Besides closing the dialog, this resets the photo-taken-without-inspection state,
        // matching the menu handler callback.
        windowHandler.getMapHandler().onDismissMultiAreaDialog()
        droneStateObserver.resetPhotoTakenWithoutInspection()
    }

    override fun getMultiAreaDialogState(): LiveData<MultiAreaClickHandler.MultiAreaDialogState> =
        windowHandler.getMapHandler().getMultiAreaDialogState()
    override fun getMenuState(): LiveData<AreaMenuState> = menuState.asLiveData()

    override fun isResumeMissionConfirmationDialogVisible() =
        missionInspectionControlsHandler.isResumeMissionConfirmationDialogVisible()

    override fun onDismissResumeMissionConfirmationDialog() {
        missionInspectionControlsHandler.onDismissResumeMissionConfirmationDialog()
    }

    override fun onConfirmResumeMissionConfirmationDialog() {
        missionInspectionControlsHandler.onConfirmResumeMissionConfirmationDialog()
    }

    override fun isResumeUnfinishedMissionDialogVisible(): LiveData<Boolean> {
        // Visible exactly while a pending resume event is held. Each call returns a new mapped
        // LiveData.
        return resumeMissionEvent.asLiveData().map { event ->
            event != null
        }
    }

    override fun onDismissResumeUnfinishedMissionDialog() {
        resumeMissionEvent.postValue(null)
    }

    /**
     * The pending event is read from the current value. If no event is held, nothing is launched.
     */
    override fun onConfirmResumeUnfinishedMissionDialog() {
        // Each stored mission id is looked up in the current app state. Ids that no longer resolve
        // are dropped by mapNotNull.
        resumeMissionEvent.value?.let { resumeUnfinishedMission ->
            val missions = resumeUnfinishedMission.missionIds.mapNotNull { mission ->
                stateManager.getLastState().missionState.getMissionByGuid(mission)
            }

            // The launch happens only if every stored mission still exists. If any were removed,
            // nothing is selected or launched. For example, 3 stored ids with 2 found means no
            // launch.
            if (missions.size == resumeUnfinishedMission.missionIds.size) {
                // Missions are selected before the launch is requested, so the launch applies to
                // this selection. Launch success and failure are both ignored here.
                missionManager.selectMissions(resumeUnfinishedMission.missionIds)
                addDisposable(
                    missionManager.requestMissionLaunch(resumeUnfinishedMission.resumeOption).subscribe(
                        { },
                        { },
                    ),
                )
            }
        }

        // Cleared in every case, whether or not a launch was requested, so the dialog closes.
        resumeMissionEvent.postValue(null)
    }

    override fun isProgressVisible(): LiveData<Boolean> = isProgressVisible
    override fun getInspectionIntroToShow() = inspectionIntroToShow.asLiveData()
    override fun isTeamInvitationDialogVisible(): LiveData<Boolean> = isTeamInvitationDialogVisible
}
