/*
 * Declares the contract between the main screen's UI and its view model; no implementation is
 * given here. State reaches the UI through getters that return LiveData or StateFlow. Handler and
 * manager objects are returned directly, so the UI calls into them itself. User actions come back
 * through callbacks that return nothing, many of them in confirm and dismiss pairs that answer an
 * observable getter. Nullable and Boolean getters let a single observable say whether something
 * applies and, when non-null, also carry its data.
 */
package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.FlyZonesWarningState
import com.garderix.core.common.entities.IncompatibleApp
import com.garderix.core.common.entities.PhotoPrecisionAlert
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.planner.entities.AgnosticQuickAccessData
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.DHNotification
import com.garderix.planner.entities.FinishPauseMissionDialogState
import com.garderix.planner.entities.GroupListItemWrapper
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.OrbitInspectionParamsDialogState
import com.garderix.planner.entities.OrbitPhotosDensityInfo
import com.garderix.planner.entities.ReturnHomeCountdownVisibility
import com.garderix.planner.entities.SiteUpdatedMessageVisibility
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandler
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler
import com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState
import com.garderix.planner.screens.windows.handler.WindowsHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.CompositeAssetHandlers
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandler
import kotlinx.coroutines.flow.StateFlow

interface MainScreenViewModel {
    /**
     * Returns a plain Boolean rather than an observable, so a caller gets no update when the
     * answer changes and must ask again.
     */
    fun getAreDronesSupported(): Boolean
    /**
     * Emits either Gone or Visible carrying the text to show.
     */
    fun getLoadingViewState(): LiveData<LoadingViewState>

    /**
     * Emits a single nullable telemetry value, whereas the getter below emits a list that may be
     * empty but is never null.
     */
    fun getActiveAssetNamePanel(): LiveData<InspectionTelemetry?>
    fun getInspectionControlsTelemetry(): LiveData<List<InspectionTelemetry>>
    fun getInspectionControlsButtonState(): LiveData<InspectionControlsButtonsState>
    fun getInspectionIntroToShow(): LiveData<InspectionIntro?>
    fun getIsPhotoTakenWithoutInspectionDialogVisible(): LiveData<Boolean>

    /**
     * Either alert of the pair may be null.
     */
    fun getAlertToShow(): LiveData<Pair<AlertData?, AlertData?>>
    fun getCameraBusyMessage(): LiveData<AlertData?>
    fun getOrganizationChecklistAlertMessage(): LiveData<AlertData?>
    /**
     * Returns a snapshot value like getAreDronesSupported, not an observable.
     */
    fun isInspectingAssetManually(): Boolean

    /**
     * Nullable, so null is a valid emission alongside real density data.
     */
    fun getOrbitPhotosDensityInfo(): LiveData<OrbitPhotosDensityInfo?>
    /**
     * Null while no dialog state has been set.
     */
    fun getOrbitInspectionParamsDialogState(): StateFlow<OrbitInspectionParamsDialogState?>
    /**
     * Non-nullable, so every emission is a concrete MultiAreaDialogState; it is answered only by
     * onDismissMultiAreaDialog, since no confirm method is declared.
     */
    fun getMultiAreaDialogState(): LiveData<MultiAreaClickHandler.MultiAreaDialogState>
    /**
     * Null is a distinct emission from any number; values are written through setCruiseControl and
     * cleared through stopCruiseControl.
     */
    fun getCruiseControlValue(): LiveData<Double?>

    /**
     * The handler and manager getters from here on return objects directly, not wrapped in
     * LiveData, so callers hold and call the returned reference.
     */
    fun getMenuHandler(): MenuHandler
    fun getMenuState(): LiveData<AreaMenuState>
    fun getDroneMenuManager(): DroneMenuManager
    fun getImportDataManager(): ImportDataManager
    fun getSiteStorageManager(): SiteStorageManager

    fun getPoiHandler(): PoiHandler
    fun getCircleHandler(): CircleHandler
    fun getPolygonHandler(): PolygonHandler
    fun getLineHandler(): LineHandler
    fun getElectricHandler(): ElectricTransmissionLinesHandler
    fun getCellTowerHandler(): CellTowerHandler
    fun getSimpleAssetHandler(): SimpleAssetHandler

    fun getMissionHandler(): MissionHandler
    fun getWindowHandler(): WindowsHandler
    fun getInspectionStandardsHandler(): InspectionStandardsHandler
    fun getInspectionFindingsHandler(): InspectionFindingsHandler

    /**
     * Takes a MemoryState.StorageType, the same type isFormatDialogVisible emits, so a caller can
     * pass back the value it observed.
     */
    fun onFormatOperationApproved(storageType: MemoryState.StorageType)
    fun onFormatOperationDeclined()
    fun onLoadSessionConfirm()
    fun onCancelLoadSession()
    /**
     * Being a StateFlow, it always holds a current value, which may be null, and a new collector
     * receives that value at once.
     */
    fun getAgnosticQuickAccessDataFlow(): StateFlow<AgnosticQuickAccessData?>

