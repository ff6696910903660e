/*
 * Drives the main planner screen: it builds the window, menu, alert, inspection-control, findings
 * and standards handlers, registers them with the base view model, and turns streams from the core
 * drone API, the event bus, the state manager and several repositories into LiveData and StateFlow
 * values that the screen observes. The init block starts every listener once, in a fixed order,
 * after all handler properties exist. Aircraft- and mission-dependent subscriptions are registered
 * under the keys TYPE_AIRCRAFT and TYPE_MISSION, and each new connection state resets that group
 * before re-registering. User actions come back through the overridden methods, which mostly
 * update these holders, post event-bus events or call managers whose results are reported as
 * messages.
 */
package com.garderix.planner.screens.main.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.FlyZonesWarningState
import com.garderix.core.common.entities.IncompatibleApp
import com.garderix.core.common.entities.PhotoPrecisionAlert
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.flyzones.FlyZonesUnlockResult
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.systemmessages.SystemMessageReporter
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.camera.data.CameraDataApi
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRequest
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapsProvider
import com.garderix.planner.DHApplication
import com.garderix.planner.R
import com.garderix.planner.entities.AgnosticQuickAccessData
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.DHNotification
import com.garderix.planner.entities.FinishPauseMissionDialogState
import com.garderix.planner.entities.GroupListItemWrapper
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.InspectionLaunch
import com.garderix.planner.entities.OrbitInspectionParamsDialogState
import com.garderix.planner.entities.OrbitPhotosDensityInfo
import com.garderix.planner.entities.PhotoTakenWithoutInspectionDialogState
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.entities.ResumeUnfinishedMission
import com.garderix.planner.entities.ReturnHomeCountdownVisibility
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.SiteUpdatedMessageVisibility
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.custombindings.action.SelectAreaBelowExecutor
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.AppStarted
import com.garderix.planner.entities.eventbus.CreateNewFolder
import com.garderix.planner.entities.eventbus.FormatStorage
import com.garderix.planner.entities.eventbus.HideExpandedMenu
import com.garderix.planner.entities.eventbus.MainScreenMapMode
import com.garderix.planner.entities.eventbus.ManualInspectionGuidanceStep
import com.garderix.planner.entities.eventbus.SelectAreaBelowDrone
import com.garderix.planner.entities.eventbus.ShowLocalAlert
import com.garderix.planner.entities.eventbus.events.BackPressed
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.external.Exit
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.SaveSite
import com.garderix.planner.entities.eventbus.navigation.internal.Teams
import com.garderix.planner.entities.eventbus.navigation.internal.menu.SiteDetails
import com.garderix.planner.entities.eventbus.selectassettype.AssetTypeSelected
import com.garderix.planner.entities.eventbus.selectassettype.SelectAssetType
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.entities.usersession.TeamStatus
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
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandler
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandlerImpl
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager
import com.garderix.planner.screens.main.viewmodel.handlers.alerts.AlertsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.devicecamera.DeviceCameraInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.guidance.GuidanceInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.manual.ManualInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.mission.MissionInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit.OrbitInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings.InspectionFindingsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandlerImpl
import com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState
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
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.FindAreaResult
import com.garderix.planner.utils.GlobalExceptionHandler
import com.garderix.planner.utils.LoadSiteUtils
import com.garderix.planner.utils.findAreaBelowDrone
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.planner.utils.getInspectionPrevNextBindButtonId
import com.garderix.planner.utils.postLocalAlertMissionOnRoofIfNeeded
import com.garderix.planner.utils.toAlertData
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.SimpleAssetType
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.orbits.OrbitInspectionParams
import com.garderix.shared.entities.orbits.OrbitInspectionType
import com.jakewharton.processphoenix.ProcessPhoenix
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlin.Pair
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Screen view model for MainScreen. All collaborators come in through the constructor, but the
 * handler objects further down are created here, so each instance of this class owns its own set
 * of handlers. GlobalSettingsRepository is passed twice, as settingsRepository and
 * globalSettingsRepository; both parameters must be supplied.
 *
 * View model for the main screen. Property initializers and the init block run in the order they
 * are written, so each initializer below can only rely on properties declared above it.
 *
 * Main screen view model. It owns the map, menu, alert and inspection handlers and exposes their
 * state as LiveData or StateFlow. Rx subscriptions go through addDisposable or disposables so they
 * are tied to this view model.
 */
@HiltViewModel
class MainScreenViewModelImpl
/**
 * Hilt supplies every dependency. eventBus, navigationManager and state go to ViewModelWithParams;
 * the eventBus used in the methods of this class is the inherited member, because the constructor
 * parameter is not declared as a property here.
 */
