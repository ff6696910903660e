package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.entities.IncompatibleApp
import com.garderix.core.common.entities.PhotoPrecisionAlert
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapsProvider
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.DHNotification
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.OrbitInspectionParamsDialogState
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
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager
import com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.GlobalExceptionHandler
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json

/**
 * View model for the main screen. Property initializers and the init block run in the order they
 * are written, so each initializer below can only rely on properties declared above it.
 */
class MainScreenViewModelImpl
@Inject
constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coreApi: CoreApi,
    private val json: Json,
    private val systemData: SystemData,
    private val syncManager: SyncManager,
    override val stateManager: StateManager,
    private val imageManager: ImageManager,
    private val mapsProvider: MapsProvider,
    private val soundManager: SoundManager,
    private val flightManager: FlightManager,
    private val pluginService: PluginService,
    private val licenceManager: LicenceManager,
    private val globalSettings: GlobalSettings,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    override val siteRepository: SiteRepository,
    private val galleryManager: GalleryManager,
    private val mapTileLoader: MapTileLoader,
    private val missionManager: MissionManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val taskOrderManager: TaskOrderManager,
    private val appUpdateManager: AppUpdateManager,
    private val navigationManager: NavigationManager,
    override val userDataRepository: UserDataRepository,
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
) : ViewModelWithParams(eventBus, navigationManager, state), MainScreenViewModel {

    // Initialized first so every later initializer and handler factory can already read the
    // destination.
    override val destination: MainScreen = super.getInitializingDestination(MainScreen.serializer())

    override val savedMapOrientation = StateFlowable<SavedMapOrientation?>()

    override val menuState = VolatileMutableLiveData<AreaMenuState?>()

    override val canDoRedo = MutableLiveData<Boolean>()

    override val canDoUndo = MutableLiveData<Boolean>()

    override val isStopRthButtonVisible = MutableLiveData(false)

    // Runs during construction, so anything it reads must be declared above this line. Moving it
    // lower changes which state exists when it runs.
    override val inspectionButtonsState = initInspectionButtonsState()

    // Same rule as the buttons state: evaluated in place during construction, so its inputs must
    // come earlier in the file.
    override val inspectionControlsTelemetry = createInspectionControlsTelemetry()

    override val loadingViewState = MutableLiveData<LoadingViewState>(LoadingViewState.Gone)

    override val isProceedToCalibrationDialogVisible = MutableLiveData(value = false)

    override val isFormatDialogVisible = MutableLiveData<MemoryState.StorageType?>()

    override val isCreateNewFolderDialogVisible = MutableLiveData(value = false)

    // Each entry pairs a Boolean with a Long. The list starts empty for every new view model
    // instance.
    override val connectDisconnectStateChanges = mutableListOf<Pair<Boolean, Long>>()

    override val isKillIncompatibleAppDialogVisible = VolatileMutableLiveData<IncompatibleApp?>(null)
    override val inspectionIntroToShow = VolatileMutableLiveData<InspectionIntro?>(null)

    override val photoPrecisionAlertDialogState = VolatileMutableLiveData<PhotoPrecisionAlert?>()

    override val resumeMissionEvent: VolatileMutableLiveData<ResumeUnfinishedMission?> = VolatileMutableLiveData(null)

    override val isProgressVisible = MutableLiveData(false)

    override val isTeamInvitationDialogVisible = MutableLiveData(false)

    override val isDHNotificationsDialogVisible = initNotificationDialog()

    override val isSyncSessionDialogVisible = MutableLiveData(false)

    override val isPhotoTakenWithoutInspectionDialogVisible =
        VolatileMutableLiveData<PhotoTakenWithoutInspectionDialogState?>(null)

    // Atomic so it can be read and replaced from more than one thread without a lock. It starts at
    // zero.
    private val lastMessageEventTime = AtomicLong(0)

    override val orbitInspectionMessage = MutableLiveData<AlertData?>(null)

    // Starts as NotVisible, so no parameters dialog is shown until a state change is pushed.
    private val orbitInspectionParamsDialogState =
        MutableStateFlow<OrbitInspectionParamsDialogState>(OrbitInspectionParamsDialogState.NotVisible)

    override val orbitInspectionCruiseControl = MutableLiveData<Double?>(null)

    override val orbitPhotosDensityInfo = MutableLiveData<String?>(null)

    override val organizationChecklistAlertMessage: MutableLiveData<AlertData?> = MutableLiveData(null)

    private val activeAssetNamePanel: MutableLiveData<AlertData?> = MutableLiveData(null)

    private val selectAssetTypeDialogState = MutableLiveData<SelectAssetTypeDialogState>(
        SelectAssetTypeDialogState.NotVisible
    )

    override val returnHomeCountdownVisibility =
        MutableLiveData<ReturnHomeCountdownVisibility>(ReturnHomeCountdownVisibility.Hidden)

    override val siteUpdatedMessageVisibility =
        MutableLiveData<SiteUpdatedMessageVisibility>(SiteUpdatedMessageVisibility.Hidden)

    // Null until quick access data is first produced.
    private val agnosticQuickAccessDataFlow =
        MutableStateFlow<AgnosticQuickAccessData?>(null)

    override val isAutoLandingInProgress = MutableLiveData(false)

    // Null until a fly zone warning is set.
    private val flyZonesWarningDialogState = MutableStateFlow<FlyZoneWarning?>(null)

    // Has no sources until initCameraBusyMediator() runs in the init block. Before that it holds
    // no value and emits nothing.
    override val cameraBusyMessage = MediatorLiveData<AlertData?>()

    // The handlers are created after all the state properties above, so their factories can use
    // that state. They must stay above the init block, which hands them to the base class.
    private val windowHandler: MainScreenViewModelWindowHandler =
        createWindowHandlerImpl()

    // Declared after the window handler, so its factory can already use the window handler.
    override val menuHandler: MenuStatesHandler = createMenuHandler()

    override val alertsHandler = createAlertsHandler()

    override val inspectionFindingsHandler = createInspectionFindingsHandler()

    override val inspectionStandardsHandler = createInspectionStandardsHandler()

    // Private, unlike most handlers, but still passed to setHandlers below.
    private val orbitInspectionControlsHandler =
        createOrbitInspectionControlsHandler()

    override val manualInspectionControlsHandler =
        createManualInspectionControlsHandler()

    override val deviceCameraInspectionControlsHandler =
        createDeviceCameraInspectionControlsHandler()

    override val guidanceInspectionControlsHandler =
        createGuidanceInspectionControlsHandler()

    override val missionInspectionControlsHandler =
        createMissionInspectionControlsHandler()

    // This block sits after every property, so every field and handler is assigned by the time it
    // runs. Moving it above a handler property would run setHandlers before that property is
    // assigned.
    init {
        // Registers the handlers with the base class before any listener below is started.
        super.setHandlers(
            windowHandler,
            alertsHandler,
            menuHandler,
            orbitInspectionControlsHandler,
            manualInspectionControlsHandler,
            deviceCameraInspectionControlsHandler,
            guidanceInspectionControlsHandler,
            missionInspectionControlsHandler,
            inspectionFindingsHandler,
            inspectionStandardsHandler,
        )

        // Each of these calls runs once per view model instance, since it is made only from this
        // init block.
        checkAppUpdateAvailability()
        startMonitoringUndoRedo()
        startListeningForMapModeChangeEvents()
        startListeningForBackPressedEvents()
        startListeningForAircraftApiConnectionState()
        startListeningForMissionApiFlow()
        startListeningForFormatStorageEvent()
        startListeningForCreateNewFolderEvent()
        startListeningForContinueMissionEvent()
        startObservingProviderInitializationProgress()
        startObservingAppStarted()
        startListeningToLocalAlerts()
        startListeningToManualInspectionGuidanceStepEvent()
        startListeningToOrbitInspectionData()
        startListeningToOrganizationChecklistAlertVisibility()
        startListeningToSelectAssetTypeEvent()
        startObservingMapBounds()
        startObservingMapMode()

        // These run after every listener above has been started.
        disableGalleryMode()
        restartAppIfNeeded()
        syncSessionIfNeeded()
        observeNavigation()
        // Adds sources to cameraBusyMessage. Until this call the mediator has nothing to observe.
        initCameraBusyMediator()
        requestSaveSiteIfNeeded()
        startListeningToPhotoTakenWithoutInspection()
        startObservingDroneConnectionInterruptedMessage()
    }

}