    /**
     * Each undo or redo action has a matching LiveData flag below for enabling its control.
     */
    fun onUndoClick()
    fun onRedoClick()
    fun canDoUndo(): LiveData<Boolean>
    fun canDoRedo(): LiveData<Boolean>

    /**
     * Observable flag that sits beside the stop, cancel and now callbacks that follow.
     */
    fun isStopRthButtonVisible(): LiveData<Boolean>
    fun onDismissStopMission()
    fun onConfirmStopMission()
    fun onStopRthClick()
    fun onCancelRthClick()
    fun onRthNowClick()
    fun onCancelLandingClick()
    fun onDismissLandingInProgressClick()
    fun dismissStartInspectionWhenPhotoTakenWithoutInspection()
    fun confirmStartInspectionWhenPhotoTakenWithoutInspection()
    fun isResumeUnfinishedMissionDialogVisible(): LiveData<Boolean>
    fun isResumeMissionConfirmationDialogVisible(): LiveData<Boolean>
    fun getFinishPauseMissionDialogState(): LiveData<FinishPauseMissionDialogState>
    fun onDismissResumeUnfinishedMissionDialog()
    fun onConfirmResumeUnfinishedMissionDialog()
    fun onDismissResumeMissionConfirmationDialog()
    fun onConfirmResumeMissionConfirmationDialog()
    /**
     * Three-valued: true, false, or null as a separate state from false.
     */
    fun isAutoLandingInProgress(): LiveData<Boolean?>
    /**
     * Returns a composite type alongside the individual asset handler getters above, so callers
     * can use either.
     */
    fun getAssetsHandler(): CompositeAssetHandlers
    fun getListItemToShow(): LiveData<GroupListItemWrapper?>
    fun onNewBottomSlideComponentShown()
    fun getOrbitInspectionMessage(): LiveData<AlertData?>
    fun dismissAlert()
    /**
     * Identifies the notification only by a Long id.
     */
    fun saveGotItDHNotification(id: Long)
    fun getSelectAssetTypeDialogState(): LiveData<SelectAssetTypeDialogState?>
    fun getReturnHomeCountdownVisibility(): LiveData<ReturnHomeCountdownVisibility?>
    fun getPhotoPrecisionAlertDialogVisibility(): LiveData<PhotoPrecisionAlert?>
    /**
     * Emits the IncompatibleApp value or null; it is answered by
     * onKillIncompatibleAppDialogProceed or onKillIncompatibleAppDialogDismiss.
     */
    fun isKillDjiDialogVisible(): LiveData<IncompatibleApp?>
    fun onKillIncompatibleAppDialogProceed()
    fun onKillIncompatibleAppDialogDismiss()
    fun onConfirmPhotoPrecisionAlertDialog()
    fun onDismissPhotoPrecisionAlertDialog()
    fun isProceedToCalibrationDialogVisible(): LiveData<Boolean>
    fun onProceedToCalibrationApproved()
    fun onProceedToCalibrationDeclined()
    /**
     * Takes a Double, while getCruiseControlValue emits Double?, so a null there is not something
     * this setter can produce.
     */
    fun setCruiseControl(value: Double)
    fun stopCruiseControl()
    /**
     * Unlike most dialog getters here, this one is a StateFlow with a nullable state, answered by
     * the dismiss and confirm pair below.
     */
    fun getFlyZonesWarningDialogState(): StateFlow<FlyZonesWarningState?>
    fun onDismissFlyZonesWarningDialog()
    fun onConfirmFlyZonesWarningDialog()

    fun onDismissMultiAreaDialog()

    /**
     * Receives the site identifier as a String.
     */
    fun onOpenSiteIntentionGot(siteId: String)

    /**
     * Boolean visibility flags, except isFormatDialogVisible, which emits a nullable StorageType
     * that acts as both the flag and its data.
     */
    fun isProgressVisible(): LiveData<Boolean>
    fun isSyncSessionDialogVisible(): LiveData<Boolean>
    fun isConfirmStopMissionDialogVisible(): LiveData<Boolean>
    fun isFormatDialogVisible(): LiveData<MemoryState.StorageType?>
    fun isTeamInvitationDialogVisible(): LiveData<Boolean>
    fun isCreateNewFolderDialogVisible(): LiveData<Boolean>
    /**
     * The list is null while the dialog is hidden.
     */
    fun isDHNotificationsDialogVisible(): LiveData<List<DHNotification>?>
    fun onTeamInvitationApproved()
    fun onTeamInvitationDismiss()

    /**
     * The folder name is passed as entered; the cancel path below takes no argument.
     */
    fun onCreateNewFolderConfirm(folderName: String)
    fun onCreateNewFolderCancel()

    fun onExportMissionClick()

    /**
     * Paired with a cancel callback and with the nullable visibility getter that follows.
     */
    fun onLoadUpdatedSiteClick()
    fun onCancelLoadUpdatedSiteClick()
    /**
     * Nullable, so null is an emission distinct from any SiteUpdatedMessageVisibility value.
     */
    fun getSiteUpdatedMessageVisibility(): LiveData<SiteUpdatedMessageVisibility?>
}