@Inject
constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coreApi: CoreApi,
    private val json: Json,
    private val systemData: SystemData,
    private val syncManager: SyncManager,
    val stateManager: StateManager,
    private val imageManager: ImageManager,
    private val mapsProvider: MapsProvider,
    private val soundManager: SoundManager,
    private val flightManager: FlightManager,
    private val pluginService: PluginService,
    private val licenceManager: LicenceManager,
    private val globalSettings: GlobalSettings,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    val siteRepository: SiteRepository,
    private val galleryManager: GalleryManager,
    private val mapTileLoader: MapTileLoader,
    private val missionManager: MissionManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val taskOrderManager: TaskOrderManager,
    private val appUpdateManager: AppUpdateManager,
    private val navigationManager: NavigationManager,
    val userDataRepository: UserDataRepository,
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

    // Decodes the MainScreen destination this view model was opened with; only its syncSession
    // flag is read, by syncSessionIfNeeded during init.
    private val destination: MainScreen = super.getInitializingDestination(MainScreen.serializer())

    // The window handler and the menu handler both receive this same instance at construction, so
    // it has to be declared before either of them.
    private val savedMapOrientation = StateFlowable<SavedMapOrientation>()

    // Passed into the window handler as its menuState and exposed read-only through getMenuState;
    // this class never writes it itself.
    private val menuState = VolatileMutableLiveData<AreaMenuState>()

    private val canDoRedo = MutableLiveData<Boolean>()

    private val canDoUndo = MutableLiveData<Boolean>()

    // Written only from the connected aircraft's isGoingHome stream and from its current value
    // when the connection is first handled.
    private val isStopRthButtonVisible = MutableLiveData(false)

    // Created before the inspection-control handlers because all five of them receive this same
    // holder and write their visible buttons into it; processGuidanceStepControl and
    // processManualInspectionAction later read it back to click the bound buttons.
    private val inspectionButtonsState = initInspectionButtonsState()

    // Another holder shared by all five inspection-control handlers; it starts as an empty list.
    private val inspectionControlsTelemetry = createInspectionControlsTelemetry()

    // Starts as Gone and follows the core API initialization progress: Visible with the progress
    // description until it reports finished, and Gone again on finish or on a stream error.
    private val loadingViewState = MutableLiveData<LoadingViewState>(LoadingViewState.Gone)

    private val isProceedToCalibrationDialogVisible = MutableLiveData(false)

    // Holds the storage type to format while the confirmation dialog is open and null when it is
    // closed; it is set from FormatStorage events.
    private val isFormatDialogVisible = MutableLiveData<MemoryState.StorageType?>()

    private val isCreateNewFolderDialogVisible = MutableLiveData(false)

    // Recent aircraft connection flips as (connected, epoch millis) pairs, used only by
    // handleConnectDisconnect. Consecutive entries never share the same connected value, because a
    // repeated value replaces the newest entry instead of being appended.
    private val connectDisconnectStateChanges = mutableListOf<Pair<Boolean, Long>>()

    // Holds the incompatible app to offer killing, or null to hide the dialog. It is written by
    // handleConnectDisconnect and by the connection-interrupted stream, and a non-null value makes
    // handleConnectDisconnect stop counting flips.
    private val isKillIncompatibleAppDialogVisible = VolatileMutableLiveData<IncompatibleApp?>(null)

    // Shared with every inspection-control handler, which post the intro to show into it.
    private val inspectionIntroToShow = VolatileMutableLiveData<InspectionIntro?>(null)

    private val photoPrecisionAlertDialogState = VolatileMutableLiveData<PhotoPrecisionAlert?>()

    // Holds the pending ResumeUnfinishedMission event; the resume dialog is visible exactly while
    // this is non-null, as isResumeUnfinishedMissionDialogVisible maps it.
    private val resumeMissionEvent: VolatileMutableLiveData<ResumeUnfinishedMission?> = VolatileMutableLiveData(null)

    private val isProgressVisible = MutableLiveData(false)

    private val isTeamInvitationDialogVisible = MutableLiveData(false)

    // Null hides the notifications dialog; a list shows it with those notifications.
    private val isDHNotificationsDialogVisible = initNotificationDialog()

    private val isSyncSessionDialogVisible = MutableLiveData(false)

    // Holds the areas found below the drone after a photo was taken outside an inspection; a
    // non-null value means the suggestion dialog is visible.
    private val isPhotoTakenWithoutInspectionDialogVisible =
        VolatileMutableLiveData<PhotoTakenWithoutInspectionDialogState?>(null)

    // Epoch millis of the last message sent through sendMessageWithDelay; starting at zero makes
    // the first call always pass the gap check.
    private val lastMessageEventTime = AtomicLong(0)

    // Receives the mission data API's orbit inspection alert converted to AlertData, or null when
    // there is none.
    private val orbitInspectionMessage = MutableLiveData<AlertData?>(null)

    // A StateFlow rather than LiveData so processManualInspectionAction can read the current
    // dialog synchronously; processOrbitInspectionParamsRequest assigns its value directly.
    private val orbitInspectionParamsDialogState =
        MutableStateFlow<OrbitInspectionParamsDialogState>(OrbitInspectionParamsDialogState.NotVisible)

    // Latest cruise-control value from the orbit manager, or null after that stream fails.
    private val orbitInspectionCruiseControl = MutableLiveData<Double?>(null)

    // Combined photos, circle and orbiting-time progress; null until all three sources report a
    // value, and null again after an error.
    private val orbitPhotosDensityInfo = MutableLiveData<OrbitPhotosDensityInfo?>(null)

    private val organizationChecklistAlertMessage: MutableLiveData<AlertData?> = MutableLiveData(null)

    private val activeAssetNamePanel: MutableLiveData<InspectionTelemetry?> = MutableLiveData(null)

    // Starts hidden; each SelectAssetType event replaces it with a Visible state carrying
    // callbacks back into this view model.
    private val selectAssetTypeDialogState = MutableLiveData<SelectAssetTypeDialogState>(
        SelectAssetTypeDialogState.NotVisible
    )

    private val returnHomeCountdownVisibility =
        MutableLiveData<ReturnHomeCountdownVisibility>(ReturnHomeCountdownVisibility.Hidden)

    private val siteUpdatedMessageVisibility =
        MutableLiveData<SiteUpdatedMessageVisibility>(SiteUpdatedMessageVisibility.Hidden)

    // Filled only when the drone provider does not support drones; otherwise it stays null.
    private val agnosticQuickAccessDataFlow =
        MutableStateFlow<AgnosticQuickAccessData?>(null)

    private val isAutoLandingInProgress = MutableLiveData(false)

    // Mirrors the aircraft's warning fly zones state; setting it to null closes the dialog.
    private val flyZonesWarningDialogState = MutableStateFlow<FlyZonesWarningState?>(null)

    // Merges the camera-busy messages of the five inspection-control handlers; its sources are
    // attached in initCameraBusyMediator.
    private val cameraBusyMessage = MediatorLiveData<AlertData?>()

    // Must be initialized before the findings, standards and menu handlers: the standards handler
    // reads its map mode while being constructed, and the menu handler's exit-editing callback
    // calls into it.
    private val windowHandler: WindowsHandlerImpl =
        createWindowHandlerImpl()

    // Owns the more and missions sub-handlers that onMainScreenClose, processMapOrientation and
    // the quick-access callbacks reach into.
    private val menuHandler: MenuHandlerImpl = createMenuHandler()

    // Shows only GENERAL-purpose alerts; ShowLocalAlert events and the SD card warning both go
    // through it.
    private val alertsHandler = createAlertsHandler()

    private val inspectionFindingsHandler = createInspectionFindingsHandler()

    // Declared before the five inspection-control handlers because each of them takes it as a
    // constructor argument.
    private val inspectionStandardsHandler = createInspectionStandardsHandler()

    private val orbitInspectionControlsHandler =
        createOrbitInspectionControlsHandler()

    private val manualInspectionControlsHandler =
        createManualInspectionControlsHandler()

    private val deviceCameraInspectionControlsHandler =
        createDeviceCameraInspectionControlsHandler()

    private val guidanceInspectionControlsHandler =
        createGuidanceInspectionControlsHandler()

    private val missionInspectionControlsHandler =
        createMissionInspectionControlsHandler()

    // Set by the first back press on the main screen and cleared by a main-looper callback two
    // seconds later; while it is true the next back press exits.
    private var backPressed: Boolean = false

    private var siteId: String = ""

    // Set only when the user confirms the kill-incompatible-app dialog and consumed by
    // restartAppIfNeeded; a newly built view model starts with false, so the call from init does
    // nothing.
    private var isKillIncompatibleAppProcessed = false

    // Session state waiting for the user's answer in the sync-session dialog; while it is
    // non-null, checkSyncedStateForUpdates ignores any newer synced state.
    private var pendingSyncSession: State? = null

    init {
        // Registers the ten handlers with the base view model before any of the listeners below is
        // started.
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

        // Listener start-up runs in a fixed order. Several starters first process the current
        // value of their source and then subscribe, so state that already exists when the screen
        // opens is shown without waiting for the next emission.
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

        // These steps run once per view model: restartAppIfNeeded is a no-op here because the kill
        // flag starts false, and syncSessionIfNeeded only syncs when the opening destination asked
        // for it.
        disableGalleryMode()
        restartAppIfNeeded()
        syncSessionIfNeeded()
        observeNavigation()
        initCameraBusyMediator()
        requestSaveSiteIfNeeded()
        startListeningToPhotoTakenWithoutInspection()
        startObservingDroneConnectionInterruptedMessage()
    }

    override fun getReturnHomeCountdownVisibility() = returnHomeCountdownVisibility

    override fun getSiteUpdatedMessageVisibility() = siteUpdatedMessageVisibility

    override fun getAgnosticQuickAccessDataFlow() = agnosticQuickAccessDataFlow

    // Read from the drone provider settings on every call; postAgnosticQuickAccessDataIfNeeded
    // uses it to decide whether quick-access data is published at all.
    override fun getAreDronesSupported() = coreApi.droneProviderSettings.supportsDrones

    override fun isAutoLandingInProgress() = isAutoLandingInProgress

    override fun getFlyZonesWarningDialogState(): StateFlow<FlyZonesWarningState?> {
        return flyZonesWarningDialogState
    }

    override fun getImportDataManager(): ImportDataManager = importDataManager

    override fun getSiteStorageManager(): SiteStorageManager = siteStorageManager

    override fun getDroneMenuManager(): DroneMenuManager = droneMenuManager

    // Starts a site sync and waits on the sync state stream: takeUntil passes the first Successful
    // or Error state through and then completes, so at most one of onSiteSyncCompleted or
    // onSiteSyncFailed runs, and both hide the progress indicator. Intermediate states are
    // ignored. The lambda uses the siteId parameter, not the stored property.
    override fun onOpenSiteIntentionGot(siteId: String) {
        this.siteId = siteId
        isProgressVisible.postValue(true)
        syncManager.syncSites()

        addDisposable(syncManager.syncSitesState.takeUntil(Predicate { syncState ->
            syncState is DataSyncState.Successful || syncState is DataSyncState.Error
        }).subscribe(
            { syncState ->
                when (syncState) {
                    is DataSyncState.Successful -> onSiteSyncCompleted(siteId)
                    is DataSyncState.Error -> onSiteSyncFailed(syncState)
                    else -> {}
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

    // The state before redo is captured so postLocalAlertMissionOnRoofIfNeeded can compare it with
    // the new last state; both availability flags are reposted afterwards because one step can
    // change either of them.
    override fun onRedoClick() {
        if(stateManager.canRedo()) {
            val appState = stateManager.lastState
            stateManager.redo()
            postLocalAlertMissionOnRoofIfNeeded(eventBus,stateManager.lastState, appState)
            canDoUndo.postValue(stateManager.canUndo())
            canDoRedo.postValue(stateManager.canRedo())
        }
    }

    // Mirrors onRedoClick: the pre-undo state is kept for the roof alert comparison, then both the
    // undo and redo flags are refreshed.
    override fun onUndoClick() {
        if(stateManager.canUndo()) {
            val appState = stateManager.lastState
            stateManager.undo()
            postLocalAlertMissionOnRoofIfNeeded(eventBus,stateManager.lastState, appState)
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

    override fun isKillDjiDialogVisible(): LiveData<IncompatibleApp?> = isKillIncompatibleAppDialogVisible.asLiveData()

    // Hides the dialog, marks the kill as confirmed and, through restartAppIfNeeded, immediately
    // relaunches the whole app process with ProcessPhoenix.
    override fun onKillIncompatibleAppDialogProceed() {
        isKillIncompatibleAppDialogVisible.postValue(null)
        isKillIncompatibleAppProcessed = true
        restartAppIfNeeded()
    }

    override fun onKillIncompatibleAppDialogDismiss() {
        isKillIncompatibleAppDialogVisible.postValue(null)
    }

    override fun getInspectionControlsButtonState(): LiveData<InspectionControlsButtonsState> = inspectionButtonsState.asLiveData()

    override fun getInspectionControlsTelemetry(): LiveData<List<InspectionTelemetry>> = inspectionControlsTelemetry.asLiveData()

    override fun isStopRthButtonVisible(): LiveData<Boolean> = isStopRthButtonVisible

    // Errors are shown with their localized message, or a fixed text when there is none. Without a
    // connected aircraft the ?. chain yields null and no request is made.
    override fun onStopRthClick() {
        addDisposable(
            coreApi.connectedAircraftApi?.actionApi?.stopRth()?.subscribe(
                {},
                { error -> sendMessageToShow(error.localizedMessage ?: "Could not stop RTH") },
            ),
        )
    }

    override fun getAlertToShow(): LiveData<Pair<AlertData?, AlertData?>> = alertsHandler.alertToShow

    override fun dismissAlert() {
        alertsHandler.dismissAlert()
    }

    // FULL closes the dialog by clearing its state; PARTIAL leaves the dialog open and only shows
    // a message, and an error also keeps it open with a failure message. Without a connected
    // aircraft the chain yields null and nothing happens.
    override fun onConfirmFlyZonesWarningDialog() {
        coreApi.connectedAircraftApi?.actionApi?.unlockFlyZonesWithWarning().apply {
            this?.subscribe(
                { result ->
                    when (result) {
                        FlyZonesUnlockResult.FULL -> {
                            flyZonesWarningDialogState.update { null }
                        }

                        FlyZonesUnlockResult.PARTIAL -> {
                            val message = AndroidUtils.formatString(R.string.partial_unlock_for_warning_fly_zones)
                            eventBus.postEvent(MessageEvent(message))
                        }
                    }
                },
                {
                    val message = AndroidUtils.formatString(R.string.failed_to_unlock_all_warning_fly_zones)
                    eventBus.postEvent(MessageEvent(message))
                },
            )?.run(disposables::add)
        }
    }

    // The dialog state is cleared first, so it closes even when no aircraft is connected; the
    // result of closeFlyZonesWarning is ignored, success or failure.
    override fun onDismissFlyZonesWarningDialog() {
        flyZonesWarningDialogState.update { null }
        coreApi.connectedAircraftApi?.actionApi?.closeFlyZonesWarning().apply {
            this?.subscribe(
                {},
                { },
            )?.run(disposables::add)
        }
    }

    override fun getPhotoPrecisionAlertDialogVisibility(): LiveData<PhotoPrecisionAlert?> =
        photoPrecisionAlertDialogState.asLiveData()

    // Resumes the mission through the mission handler, then hides the dialog.
    override fun onConfirmPhotoPrecisionAlertDialog() {
        missionInspectionControlsHandler.onResumeMissionClick()
        onDismissPhotoPrecisionAlertDialog()
    }

    override fun onDismissPhotoPrecisionAlertDialog() {
        photoPrecisionAlertDialogState.postValue(null)
    }

    // Besides closing the multi-area dialog, it resets the drone state observer's
    // photo-taken-without-inspection record, the same reset used when that suggestion fails or is
    // dismissed.
    override fun onDismissMultiAreaDialog() {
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
        // Maps the held event to a boolean, so the dialog shows for any non-null
        // ResumeUnfinishedMission.
        return resumeMissionEvent.asLiveData().map { event ->
            event != null
        }
    }

    override fun onDismissResumeUnfinishedMissionDialog() {
        resumeMissionEvent.postValue(null)
    }

    // Launches only when every mission id in the event still resolves in the current mission
    // state. mapNotNull drops unknown ids, so a size mismatch means at least one is missing: ids
    // [a, b] where only a exists give 1 against 2, and no launch happens. The launch result itself
    // is ignored.
    override fun onConfirmResumeUnfinishedMissionDialog() {
        resumeMissionEvent.value?.let { resumeUnfinishedMission ->
            val missions = resumeUnfinishedMission.missionIds.mapNotNull { mission ->
                stateManager.lastState.missionState.getMissionByGuid(mission)
            }

            if (missions.size == resumeUnfinishedMission.missionIds.size) {
                missionManager.selectMissions(resumeUnfinishedMission.missionIds)
                addDisposable(
                    missionManager.requestMissionLaunch(resumeUnfinishedMission.resumeOption).subscribe(
                        { },
                        { },
                    ),
                )
            }
        }

        // Closes the dialog in every case, including when the event was already null.
        resumeMissionEvent.postValue(null)
    }

    override fun isProgressVisible(): LiveData<Boolean> = isProgressVisible

    override fun getInspectionIntroToShow() = inspectionIntroToShow.asLiveData()

    override fun isTeamInvitationDialogVisible(): LiveData<Boolean> = isTeamInvitationDialogVisible

    override fun isDHNotificationsDialogVisible(): LiveData<List<DHNotification>?> = isDHNotificationsDialogVisible.asLiveData()

    override fun saveGotItDHNotification(id: Long) {
        userDataRepository.saveGotItDHNotification(id)
    }

    // Hides the invitation dialog and opens the Teams screen, passing false.
    override fun onTeamInvitationApproved() {
        isTeamInvitationDialogVisible.postValue(false)
        navigateTo(Teams(false))
    }

    // Every currently invited team id is stored as dismissed. Because checkForTeamInvitation
    // requires an empty dismissed list, this also keeps the dialog from appearing again.
    override fun onTeamInvitationDismiss() {
        isTeamInvitationDialogVisible.postValue(false)
        getInvitedTeamIds().forEach {
            userDataRepository.saveDismissedTeamInvitation(it)
        }
    }

    // The countdown banner is hidden before the request, so it disappears even when no aircraft is
    // connected. The subscription is grouped under "AIRCRAFT", the same value as TYPE_AIRCRAFT
    // that onNewAircraftApiConnectionState resets.
    override fun onCancelRthClick() {
        getReturnHomeCountdownVisibility().postValue(ReturnHomeCountdownVisibility.Hidden)
        addReusableDisposable(coreApi.connectedAircraftApi?.actionApi?.cancelGoHomeWhenBatteryIsLow()?.subscribe(
            { Logger.logInfo("Auto RTH Cancelled") },
            { Logger.logError("Failed to cancel auto RTH: ${it.message}") }
        ), "AIRCRAFT")
    }

    // Same pattern as onCancelRthClick, but confirms the low-battery return home instead of
    // cancelling it; success and failure are only logged.
    override fun onRthNowClick() {
        getReturnHomeCountdownVisibility().postValue(ReturnHomeCountdownVisibility.Hidden)
        addReusableDisposable(
            coreApi.connectedAircraftApi?.actionApi?.confirmGoHomeWhenBatteryIsLow()?.subscribe(
                { Logger.logInfo("Auto RTH Confirmed") },
                { Logger.logError("Failed to confirm auto RTH: ${it.message}") }
            ),
            "AIRCRAFT"
        )
    }

    // Hides the message first. Without a selected site it stops there and leaves the scope-updated
    // messages untouched; otherwise it opens that site's details and then clears the messages and
    // sends an update.
    override fun onLoadUpdatedSiteClick() {
        getSiteUpdatedMessageVisibility().postValue(SiteUpdatedMessageVisibility.Hidden)
        val selectedSiteId = stateManager.lastState.selectedSiteId ?: return
        navigateTo(SiteDetails(selectedSiteId))
        clearScopeUpdatedMessagesAndSendUpdate()
    }

    override fun onCancelLoadUpdatedSiteClick() {
        getSiteUpdatedMessageVisibility().postValue(SiteUpdatedMessageVisibility.Hidden)
        clearScopeUpdatedMessagesAndSendUpdate()
    }

    // Hides the landing banner, then asks the aircraft to stop landing; the outcome is only
    // logged.
    override fun onCancelLandingClick() {
        isAutoLandingInProgress().postValue(false)
        addReusableDisposable(coreApi.connectedAircraftApi?.actionApi?.stopDroneLanding()?.subscribe(
            { Logger.logInfo("Landing Cancelled") },
            { Logger.logError("Failed to cancel landing: ${it.message}") }
        ), "AIRCRAFT")
    }

    override fun onDismissLandingInProgressClick() {
        isAutoLandingInProgress().postValue(false)
    }

    // Acts only when the dialog holds areas: it hides the dialog and requests area selection among
    // those areas, passing true as the second argument.
    override fun confirmStartInspectionWhenPhotoTakenWithoutInspection() {
        isPhotoTakenWithoutInspectionDialogVisible.value?.let {
            isPhotoTakenWithoutInspectionDialogVisible.postValue(null)
            eventBus.postEvent(
                SelectAreaBelowDrone(it.areasToSelectFrom, true)
            )
        }
    }

    // Unlike confirming, dismissing also resets the drone state observer's
    // photo-taken-without-inspection record.
    override fun dismissStartInspectionWhenPhotoTakenWithoutInspection() {
        isPhotoTakenWithoutInspectionDialogVisible.postValue(null)
        droneStateObserver.resetPhotoTakenWithoutInspection()
    }

    override fun isSyncSessionDialogVisible(): LiveData<Boolean> = isSyncSessionDialogVisible

    override fun onLoadSessionConfirm() {
        isSyncSessionDialogVisible.postValue(false)
        processLoadingSession()
    }

    // With a selected site, metadata for that site is cached first and the site is loaded in
    // doFinally, so loading follows caching whether caching succeeded or failed. Without one, the
    // state loads at once and SaveSite opens. pendingSyncSession is cleared right away while
    // caching may still run; the lambda keeps its own reference to the session.
    private fun processLoadingSession() {
        pendingSyncSession?.let { session ->
            session.selectedSiteId?.also { selectedSiteId ->
                addDisposable(
                    assetMetadataManager.cacheMetadataForSiteWithId(selectedSiteId)
                        .doFinally {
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
                loadSite(session)
                navigationManager.navigate(SaveSite)
            }
        }

        pendingSyncSession = null
    }

    // eraseState runs before pushState, so the pushed session state, tagged with the Session load
    // origin, does not stack on top of what was there. Afterwards the map navigation handler's
    // zoom-out action is triggered.
    private fun loadSite(state: State) {
        stateManager.eraseState()
        stateManager.pushState(
            state,
            StateChangeDescriptor(
                "Session sync",
                StateChangeOrigin.Load.Session
            )
        )
        windowHandler.getMapHandler().getNavigationHandler().onZoomOutClick()
    }

    // Stores the declined state's hashCode, which checkSyncedStateForUpdates compares against, so
    // the same state is not offered again.
    override fun onCancelLoadSession() {
        isSyncSessionDialogVisible.postValue(false)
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

    override fun isConfirmStopMissionDialogVisible(): LiveData<Boolean> = missionInspectionControlsHandler.isConfirmStopMissionDialogVisible()

    override fun isCreateNewFolderDialogVisible(): LiveData<Boolean> = isCreateNewFolderDialogVisible

    // Without a connected camera the whole chain is null and the elvis branch posts
    // camera_not_connected; with one, success and failure each post their own message. The dialog
    // is hidden in all three cases.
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

        isCreateNewFolderDialogVisible.postValue(false)
    }

    override fun onCreateNewFolderCancel() {
        isCreateNewFolderDialogVisible.postValue(false)
    }

    override fun isFormatDialogVisible(): LiveData<MemoryState.StorageType?> = isFormatDialogVisible

    // The dialog is hidden before formatting starts. Any storage type other than INTERNAL is
    // reported with the SD card messages, for success and failure alike.
    override fun onFormatOperationApproved(storageType: MemoryState.StorageType) {
        isFormatDialogVisible.postValue(null)
        coreApi.connectedCameraApi?.let { cameraApi ->
            cameraApi.actionApi.formatStorage(storageType)
                .subscribe(
                    {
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

    override fun getOrbitInspectionMessage(): LiveData<AlertData?> = orbitInspectionMessage

    override fun getOrbitInspectionParamsDialogState(): StateFlow<OrbitInspectionParamsDialogState?> = orbitInspectionParamsDialogState

    override fun getCruiseControlValue(): LiveData<Double?> = orbitInspectionCruiseControl

    // The value goes to the orbit manager unchanged; only failures are logged, and the displayed
    // value comes back through the cruise-control stream.
    override fun setCruiseControl(value: Double) {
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

    override fun getOrbitPhotosDensityInfo(): LiveData<OrbitPhotosDensityInfo?> = orbitPhotosDensityInfo

    // True only while the connected mission waits for a user action of type ManualAssetInspection;
    // false with no mission API or no current execution state.
    override fun isInspectingAssetManually(): Boolean {
        val currentState = coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState

        return isInspectingAssetManually(currentState)
    }

    override fun getListItemToShow(): LiveData<GroupListItemWrapper?> = windowHandler.getMapHandler().getCompositeAssetHandlers().listItemToShow

    // Synchronized because it reads and writes pendingSyncSession from the session-sync
    // subscription. An empty state is skipped; otherwise the dialog is offered only when the
    // synced state differs from the current last state and its hashCode is not the one the user
    // declined.
    @Synchronized
    private fun checkSyncedStateForUpdates(state: JsonState?) {
        // if request already pending, no point of updating it with another one
        if (pendingSyncSession != null) return

        // fromJson may yield null, in which case nothing is offered.
        state?.fromJson()?.let {
            if (it.isEmpty()) return

            if (stateManager.lastState != it && userDataRepository.getDeclinedSessionSyncStateHash() != it.hashCode()) {
                pendingSyncSession = it
                isSyncSessionDialogVisible.postValue(true)
            }
        }
    }

    override fun getOrganizationChecklistAlertMessage(): LiveData<AlertData?> = organizationChecklistAlertMessage

    override fun getActiveAssetNamePanel(): LiveData<InspectionTelemetry?> = activeAssetNamePanel

    override fun getSelectAssetTypeDialogState(): LiveData<SelectAssetTypeDialogState?> = selectAssetTypeDialogState

    override fun getCameraBusyMessage(): LiveData<AlertData?> = cameraBusyMessage

    override fun getIsPhotoTakenWithoutInspectionDialogVisible(): LiveData<Boolean> =
        isPhotoTakenWithoutInspectionDialogVisible.asLiveData().map { state ->
            // when we don't have state, we do not show dialog

            state != null
        }

    // Reacts only to events whose requested flag is false. It looks for an electric tower, pole or
    // wind turbine below the drone. On success it first marks the event requested, so later
    // emissions of the same event are skipped, then shows the suggestion dialog with the found
    // areas. When nothing is found or the drone is not connected it logs the reason and resets the
    // observer's record.
    private fun startListeningToPhotoTakenWithoutInspection() {
        addDisposable(
            droneStateObserver.getPhotosTakenWithoutInspectionFlow().flowable
                .subscribe(
                    {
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
                                    droneStateObserver.resetPhotoTakenWithoutInspection()
                                }
                            }
                        }
                    },
                    { Logger.logError("Failed to observe photos taken without inspection: ${it.message}") }
                )
        )
    }

    // Each source change recomputes the whole message from all five handlers instead of forwarding
    // the changed value, so the mediator always carries the highest-priority message.
    private fun initCameraBusyMediator() {
        cameraBusyMessage.addSource(guidanceInspectionControlsHandler.cameraBusyMessage.asLiveData()) {
            postCameraBusyMessage()
        }
        cameraBusyMessage.addSource(manualInspectionControlsHandler.cameraBusyMessage.asLiveData()) {
            postCameraBusyMessage()
        }
        cameraBusyMessage.addSource(deviceCameraInspectionControlsHandler.cameraBusyMessage.asLiveData()) {
            postCameraBusyMessage()
        }
        cameraBusyMessage.addSource(orbitInspectionControlsHandler.cameraBusyMessage.asLiveData()) {
            postCameraBusyMessage()
        }
        cameraBusyMessage.addSource(missionInspectionControlsHandler.cameraBusyMessage.asLiveData()) {
            postCameraBusyMessage()
        }
    }

    // Picks the first non-null message in the order guidance, manual, device camera, orbit,
    // mission; when all are null it posts null and the message is hidden. For example, if manual
    // and mission both report busy, the manual message is shown.
    private fun postCameraBusyMessage() {
        (guidanceInspectionControlsHandler.cameraBusyMessage.value
            ?: (manualInspectionControlsHandler.cameraBusyMessage.value
                ?: (deviceCameraInspectionControlsHandler.cameraBusyMessage.value
                    ?: (orbitInspectionControlsHandler.cameraBusyMessage.value
                        ?: missionInspectionControlsHandler.cameraBusyMessage.value))))
            .let { cameraBusyMessage.postValue(it) }
    }

    // Every navigation to a destination other than MainScreen closes the more menu. This
    // subscription is added to disposables directly rather than through addDisposable.
    private fun observeNavigation() {
        eventBus.getEvents(InternalDestination::class)
            .subscribe({ newDestination ->
                if (!newDestination.isMainScreen()) {
                    onMainScreenClose()
                }
            }, ObserveNavigationErrorConsumer)
            .let { disposables.add(it) }
    }

    // Reads the last saved state once; when it has no selected site the SaveSite screen opens. A
    // read failure is only logged.
    private fun requestSaveSiteIfNeeded() {
        addDisposable(
            stateRepository.getState().subscribe({ lastSavedState ->
                if (lastSavedState.selectedSiteId == null) {
                    navigationManager.navigate(SaveSite)
                }
            }, {
                logError("Failed to get last saved site")
            })
        )
    }

    private fun showDetailedSiteUpdatedMessage() {
        siteUpdatedMessageVisibility.postValue(SiteUpdatedMessageVisibility.Visible)
    }

    private fun InternalDestination.isMainScreen() = this is MainScreen

    private fun onMainScreenClose() {
        menuHandler.getMoreHandler().onCloseMenuClick()
    }

    private fun isInspectingAssetWithOrbit(): Boolean =
        isInspectingAssetWithOrbit(
            coreApi.connectedMissionApi
                ?.dataApi
                ?.currentMissionExecutionState
        )

    // Resets the flag before triggering the rebirth, which relaunches the application process from
    // DHApplication.instance.
    private fun restartAppIfNeeded() {
        if (isKillIncompatibleAppProcessed) {
            isKillIncompatibleAppProcessed = false
            ProcessPhoenix.triggerRebirth(DHApplication.instance)
        }
    }

    // Two exclusive paths. With session sync enabled and no sync already running, the remote
    // session is fetched, its appStateJson parsed with the state Gson builder and offered through
    // checkSyncedStateForUpdates, with parse errors logged. Otherwise, when USE_STATE_MERGE_SYNC
    // is enabled, sites are synced and the last used site restored. If neither applies, nothing
    // happens.
    private fun syncSession() {
        if (userDataRepository.getIsSessionSyncEnabled() && !networkManager.isSessionSyncRunning()) {
            addDisposable(
                networkManager.getSyncedSession()
                    .subscribe({ stateResponse ->
                        try {
                            val jsonState = JsonSerializable.buildGsonObjectForState()
                                .fromJson(stateResponse.appStateJson, JsonState::class.java)
                            checkSyncedStateForUpdates(jsonState)
                        } catch (e: Exception) {
                            Logger.logError("Error processing session sync response: ${e.message}")
                        }
                    }, SyncSessionErrorConsumer)
            )
        } else if (appSetupManager.isEnabled(AppFunctionality.USE_STATE_MERGE_SYNC)) {
            syncSitesAndRestoreLastUsedSiteIfNeeded()
                .subscribe({
                }, {
                    logError("Failed to restore last used site: ${it.message}")
                })
                .let(::addDisposable)
        }
    }

    // defer builds the chain per subscription; the restore step starts only after the sync
    // completable completes, and a sync failure skips it.
    private fun syncSitesAndRestoreLastUsedSiteIfNeeded(): Completable = Completable.defer {
        syncSitesCompletable()
            .andThen(restoreLastUsedSiteIfNeeded())
    }

    /**
     * The sync is started inside defer, so it runs at subscribe time. The Completable then
     * finishes on the first finished state. If the state stream ends first, firstOrError
     * makes it fail.
     */
    private fun syncSitesCompletable(): Completable =
        Completable.defer {
            syncManager.syncSites()
            syncManager.syncSitesState
                .filter(SyncSitesFinishedPredicate)
                .firstOrError()
                .ignoreElement()
        }

    // Restores only when a last used site id is stored and both its user id and org id match the
    // saved user details; a missing current organization id blocks it. For example, a stored id
    // for user 7 in org 3 restores only while the saved details also say user 7 and org 3. Every
    // failed check completes without doing anything.
    private fun restoreLastUsedSiteIfNeeded(): Completable =
        Completable.defer {
            userDataRepository.getLastUsedSiteId()?.let { lastUsedSiteId ->
                val savedUserDetails = userDataRepository.getSavedUserDetails()
                val dhUserId = savedUserDetails?.dhUserId
                val currentOrganizationId = savedUserDetails?.currentOrganizationId
                val canRestoreSite =
                    lastUsedSiteId.userId == dhUserId && currentOrganizationId != null && lastUsedSiteId.orgId == currentOrganizationId
                if (canRestoreSite) {
                    // The site data is fetched with the site's dataId, combined with the site by
                    // RestoreLastUsedSiteMapper and handed to PushRestoredSessionFunction, which
                    // receives this view model.
                    siteRepository.getSite(lastUsedSiteId.siteId)
                        .flatMapSingle { site ->
                            siteRepository.getSiteData(site.dataId).map(RestoreLastUsedSiteMapper(site))
                        }
                        .flatMapCompletable(PushRestoredSessionFunction(this))
                } else {
                    Completable.complete()
                }
            } ?: Completable.complete()
        }

    // Processes the current orientation once before subscribing, so a map that already has bounds
    // notifies the mission manager without waiting for a change.
    private fun startObservingMapBounds() {
        processMapOrientation(windowHandler.getMapHandler().getMapOrientation().value)

        windowHandler.getMapHandler().getMapOrientation().flowable
            .subscribe({
                processMapOrientation(it)
            }, StartObservingMapBoundsErrorConsumer)
            .let(::addDisposable)
    }

    // Republishes every map mode on the event bus as MainScreenMapMode until the view model is
    // cleared.
    private fun startObservingMapMode() {
        observeWhileNotCleared(windowHandler.getMapHandler().getMapMode()) { mapMode ->
            eventBus.postEvent(MainScreenMapMode(mapMode))
        }
    }

    // For every Connected camera state, media gallery mode is switched off. Both the outer
    // subscription and each inner request are stored under the "CAMERA" key.
    private fun disableGalleryMode() {
        coreApi.cameraApi.flowable
            .subscribe({ connectionState ->
                if (connectionState is CameraApiConnectionState.Connected) {
                    connectionState.api
                        .actionApi
                        .disableMediaGalleryMode()
                        .subscribe({
                            // do nothing
                        }, DisableGalleryModeNestedErrorConsumer)
                        .let { addReusableDisposable(it, "CAMERA") }
                }
            }, DisableGalleryModeErrorConsumer)
            .let {
                addReusableDisposable(
                    it,
                    "CAMERA"
                )
            }
    }

    // isFlying falls back to false when no aircraft is connected or the value is unknown; the
    // cleared messages are then re-sent with that flag.
    private fun clearScopeUpdatedMessagesAndSendUpdate() {
        val isFlying = coreApi.connectedAircraftApi?.dataApi?.isFlying?.value ?: false

        SystemMessageReporter.clearScopeUpdatedMessage()
        SystemMessageReporter.sendMessageUpdate(isFlying)
    }

    // Computes a center point for the visible map and reports it with the map azimuth; a null
    // orientation is ignored.
    private fun processMapOrientation(orientation: MapOrientation?) {
        if (orientation == null) {
            return
        }

        val isMenuInvisible =
            menuHandler.getMissionsHandler().getMenuMode().value is InspectionOptionsHandler.MenuMode.Invisible
        val visiblePolygon = orientation.visiblePolygonClockwiseFromTopLeft

        // In landscape with the missions menu visible, the center comes from the half of the view
        // on the side of point A. Points 0, 1 and 3 of the clockwise-from-top-left polygon are A,
        // B and C; D and E lie halfway along x from A and C toward B. For example, A=(0,10),
        // B=(100,10), C=(0,0) give D=(50,10) and E=(50,0), so the center is (25,5) rather than
        // (50,5). Otherwise the whole polygon's center is used.
        fun getAdjustedCenter(): Point {
            if (systemData.isLandscape && !isMenuInvisible) {
                val mapView = visiblePolygon.points
                val pointA = mapView[0]
                val pointB = mapView[1]
                val pointC = mapView[3]

                val dx = abs(pointA.x - pointB.x)
                val dy = abs(pointA.y - pointB.y)

                val (pointD, pointE) = if (pointA.x - pointB.x >= 0) {
                    Point2d(pointA.x - dx / 2, pointA.y + dy / 2) to Point2d(
                        pointC.x - dx / 2,
                        pointC.y + dy / 2
                    )
                } else {
                    Point2d(pointA.x + dx / 2, pointA.y + dy / 2) to Point2d(
                        pointC.x + dx / 2,
                        pointC.y + dy / 2
                    )
                }

                return Polygon(pointA, pointD.asPoint(), pointE.asPoint(), pointC)
                    .centerOfGravity
            } else {
                return visiblePolygon.centerOfGravity
            }
        }

        val adjustedCenter = getAdjustedCenter()
        // asPoint3d may return null, and the !! turns that into a NullPointerException.
        val point3d = adjustedCenter.asPoint3d()!!
        notifyMissionManagerIfNeeded(point3d, orientation)
    }

    // The mission manager hears about the map position only while the MAP window is in the FRONT
    // position; a missing MAP entry counts as not in front.
    private fun notifyMissionManagerIfNeeded(point: Point3d, orientation: MapOrientation) {
        if (windowHandler.getCurrentWindowsState().state[WindowType.MAP]?.position == WindowPosition.FRONT) {
            missionManager.notifyMapPositionChanged(PointWithOrientation(point, Yaw(orientation.azimuth.toDouble())))
        }
    }

    // Ids of organizations whose status is INVITED; an empty list when there are no user details.
    private fun getInvitedTeamIds(): List<Long> {
        val currentUserDetails = userDataManager.currentUserDetails
        return currentUserDetails?.organizations?.filter { it.status == TeamStatus.INVITED }?.map { it.organizationId }
            ?: emptyList()
    }

    // The stored last event is handled before subscribing, so a resume request posted before this
    // view model existed is still shown.
    private fun startListeningForContinueMissionEvent() {
        eventBus.getLastEvent(ResumeUnfinishedMission::class)?.let { processResumeUnfinishedMissionEvent(it) }

        addDisposable(
            eventBus.getEvents(ResumeUnfinishedMission::class)
                .subscribe({
                    processResumeUnfinishedMissionEvent(it)
                }, { it.printStackTrace() })
        )
    }

    // Shows the dialog, removes the stored last event so getLastEvent no longer returns it, and
    // clears the stored mission-stopped event.
    private fun processResumeUnfinishedMissionEvent(event: ResumeUnfinishedMission) {
        resumeMissionEvent.postValue(event)
        eventBus.takeLastEvent(ResumeUnfinishedMission::class)
        missionProgressRepository.clearMissionStoppedEvent()
    }

    private fun startListeningForCreateNewFolderEvent() {
        addDisposable(
            eventBus.getEvents(CreateNewFolder::class)
                .subscribe({ isCreateNewFolderDialogVisible.postValue(true) }, { it.printStackTrace() })
        )
    }

    // Only posts HideExpandedMenu; it is called when an OsmImport map mode event arrives.
    private fun enterSelectingLocationMode() {
        eventBus.postEvent(HideExpandedMenu)
    }

    // getSite yields at most one site, whose data is fetched and paired with it. On success the
    // state is deserialized, areas that are too large are dropped, and the site's areas and
    // missions are pushed with its id and name. All three outcomes hide the progress: success
    // shows site_loaded, an error failed_to_load_site, and completion without a site
    // site_not_found.
    private fun onSiteSyncCompleted(siteId: String) {
        addDisposable(
            siteRepository.getSite(siteId)
                .flatMap { site ->
                    siteRepository.getSiteData(site.dataId).toMaybe().map { siteData -> site to siteData }
                }
                .subscribe(
                    { result ->
                        val state = LoadSiteUtils.deserializeState(result.second.data)
                        val filteredState = LoadSiteUtils.filterOutAreasThatAreTooLarge(state)
                        stateManager.pushAllStates(
                            Pair(result.first.id, result.first.name),
                            filteredState.areaState,
                            filteredState.missionState,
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

    // Network errors get their own message; every other error uses the generic load failure text.
    private fun onSiteSyncFailed(error: DataSyncState.Error) {
        isProgressVisible.postValue(false)
        sendMessageToShow(
            if (error is DataSyncState.Error.Network) R.string.failed_to_load_site_network
            else R.string.failed_to_load_site
        )
    }

    // Null states are ignored. Each other state first resets the TYPE_AIRCRAFT reusable
    // disposables, then counts the flip for the incompatible-app check. Only a Connected state
    // re-registers the isGoingHome, return-home countdown, landing and, unless baseUrlCore starts
    // with "pge.", warning fly zone observers under that same key.
    private fun onNewAircraftApiConnectionState(it: AircraftApiConnectionState?) {
        it?.let { state ->
            resetReusableDisposables(TYPE_AIRCRAFT)
            val isConnected = state is AircraftApiConnectionState.Connected
            handleConnectDisconnect(isConnected)

            if (isConnected) {
                (state as AircraftApiConnectionState.Connected).let { connectedState ->
                    addReusableDisposable(
                        connectedState.api.dataApi.isGoingHome
                            .flowable
                            .subscribe({
                                isStopRthButtonVisible.postValue(it)
                            }, { it.printStackTrace() }),
                        TYPE_AIRCRAFT
                    )
                    // Posts the current isGoingHome value right after subscribing, defaulting to
                    // false when it is unknown.
                    isStopRthButtonVisible.postValue(
                        connectedState.api.dataApi.isGoingHome.value ?: false
                    )
                    startObservingAutomaticReturnHomeCountdown(connectedState)
                    startObservingIsLanding(connectedState)
                    if (!appSetupManager.baseUrlCore.startsWith("pge.")) {
                        startListeningToWarningFlyZonesState(connectedState)
                    }
                }
            }
        }
    }

    // Each emitted warning state replaces the dialog state, so an emission with a null inner value
    // closes the dialog.
    private fun startListeningToWarningFlyZonesState(state: AircraftApiConnectionState.Connected) {
        addReusableDisposable(
            state.api.dataApi.flyZonesWarningState
                .flowable
                .subscribe({ warningState ->
                    flyZonesWarningDialogState.update { warningState.value }
                }, { it.printStackTrace() }),
            TYPE_AIRCRAFT
        )
    }

    // A null or zero countdown hides the banner; any other value shows it with that number.
    private fun startObservingAutomaticReturnHomeCountdown(
        connectedState: AircraftApiConnectionState.Connected,
    ) {
        addReusableDisposable(
            connectedState.api.dataApi.countdownUntilAutomaticReturnHome
                .flowable
                .subscribe({ countdown ->
                    val value = countdown.value
                    if (value == null || value == 0) {
                        returnHomeCountdownVisibility.postValue(ReturnHomeCountdownVisibility.Hidden)
                    } else {
                        returnHomeCountdownVisibility.postValue(ReturnHomeCountdownVisibility.Visible(value))
                    }
                }, { it.printStackTrace() }),
            TYPE_AIRCRAFT
        )
    }

    // Forwards isAircraftLanding straight into the landing banner flag.
    private fun startObservingIsLanding(
        connectedState: AircraftApiConnectionState.Connected,
    ) {
        addReusableDisposable(
            connectedState.api.dataApi.isAircraftLanding
                .flowable
                .subscribe({ isAutoLandingInProgress.postValue(it) }, { it.printStackTrace() }),
            TYPE_AIRCRAFT
        )
    }

    // Offers to kill the incompatible app when the connection flips too often within the time window
    private fun handleConnectDisconnect(connected: Boolean) {
        // Runs only when the core API names an incompatible app package, and returns early while
        // the kill dialog is already showing.
        coreApi.incompatibleAppPackage?.let { incompatiblePackage ->
            if (isKillIncompatibleAppDialogVisible.value != null) {
                return
            }

            val now = System.currentTimeMillis()
            // The history is cleared when it is empty or its newest entry is more than
            // DISCONNECT_ACTION_WINDOW_SIZE ms old: lastOrNull gives null for an empty list, and
            // null != false is true.
            if (connectDisconnectStateChanges.lastOrNull()?.second
                    ?.let { now - it > DISCONNECT_ACTION_WINDOW_SIZE } != false
            ) {
                connectDisconnectStateChanges.clear()
            }

            // A repeated value replaces the newest entry with a fresh timestamp, so entries keep
            // alternating between connected and disconnected.
            if (connectDisconnectStateChanges.lastOrNull()?.first == connected) {
                connectDisconnectStateChanges.removeLastOrNull()
            }
            connectDisconnectStateChanges.add(connected to now)

            // With four or more entries, the fourth-newest decides: if it is at most 20 000 ms old
            // the dialog opens and the history resets. Flips at 0, 5, 10 and 15 s give 15 000 ms
            // and open it; flips at 0, 8, 16 and 24 s give 24 000 ms and instead drop entries
            // older than the window, leaving those at 8, 16 and 24 s.
            if (connectDisconnectStateChanges.size >= DISCONNECT_ACTION_MAX_ACTIONS_IN_WINDOW) {
                if (now - connectDisconnectStateChanges[connectDisconnectStateChanges.size - DISCONNECT_ACTION_MAX_ACTIONS_IN_WINDOW].second
                    <= DISCONNECT_ACTION_WINDOW_SIZE
                ) {
                    isKillIncompatibleAppDialogVisible.postValue(incompatiblePackage)
                    connectDisconnectStateChanges.clear()
                } else {
                    // indexOfFirst finds the oldest entry still inside the window; if none were,
                    // -1 would make the whole list be removed.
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

    private fun createInspectionControlsTelemetry() = VolatileMutableLiveData<List<InspectionTelemetry>>(emptyList())

    // Null states are ignored; each other state resets the TYPE_MISSION reusable disposables. For
    // a Connected API the current execution state is processed first with no previous state, so an
    // execution already in progress counts as just entered; then the execution state, photo
    // precision, photo-not-taken and orbit message streams are observed under TYPE_MISSION.
    private fun onNewMissionApiConnectionState(it: MissionApiConnectionState?) {
        it?.let { state ->
            resetReusableDisposables(TYPE_MISSION)
            if (state is MissionApiConnectionState.Connected) {
                // Inside this apply block, missionExecutionState, currentMissionExecutionState and
                // orbitInspectionMessage resolve to members of the mission data API, which take
                // precedence over this class's orbitInspectionMessage property;
                // processNewOrbitInspectionMessage then writes the converted alert into the
                // property.
                state.api.dataApi.apply {
                    // A null current execution state is treated as Idle.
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

                    // The current orbit alert is posted before subscribing, so an alert present at
                    // connection time appears at once.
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
        // A null alert clears the message; any other is converted with toAlertData.
        orbitInspectionMessage.postValue(alert?.toAlertData())
    }

    // Each emission posts a new WARNING-level PhotoNotTaken local alert with GENERAL purpose; the
    // emitted value itself is not used.
    private fun processNewMissionPhotoNotTakenAlert() {
        eventBus.postEvent(
            ShowLocalAlert(
                SystemAlert(
                    AndroidUtils.formatString(R.string.photo_not_taken_warning),
                    WarningLevel.WARNING,
                    AlertType.PhotoNotTaken,
                    DismissParam(true, 10),
                    purpose = AlertPurpose.GENERAL
                )
            )
        )
    }

    // Every execution state change runs the SD card check, the manual-photo notification and the
    // asset panel update, in that order.
    private fun processNewMissionExecutionState(lastState: MissionExecutionState?, state: MissionExecutionState) {
        showInspectionWithoutSDCardIfNeeded(lastState, state)
        sendNewMissionExecutionStateNotification(state)
        showActiveAssetNamePanel(state)
    }

    private fun selectLastMission(lastState: MissionExecutionState, state: MissionExecutionState) {
        if (state !is MissionExecutionState.Idle) return
        val guids = when (lastState) {
            is MissionExecutionState.Executing -> lastState.missionQueue.missions.map { it.guid }
            is MissionExecutionState.Paused -> lastState.missionQueue.missions.map { it.guid }
            is MissionExecutionState.PreFlightPreparation -> lastState.missionQueue.missions.map { it.guid }
            is MissionExecutionState.WaitingForAutomatedAction -> {
                lastState.missionQueue.missions.map { it.guid }
            }
            is MissionExecutionState.WaitingForUserAction -> {
                lastState.missionQueue.missions.map { it.guid }
            }
            else -> null
        } ?: return
        missionManager.selectMissions(guids)
    }

    private fun isInspectingAssetManually(state: MissionExecutionState?): Boolean {
        if (state == null) return false
        return (state as? MissionExecutionState.WaitingForUserAction)
            ?.actionType is ActionType.ManualAssetInspection
    }

    private fun isInspectingAssetWithOrbit(state: MissionExecutionState?): Boolean {
        if (state == null) return false
        return (state as? MissionExecutionState.WaitingForUserAction)
            ?.actionType is ActionType.OrbitAssetInspection
    }

    // Non-null only while a manual asset inspection carrying a guidance id waits for the user;
    // processNewManualInspectionGuidanceStepEvent uses it to tell guided steps from plain manual
    // actions.
    private fun getManualInspectionGuidanceId(): String? =
        (coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState
                as? MissionExecutionState.WaitingForUserAction)
            ?.let { it.actionType as? ActionType.ManualAssetInspection }
            ?.guidanceId

    // Hides the panel when no asset is under inspection or the asset is neither an electric pole
    // nor a wind turbine. Poles get the distribution icon when isDistributionTower is true and the
    // transmission icon otherwise.
    private fun showActiveAssetNamePanel(state: MissionExecutionState?) {
        val assetId: String = getAssetInInspectionId(state)
            ?: run {
                activeAssetNamePanel.postValue(null)
                return
            }
        val composite = stateManager.lastState.areaState.getCompositeByGuid(assetId)
        val (icon, name) = when (composite) {
            is AreaElectricPole -> {
                val icon = if (composite.isDistributionTower)
                    R.drawable.ic_electric_d_pole
                else
                    R.drawable.ic_electric_t_pole

                icon to composite.name
            }

            is AreaWindTurbine -> R.drawable.ic_wind_turbine to composite.name

            else -> null to null
        }

        if (icon == null || name == null) {
            activeAssetNamePanel.postValue(null)
            return
        }

        // The additional text (distance) is always null from here.
        activeAssetNamePanel.postValue(
            InspectionTelemetry(
                iconResId = icon,
                text = name,
                additionalText = null,
            )
        )
    }

    private fun sendNewMissionExecutionStateNotification(state: MissionExecutionState) {
        // Only the ManualSinglePhotoTaking recording action triggers the take-photo-to-resume
        // message.
        if ((state as? MissionExecutionState.WaitingForUserAction)?.actionType == ActionType.Recording.ManualSinglePhotoTaking) {
            sendMessageToShow(R.string.msgTakePhotoManauallyToResume)
        }
    }

    // Warns when a mission starts executing or an asset inspection begins without the SD card both
    // installed and active; unknown memory state counts as not installed. Inspection wording wins
    // when both transitions happen. For example, Idle to Executing on one inspectable target with
    // an installed but inactive card gives the inspection internal-storage text. The alert is
    // DANGER level and does not auto-dismiss.
    private fun showInspectionWithoutSDCardIfNeeded(
        lastState: MissionExecutionState?,
        state: MissionExecutionState,
    ) {
        val memoryState = coreApi.connectedCameraApi?.dataApi?.memoryState?.value
        val isSDCardInstalled =
            memoryState?.storages?.any { it.key == MemoryState.StorageType.SD_CARD } == true
        val isSDCardActive =
            memoryState?.active == MemoryState.StorageType.SD_CARD
        val isEnteringAssetInspection =
            (lastState == null || !isAssetInspectionState(lastState)) && isAssetInspectionState(state)
        // A null previous state counts as not executing and not inspecting, so the first state
        // processed after connecting can trigger the warning.
        val isStartingExecuting =
            (lastState == null || !isExecutingState(lastState)) && isExecutingState(state)

        if (isSDCardInstalled && isSDCardActive) return
        if (!isEnteringAssetInspection && !isStartingExecuting) return

        val msg = if (!isSDCardInstalled) {
            if (isEnteringAssetInspection)
                AndroidUtils.formatString(R.string.inspection_started_without_sd_card_installed)
            else
                AndroidUtils.formatString(R.string.mission_started_without_sd_card_installed)
        } else {
            if (isEnteringAssetInspection)
                AndroidUtils.formatString(R.string.inspection_started_with_active_internal_storate)
            else
                AndroidUtils.formatString(R.string.mission_started_with_active_internal_storate)
        }

        alertsHandler.postLocalAlert(
            SystemAlert(
                message = msg,
                warningLevel = WarningLevel.DANGER,
                type = AlertType.SdCardAlertOnInspectionStart,
                dismissParam = DismissParam(autoDismiss = false),
                purpose = AlertPurpose.GENERAL,
            )
        )
    }

    // Executing counts as asset inspection only when the current mission has exactly one target
    // area metadata and it is inspectable; singleOrNull gives null for zero or several targets.
    private fun isAssetInspectionState(state: MissionExecutionState): Boolean {
        val isManualAssetInspection =
            state is MissionExecutionState.WaitingForUserAction &&
                    state.actionType is ActionType.ManualAssetInspection
        val isOrbitAssetInspection =
            state is MissionExecutionState.WaitingForUserAction &&
                    state.actionType is ActionType.OrbitAssetInspection
        val isExecutingAssetInspection =
            state is MissionExecutionState.Executing &&
                    state.missionQueue.currentMission?.core?.metaData?.getTargetAreasMetadata()?.singleOrNull()?.isInspectable() == true

        return isManualAssetInspection || isOrbitAssetInspection || isExecutingAssetInspection
    }

    private fun isExecutingState(state: MissionExecutionState): Boolean {
        return state is MissionExecutionState.Executing
    }

    private fun createAlertsHandler() = AlertsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        soundManager = soundManager,
        globalSettings = globalSettings,
        alertPurposes = listOf(AlertPurpose.GENERAL) // on main screen show only general purpose alerts
    )

    private fun createInspectionFindingsHandler() = InspectionFindingsHandlerImpl(
        eventBus = eventBus,
        inspectionFindingsManager = inspectionFindingsManager
    )

    // Receives the window handler's map mode, which is why windowHandler must already be
    // initialized when this runs.
    private fun createInspectionStandardsHandler() = InspectionStandardsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        inspectionStandardsManager = inspectionStandardsManager,
        inspectionFindingsManager = inspectionFindingsManager,
        userDataRepository = userDataRepository,
        inspectionReportRepository = inspectionReportRepository,
        stateManager = stateManager,
        syncManager = syncManager,
        userDataManager = userDataManager,
        droneStateObserver = droneStateObserver,
        mapMode = windowHandler.getMapHandler().getMapMode(),
    )

    // Configures the handler for this screen with state buttons, MAP as the default front window
    // and saving of the last opened window type; menuState and savedMapOrientation are the
    // instances owned by this class.
    private fun createWindowHandlerImpl(): WindowsHandlerImpl {
        return WindowsHandlerImpl(
            coreApi = coreApi,
            eventBus = eventBus,
            json = json,
            mapsProvider = mapsProvider,
            stateManager = stateManager,
            soundManager = soundManager,
            imageManager = imageManager,
            pluginService = pluginService,
            flightManager = flightManager,
            networkManager = networkManager,
            stringProvider = stringProvider,
            licenceManager = licenceManager,
            missionManager = missionManager,
            galleryManager = galleryManager,
            mapTileLoader = mapTileLoader,
            userDataManager = userDataManager,
            appSetupManager = appSetupManager,
            taskOrderManager = taskOrderManager,
            navigationManager = navigationManager,
            userDataRepository = userDataRepository,
            droneStateObserver = droneStateObserver,
            bindingsManager = bindingsManager,
            droneProfileManager = droneProfileManager,
            assetMetadataManager = assetMetadataManager,
            droneLocationManager = droneLocationManager,
            deviceLocationManager = deviceLocationManager,
            userProgressRepository = userProgressRepository,
            guidanceManager = guidanceManager,
            findingsManager = inspectionFindingsManager,
            standardsManager = inspectionStandardsManager,
            syncManager = syncManager,
            menuState = menuState,
            androidPermissionManager = androidPermissionManager,
            towerInspectionRepository = towerInspectionRepository,
            prePlannedMissionsManager = prePlannedMissionsManager,
            guidanceRepository = guidanceRepository,
            globalSettingsRepository = globalSettingsRepository,
            stateRepository = stateRepository,
            inspectionRepository = inspectionHistoryRepository,
            inspectionReportRepository = inspectionReportRepository,
            withStateButtons = true,
            defaultFrontWindowType = WindowType.MAP,
            saveLastOpenedWindowType = true,
            savedMapOrientation = savedMapOrientation,
            liveStreamingManager = liveStreamingManager,
        )
    }

	// The trailing lambda handed to the menu handler leaves map editing through the window
	// handler's map handler.
	private fun createMenuHandler(): MenuHandlerImpl {
		return MenuHandlerImpl(coreApi, eventBus, stateManager, imageManager, pluginService, flightManager, galleryManager,
			licenceManager, stringProvider, missionManager, appSetupManager, userDataManager, droneMenuManager,
			appUpdateManager, navigationManager, importDataManager, siteStorageManager, settingsRepository,
			guidanceRepository, inspectionReportRepository, savedMapOrientation, globalExceptionHandler, clipboardManager
		) {
			windowHandler.getMapHandler().onExitEditingClick()
		}
	}

	// The five control-handler factories give each handler the same buttons, intro and telemetry
	// holders and the same standards handler, so every one of them writes into state this view
	// model exposes.
	private fun createOrbitInspectionControlsHandler(): OrbitInspectionControlsHandlerImpl {
		return OrbitInspectionControlsHandlerImpl(
			eventBus, coreApi, bindingsManager,
			inspectionButtonsState, inspectionIntroToShow,
			inspectionControlsTelemetry, appSetupManager, stateManager, inspectionStandardsHandler, userDataRepository,
			orbitInspectionManager, inspectionFindingsManager
		)
	}

	private fun createManualInspectionControlsHandler(): ManualInspectionControlsHandlerImpl {
		return ManualInspectionControlsHandlerImpl(
			eventBus, coreApi, bindingsManager,
			inspectionButtonsState, inspectionIntroToShow,
			inspectionControlsTelemetry, appSetupManager, inspectionStandardsHandler,
			manualInspectionManager, ::sendMessageToShow
		)
	}

	// Its trailing lambda brings the FPV window to the front.
	private fun createDeviceCameraInspectionControlsHandler(): DeviceCameraInspectionControlsHandlerImpl {
		return DeviceCameraInspectionControlsHandlerImpl(
			eventBus, coreApi, bindingsManager,
			inspectionButtonsState, inspectionIntroToShow,
			inspectionControlsTelemetry, appSetupManager, inspectionStandardsHandler,
			deviceCameraInspectionManager
		) {
			windowHandler.forceMoveFpvWindowToFront()
		}
	}

	private fun createGuidanceInspectionControlsHandler(): GuidanceInspectionControlsHandlerImpl {
		return GuidanceInspectionControlsHandlerImpl(
			eventBus, coreApi, bindingsManager,
			inspectionButtonsState, inspectionIntroToShow,
			inspectionControlsTelemetry, appSetupManager, inspectionStandardsHandler,
			guidanceManager, ::sendMessageToShow
		)
	}

	private fun createMissionInspectionControlsHandler(): MissionInspectionControlsHandlerImpl {
		return MissionInspectionControlsHandlerImpl(
			coreApi, eventBus, bindingsManager,
			inspectionButtonsState, inspectionIntroToShow,
			inspectionControlsTelemetry, appSetupManager, stateManager, inspectionStandardsHandler, stringProvider,
			missionProgressRepository, inspectionFindingsManager
		)
	}

	// Subscribed on the io scheduler; postValue delivers each update to observers on the main
	// thread.
	private fun startObservingProviderInitializationProgress() {
		addDisposable(coreApi.initializationProgress.flowable.subscribeOn(Schedulers.io()).subscribe(
			{ progressData ->
				val viewState = if (progressData.isFinished) {
					LoadingViewState.Gone
				} else {
					LoadingViewState.Visible(progressData.description)
				}
				loadingViewState.postValue(viewState)
			},
			{
				loadingViewState.postValue(LoadingViewState.Gone)
			}))
	}

	private fun getCameraApi(): CameraDataApi? {
		val activeCameraApi = coreApi.connectedCameraApi
		return activeCameraApi?.dataApi
	}

	// Posts the initial flags and quick-access data, then refreshes them on every state emission;
	// errors are ignored.
	private fun startMonitoringUndoRedo() {
		canDoUndo.postValue(stateManager.canUndo())
		canDoRedo.postValue(stateManager.canRedo())
		postAgnosticQuickAccessDataIfNeeded(stateManager.lastState)
		addDisposable(stateManager.state.subscribe(
			{ (state, _) ->
				canDoUndo.postValue(stateManager.canUndo())
				canDoRedo.postValue(stateManager.canRedo())
				postAgnosticQuickAccessDataIfNeeded(state)
			},
			{}
		))
	}

	// Publishes only when drones are unsupported; the data carries the current site name and
	// callbacks into the site storage, drone menu and more menu actions.
	private fun postAgnosticQuickAccessDataIfNeeded(state: State) {
		if (!getAreDronesSupported()) {
			agnosticQuickAccessDataFlow.update {
				AgnosticQuickAccessData(
					currentSiteName = state.selectedSiteName,
					onLoadSiteClick = { siteStorageManager.onLoadSyncClick() },
					onMediaGalleryClick = { droneMenuManager.onMediaGalleryClick() },
					onMoreMenuClick = { menuHandler.getMoreHandler().onShowMoreClick() }
				)
			}
		}
	}

	private fun startListeningForMapModeChangeEvents() {
		// Only OsmImport map mode events matter here; they hide the expanded menu.
		addDisposable(eventBus.getEvents(MapMode::class).subscribe(
			{ mapMode ->
				if (mapMode is MapMode.OsmImport) {
					enterSelectingLocationMode()
				}
			},
			{}
		))
	}

	private fun startListeningForBackPressedEvents() {
		addDisposable(eventBus.getEvents(BackPressed::class).subscribe(
			{
				// Back presses count only while MainScreen is on top. The two-second reset runs on
				// the main looper: presses at 0 and 1.5 s exit, while presses at 0 and 2.5 s show
				// the hint twice.
				if (navigationManager.peekDestination() is MainScreen) {
					// A second back press within two seconds exits the app
					if (backPressed) {
						navigateTo(Exit)
					} else {
						backPressed = true
						sendMessageToShow(R.string.msgPressBackAgainToExit)
						val handler = Handler(Looper.getMainLooper())
						handler.postDelayed({ backPressed = false }, 2000)
					}
				}
			},
			{}
		))
	}

	private fun startListeningForAircraftApiConnectionState() {
		addDisposable(coreApi.aircraftApi.flowable.subscribe(
			{ state ->
				onNewAircraftApiConnectionState(state)
			},
			{}
		))
		// After subscribing, the current value is processed as well, with Disconnected as the
		// default.
		onNewAircraftApiConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
	}

	private fun startListeningForMissionApiFlow() {
		addDisposable(coreApi.missionApi.flowable.subscribe(
			{ state ->
				onNewMissionApiConnectionState(state)
			},
			{}
		))
		onNewMissionApiConnectionState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
	}

	private fun checkAppUpdateAvailability() {
		val versionCode = AndroidUtils.getAppVersionCode()
		// Asks for update data for the current profile, app version code and device language; the
		// result goes to CheckAppUpdateAvailabilityConsumer with the version code and this view
		// model.
		addDisposable(networkManager.getUpdateAppData(appSetupManager.currentProfileName, versionCode, Locale.getDefault().language)
			.subscribe(
				CheckAppUpdateAvailabilityConsumer(versionCode, this),
				{ error: Throwable -> logError(error.localizedMessage ?: "Error on checking upgrade") }
			))
	}

	private fun startListeningForFormatStorageEvent() {
		addDisposable(eventBus.getEvents(FormatStorage::class).subscribe(
			{ formatStorage -> isFormatDialogVisible.postValue(formatStorage.storageType) },
			{}
		))
	}

	private fun startObservingAppStarted() {
		// A stored AppStarted event is taken and processed at once; live events are also taken
		// from the bus before processing, so the stored last event is removed each time.
		if (eventBus.takeLastEvent(AppStarted::class) != null) {
			processAppStart()
		}
		addDisposable(eventBus.getEvents(AppStarted::class).subscribe(
			{
				eventBus.takeLastEvent(AppStarted::class)
				processAppStart()
			},
			{}
		))
	}

    private fun startObservingDroneConnectionInterruptedMessage() {
        // A true value shows the kill dialog with the incompatible app package, which may be null;
        // false hides it. Subscription and observation both run on the computation scheduler, and
        // postValue hands the change to the main thread.
        addDisposable(
            coreApi
                .isConnectionInterruptedByManufacturerRcApp
                .flowable
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe({ isConnectionInterrupted ->
                    if (isConnectionInterrupted) {
                        isKillIncompatibleAppDialogVisible.postValue(coreApi.incompatibleAppPackage)
                    } else {
                        isKillIncompatibleAppDialogVisible.postValue(null)
                    }
                }, {
                    Timber.e(it)
                })
        )
    }

    // Runs the team invitation check and initializes the force update manager.
    private fun processAppStart() {
        checkForTeamInvitation()
        forceUpdateManager.init()
    }

    private fun updateNotificationsDH() {
        addDisposable(
            networkManager.getNotifications()
                .subscribe({
                    val notificationsList = it.rows
                    showDHNotifications(notificationsList)
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun showDHNotifications(notifications: List<DHNotification>) {
        val listIdsGotIt = userDataRepository.getGotItDHNotificationsList()
        if (listIdsGotIt != null) {
            val filteredList = notifications.filter { notification ->
                listIdsGotIt.contains(notification.id) != true
            }
            if (filteredList.isNotEmpty()) {
                isDHNotificationsDialogVisible.postValue(filteredList)
            } else {
                isDHNotificationsDialogVisible.postValue(null)
            }
        } else {
            if (notifications.isNotEmpty()) {
                isDHNotificationsDialogVisible.postValue(notifications)
            }
        }
    }

    private fun checkForTeamInvitation() {
        val listIdsDismissed = userDataRepository.getDismissedTeamInvitationsList()
        // The dialog needs a new invitation and a missing or empty dismissed list.
        if (isNewTeamInvitationExist() && listIdsDismissed.isNullOrEmpty()) {
            isTeamInvitationDialogVisible.postValue(true)
        }
    }

    private fun isNewTeamInvitationExist(): Boolean {
        val currentUserDetails = userDataManager.currentUserDetails
        val idsInvited =
            currentUserDetails?.organizations?.filter { it.status == TeamStatus.INVITED }
                ?.map { it.organizationId }
        val idsDismissed =
            userDataRepository.getDismissedTeamInvitationsList()?.toList()
        // With both lists present, the result is whether some invited id is not dismissed: invited
        // [1, 2] minus dismissed [2] leaves [1], so true. If either list is missing, any INVITED
        // organization makes it true.
        return if (idsInvited != null && idsDismissed != null) {
            idsInvited.subtract(idsDismissed).isNotEmpty()
        } else {
            currentUserDetails?.organizations?.any { it.status == TeamStatus.INVITED } ?: false
        }
    }

    private fun startListeningToLocalAlerts() {
        addDisposable(
            eventBus
                .getEvents(ShowLocalAlert::class)
                .subscribe({
                    alertsHandler.postLocalAlert(it.alert)
                }, {
                    Timber.e(it)
                })
        )
    }

    // Three subscriptions feed the orbit UI; request and cruise-control errors become a hidden
    // dialog and a null value. Density info uses combineLatest, which emits only after all three
    // sources have emitted once, and circle progress is sampled every 250 ms, so it adds at most
    // one new value per 250 ms.
    private fun startListeningToOrbitInspectionData() {
        addDisposable(
            orbitInspectionManager.orbitInspectionParamsRequest.flowable.subscribe({
                processOrbitInspectionParamsRequest(it)
            }, {
                processOrbitInspectionParamsRequest(OrbitInspectionParamsRequest.NotVisible)
            })
        )
        addDisposable(
            orbitInspectionManager.cruiseControlValue.flowable.subscribe({
                processNewCruiseControl(it.value)
            }, {
                processNewCruiseControl(null)
            })
        )
        addDisposable(
            Flowable.combineLatest(
                orbitInspectionManager.orbitInspectionPhotosProgress.flowable,
                orbitInspectionManager.orbitInspectionCircleProgress.flowable.sample(250, TimeUnit.MILLISECONDS),
                orbitInspectionManager.orbitingTimeSeconds.flowable,
                { photosProgress, circleProgress, orbitingTimeSeconds ->
                    // Photo progress, circle progress and orbiting time make up the density info;
                    // it is null until all three are known.
                    val photos = photosProgress.value
                    val circle = circleProgress.value
                    val seconds = orbitingTimeSeconds.value
                    SingleValue(
                        if (photos != null && circle != null && seconds != null) {
                            OrbitPhotosDensityInfo(photos, circle, seconds)
                        } else null
                    )
                }
            ).subscribe({
                processNewPhotosDensityInfo(it.value)
            }, {
                processNewPhotosDensityInfo(null)
            })
        )
    }

    private fun processNewPhotosDensityInfo(value: OrbitPhotosDensityInfo?) {
        orbitPhotosDensityInfo.postValue(value)
    }

    // Builds the dialog state for the request. The Next and Start labels get the bound prev-next
    // button id appended through the bind template when one exists. In each visible state the
    // first callback pushes edits to the orbit manager, the close callback dismisses, and the last
    // callback moves on: parameter steps go to the orbit name step, while the name step confirms.
    private fun processOrbitInspectionParamsRequest(request: OrbitInspectionParamsRequest) {
        val prevNextBindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(true)
        val buttonsPostfix = if (prevNextBindButtonId != null) {
            " " + stringProvider.getString(R.string.inspection_controls_button_bind_template, prevNextBindButtonId)
        } else {
            ""
        }
        val positiveTextNext = stringProvider.getString(R.string.next) + buttonsPostfix
        val positiveTextStart = stringProvider.getString(R.string.start_inspection) + buttonsPostfix
        val negativeText = stringProvider.getString(R.string.close)
        val state = when (request) {
            is OrbitInspectionParamsRequest.FullyAutomatic -> {
                OrbitInspectionParamsDialogState.Visible.FullyAutomaticParams(
                    RangeDialogData(
                        request.averagePhotos.toFloat(),
                        request.minimumPhotos.toFloat(),
                        request.maximumPhotos.toFloat(),
                        request.photosStep.toFloat()
                    ),
                    RangeDialogData(
                        request.triggerInterval.toFloat(),
                        request.minimumTriggerInterval.toFloat(),
                        request.maximumTriggerInterval.toFloat(),
                        request.triggerIntervalStep.toFloat()
                    ),
                    request.lookOutwards,
                    { photos: Int, triggerIntervalDouble: Double, lookOutwards: Boolean ->
                        updateOrbitInspectionParams(
                            OrbitInspectionParams.FullyAutomatic(
                                photos,
                                triggerIntervalDouble,
                                lookOutwards,
                                request.orbitName
                            )
                        )
                    },
                    positiveTextNext,
                    negativeText,
                    {
                        dismissOrbitInspectionParamsDialog()
                    },
                    { photos: Int, triggerIntervalDouble: Double, lookOutwards: Boolean ->
                        val params = OrbitInspectionParams.FullyAutomatic(
                            photos,
                            triggerIntervalDouble,
                            lookOutwards,
                            request.orbitName
                        )
                        proceedToOrbitNameParams(params)
                    }
                )
            }
            is OrbitInspectionParamsRequest.SemiAutomatic -> {
                OrbitInspectionParamsDialogState.Visible.SemiAutomaticParams(
                    RangeDialogData(
                        request.maxOrbitSpeed.toFloat(),
                        request.minimumOrbitSpeed.toFloat(),
                        request.maximumOrbitSpeed.toFloat(),
                        request.orbitSpeedStep.toFloat()
                    ),
                    request.lookOutwards,
                    { orbitSpeed: Double, lookOutwards: Boolean ->
                        updateOrbitInspectionParams(
                            OrbitInspectionParams.SemiAutomatic(
                                orbitSpeed,
                                lookOutwards,
                                request.orbitName
                            )
                        )
                    },
                    positiveTextNext,
                    negativeText,
                    {
                        dismissOrbitInspectionParamsDialog()
                    },
                    { orbitSpeed: Double, lookOutwards: Boolean ->
                        val params = OrbitInspectionParams.SemiAutomatic(
                            orbitSpeed,
                            lookOutwards,
                            request.orbitName
                        )
                        proceedToOrbitNameParams(params)
                    }
                )
            }
            is OrbitInspectionParamsRequest.OrbitName -> {
                // The edit callback keeps untrimmed edges so spaces or dashes at either end stay
                // while typing; only confirmation trims them.
                OrbitInspectionParamsDialogState.Visible.OrbitNameParams(
                    request.orbitName,
                    request.orbitNameHistory,
                    { orbitNameString ->
                        val params = request.params.withOrbitName(
                            orbitName = orbitNameString,
                            withTrimmedEdges = false
                        )
                        updateOrbitInspectionParams(params)
                    },
                    positiveTextStart,
                    negativeText,
                    {
                        dismissOrbitInspectionParamsDialog()
                    },
                    { orbitNameString ->
                        val params = request.params.withOrbitName(
                            orbitName = orbitNameString,
                            withTrimmedEdges = true
                        )
                        confirmOrbitInspectionParams(params)
                    }
                )
            }
            OrbitInspectionParamsRequest.NotVisible -> {
                OrbitInspectionParamsDialogState.NotVisible
            }
        }
        // Assigned directly to the StateFlow value, so processManualInspectionAction sees the new
        // dialog at once.
        orbitInspectionParamsDialogState.value = state
    }

    // These four wrappers forward to the orbit manager and only log failures with Timber.
    private fun updateOrbitInspectionParams(params: OrbitInspectionParams) {
        addDisposable(
            orbitInspectionManager
                .updateOrbitInspectionParams(params)
                .subscribe({}, {
                    Timber.e(it)
                })
        )
    }

    private fun proceedToOrbitNameParams(params: OrbitInspectionParams) {
        addDisposable(
            orbitInspectionManager
                .proceedToOrbitNameParams(params)
                .subscribe({}, {
                    Timber.e(it)
                })
        )
    }

    private fun dismissOrbitInspectionParamsDialog() {
        addDisposable(
            orbitInspectionManager
                .dismissOrbitInspectionParamsDialog()
                .subscribe({}, {
                    Timber.e(it)
                })
        )
    }

    private fun confirmOrbitInspectionParams(params: OrbitInspectionParams) {
        addDisposable(
            orbitInspectionManager
                .confirmOrbitInspectionParams(params)
                .subscribe({}, {
                    Timber.e(it)
                })
        )
    }

    private fun processNewCruiseControl(value: Double?) {
        orbitInspectionCruiseControl.postValue(value)
    }

    private fun startListeningToManualInspectionGuidanceStepEvent() {
        addDisposable(
            eventBus
                .getEvents(ManualInspectionGuidanceStep::class)
                .subscribe({
                    processNewManualInspectionGuidanceStepEvent(it)
                }, {
                    Timber.e(it)
                })
        )
    }

    /**
     * Routes a guidance step event to the step handling that matches the current map mode
     * and inspection state.
     */
    private fun processNewManualInspectionGuidanceStepEvent(event: ManualInspectionGuidanceStep) {
        // All flags are computed before the navigation check, which then drops the event unless
        // MainScreen is on top.
        val mapMode = windowHandler.getMapHandler().getCurrentMapMode()

        val isInspectingAssetManually = isInspectingAssetManually()
        val isInspectingAsset = isInspectingAssetManually || isInspectingAssetWithOrbit()

        var isElectricInitEditingStep = false
        var isElectricInspectionStep = false
        val isEditingElectricTower = mapMode is MapMode.ElectricTower.Editing
        if (isEditingElectricTower) {
            isElectricInitEditingStep = getElectricHandler().isInInitEditingStep()
            isElectricInspectionStep = getElectricHandler().isInInspectionStep()
        }

        var isSimpleInitEditingStep = false
        var isSimpleInspectionStep = false
        val isEditingSimpleAsset = mapMode is MapMode.SimpleAsset.Editing
        if (isEditingSimpleAsset) {
            isSimpleInitEditingStep = getSimpleAssetHandler().isInInitEditingStep()
            isSimpleInspectionStep = getSimpleAssetHandler().isInInspectionStep()
        }

        // Going to inspection means editing an electric tower or simple asset while nothing is
        // being inspected; the current editing step then picks between moving to the inspection
        // step and launching the inspection.
        val isGoingToInspectionStep = !isInspectingAsset && (isEditingElectricTower || isEditingSimpleAsset)
        val isGoingToInspectionInitialStep = isGoingToInspectionStep && (isElectricInitEditingStep || isSimpleInitEditingStep)
        val isLaunchingInspection = isGoingToInspectionStep && (isElectricInspectionStep || isSimpleInspectionStep)
        val isStartingManualInspectionGuidance = isInspectingAsset && getManualInspectionGuidanceId() != null
        val isDoingManualInspectionAction = isInspectingAsset && getManualInspectionGuidanceId() == null
        val isInspectingAssetWithOrbit = isInspectingAssetWithOrbit()

        if (navigationManager.peekDestination() !is MainScreen) return

        // Branch order sets precedence: map viewing that allows editing selects an area below the
        // drone, then the two editing steps, then guidance control during an inspection with a
        // guidance id, and finally plain manual or orbit inspection actions. If no branch matches,
        // the event is dropped.
        if (!isInspectingAsset && mapMode is MapMode.MapViewing && mapMode.isSwitchingToEditingAllowed) {
            processAreaSelectionInspectionStep(event)
        } else if (isGoingToInspectionInitialStep) {
            processGoToInspectionStep(event, mapMode)
        } else if (isLaunchingInspection) {
            processInspectionLaunchStep(event, mapMode)
        } else if (isStartingManualInspectionGuidance) {
            processGuidanceStepControl(event)
        } else if (isDoingManualInspectionAction || isInspectingAssetWithOrbit) {
            processManualInspectionAction(event)
        }
    }

    private fun processAreaSelectionInspectionStep(event: ManualInspectionGuidanceStep) {
        // Forward selects an asset below the drone among the composite area types, showing the
        // error or a fixed failure text if that fails; backward has no earlier step and only shows
        // a message.
        if (event.forward) {
            val disposable = SelectAreaBelowExecutor(
                stringProvider,
                eventBus,
                coreApi,
                stateManager,
                AreaType.compositeAreaTypes,
                true
            )
                .executeAction()
                .subscribe(
                    {},
                    { error -> eventBus.postEvent(MessageEvent(error.message ?: AndroidUtils.formatString(R.string.failed_to_select_area_below_drone))) },
                )
            addDisposable(disposable)
        } else {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.no_previous_steps)))
        }
    }

    private fun processGoToInspectionStep(event: ManualInspectionGuidanceStep, mapMode: MapMode) {
        // Forward advances the edited tower or simple asset to its inspection step when its
        // handler allows it, or shows inspection_is_not_possible; backward removes the area
        // selection.
        if (event.forward) {
            if (mapMode is MapMode.ElectricTower.Editing) {
                if (getElectricHandler().canGoToInspectionStep()) getElectricHandler().processGoToInspectionStep()
                else eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.inspection_is_not_possible)))
            } else if (mapMode is MapMode.SimpleAsset.Editing) {
                if (getSimpleAssetHandler().canGoToInspectionStep()) getSimpleAssetHandler().processGoToInspectionStep()
                else eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.inspection_is_not_possible)))
            }
        } else {
            windowHandler.getMapHandler().removeAreaSelection()
        }
    }

    private fun processInspectionLaunchStep(event: ManualInspectionGuidanceStep, mapMode: MapMode) {
        if (event.forward) {
            processInspectionStepForward(mapMode)
        } else {
            processInspectionStepBackward(mapMode)
        }
    }

    private fun processInspectionStepForward(mapMode: MapMode) {
        // Needs the edited area's id and type and a current organization; the last inspection
        // launch for that org and the area type's name then decides how the inspection starts.
        val (areaId, areaType) = getAreaIdAndType(mapMode) ?: return
        val orgId = userDataManager.currentOrgId
        if (orgId == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.not_in_organization)))
            return
        }
        val disposable = inspectionHistoryRepository.getLastInspectionLaunchForOrgIdAndAreaType(
            orgId, areaType.name
        )
            .subscribe(
                { data -> processWithInspectionLaunch(data.value, areaId, areaType) },
                { eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_find_last_inspection_launch))) }
            )
        // Stored with disposables.add directly.
        disposables.add(disposable)
    }

    private fun processInspectionStepBackward(mapMode: MapMode) {
        when (mapMode) {
            is MapMode.ElectricTower.Editing -> getElectricHandler().processGoToInitEditingStep()
            is MapMode.SimpleAsset.Editing -> getSimpleAssetHandler().processGoToInitEditingStep()
            else -> {}
        }
    }

    private fun getAreaIdAndType(mapMode: MapMode): Pair<String, AreaType>? {
        // Towers map to ELECTRIC_TOWER, simple assets by their type to ELECTRIC_POLE or
        // WIND_TURBINE, and any other mode gives null.
        if (mapMode is MapMode.ElectricTower.Editing) {
            return Pair(mapMode.id, AreaType.ELECTRIC_TOWER)
        }
        if (mapMode is MapMode.SimpleAsset.Editing) {
            val areaType = when (mapMode.type) {
                SimpleAssetType.ASSET_ELECTRIC_POLE -> AreaType.ELECTRIC_POLE
                SimpleAssetType.ASSET_WIND_TURBINE -> AreaType.WIND_TURBINE
            }
            return Pair(mapMode.id, areaType)
        }
        return null
    }

    private fun processWithGuidance(guidanceId: String, areaType: AreaType) {
        // Starts a guided manual inspection only if the guidance still exists; a missing guidance
        // or a lookup error does nothing. The area type chooses the electric or simple asset
        // handler.
        val disposable = guidanceManager.existsGuidance(guidanceId).subscribe(
            { exists ->
                if (exists) {
                    when (areaType) {
                        AreaType.ELECTRIC_TOWER -> getElectricHandler().startManualInspectionWithGuidance(guidanceId)
                        AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE -> getSimpleAssetHandler().startManualInspectionWithGuidance(guidanceId)
                        else -> {}
                    }
                }
            },
            {},
        )
        addDisposable(disposable)
    }

    private fun processWithMissionInspection(missionId: String, areaId: String, areaType: AreaType) {
        val missionToExecute = missionManager.getMission(missionId)
        // The target asset is built before the null check, and other area types get a null target.
        // A mission that can no longer be found produces a message instead of a launch.
        val targetAsset = when (areaType) {
            AreaType.ELECTRIC_TOWER -> ConsolidatedLaunchData.TargetAsset.Selected(SelectedArea(areaId, AreaType.ELECTRIC_TOWER, null))
            AreaType.ELECTRIC_POLE -> ConsolidatedLaunchData.TargetAsset.Selected(SelectedArea(areaId, AreaType.ELECTRIC_POLE, null))
            AreaType.WIND_TURBINE -> ConsolidatedLaunchData.TargetAsset.Selected(SelectedArea(areaId, AreaType.WIND_TURBINE, null))
            else -> null
        }
        if (missionToExecute == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.last_executed_mission_not_found)))
            return
        }
        val disposable = missionManager.requestMissionLaunch(listOf(missionToExecute), targetAsset).subscribe(
            {},
            {}
        )
        addDisposable(disposable)
    }

    private fun processWithInspectionLaunch(lastLaunchedInspectionLaunchOfThisAsset: InspectionLaunch?, areaId: String, areaType: AreaType) {
        // Picks the relaunch by fixed priority: guidance id, mission id, a decodable and enabled
        // orbit type, then simple manual inspection. Each applies only if its functionality is
        // enabled, and the return inside each also block ends the method. A launch with both ids
        // but guided inspection disabled relaunches the mission; if nothing applies, nothing
        // happens.
        if (lastLaunchedInspectionLaunchOfThisAsset == null) {
            sendMessageToShow(AndroidUtils.formatString(R.string.no_inspection_has_been_launched_yet))
            return
        }
        lastLaunchedInspectionLaunchOfThisAsset.guidanceId
            ?.takeIf { isInspectionTypeEnabled(AppFunctionality.USE_GUIDED_INSPECTION) }
            ?.also { guidanceId ->
                processWithGuidance(guidanceId, areaType)
                return
            }
        lastLaunchedInspectionLaunchOfThisAsset.missionId
            ?.takeIf { isInspectionTypeEnabled(AppFunctionality.USE_MISSION_INSPECTION) }
            ?.also { missionId ->
                processWithMissionInspection(missionId, areaId, areaType)
                return
            }
        getOrbitInspectionType(lastLaunchedInspectionLaunchOfThisAsset)
            ?.also { orbitType ->
                processWithOrbitType(orbitType, areaType)
                return
            }
        if (isInspectionTypeEnabled(AppFunctionality.USE_SIMPLE_MANUAL_INSPECTION)) {
            processManual(areaType)
        }
    }

    private fun processManual(areaType: AreaType) {
        when (areaType) {
            AreaType.ELECTRIC_TOWER -> getElectricHandler().startManualInspection()
            AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE -> getSimpleAssetHandler().startManualInspection()
            else -> {}
        }
    }

    private fun processGuidanceStepControl(event: ManualInspectionGuidanceStep) {
        // An undismissed step intro is dismissed first and consumes the event; otherwise the
        // visible button bound forward or backward is clicked. Nothing happens when the buttons
        // are hidden.
        val forward = event.forward
        val state = (guidanceManager.getCurrentStepState().value)?.value
        val requiredSemiAutomaticButtonsState = inspectionButtonsState.requireValue()

        val controllingButtons = (requiredSemiAutomaticButtonsState as? InspectionControlsButtonsState.Visible)
            ?.buttons
        val backwardButton = controllingButtons?.firstOrNull { it.isBindedForward == false }
        val forwardButton = controllingButtons?.firstOrNull { it.isBindedForward == true }

        if (state?.introDismissed == false) {
            guidanceManager.notifyStepIntroDismissed()
        } else if (forward && forwardButton != null) {
            forwardButton.run { onButtonClick.invoke() }
        } else if (!forward && backwardButton != null) {
            backwardButton.run { onButtonClick.invoke() }
        }
    }

    private fun getOrbitInspectionType(inspectionLaunch: InspectionLaunch?): OrbitInspectionType? {
        // Decodes the stored orbit type from JSON; a decoding failure becomes null, and a type
        // whose functionality is disabled is dropped.
        return inspectionLaunch?.orbitType?.let { rawOrbitType ->
            @Suppress("TooGenericExceptionCaught")
            val orbitType = try {
                json.decodeFromString(OrbitInspectionType.Companion.serializer(), rawOrbitType)
            } catch (_: Exception) {
                null
            }
            orbitType.takeIf { isOrbitTypeAvailable(it) }
        }
    }

    // Each orbit type maps to its own functionality flag; null is never available.
    private fun isOrbitTypeAvailable(orbitType: OrbitInspectionType?) = when (orbitType) {
        is OrbitInspectionType.AutomaticOrbit.FullyAutomaticOrbit -> {
            isInspectionTypeEnabled(AppFunctionality.USE_EXACT_IMAGE_COUNT_ORBIT_INSPECTION)
        }
        is OrbitInspectionType.AutomaticOrbit.SemiAutomaticOrbit -> {
            isInspectionTypeEnabled(AppFunctionality.USE_INTERVAL_SHOOTING_ORBIT_INSPECTION)
        }
        is OrbitInspectionType.ManualOrbit -> {
            isInspectionTypeEnabled(AppFunctionality.USE_CALIBRATED_INTERVAL_SHOOTING_MANUAL_INSPECTION)
        }
        null -> {
            false
        }
    }

    private fun processWithOrbitType(orbitType: OrbitInspectionType, areaType: AreaType) {
        when (areaType) {
            AreaType.ELECTRIC_TOWER -> getElectricHandler().startOrbitInspection(orbitType)
            AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE -> getSimpleAssetHandler().startOrbitInspection(orbitType)
            else -> {}
        }
    }

    private fun processManualInspectionAction(data: ManualInspectionGuidanceStep) {
        // Precedence: an open finish-pause dialog is confirmed, then an open orbit parameters
        // dialog receives the step, and only otherwise the inspection buttons are used. A forward
        // step clicks the button with isBindedForward true, held in prevInspectionButtonState; a
        // backward step clicks the one with false.
        if (orbitInspectionControlsHandler.getCurrentFinishPauseMissionDialogState() is FinishPauseMissionDialogState.Visible) {
            orbitInspectionControlsHandler.onConfirmFinishPauseMissionDialog()
            return
        }

        orbitInspectionParamsDialogState.value.let { orbitInspectionParamsDialog ->
            if (orbitInspectionParamsDialog is OrbitInspectionParamsDialogState.Visible) {
                processNextPrevInspectionEventForOrbitInspectionParamsDialog(
                    orbitInspectionParamsDialog,
                    data,
                )
                return
            }
        }

        val forward = data.forward
        val buttonsState = inspectionButtonsState.requireValue()
        val nextInspectionButtonState = buttonsState
            .let { it as? InspectionControlsButtonsState.Visible }
            ?.buttons
            ?.firstOrNull { it.isBindedForward == false }
        val prevInspectionButtonState = buttonsState
            .let { it as? InspectionControlsButtonsState.Visible }
            ?.buttons
            ?.firstOrNull { it.isBindedForward == true }

        if (forward && prevInspectionButtonState != null) {
            prevInspectionButtonState.onButtonClick()
        } else if (!forward && nextInspectionButtonState != null) {
            nextInspectionButtonState.onButtonClick()
        }
    }

    private fun processNextPrevInspectionEventForOrbitInspectionParamsDialog(
        orbitInspectionParamsDialog: OrbitInspectionParamsDialogState.Visible,
        data: ManualInspectionGuidanceStep,
    ) {
        // Forward proceeds with the values currently in the dialog, rounding the photo count to
        // the nearest Int, so 12.6 becomes 13. A missing orbit name is passed as an empty string,
        // which withOrbitName then turns into null. Backward closes the dialog.
        val isNext = data.forward
        if (isNext) {
            when (orbitInspectionParamsDialog) {
                is OrbitInspectionParamsDialogState.Visible.FullyAutomaticParams -> {
                    with(orbitInspectionParamsDialog) {
                        onProceed(
                            photosRangeDialogData.value.roundToInt(),
                            triggerIntervalRangeDialogData.value.toDouble(),
                            lookOutwards,
                        )
                    }
                }

                is OrbitInspectionParamsDialogState.Visible.SemiAutomaticParams -> {
                    with(orbitInspectionParamsDialog) {
                        onProceed(
                            maxSpeedDialogData.value.toDouble(),
                            lookOutwards,
                        )
                    }
                }

                is OrbitInspectionParamsDialogState.Visible.OrbitNameParams -> {
                    with(orbitInspectionParamsDialog) {
                        onProceed(orbitName ?: "")
                    }
                }
            }
        } else {
            orbitInspectionParamsDialog.onClose()
        }
    }

    // Cleans a typed orbit name: characters other than letters, digits, whitespace and '-' are
    // removed, the result is cut to 30 characters, edges are optionally trimmed, and a blank
    // result becomes null. For example, "  -Tower #12-  " becomes "  -Tower 12-  " and, with
    // trimming, "Tower 12". The cut comes before trimming, so a trimmed name can end up shorter
    // than 30.
    private fun OrbitInspectionParams.withOrbitName(
        orbitName: String?,
        withTrimmedEdges: Boolean,
    ): OrbitInspectionParams {

        fun String.filterAllowedOrbitNameCharacters(): String {
            return buildString {
                this@filterAllowedOrbitNameCharacters.forEach { character ->
                    if (character.isLetterOrDigit() || character.isWhitespace() || character == '-') {
                        append(character)
                    }
                }
            }
        }

        fun String.trimDashesAndSpaces(): String {
            // Drops every leading and trailing character that is not a letter or digit, so edge
            // spaces and dashes go while inner ones stay.
            return this.dropWhile { !it.isLetterOrDigit() }.dropLastWhile { !it.isLetterOrDigit() }
        }

        fun String.limitOrbitNameLength(): String {
            return this.take(30)
        }

        val finalOrbitName: String? = orbitName
            ?.filterAllowedOrbitNameCharacters()
            ?.limitOrbitNameLength()
            ?.let { if (withTrimmedEdges) it.trimDashesAndSpaces() else it }
            ?.takeIf { it.isNotBlank() }

        // Each params subtype keeps its other fields and only replaces orbitName.
        return when (this) {
            is OrbitInspectionParams.FullyAutomatic -> {
                copy(orbitName = finalOrbitName)
            }

            is OrbitInspectionParams.SemiAutomatic -> {
                copy(orbitName = finalOrbitName)
            }

            is OrbitInspectionParams.Manual -> {
                copy(orbitName = finalOrbitName)
            }
        }
    }

    private fun startListeningToOrganizationChecklistAlertVisibility() {
        // Processes the current value first, then the stream; a null alert hides the message.
        processOrganizationChecklistAlertVisibility(
            organizationChecklistManager.organizationChecklistAlertMessage.value?.value,
        )
        addDisposable(
            organizationChecklistManager.organizationChecklistAlertMessage
                .flowable
                .subscribe(
                    { value -> processOrganizationChecklistAlertVisibility(value.value) },
                    { error -> error.printStackTrace() },
                ),
        )
    }

    private fun processOrganizationChecklistAlertVisibility(value: SystemAlert?) {
        organizationChecklistAlertMessage.postValue(
            if (value != null) {
                value.toAlertData()
            } else {
                null
            },
        )
    }

    private fun startListeningToSelectAssetTypeEvent() {
        // Each SelectAssetType event opens the dialog with its preselection and available types;
        // the callbacks change the selection, confirm it or dismiss the dialog.
        addDisposable(
            eventBus.getEvents(
                SelectAssetType::class,
            ).subscribe(
                {
                    selectAssetTypeDialogState.postValue(
                        SelectAssetTypeDialogState.Visible(
                            selectedAssetType = it.preselection,
                            allAssetTypes = it.availableAssetTypes,
                            onAssetSelected = ::onAssetTypeSelected,
                            onConfirm = ::onConfirmAssetTypeSelected,
                            onDismiss = ::dismissSelectAssetTypeDialog,
                        ),
                    )
                },
                { error -> error.printStackTrace() },
            ),
        )
    }

    private fun dismissSelectAssetTypeDialog() {
        // Dismissing still posts AssetTypeSelected, with a null asset type, before hiding the
        // dialog.
        postAssetTypeSelectedEvent(null)
        hideSelectAssetTypeDialog()
    }

    private fun onConfirmAssetTypeSelected() {
        // Posts the selection held in the dialog state, or null if the dialog is no longer
        // Visible.
        postAssetTypeSelectedEvent(
            (selectAssetTypeDialogState.value as? SelectAssetTypeDialogState.Visible)?.selectedAssetType,
        )
        hideSelectAssetTypeDialog()
    }

    private fun hideSelectAssetTypeDialog() {
        selectAssetTypeDialogState.postValue(SelectAssetTypeDialogState.NotVisible)
    }

    private fun postAssetTypeSelectedEvent(assetType: AssetType?) {
        eventBus.postEvent(
            AssetTypeSelected(
                assetType = assetType,
            ),
        )
    }

    private fun onAssetTypeSelected(newAssetType: AssetType) {
        // Only a Visible dialog takes the new selection; copy keeps the other fields and
        // callbacks.
        when (val currentState = selectAssetTypeDialogState.value) {
            is SelectAssetTypeDialogState.Visible -> {
                selectAssetTypeDialogState.postValue(
                    currentState.copy(
                        selectedAssetType = newAssetType,
                    ),
                )
            }

            SelectAssetTypeDialogState.NotVisible, null -> {}
        }
    }

    private fun syncSessionIfNeeded() {
        if (destination.syncSession) {
            syncSession()
        }
    }

    private fun initNotificationDialog(): VolatileMutableLiveData<List<DHNotification>?> {
        return VolatileMutableLiveData<List<DHNotification>?>(null)
    }

    // Sends at most one message per MESSAGE_DELAY: a message at 10 000 ms blocks others until 12
    // 000 ms. The timestamp is stored before the message is sent.
    internal fun sendMessageWithDelay(message: Int) {
        if (isMessageQueueReady()) {
            lastMessageEventTime.set(System.currentTimeMillis())
            sendMessageToShow(message)
        }
    }

    private fun isMessageQueueReady(): Boolean {
        return abs(System.currentTimeMillis() - lastMessageEventTime.get()) >= MESSAGE_DELAY
    }

    private fun initInspectionButtonsState(): VolatileMutableLiveData<InspectionControlsButtonsState> {
        return VolatileMutableLiveData(InspectionControlsButtonsState.NotVisible)
    }

    // Enabled only when both the app setup and the current drone provider allow it
    private fun isInspectionTypeEnabled(functionality: AppFunctionality): Boolean {
        return appSetupManager.isEnabled(functionality) &&
            coreApi.droneProviderSettings.supportedInspectionTypes.contains(functionality)
    }

    private fun processNewMissionPhotoPrecisionAlert(alert: PhotoPrecisionAlert) {}

    companion object {
        private const val CONNECT_DISCONNECT_STATE_CHANGES = 4
        private const val CONNECT_DISCONNECT_TIME_GAP = 20_000
        private const val SEND_MESSAGE_DELAY = 2_000
        /**
         * TYPE_AIRCRAFT has the same value as the "AIRCRAFT" literal used by the return-home and
         * landing actions, so those subscriptions share its group.
         */
        private const val TYPE_AIRCRAFT = "AIRCRAFT"
        private const val TYPE_MISSION = "MISSION"

        /**
         * Window in milliseconds within which handleConnectDisconnect counts connect-disconnect
         * flips.
         */
        private const val DISCONNECT_ACTION_WINDOW_SIZE = 20_000L

        /**
         * Number of flips inside the window that opens the kill-incompatible-app dialog.
         */
        private const val DISCONNECT_ACTION_MAX_ACTIONS_IN_WINDOW = 4

        private const val MESSAGE_DELAY = 2000L // in msec, 2 seconds
    }
}
