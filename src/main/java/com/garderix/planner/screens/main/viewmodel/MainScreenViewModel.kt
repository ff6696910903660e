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

/**
 * Screen state is exposed as LiveData or StateFlow. A StateFlow always holds a current value,
 * while a LiveData may hold none until first set, so observers of the LiveData members must cope
 * with getting nothing yet.
 */
interface MainScreenViewModel {
    /**
     * A plain value rather than an observable one, so it is read once at access time and later
     * changes are not pushed.
     */
    val areDronesSupported: Boolean
    val loadingViewState: LiveData<LoadingViewState>

    val activeAssetNamePanel: LiveData<InspectionTelemetry>
    val inspectionControlsTelemetry: LiveData<List<InspectionTelemetry>>
    val inspectionControlsButtonState: LiveData<InspectionControlsButtonsState>
    val inspectionIntroToShow: LiveData<InspectionIntro?>
    /**
     * A function rather than a property, but it still hands back an observable; callers observe
     * the result.
     */
    fun getIsPhotoTakenWithoutInspectionDialogVisible(): LiveData<Boolean>

    /**
     * The first alert is always present; the second may be null, so consumers must handle a single
     * alert.
     */
    val alertToShow: LiveData<Pair<AlertData, AlertData?>>
    val cameraBusyMessage: LiveData<AlertData?>
    val organizationChecklistAlertMessage: LiveData<AlertData?>
    /**
     * Not observable; this reflects the state only at the moment it is read.
     */
    val isInspectingAssetManually: Boolean

    val orbitPhotosDensityInfo: LiveData<OrbitPhotosDensityInfo?>
    /**
     * Non-null StateFlow, so collectors always receive a concrete dialog state, never null.
     */
    val orbitInspectionParamsDialogState: StateFlow<OrbitInspectionParamsDialogState>
    val multiAreaDialogState: LiveData<MultiAreaClickHandler.MultiAreaDialogState?>
    val cruiseControlValue: LiveData<Double?>

    val menuHandler: MenuHandler
    val menuState: LiveData<AreaMenuState>
    val droneMenuManager: DroneMenuManager
    val importDataManager: ImportDataManager
    val siteStorageManager: SiteStorageManager

    val poiHandler: PoiHandler
    val circleHandler: CircleHandler
    val polygonHandler: PolygonHandler
    val lineHandler: LineHandler
    val electricHandler: ElectricTransmissionLinesHandler
    val cellTowerHandler: CellTowerHandler
    val simpleAssetHandler: SimpleAssetHandler

    val missionHandler: MissionHandler
    val windowHandler: WindowsHandler
    val inspectionStandardsHandler: InspectionStandardsHandler
    val inspectionFindingsHandler: InspectionFindingsHandler

    fun onFormatOperationApproved(storageType: MemoryState.StorageType)
    fun onFormatOperationDeclined()
    fun onLoadSessionConfirm()
    fun onCancelLoadSession()
    /**
     * Nullable StateFlow, so null is a valid current value that collectors must handle.
     */
    val agnosticQuickAccessDataFlow: StateFlow<AgnosticQuickAccessData?>

    fun onUndoClick()
    fun onRedoClick()
    /**
     * Boolean? gives three values; null is distinct from false and must be handled by observers.
     */
    fun canDoUndo(): LiveData<Boolean?>
    fun canDoRedo(): LiveData<Boolean?>

    val isStopRthButtonVisible: LiveData<Boolean?>
    fun onDismissStopMission()
    fun onConfirmStopMission()
    fun onStopRthClick()
    fun onCancelRthClick()
    fun onRthNowClick()
    fun onCancelLandingClick()
    fun onDismissLandingInProgressClick()
    fun dismissStartInspectionWhenPhotoTakenWithoutInspection()
    fun confirmStartInspectionWhenPhotoTakenWithoutInspection()
    val isResumeUnfinishedMissionDialogVisible: LiveData<Boolean?>
    val isResumeMissionConfirmationDialogVisible: LiveData<Boolean?>
    val finishPauseMissionDialogState: LiveData<FinishPauseMissionDialogState?>
    fun onDismissResumeUnfinishedMissionDialog()
    fun onConfirmResumeUnfinishedMissionDialog()
    fun onDismissResumeMissionConfirmationDialog()
    fun onConfirmResumeMissionConfirmationDialog()
    val isAutoLandingInProgress: LiveData<Boolean?>
    val assetsHandler: CompositeAssetHandlers
    val listItemToShow: LiveData<GroupListItemWrapper?>
    fun onNewBottomSlideComponentShown()
    val orbitInspectionMessage: LiveData<AlertData?>
    fun dismissAlert()
    fun saveGotItDHNotification(id: Long)
    val selectAssetTypeDialogState: LiveData<SelectAssetTypeDialogState?>
    val returnHomeCountdownVisibility: LiveData<ReturnHomeCountdownVisibility?>
    val photoPrecisionAlertDialogVisibility: LiveData<PhotoPrecisionAlert?>
    /**
     * The value is an IncompatibleApp or null. It pairs with onKillIncompatibleAppDialogProceed
     * and onKillIncompatibleAppDialogDismiss.
     */
    val isKillDjiDialogVisible: LiveData<IncompatibleApp?>
    fun onKillIncompatibleAppDialogProceed()
    fun onKillIncompatibleAppDialogDismiss()
    fun onConfirmPhotoPrecisionAlertDialog()
    fun onDismissPhotoPrecisionAlertDialog()
    val isProceedToCalibrationDialogVisible: LiveData<Boolean>
    fun onProceedToCalibrationApproved()
    fun onProceedToCalibrationDeclined()
    /**
     * Takes a non-null Double, while cruiseControlValue emits Double?, so observers of that value
     * must handle null as well as numbers.
     */
    fun setCruiseControl(value: Double)
    fun stopCruiseControl()
    val flyZonesWarningDialogState: StateFlow<FlyZonesWarningState>
    fun onDismissFlyZonesWarningDialog()
    fun onConfirmFlyZonesWarningDialog()

    fun onDismissMultiAreaDialog()

    fun onOpenSiteIntentionGot(siteId: String)

    val isProgressVisible: LiveData<Boolean>
    val isSyncSessionDialogVisible: LiveData<Boolean>
    val isConfirmStopMissionDialogVisible: LiveData<Boolean>
    /**
     * A non-null value carries a StorageType, the same type onFormatOperationApproved takes.
     */
    val isFormatDialogVisible: LiveData<MemoryState.StorageType?>
    val isTeamInvitationDialogVisible: LiveData<Boolean>
    val isCreateNewFolderDialogVisible: LiveData<Boolean>
    /**
     * Both the list and its entries are nullable, so observers must handle a null list and null
     * items inside it.
     */
    val isDHNotificationsDialogVisible: LiveData<List<DHNotification?>?>
    fun onTeamInvitationApproved()
    fun onTeamInvitationDismiss()

    fun onCreateNewFolderConfirm(folderName: String)
    fun onCreateNewFolderCancel()

    fun onExportMissionClick()

    fun onLoadUpdatedSiteClick()
    fun onCancelLoadUpdatedSiteClick()
    val siteUpdatedMessageVisibility: LiveData<SiteUpdatedMessageVisibility?>
}
