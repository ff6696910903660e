package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.FlyZonesWarningState
import com.garderix.core.common.entities.IncompatibleApp
import com.garderix.core.common.entities.PhotoPrecisionAlert
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapsProvider
import com.garderix.planner.entities.AgnosticQuickAccessData
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.DHNotification
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.OrbitInspectionParamsDialogState
import com.garderix.planner.entities.OrbitPhotosDensityInfo
import com.garderix.planner.entities.PhotoTakenWithoutInspectionDialogState
import com.garderix.planner.entities.ResumeUnfinishedMission
import com.garderix.planner.entities.ReturnHomeCountdownVisibility
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.SiteUpdatedMessageVisibility
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appupdate.AppUpdateManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.clipboard.ClipboardManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.devicecamerainspection.DeviceCameraInspectionManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.forceupdateversion.ForceUpdateVersionManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.livestreaming.LiveStreamingManager
import com.garderix.planner.model.manualinspection.ManualInspectionManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.organizationchecklist.OrganizationChecklistManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.state.StateRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandlerImpl
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager
import com.garderix.planner.screens.main.viewmodel.handlers.alerts.AlertsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.devicecamera.DeviceCameraInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.guidance.GuidanceInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.manual.ManualInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.mission.MissionInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit.OrbitInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandlerImpl
import com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState
import com.garderix.planner.screens.windows.handler.WindowsHandlerImpl
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.GlobalExceptionHandler
import java.util.concurrent.atomic.AtomicLong
import kotlin.Pair
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json

/**
 * Screen view model for MainScreen. All collaborators come in through the constructor, but the
 * handler objects further down are created here, so each instance of this class owns its own set
 * of handlers. GlobalSettingsRepository is passed twice, as settingsRepository and
 * globalSettingsRepository; both parameters must be supplied.
 */
class MainScreenViewModelImpl(
    private val coreApi: CoreApi,
    private val json: Json,
    private val systemData: SystemData,
    private val syncManager: SyncManager,
    private val stateManager: StateManager,
    private val imageManager: ImageManager,
    private val mapsProvider: MapsProvider,
    private val soundManager: SoundManager,
    private val flightManager: FlightManager,
    private val pluginService: PluginService,
    private val licenceManager: LicenceManager,
    private val globalSettings: GlobalSettings,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    private val siteRepository: SiteRepository,
    private val galleryManager: GalleryManager,
    private val mapTileLoader: MapTileLoader,
    private val missionManager: MissionManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val taskOrderManager: TaskOrderManager,
    private val appUpdateManager: AppUpdateManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneProfileManager: DroneProfileManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val bindingsManager: CustomBindingsManager,
    private val droneLocationManager: DroneLocationManager,
    private val settingsRepository: GlobalSettingsRepository,
    private val deviceLocationManager: DeviceLocationManager,
    private val forceUpdateManager: ForceUpdateVersionManager,
    private val userProgressRepository: UserProgressRepository,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val androidPermissionManager: AndroidPermissionManager,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val orbitInspectionManager: OrbitInspectionControlsManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
    private val inspectionStandardsManager: InspectionStandardsManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val stateRepository: StateRepository,
    private val inspectionHistoryRepository: InspectionHistoryRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val missionProgressRepository: MissionProgressRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val liveStreamingManager: LiveStreamingManager,
    private val manualInspectionManager: ManualInspectionManager,
    private val deviceCameraInspectionManager: DeviceCameraInspectionManager,
    private val importDataManager: ImportDataManager,
    private val siteStorageManager: SiteStorageManager,
    private val droneMenuManager: DroneMenuManager,
    private val organizationChecklistManager: OrganizationChecklistManager,
    private val globalExceptionHandler: GlobalExceptionHandler,
    private val clipboardManager: ClipboardManager,
    private val droneStateObserver: DroneStateObserver,
    private val destination: MainScreen
) : ViewModelWithParams(), MainScreenViewModel {

    // This is a plain var with no volatile marker, so it is only consistent when read and written
    // on the same thread.
    private var backPressed: Boolean = false
    private val savedMapOrientation = StateFlowable<SavedMapOrientation>(null)

    private val menuState = VolatileMutableLiveData<AreaMenuState>(null)
    // Undo and redo both start disabled, and observers receive false right after attaching because
    // a value is present from the start.
    private val canDoRedo = MutableLiveData(false)
    private val canDoUndo = MutableLiveData(false)
    private val isStopRthButtonVisible = MutableLiveData(false)
    private val inspectionButtonsState = VolatileMutableLiveData<InspectionControlsButtonsState>(null)
    private val inspectionControlsTelemetry = VolatileMutableLiveData<List<InspectionTelemetry>>(null)
    // Observers of the loading state always begin from InitialLoading, because this value is set
    // at construction rather than left unset.
    private val loadingViewState = MutableLiveData<LoadingViewState>(LoadingViewState.InitialLoading)
    private val isProceedToCalibrationDialogVisible = MutableLiveData(false)
    // The value is a MemoryState.StorageType rather than a Boolean, which lets the dialog state
    // carry which storage it refers to. Passing null to the constructor still counts as a set
    // value, so observers receive null as soon as they attach.
    private val isFormatDialogVisible = MutableLiveData<MemoryState.StorageType>(null)
    private val isCreateNewFolderDialogVisible = MutableLiveData(false)
    // Each entry pairs a Boolean with a Long. This is a plain mutable list with no locking, so
    // every read and write must happen on one thread.
    private val connectDisconnectStateChanges = mutableListOf<Pair<Boolean, Long>>()

    // KillIncompatibleApp
    private val isKillIncompatibleAppDialogVisible = VolatileMutableLiveData<IncompatibleApp?>(null)

    private val inspectionIntroToShow = VolatileMutableLiveData<InspectionIntro?>(null)
    private val photoPrecisionAlertDialogState = VolatileMutableLiveData<PhotoPrecisionAlert?>(null)

    private val resumeMissionEvent = VolatileMutableLiveData<ResumeUnfinishedMission?>(null)
    private val isProgressVisible = MutableLiveData(false)
    private val isTeamInvitationDialogVisible = MutableLiveData(false)

    private val isDHNotificationsDialogVisible = VolatileMutableLiveData<List<DHNotification>?>(null)
    private val isSyncSessionDialogVisible = MutableLiveData(false)
    private val isPhotoTakenWithoutInspectionDialogVisible = VolatileMutableLiveData<PhotoTakenWithoutInspectionDialogState?>(null)
    // AtomicLong lets this timestamp be read and updated from different threads without extra
    // locking. It starts at 0L.
    private val lastMessageEventTime = AtomicLong(0L)
    private val orbitInspectionMessage = MutableLiveData<AlertData?>(null)

    // MutableStateFlow drops a new value that equals the current one. Re-emitting an equal
    // OrbitInspectionParamsDialogState does not reach collectors a second time; a different
    // instance by equals is needed. The flow starts closed via the false argument.
    private val orbitInspectionParamsDialogState =
        MutableStateFlow(OrbitInspectionParamsDialogState(false))
    private val orbitInspectionCruiseControl = MutableLiveData<Double?>(null)
    private val orbitPhotosDensityInfo = MutableLiveData<OrbitPhotosDensityInfo?>(null)
    private val organizationChecklistAlertMessage = MutableLiveData<AlertData?>(null)
    private val activeAssetNamePanel = MutableLiveData<InspectionTelemetry?>(null)
    private val selectAssetTypeDialogState = MutableLiveData<SelectAssetTypeDialogState?>(null)
    private val returnHomeCountdownVisibility = MutableLiveData<ReturnHomeCountdownVisibility?>(null)
    private val siteUpdatedMessageVisibility = MutableLiveData<SiteUpdatedMessageVisibility?>(null)
    // The flow starts with null, so collectors see null first and must handle it before any real
    // AgnosticQuickAccessData arrives.
    private val agnosticQuickAccessDataFlow = MutableStateFlow<AgnosticQuickAccessData?>(null)
    private val isAutoLandingInProgress = MutableLiveData(false)
    // This follows the same rule as the orbit dialog flow: an assignment equal to the current
    // FlyZonesWarningState is not re-delivered. It starts with the dialog flag false.
    private val flyZonesWarningDialogState = MutableStateFlow(FlyZonesWarningState(false))
    private var siteId: String = ""
    // This starts as true, so the incompatible-app flow counts as processed until something sets
    // it to false.
    private var isKillIncompatibleAppProcessed = true

    // A fresh State instance is created for every view model instance. It is not shared between
    // screens.
    private var pendingSyncSession = State()
    // MediatorLiveData can forward values from other LiveData sources added to it later. It starts
    // with an explicit null value.
    private val cameraBusyMessage = MediatorLiveData<AlertData?>(null)

    // These handlers are built with no-argument constructors. They are not injected, so replacing
    // one for tests means changing this class.
    private val windowHandler = WindowsHandlerImpl()
    private val menuHandler = MenuHandlerImpl()
    private val alertsHandler = AlertsHandlerImpl()
    private val inspectionFindingsHandler = InspectionFindingsHandlerImpl()
    private val inspectionStandardsHandler = InspectionStandardsHandlerImpl()
    private val orbitInspectionControlsHandler = OrbitInspectionControlsHandlerImpl()
    private val manualInspectionControlsHandler = ManualInspectionControlsHandlerImpl()
    private val deviceCameraInspectionControlsHandler = DeviceCameraInspectionControlsHandlerImpl()
    private val guidanceInspectionControlsHandler = GuidanceInspectionControlsHandlerImpl()
    private val missionInspectionControlsHandler = MissionInspectionControlsHandlerImpl()

    // These three values are Int literals. Kotlin lets Long values compare with and subtract them
    // directly, giving Long results without an explicit conversion.
    companion object {
        private const val CONNECT_DISCONNECT_STATE_CHANGES = 4
        private const val CONNECT_DISCONNECT_TIME_GAP = 20_000
        private const val SEND_MESSAGE_DELAY = 2_000
    }

}
