/*
 * Drives the mission preview screen. It reads a MissionPreview destination (launch data, intention
 * and profile name), merges its missions into one preview mission placed from the drone's
 * calibrated position, and optionally runs obstacle avoidance locally or through the network. It
 * then publishes the result through LiveData to the 3D drawer, the map overlays, the slider, the
 * progress bar and the launch and share buttons. Aircraft, gimbal and camera connection streams
 * supply position, pitch, velocity and storage state, and new positions or a stop after movement
 * start a recomputation. Launching takes two clicks, from LAUNCH to CONFIRM_LAUNCH and then to
 * processLaunch, which builds a MissionQueue from lastComputedMissions. Fields such as
 * destination, computedPreviewMission, lastComputedMissions and computedFractionsDesc are written
 * from UI calls and Rx callbacks alike, and only some writers lock.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.drone.DroneState
import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.json.JsonAreaState
import com.garderix.core.common.entities.json.JsonMission
import com.garderix.core.common.entities.log.LogMessage
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.entities.mission.DroneHomePositionData
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.MissionFractionalResultsUtil
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.applyShiftToMission
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.impl.generateGuidFromNonCalibrationMissions
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.planning.ObstacleAvoidanceType
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.service.request.RequestOaCompute
import com.garderix.core.planner.parametric.service.request.RequestOaParams
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.HistoryListItem
import com.garderix.planner.entities.InspectionLaunch
import com.garderix.planner.entities.MissionPartListItem
import com.garderix.planner.entities.MissionProgress
import com.garderix.planner.entities.ResumeOption
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.entities.custombindings.action.InspectionStepExecutor
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.ManualInspectionGuidanceStep
import com.garderix.planner.entities.eventbus.export.ExportFile
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Limits
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetup
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.calibration.CalibrationManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.download.DownloadManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.launchsettingsprofiles.LaunchSettingsProfilesManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.livestreaming.LiveStreamingManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missionsetup.MissionFractionData
import com.garderix.planner.screens.missionsetup.applyOAToQueue
import com.garderix.planner.screens.missionsetup.canLaunchMissionAtDronePosition
import com.garderix.planner.screens.missionsetup.computeDronePositionInMissionCoordinates
import com.garderix.planner.screens.missionsetup.computeFractionsDesc
import com.garderix.planner.screens.missionsetup.computeMergedMission
import com.garderix.planner.screens.missionsetup.createTooCloseToFirstWaypointAlert
import com.garderix.planner.screens.missionsetup.cropMissionsByResume
import com.garderix.planner.screens.missionsetup.cropStateByMissionBounds
import com.garderix.planner.screens.missionsetup.generateQueueForLaunch
import com.garderix.planner.screens.missionsetup.putLiftoffsToCorrectPositions
import com.garderix.planner.screens.missionsetup.removeSyntheticPoint
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandlerImpl
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.FormatUtils
import com.garderix.planner.utils.createDefaultLaunchParams
import com.garderix.planner.utils.isLiftoffFromTheRoof
import com.garderix.planner.utils.stateToMapOverlayState
import com.garderix.planner.utils.toAlertData
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.FractionalPartResult
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.LaunchType
import com.garderix.shared.utils.minMaxBounds
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.Date
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.Pair
import kotlin.math.roundToInt
import kotlinx.serialization.json.Json

/**
 * Hilt injects every collaborator. eventBus, navigationManager and the SavedStateHandle are passed
 * to ViewModelWithParams. Every other dependency is kept as a private property, and several are
 * forwarded again to the map, mission and FPV handlers built further down.
 */
@HiltViewModel
class MissionPreviewViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val syncManager: SyncManager,
    private val mapsProvider: MapsProvider,
    private val soundManager: SoundManager,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val mapTileLoader: MapTileLoader,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    private val licenseManager: LicenceManager,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val downloadManager: DownloadManager,
    private val profileManager: DroneProfileManager,
    private val navigationManager: NavigationManager,
    private val droneStateObserver: DroneStateObserver,
    private val userDataRepository: UserDataRepository,
    private val bindingsManager: CustomBindingsManager,
    private val calibrationManager: CalibrationManager,
    private val liveStreamingManager: LiveStreamingManager,
    private val droneLocationManager: DroneLocationManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val inspectionRepository: InspectionHistoryRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val missionProgressRepository: MissionProgressRepository,
    private val launchSettingsProfilesManager: LaunchSettingsProfilesManager,
) : ViewModelWithParams(eventBus, navigationManager, state), MissionPreviewViewModel {

    companion object {
        private const val MAX_OFFSET_TO_LAUNCH_METERS = 1.5
        /**
         * Passed as the second argument of RequestOaParams when a merged mission is sent for
         * remote obstacle avoidance.
         */
        private const val OA_DISTANCE = 1.5
        private const val METERS_PER_DASH = 2.5
        /**
         * Compared with velocity.getVelocity() in processNewVelocity. A speed above it marks the
         * drone as moving, and a later speed below it counts as stopped.
         */
        private const val METER_STOP_THRESHOLD = 0.1
        /**
         * In updateButtonsState, a drone closer than this to the position where the last
         * computation started counts as hovering. At 1.2 m it may launch; at 2 m the launch button
         * is hidden.
         */
        private const val HOVERING_DISTANCE_THRESHOLD_METERS = 1.5

        // Meters of mission path covered by one slider step
        private const val SCALING_FACTOR = 2.5
    }

    // Holds the subscription of the newest obstacle-avoidance flow, local or remote. It is
    // disposed before a new flow starts so that a late result from an older position is never
    // applied, and it is disposed again in onCleared.
    private var remoteOaDisposable: Disposable? = null

    // The merged mission after obstacle avoidance, as drawn and as used by the slider, export and
    // the height-limit check. It stays null until the first computation and is reset to null when
    // obstacle avoidance fails. Live yaw and pitch updates patch its first waypoint.
    private var computedPreviewMission: Mission? = null

    // Becomes true once the slider selects a mission part. After that, initMissionsData no longer
    // resets the selection to the first mission on re-initialisation.
    private var missionPartSelected: Boolean = false

    // The last return-to-home altitude reported by the aircraft. It fills launch parameters that
    // have no RTH altitude of their own.
    private var fetchedRthAltitude: Int? = null

    // The drone position at which updateMission last started. It is cleared when obstacle
    // avoidance fails, and then updateButtonsState returns early without judging hovering. It is
    // volatile because Rx callbacks write it.
    @Volatile
    private var lastMissionComputationStartedDronePosition: Point3d? = null

    // Set while the drone moves faster than METER_STOP_THRESHOLD. While it is true, updateMission
    // skips recomputation, and processNewVelocity triggers one fresh computation once the drone
    // stops.
    @Volatile
    private var isWaitingForDroneToStop: Boolean = false

    // The aircraft's height limit in meters. While it is null, isMissionInLimits treats every
    // mission as within limits.
    private var heightLimitM: Int? = null

    // The current navigation arguments, replaced by cropping, profile changes, RTH enrichment and
    // incoming MissionPreview events. Kotlin runs property initializers in declaration order, so
    // it must stay above missionCroppingState, lastComputedMissions and shortLaunchParamsText,
    // which read it.
    private var destination: MissionPreview = initDestination()

    private val siteOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)

    private val nonSiteOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)

    // Turns a fraction of the merged mission into drone position records and animation objects for
    // the slider preview.
    private val fractionalUtil = MissionFractionalResultsUtil(null, null)

    private val pageMode = VolatileMutableLiveData(MissionPreviewViewModel.Mode.THREE_D)

    private val missionPartsToShow = VolatileMutableLiveData<List<MissionPartListItem>>(emptyList())

    // Number of slider steps: the merged mission's total distance divided by SCALING_FACTOR,
    // rounded.
    private val sliderSize = MutableLiveData<Int>()

    // Value of the progress bar, between 0 and 1. computeProgressForBar computes it so that each
    // mission part gets an equal share of the bar.
    private val missionFraction = MutableLiveData<Float>(0f)

    // Single state object for the 3D view. Every update copies the current value and goes through
    // post3dState, so requireValue elsewhere relies on this field never being null.
    private val threeDState: VolatileMutableLiveData<ThreeDDrawerState> = VolatileMutableLiveData(
        ThreeDDrawerState(
            DroneDisplayingData(true),
        )
    )

    // Computed once, at construction, from the destination at that moment. The launch parameters
    // text starts out with this value.
    private val shortLaunchParamsText = createShortLaunchParamsText()

    private val launchParamsText = VolatileMutableLiveData(shortLaunchParamsText)

    private val historyButtonVisible = MutableLiveData(false)

    // Slider position paired with a flag. The flag is true only for values posted through the
    // private nullable postSliderValue overload; a non-null Float argument resolves to the public
    // overload, which posts false.
    private val sliderValue = VolatileMutableLiveData<Pair<Float, Boolean>>()

    // GUID of the mission part currently highlighted in the list and the 3D view.
    private val missionToShow = VolatileMutableLiveData<String?>()

    private val droneStateToShow = VolatileMutableLiveData<DroneState?>(null)

    // Three-step launch state: INVISIBLE while launching is not possible, LAUNCH once the drone
    // hovers at a valid start, and CONFIRM_LAUNCH after the first click.
    private val launchButtonState = VolatileMutableLiveData(MissionPreviewViewModel.LaunchButtonState.INVISIBLE)

    private val shareButtonState = VolatileMutableLiveData(MissionPreviewViewModel.ShareButtonState.INVISIBLE)

    private val historyOptionsToShow = VolatileMutableLiveData<List<HistoryListItem>>()

    private val isHistoryBarVisible = VolatileMutableLiveData(false)

    private val isOffTheLimitsDialogVisible = MutableLiveData(false)

    private val isLoadingOn = MutableLiveData(false)

    private val isShareInformationDialogVisible = MutableLiveData(false)

    // Launch parameters by profile name. After reloadLaunchSettingsProfiles it always holds a
    // "Default" entry, which a stored profile of the same name would overwrite.
    private val launchParams = VolatileMutableLiveData<Map<String, LaunchParams>?>()

    // Positions pushed here are debounced for one second in subscribeToThrottle before
    // updateMission runs.
    private val missionComputationThrottle = PublishSubject.create<Point3d>()

    // The handlers are created in declaration order. createMissionHandler reads siteOverlayState
    // and createNonSiteHandler writes nonSiteOverlayState, so both overlay fields must be declared
    // above.
    private val mapDefaultsHandler = createMapDefaultsHandler()

    private val nonSiteHandler = createNonSiteHandler()

    private val missionHandler = createMissionHandler()

    private val fpvHandler = createFpvHandler()

    // Monitor for patching computedPreviewMission's first waypoint, for slider-driven updates and
    // for 3D drone redraws. The @Synchronized methods use the instance monitor instead.
    private val lock = Any()

    // Derived from the initial resume option. applyCurrentCroppingState also posts to
    // isHistoryBarVisible and sliderValue, which is why both are declared above this line.
    private val missionCroppingState = VolatileMutableLiveData(applyCurrentCroppingState(destination.launchData.resumeOption))

    private val tooCloseToFirstWaypointAlert = VolatileMutableLiveData<AlertData?>(null)

    private val noSdCardAlert = VolatileMutableLiveData<AlertData?>(null)

    // Mission guid paired with its progress fraction
    private var computedFractionsDesc = emptyList<Pair<String, Double>>()

    // The per-mission pieces of the last computation, with obstacle avoidance applied.
    // processLaunch launches exactly these, and a null or empty value hides the launch button.
    private var lastComputedMissions = initLastComputedMission()

    override val isHistoryButtonVisible: LiveData<Boolean>
        get() = historyButtonVisible

    override val progressFraction: LiveData<Float>
        get() = missionFraction

    override val currentMode: LiveData<MissionPreviewViewModel.Mode>
        get() = pageMode.asLiveData()

    override val sliderValueAndIsSystem: LiveData<Pair<Float, Boolean>>
        get() = sliderValue.asLiveData()

    override val geoBounds: LiveData<OpenBoundsRequest>
        get() = mapDefaultsHandler.geoBounds

    override val historyItemsToShow: LiveData<List<HistoryListItem>>
        get() = historyOptionsToShow.asLiveData()

    override val chosenMapType: LiveData<MapType>
        get() = mapDefaultsHandler.mapType

    override val intention: MissionSetupIntention
        get() = destination.intention

    // Only an EXPORT intention shows the share button.
    override val isShareButtonVisible: Boolean
        get() = destination.intention == MissionSetupIntention.EXPORT

    // The share and download toolbar is hidden for virtual-stick launches and when the core API
    // offers no export manager.
    override val isShareAndDownloadToolbarVisible: Boolean
        get() = when {
            destination.launchData.launchParams?.launchType == LaunchType.VIRTUAL_STICK -> false
            coreApi.exportMissionManager == null -> false
            else -> true
        }

    // Falls back to the localised default word when the destination names no profile.
    override val currentProfileSettings: String
        get() = destination.profileSettingsName ?: AndroidUtils.formatString(R.string.default_word)

    private val missionApi get() = coreApi.connectedMissionApi?.dataApi

    // Only liftoffAltitude is read from it. A missing value leads to a liftoff altitude of 0.0
    // wherever it is used.
    private val currentCalibrationData: CalibrationData?
        get() = coreApi.connectedAircraftApi?.dataApi?.shiftVector?.value?.value

    // The throttle subscriber is attached before the connection observers because PublishSubject
    // drops positions pushed while nothing is subscribed. The aircraft observer already computes
    // once from the current position, and updateMissionPreviewStateOnInit runs last so that its
    // recompute and button update see every stream seeded.
    init {
        setHandlers(missionHandler, nonSiteHandler, mapDefaultsHandler, fpvHandler)
        fpvHandler.setupHandler()
        subscribeToThrottle()
        startObservingAircraftAndGimbalConnection()
        startObservingCameraConnection()
        startObservingInspectionLaunchPrevNextStepsEvents()
        startObservingSliderValues()
        startObservingRTHAltitude()
        startObservingNavigation()
        exitIfDroneDisconnects()
        updateMissionPreviewStateOnInit()
    }

    // Besides the base cleanup, it disposes the FPV handler and any pending obstacle-avoidance
    // flow so that no result arrives after the screen is gone.
    override fun onCleared() {
        super.onCleared()
        fpvHandler.dispose()
        remoteOaDisposable?.dispose()
    }

    // Takes the drawer state reported by the view, refreshes the lens profile of the connected
    // drone and posts it without recropping.
    override fun onStateChanged(state: ThreeDDrawerState) {
        post3dState(
            state.copy(
                lensProfile = profileManager.getConnectedLensProfile(),
            )
        )
    }

    // On devices that AndroidUtils.isDJIMobileDevice reports true for, an information dialog is
    // shown first, and its confirm button leads to onShareMissionConfirmClick. Other devices
    // export at once.
    override fun onShareMissionClick() {
        if (AndroidUtils.isDJIMobileDevice()) {
            isShareInformationDialogVisible.postValue(true)
        } else {
            onShareMissionConfirmClick()
        }
    }

    // getMissionAsFile returns null when no preview mission has been computed or no export manager
    // exists; either case shows the failure message instead of saving.
    override fun onDownloadMissionClick() {
        val file = getMissionAsFile()?.first
        if (file != null) {
            addDisposable(
                downloadManager.saveFileToDownloads(file, file.name)
                    .subscribe(
                        { sendMessageToShow("Success") },
                        { throwable -> sendMessageToShow(throwable.message ?: "Could not save file") }
                    )
            )
        } else {
            sendMessageToShow(R.string.failed_to_download_mission)
        }
    }

    // Works only once a preview mission exists. It moves the slider to the part's stored fraction,
    // so a part starting at fraction 0.3 of a 1000 m mission puts the slider at 120. The part is
    // selected even when no fraction is stored for it.
    override fun onMissionClick(guid: String) {
        computedPreviewMission?.let {
            computedFractionsDesc.firstOrNull { it.first == guid }?.second?.let { fraction ->
                postSliderValue(getPositionFromFraction(fraction))
            }
            missionToShow.postValue(guid)
        }
    }

    // Opens mission setup with the current launch data as both the working and the original copy.
    // A missing profile name becomes "Default".
    override fun onEditLaunchParamsClick() {
        navigateTo(
            MissionSetup(
                launchData = destination.launchData,
                originalLaunchData = destination.launchData,
                intention = destination.intention,
                profileSettingsName = destination.profileSettingsName ?: "Default",
            )
        )
    }

    // The text is compared with a freshly built short text, so toggling stays correct after the
    // launch parameters change.
    override fun onLaunchParamsSummaryClick() {
        val shortText = createShortLaunchParamsText()
        launchParamsText.postValue(
            // Toggle
            if (launchParamsText.requireValue() == shortText) {
                createFullLaunchParamsText()
            } else {
                shortText
            }
        )
    }

    override fun getMissionCroppingState(): LiveData<MissionPreviewViewModel.MissionCroppingState> {
        return missionCroppingState.asLiveData()
    }

    override fun getSelectedMissionPart(): LiveData<String?> {
        return missionToShow.asLiveData()
    }

    override fun getMissionsToShow(): LiveData<List<MissionPartListItem>> {
        return missionPartsToShow.asLiveData()
    }

    override fun getSliderSize(): LiveData<Int> = sliderSize

    override fun getSiteOverlayState(): LiveData<MapOverlayState> = siteOverlayState.asLiveData()

    override fun getNonSiteOverlayState(): LiveData<MapOverlayState> = nonSiteOverlayState.asLiveData()

    // Switching to the map re-emits the geo bounds so that the map frames the mission again.
    override fun onMapClick() {
        pageMode.postValue(MissionPreviewViewModel.Mode.MAP)
        mapDefaultsHandler.triggerGeoBounds()
    }

    override fun onThreeDClick() {
        pageMode.postValue(MissionPreviewViewModel.Mode.THREE_D)
    }

    override fun isLoadingOn(): LiveData<Boolean> = isLoadingOn

    override fun isHistoryBarVisible(): LiveData<Boolean> = isHistoryBarVisible.asLiveData()

    // First step of the two-click launch. If the mission is within the height limit, the button
    // turns into a confirmation and share is hidden; otherwise the off-limits dialog opens.
    override fun onLaunchMissionClick() {
        when (getMissionLaunchPermissionStatus()) {
            LaunchPermissionStatus.ALLOWED -> {
                launchButtonState.postValue(MissionPreviewViewModel.LaunchButtonState.CONFIRM_LAUNCH)
                shareButtonState.postValue(MissionPreviewViewModel.ShareButtonState.INVISIBLE)
            }

            LaunchPermissionStatus.BLOCKED_OFF_THE_LIMITS -> {
                isOffTheLimitsDialogVisible.postValue(true)
            }
        }
    }

    override fun closeHistoryClick() {
        isHistoryBarVisible.postValue(false)
    }

    // Looks up the named profile in the loaded map. When the map is not loaded yet or lacks the
    // name, default launch parameters for the first mission's catalog ID are used. The destination
    // is updated, and the summary returns to the short form.
    override fun onChangeLaunchDataClick(profileName: String) {
        val newLaunchParams = launchParams.value?.get(profileName)
            ?: createDefaultLaunchParams(
                appSetupManager,
                profileManager,
                destination.launchData.missions.firstOrNull()?.catalogId,
            )

        destination = destination.copy(
            launchData = destination.launchData.copy(
                launchParams = newLaunchParams,
            ),
            profileSettingsName = profileName,
        )
        launchParamsText.postValue(createShortLaunchParamsText())
    }

    // The FPV button leaves the preview the same way back does.
    override fun onFpvClick() {
        onBackClick()
    }

    override fun getUnits(): Units = userDataRepository.readUnits()

    // The public overload, which marks the value with false in sliderValue.
    override fun postSliderValue(value: Float) {
        sliderValue.postValue(Pair(value, false))
    }

    // Returns from the confirmation step to LAUNCH and restores share only for the EXPORT
    // intention.
    override fun onCancelLaunchClick() {
        launchButtonState.postValue(MissionPreviewViewModel.LaunchButtonState.LAUNCH)
        this@MissionPreviewViewModelImpl.shareButtonState.postValue(
            if (isShareButtonVisible) {
                MissionPreviewViewModel.ShareButtonState.VISIBLE
            } else {
                MissionPreviewViewModel.ShareButtonState.INVISIBLE
            }
        )
    }

    // Second launch step. It refuses while the drone state observer says a previous inspection is
    // still being finished. It proceeds only if the button is still in CONFIRM_LAUNCH and the
    // mission is still within limits, and it hides the button before launching so that the launch
    // cannot start twice.
    override fun onConfirmLaunchClick() {
        if (droneStateObserver.isStartingInspectionAvailable().not()) {
            sendMessageToShow("Finalizing last inspection, retry in few seconds")
            return
        }

        val isConfirmLaunchState = launchButtonState.requireValue() == MissionPreviewViewModel.LaunchButtonState.CONFIRM_LAUNCH
        val isValid = getMissionLaunchPermissionStatus() == LaunchPermissionStatus.ALLOWED
        val launchingCancelled = !isConfirmLaunchState || !isValid
        if (launchingCancelled) {
            return
        }

        launchButtonState.postValue(MissionPreviewViewModel.LaunchButtonState.INVISIBLE)
        processLaunch()
    }

    override fun onBackClick() {
        navigateTo(MainScreen())
    }

    override fun onHistoryClick() {
        isHistoryBarVisible.postValue(true)
    }

    // Toggles cropping. When cropping is available, it builds a FromCustomPoint resume option at
    // the slider position and recomputes. When cropping is on, it falls through to reset the
    // resume option to None. For example, a slider between waypoints 7 and 8 resumes from 8's
    // originalId, or from the first later waypoint that has one.
    @Synchronized
    override fun onCropMissionButtonClick() {
        when (missionCroppingState.requireValue()) {
            MissionPreviewViewModel.MissionCroppingState.CROPPING_AVAILABLE -> {
                // Nothing happens without a preview mission, a slider value, a position record or
                // a next regular or control waypoint.
                val fractionData = getFractionDataFromSlider(sliderValue.value?.first) ?: return

                val mission = computedPreviewMission ?: return
                val wps = mission.waypoints.list
                val wpIdx = wps.indexOfFirst { it.id == fractionData.nextWaypointId }
                // A next waypoint that is missing or last in the list leaves nothing to resume
                // into.
                if (wpIdx == -1 || wpIdx == wps.lastIndex) return
                // Waypoints added by obstacle avoidance may have no originalId, so the search goes
                // forward to the first waypoint that maps back to the original mission, and the
                // resume option refers to that ID.
                val nextWpOriginalId = wps.subList(wpIdx, wps.size)
                    .firstNotNullOfOrNull { it.originalId } ?: return
                destination = destination.copy(
                    launchData = destination.launchData.copy(
                        resumeOption = ResumeOption.FromCustomPoint(
                            missionId = fractionData.missionGuid,
                            nextWpId = nextWpOriginalId,
                            position = fractionData.position,
                            orientation = fractionData.orientation,
                        ),
                    )
                )
                missionCroppingState.postValue(MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_CUSTOM_POSITION_ON)
                recomputeMissionAndUpdateSlider()
                // A negative value makes the raw slider fraction negative, so
                // computeUpdateFromSlider matches no part as long as the stored fractions are not
                // negative, and no progress is posted for it.
                postSliderValue(-1f)
                return
            }

            MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_CUSTOM_POSITION_ON,
            MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_HISTORY_ON -> {
                // Cropping is switched off below by resetting the resume option
            }

            MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE -> return
        }

        // Reached only from an active cropping state. Clearing the resume option makes the next
        // computation use the full missions, and cropping availability is recomputed for the
        // current slider position.
        val mission = computedPreviewMission ?: return
        destination = destination.copy(
            launchData = destination.launchData.copy(
                resumeOption = ResumeOption.None, // reset for recompute
            )
        )

        updateCroppingAvailability(mission, sliderValue.value?.first)
        recomputeMissionAndUpdateSlider()
        postSliderValue(-1f)
    }

    // The keys of the launch parameter map, in map order, or an empty list while nothing is
    // loaded.
    override fun getAllLaunchProfileSettingsNames(): LiveData<List<String>> =
        launchParams.asLiveData().map { it.orEmpty().map { (name, _) -> name } }

    override fun getLaunchButtonState(): LiveData<MissionPreviewViewModel.LaunchButtonState> =
        launchButtonState.asLiveData()

    override fun getShareButtonState(): LiveData<MissionPreviewViewModel.ShareButtonState> =
        shareButtonState.asLiveData()

    override fun getDroneStateToShow(): LiveData<DroneState?> = droneStateToShow.asLiveData()

    override fun getThreeDState(): LiveData<ThreeDDrawerState> = threeDState.asLiveData()

    override fun getLaunchParamsText(): LiveData<String> = launchParamsText.asLiveData()

    override fun isOffTheLimitsDialogVisible(): LiveData<Boolean> = isOffTheLimitsDialogVisible

    // Closes the off-limits dialog before opening the limits screen.
    override fun onChangeLimitsClick() {
        onDismissOffTheLimitsDialog()
        navigationManager.navigate(Limits)
    }

    override fun onDismissOffTheLimitsDialog() {
        isOffTheLimitsDialogVisible.postValue(false)
    }

    override fun isShareInformationDialogVisible(): LiveData<Boolean> = isShareInformationDialogVisible

    // Posts an export event with the file and mission name and logs the share with the current or
    // default launch parameters. A missing file or name posts a failure message instead, and the
    // dialog is closed in every case.
    override fun onShareMissionConfirmClick() {
        val (missionFile, missionName) = getMissionAsFile() ?: Pair(null, null)
        if (missionFile != null && missionName != null) {
            eventBus
                .postEvent(ExportFile(missionFile, missionFile.name, missionName))
            computedPreviewMission?.let { mission ->
                val launchParams = destination.launchData.launchParams ?: createDefaultLaunchParams(
                    appSetupManager,
                    profileManager,
                    destination.launchData.missions.firstOrNull()?.catalogId,
                )

                Logger.log(LogMessage.MissionShare(mission.guid, launchParams))
            }
        } else {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_export_mission)))
        }
        onDismissShareMissionClick()
    }

    override fun onDismissShareMissionClick() {
        isShareInformationDialogVisible.postValue(false)
    }

    // Bindings for the next and previous inspection step apply only while the intention is LAUNCH;
    // otherwise null is returned.
    override fun getInspectionLaunchNextStepBindButtonId(): String? {
        if (intention != MissionSetupIntention.LAUNCH) return null
        return getInspectionLaunchPrevNextBindButtonId(true)
    }

    override fun getInspectionLaunchPrevStepBindButtonId(): String? {
        if (intention != MissionSetupIntention.LAUNCH) return null
        return getInspectionLaunchPrevNextBindButtonId(false)
    }

    override fun getTooCloseToFirstWaypointAlertMessage(): LiveData<AlertData?> {
        return tooCloseToFirstWaypointAlert.asLiveData()
    }

    override fun getNoSdCardAlertMessage(): LiveData<AlertData?> {
        return noSdCardAlert.asLiveData()
    }

    override fun provideFpvHandler(): FpvHandler = fpvHandler

    override fun getMapTileLoader(): MapTileLoader = mapTileLoader

    // Another MissionPreview navigation event while this view model is alive re-initialises the
    // screen with the new arguments instead of creating a new view model.
    private fun startObservingNavigation() {
        addDisposable(eventBus.getEvents(InternalDestination::class).subscribe(
            {
                if (it is MissionPreview) {
                    onMissionPreviewOpen(it)
                }
            },
            { it.printStackTrace() },
        ))
    }

    // Replaces the whole destination, then re-runs the full initialisation sequence.
    private fun onMissionPreviewOpen(destination: MissionPreview) {
        this.destination = destination
        updateMissionPreviewStateOnInit()
    }

    // Checked once, at construction: only a LAUNCH intention registers the exit on drone
    // disconnect.
    private fun exitIfDroneDisconnects() {
        if (destination.intention == MissionSetupIntention.LAUNCH) {
            exitOnDroneDisconnectFromNow(coreApi)
        }
    }

    // The scene and mission list are reset before recomputation, so stale overlays are cleared
    // first. Profile sync comes before initLaunchData, which picks the "Default" profile from the
    // map that the sync loads, or falls back to defaults while it is still empty.
    private fun updateMissionPreviewStateOnInit() {
        initHistoryBar()
        initScene()
        initMissionsData()
        updateSliderSize()
        updateButtonsState()
        recomputeMissionAndUpdateSlider()
        calibrationManager.applyVerticalCalibrationForMissionWithASL(destination.launchData)
        performLaunchSettingsProfilesSync()
        initLaunchData()
        fetchAircraftHeightLimit()
    }

    // Result of the height-limit check, which decides between moving to launch confirmation and
    // showing the off-limits dialog.
    enum class LaunchPermissionStatus {
        ALLOWED,
        BLOCKED_OFF_THE_LIMITS,
    }

    // Reacts to edges, not levels. A speed of 0.5 sets the waiting flag; a later 0.05 clears it
    // and recomputes from the current position. A speed of exactly METER_STOP_THRESHOLD changes
    // nothing, and a null velocity is ignored.
    @Synchronized
    private fun processNewVelocity(velocity: Velocity?) {
        if (velocity == null) return
        if (velocity.getVelocity() > METER_STOP_THRESHOLD && isWaitingForDroneToStop.not()) {
            isWaitingForDroneToStop = true
        }
        // The drone has come to a stop after moving: recompute from its current position
        if (velocity.getVelocity() < METER_STOP_THRESHOLD && isWaitingForDroneToStop) {
            isWaitingForDroneToStop = false
            getAircraftPosition()?.point3d?.let { newFinalEdge ->
                recomputeMissionWithThrottleIfNeeded(newFinalEdge)
            }
        }
    }

    // Decides launch and share visibility from the last computation and the drone position. It
    // also posts or clears the too-close-to-first-waypoint alert whenever a start position and a
    // recorded computation position exist.
    @Synchronized
    private fun updateButtonsState() {
        // Without computed missions there is nothing to launch, so the button is hidden and
        // nothing else is updated.
        val lastComputedMissions = lastComputedMissions.let {
            if (it.isNullOrEmpty()) {
                launchButtonState.postValue(MissionPreviewViewModel.LaunchButtonState.INVISIBLE)
                return
            }
            it
        }
        val currentLaunchbuttonState = launchButtonState.value

        val startPoint = getAircraftPosition()?.point3d

        // getAircraftPosition returns null only for non-EXPORT intentions with no aircraft data,
        // so share is offered even though launching cannot be judged.
        if (startPoint == null) {
            shareButtonState.postIfHasChanged(MissionPreviewViewModel.ShareButtonState.VISIBLE)
            return
        }

        // Without a recorded computation start, for example after an obstacle-avoidance failure,
        // nothing further is judged.
        val startPointDist = lastMissionComputationStartedDronePosition?.let {
            GeoUtils.geoPointsDistanceInMeters(startPoint, it)
        } ?: return

        // The drone is still close to where the last mission computation started
        val isDroneHovering = startPointDist < HOVERING_DISTANCE_THRESHOLD_METERS
        // Only the first computed mission part is checked against the drone position.
        val isReadyForLaunch = canLaunchMissionAtDronePosition(startPoint, lastComputedMissions.first())

        tooCloseToFirstWaypointAlert.postValue(
            if (isReadyForLaunch.not()) createTooCloseToFirstWaypointAlert().toAlertData() else null
        )

        // LAUNCH is posted only from INVISIBLE, so a pending CONFIRM_LAUNCH is not reset by a new
        // position. Losing either condition hides the button from any state.
        if (isDroneHovering && isReadyForLaunch) {
            if (currentLaunchbuttonState == MissionPreviewViewModel.LaunchButtonState.INVISIBLE) {
                launchButtonState.postValue(MissionPreviewViewModel.LaunchButtonState.LAUNCH)
            }
            if (isShareButtonVisible && launchButtonState.value != MissionPreviewViewModel.LaunchButtonState.CONFIRM_LAUNCH) {
                shareButtonState.postIfHasChanged(MissionPreviewViewModel.ShareButtonState.VISIBLE)
            }
        } else {
            if (currentLaunchbuttonState != MissionPreviewViewModel.LaunchButtonState.INVISIBLE) {
                launchButtonState.postValue(MissionPreviewViewModel.LaunchButtonState.INVISIBLE)
            }
            shareButtonState.postIfHasChanged(MissionPreviewViewModel.ShareButtonState.INVISIBLE)
        }
    }

    // Takes the first custom binding whose action is the inspection step action for the requested
    // direction. When none matches, null is passed to the formatter.
    private fun getInspectionLaunchPrevNextBindButtonId(isForward: Boolean): String? {
        val buttonBind =
            bindingsManager.bindings.toList().firstOrNull {
                it.second.actionId == InspectionStepExecutor.getActionId(isForward)
            }
        return FormatUtils.formatBindButtonId(buttonBind?.first)
    }

    // Missions with relative anchoring that are not unanchored-calibration missions are replaced
    // by the copy held by the mission manager; the given mission is kept when the manager has
    // none. All other missions pass through unchanged.
    private fun updateMissionsIfNeeded(preview: MissionPreview): MissionPreview {
        return preview.copy(
            launchData = preview.launchData.copy(
                missions = preview.launchData.missions.map { mission ->
                    if (mission.anchoring.isRelative && mission.metaData.getCalibrationTypeMetaData().isUnanchoredMissionCalibration().not()) {
                        missionManager.getMission(mission.guid) ?: mission
                    } else {
                        mission
                    }
                }
            )
        )
    }

    /*********************
     *****  Synchronization   ***
     *********************/

    /**
     * Starts synchronization process with launch settings profiles.
     */
    private fun performLaunchSettingsProfilesSync() = launchSettingsProfilesSync()

    // Without a profile name the "Default" profile is selected through onChangeLaunchDataClick,
    // which also sets the summary text; otherwise only the short text is refreshed.
    private fun initLaunchData() {
        if (destination.profileSettingsName == null) onChangeLaunchDataClick("Default") else
            launchParamsText.postValue(createShortLaunchParamsText())
    }

    // Offline, profiles are reloaded from local storage only. Online, a sync is started and
    // profiles are reloaded once the sync state reports success or error. The keyed reusable
    // disposable is reset and replaced, so repeated calls keep only the newest outer subscription.
    private fun launchSettingsProfilesSync() {
        val disposable = if (!AndroidUtils.isDeviceOnline()) {
            reloadLaunchSettingsProfiles().subscribe({
            }, { e ->
                Logger.logError("Error when fetching local launch settings profiles when Device Offline: $e")
            })
        } else {
            syncManager.syncLaunchSettingsProfiles()
            syncManager.syncLaunchSettingsProfilesState.subscribe({ syncState ->
                when (syncState) {
                    is DataSyncState.Successful, is DataSyncState.Error -> {
                        val sub = reloadLaunchSettingsProfiles().subscribe({
                            // do nothing
                        }, { e ->
                            Logger.logError("Error when reloading launch settings profiles after sync: $e")
                        })
                        addDisposable(sub)
                    }

                    else -> Unit // Do nothing for other states
                }
            }, { e ->
                Logger.logError("Syncing of launch settings profiles failed: $e")
            })
        }
        resetReusableDisposables("LAUNCH_PROFILES_SYNC")
        addReusableDisposable(disposable, "LAUNCH_PROFILES_SYNC")
    }

    /**
     * Gets all launch settings profiles from the database and posts them to [launchParams]
     */
    private fun reloadLaunchSettingsProfiles(): Completable {
        return Completable.fromSingle(launchSettingsProfilesManager.getAllLaunchSettingsProfiles().doAfterSuccess { profiles ->
            val profilesMap = mutableMapOf<String, LaunchParams>()
            // missions.first() throws on an empty list, so this relies on the launch data holding
            // at least one mission.
            profilesMap["Default"] = applyParamsFromMission(
                userDataRepository.getDefaultLaunchParams() ?: createDefaultLaunchParams(
                    appSetupManager,
                    profileManager,
                    destination.launchData.missions.firstOrNull()?.catalogId
                ), destination.launchData.missions.first()
            )

            profiles.forEach { profile ->

                @Suppress("TooGenericExceptionCaught")
                try {
                    val params = Json.decodeFromString(LaunchParams.serializer(), profile.json)
                    profilesMap[profile.profileName] = params
                } catch (e: Exception) {
                    Logger.logError(e.message)
                }
            }
            launchParams.postValue(profilesMap)
            tryToEnrichAllAvailableLaunchParamsWithFetchedRthAltitudeIfNeeded()
            enrichAllAvailableLaunchParamsWithFolderName()
        })
    }

    /*********************
     *****   Utility    ***
     *********************/
    private fun applyParamsFromMission(
        launchParams: LaunchParams,
        mission: Mission,
    ) = mission.predefinedParams?.let { predefinedLaunchPrams ->
        launchParams
            .copy(
                launchType = predefinedLaunchPrams.launchType ?: launchParams.launchType,
                speedMs = predefinedLaunchPrams.speedMs ?: launchParams.speedMs
            )
            .let {
                it.copy(
                    recordingParams = it.recordingParams.copy(
                        recordingType = predefinedLaunchPrams.recordingParams?.recordingType
                            ?: launchParams.recordingParams.recordingType,
                        photoMode = predefinedLaunchPrams.recordingParams?.photoMode
                            ?: launchParams.recordingParams.photoMode,
                        intervalSeconds = predefinedLaunchPrams.recordingParams?.intervalSeconds
                            ?: launchParams.recordingParams.intervalSeconds,
                        autoResumeAfterPhotoTaken = predefinedLaunchPrams.recordingParams?.autoResumeAfterPhotoTaken
                            ?: launchParams.recordingParams.autoResumeAfterPhotoTaken,
                        folderName = predefinedLaunchPrams.recordingParams?.folderName
                            ?: launchParams.recordingParams.folderName,
                        skipClosePoints = predefinedLaunchPrams.recordingParams?.skipClosePoints
                            ?: launchParams.recordingParams.skipClosePoints,
                        setFocusByApp = predefinedLaunchPrams.recordingParams?.setFocusByApp
                            ?: launchParams.recordingParams.setFocusByApp,
                        addImageSuffixes = predefinedLaunchPrams.recordingParams?.addImageSuffixes
                            ?: launchParams.recordingParams.addImageSuffixes,
                    ),
                    cameraParams = it.cameraParams.copy(
                        focusMode = predefinedLaunchPrams.cameraParams?.focusMode ?: launchParams.cameraParams.focusMode,
                        dewarpingMode = predefinedLaunchPrams.cameraParams?.dewarpingMode ?: launchParams.cameraParams.dewarpingMode,
                        whiteBalance = predefinedLaunchPrams.cameraParams?.whiteBalance ?: launchParams.cameraParams.whiteBalance,
                        photoFileFormat = predefinedLaunchPrams.cameraParams?.photoFileFormat ?: launchParams.cameraParams.photoFileFormat,
                        cameraLensType = predefinedLaunchPrams.cameraParams?.cameraLensType ?: launchParams.cameraParams.cameraLensType,
                        aeLock = predefinedLaunchPrams.cameraParams?.aeLock ?: launchParams.cameraParams.aeLock,
                    ),
                    safetyParams = it.safetyParams.copy(
                        rthAltitudeMeters = predefinedLaunchPrams.safetyParams?.rthAltitudeMeters
                            ?: launchParams.safetyParams.rthAltitudeMeters,
                        missionEndAction = predefinedLaunchPrams.safetyParams?.missionEndAction
                            ?: launchParams.safetyParams.missionEndAction,
                        signalLossAction = predefinedLaunchPrams.safetyParams?.signalLossAction
                            ?: launchParams.safetyParams.signalLossAction
                    ),
                    controlParams = it.controlParams.copy(
                        manualYawControl = predefinedLaunchPrams.controlParams?.manualYawControl
                            ?: launchParams.controlParams.manualYawControl
                    ),
                )
            }
    } ?: launchParams

    // Selects the first mission part unless a part has already been selected by the slider. The
    // part list is posted only when it differs from the current one.
    private fun initMissionsData() {
        if (!missionPartSelected) {
            missionToShow.postValue(destination.launchData.missions.first().guid)
        }
        missionPartsToShow.postIfHasChanged(destination.launchData.missions.mapTo(mutableListOf()) { mission ->
            MissionPartListItem(mission.guid, mission.name)
        })
    }

    // For example, a 1000 m merged mission gives 1000 / 2.5 = 400 slider steps. Nothing is posted
    // before a preview mission exists.
    private fun updateSliderSize() {
        computedPreviewMission?.let {
            sliderSize.postValue((it.waypoints.totalDistanceMeters / SCALING_FACTOR).roundToInt())
        }
    }

    // The current camera state is handled first, so an already connected camera is checked at
    // once; the stream then delivers later changes.
    private fun startObservingCameraConnection() {
        processNewCameraConnectionState(coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
        addDisposable(
            coreApi.cameraApi.flowable.subscribe(
                { connectionState ->
                    processNewCameraConnectionState(connectionState)
                },
                { error -> error.printStackTrace() }
            )
        )
    }

    // When connected, storage state is checked immediately and then watched under the "CAMERA"
    // key. Disconnection or a detected payload drops that watch.
    private fun processNewCameraConnectionState(state: CameraApiConnectionState) {
        when(state) {
            is CameraApiConnectionState.Connected -> {
                processNewNoSdCard(state.api.dataApi.memoryState.value)
                addReusableDisposable(
                    state.api.dataApi.memoryState.flowable.subscribe(
                        { memoryState ->
                            processNewNoSdCard(memoryState)
                        },
                        { error -> error.printStackTrace() }
                    ),
                    "CAMERA"
                )
            }

            CameraApiConnectionState.Disconnected, CameraApiConnectionState.PayloadDetected -> {
                resetReusableDisposables("CAMERA")
            }
        }
    }

    // No SD card storage yields the "not installed" message. An installed card that is not the
    // active storage yields the "internal storage active" message. Otherwise null is posted, which
    // clears the alert. A null memory state counts as having no SD card.
    private fun processNewNoSdCard(state: MemoryState?) {
        val hasSdCard = (state?.storages.orEmpty()).containsKey(MemoryState.StorageType.SD_CARD)
        val isSdCardActive = state?.active == MemoryState.StorageType.SD_CARD

        val message = when {
            !hasSdCard -> AndroidUtils.formatString(R.string.no_sd_card_installed)
            !isSdCardActive -> AndroidUtils.formatString(R.string.internal_storage_is_active_not_sd_card)
            else -> null
        }

        noSdCardAlert.postValue(message?.let {
            SystemAlert(
                message,
                WarningLevel.DANGER,
                AlertType.NoSdCardBeforeMissionStart,
                DismissParam(false),
                AlertPurpose.GENERAL
            ).toAlertData()
        })
    }

    // Each stream is seeded with its current value or the Disconnected default before subscribing,
    // so the screen does not wait for the first emission.
    private fun startObservingAircraftAndGimbalConnection() {
        processNewAircraftConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
        addDisposable(
            coreApi.aircraftApi.flowable.subscribe(
                { connectionState ->
                    processNewAircraftConnectionState(connectionState)
                },
                { error -> error.printStackTrace() }
            )
        )

        processNewGimbalConnectionState(coreApi.gimbalApi.getValueOrDefault(GimbalApiConnectionState.Disconnected))
        addDisposable(
            coreApi.gimbalApi.flowable.subscribe(
                { connectionState ->
                    processNewGimbalConnectionState(connectionState)
                },
                { error -> error.printStackTrace() }
            )
        )
    }

    // On connection, each data stream is seeded with its current value and then watched under its
    // own key. On disconnection, all five keys are reset together, so the names in the two
    // branches must match.
    private fun processNewAircraftConnectionState(state: AircraftApiConnectionState) {
        when(state) {
            is AircraftApiConnectionState.Connected -> {
                val dataApi = state.api.dataApi

                processNewAircraftPositionWithOrientation(dataApi.calibratedAircraftPosition.value)
                // initCompute is true here, so the first computation runs directly instead of
                // through the one-second debounce.
                processNewAircraftPosition(dataApi.calibratedAircraftPosition.value?.point3d, true)
                addReusableDisposable(
                    dataApi.calibratedAircraftPosition.flowable.subscribe(
                        { position ->
                            processNewAircraftPositionWithOrientation(position)
                        },
                        { error -> error.printStackTrace() }
                    ),
                    "AIRCRAFT_ORIENTATION"
                )

                processNewAircraftLiftoffPosition(dataApi.droneLiftoffPosition.value?.value)
                addReusableDisposable(dataApi.droneLiftoffPosition.flowable.subscribe(
                    { droneLiftoffPosition ->
                        processNewAircraftLiftoffPosition(droneLiftoffPosition.value)
                    },
                    { error -> error.printStackTrace() }
                ), "AIRCRAFT_LIFTOFF")

                processNewAircraftHomePosition(dataApi.homeLocation.value?.value)
                addReusableDisposable(dataApi.homeLocation.flowable.subscribe(
                    { homePosition ->
                        processNewAircraftHomePosition(homePosition.value)
                    },
                    { error -> error.printStackTrace() }
                ), "AIRCRAFT_HOME")

                // Skips positions equal to the last one that was processed
                var lastAircraftPosition: PointWithOrientation? = null
                // The same position stream is watched twice. The orientation watcher redraws the
                // drone on every emission, while this one drives mission recomputation only when
                // the position value actually changes.
                addReusableDisposable(dataApi.calibratedAircraftPosition.flowable
                    .filter { position -> position != lastAircraftPosition }
                    .doAfterNext { position -> lastAircraftPosition = position }
                    .subscribe(
                        { position ->
                            processNewAircraftPosition(position.point3d)
                        },
                        { error -> error.printStackTrace() }
                    ),
                    "AIRCRAFT_POSITION"
                )

                processNewVelocity(dataApi.velocity.value)
                addReusableDisposable(dataApi.velocity.flowable.subscribe(
                    { velocity ->
                        processNewVelocity(velocity)
                    },
                    { error -> error.printStackTrace() }
                ), "AIRCRAFT_VELOCITY")
            }

            AircraftApiConnectionState.Disconnected -> {
                listOf("AIRCRAFT_ORIENTATION", "AIRCRAFT_LIFTOFF", "AIRCRAFT_HOME", "AIRCRAFT_POSITION", "AIRCRAFT_VELOCITY")
                    .forEach { resetReusableDisposables(it) }
            }
        }
    }

    // Unlike getAircraftPosition, it has no EXPORT fallback to the first waypoint. processLaunch
    // therefore stops when no aircraft is connected.
    private fun getCalibratedAircraftPosition() = coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value

    // Gimbal pitch is watched under the "GIMBAL" key, which is dropped on disconnection.
    private fun processNewGimbalConnectionState(state: GimbalApiConnectionState) {
        when(state) {
            is GimbalApiConnectionState.Connected -> {
                processNewGimbalPitch(state.api.dataApi.gimbalPitchDegrees.value)
                addReusableDisposable(
                    state.api.dataApi.gimbalPitchDegrees.flowable.subscribe(
                        { gimbalPitch ->
                            processNewGimbalPitch(gimbalPitch)
                        },
                        { error -> error.printStackTrace() }
                    ),
                    "GIMBAL")
            }

            GimbalApiConnectionState.Disconnected -> {
                resetReusableDisposables("GIMBAL")
            }
        }
    }

    // The drone is redrawn only when both a position and a pitch are known. Independently of that,
    // a known pitch is copied into the preview mission's first waypoint.
    private fun processNewGimbalPitch(pitchDegrees: Double?) {
        getAircraftPosition()?.let { aircraftPosition ->
            if (pitchDegrees != null) {
                redrawDroneIn3d(aircraftPosition, pitchDegrees, getAircraftLiftoffPosition())
            }
        }

        pitchDegrees?.let {
            updateFirstPreviewMissionWaypointPitch(it)
        }
    }

    // The liftoff point reported by a connected aircraft, or null when there is none.
    private fun getAircraftLiftoffPosition() = coreApi.connectedAircraftApi?.dataApi?.droneLiftoffPosition?.value?.value

    // Under lock, the first waypoint of the preview mission gets the live gimbal pitch. Its
    // orientation list is replaced by a single entry built from its first orientation.
    private fun updateFirstPreviewMissionWaypointPitch(pitchDegrees: Double) {
        synchronized(lock) {
            computedPreviewMission?.let { mission ->
                val waypointList = mission.waypoints
                waypointList.first?.let { waypoint ->
                    val pitch = waypoint.orientations.first().copy(gimbalPitch = GimbalPitch(pitchDegrees))
                    computedPreviewMission = mission.replaceWaypoints(
                        waypointList.replaceWaypoint(waypoint.copy(orientations = listOf(pitch)))
                    )
                }
            }
        }
    }

    // Maps the slider to a fraction of the merged mission and finds the part it falls in. For
    // example, slider 200 on a 1000 m mission gives 200 × 2.5 / 1000 = 0.5. With stored fractions
    // [(C,0.6),(B,0.3),(A,0.0)], the first entry below 0.5 is B. A fraction of 0 or below matches
    // no entry and returns null.
    private fun computeUpdateFromSlider(sliderValue: Float): SliderUpdate? = computedPreviewMission?.let { mission ->
        val rawFraction = sliderValue * SCALING_FACTOR / mission.waypoints.totalDistanceMeters
        computedFractionsDesc.firstOrNull { (_, fraction) ->
            rawFraction > fraction
        }?.let { (name, _) ->
            SliderUpdate(
                rawFraction,
                name,
                fractionalUtil.getGeoDronePositionRecordForFraction(
                    mission,
                    rawFraction,
                    false,
                    false,
                    destination.launchData.missions.first().zNormalization,
                    null
                )
            )
        }
    }

    // Same slider-to-fraction formula as computeUpdateFromSlider, without looking up a part. It
    // returns null when either the slider value or the preview mission is missing.
    private fun getSliderFraction(sliderValue: Float?): Double? =
        sliderValue?.let { value ->
            val mission = computedPreviewMission ?: return null
            value * SCALING_FACTOR / mission.waypoints.totalDistanceMeters
        }

    // Offers resuming from earlier flights, but only when no mission uses relative anchoring.
    // Progress records for the combined mission GUID are sorted newest first, reduced to one
    // record per mission and waypoint, and stripped of points at the first mission's liftoff or
    // the last mission's landing. Each remaining record becomes a list item.
    private fun initHistoryBar() {
        val missions = destination.launchData.missions
        val isLinked = missions.any { it.anchoring.isRelative }
        if (!isLinked) {
            addDisposable(
                missionProgressRepository.getProgressDataForMission(generateGuidFromNonCalibrationMissions(missions))
                    .subscribe({
                        val missionProgresses = it
                            .asSequence()
                            //Sort by newest to oldest
                            .sortedByDescending { progress -> progress.missionStartedTime }
                            //Only leave the latest progress per one point reached
                            .distinctBy { progress -> Objects.hash(progress.missionId, progress.lastReachedWaypointId) }
                            //check not befor liftoff and not after landing
                            .filter { missionProgress ->
                                // not equals with liftoff
                                missionProgress.missionPartId != missions.first().guid ||
                                        missions.first().waypoints.liftoff == null ||
                                        missionProgress.lastReachedWaypointId != missions.first().waypoints.liftoff!!.id
                            }
                            .filter { missionProgress ->
                                // not equals with landing
                                missionProgress.missionPartId != missions.last().guid ||
                                        missions.last().waypoints.landing == null ||
                                        missionProgress.lastReachedWaypointId != missions.last().waypoints.landing!!.id
                            }
                            .map { progress ->
                                HistoryListItem(
                                    option = ResumeOption.FromWaypoint(progress.missionPartId, progress.lastReachedWaypointId),
                                    progress = computeProgress(progress, missions.first().waypoints),
                                    date = Date(progress.missionStartedTime),
                                    onPreviewListener = { historyListItem ->
                                        isHistoryBarVisible.postValue(false)
                                        postSliderValue(getPositionFromFraction(historyListItem.progress))
                                    },
                                    onContinueClick = { historyListItem ->
                                        isHistoryBarVisible.postValue(false)
                                        destination = destination.copy(
                                            launchData = destination.launchData.copy(
                                                resumeOption = historyListItem.option
                                            )
                                        )
                                        missionCroppingState.postValue(MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_HISTORY_ON)
                                        recomputeMissionAndUpdateSlider()
                                    }
                                )
                            }.toMutableList()
                        // An empty result leaves the history button hidden and the previous items
                        // in place.
                        if (missionProgresses.isNotEmpty()) {
                            historyOptionsToShow.postValue(missionProgresses)
                            historyButtonVisible.postValue(true)
                        }
                    }, { error -> Logger.logError(error.message ?: error::class.simpleName) })
            )
        }
    }

    // The home point is shown in the 3D view, or removed when the aircraft reports none.
    private fun processNewAircraftHomePosition(homePosition: Point2d?) {
        val currentState = threeDState.value!!
        post3dState(currentState.copy(droneHomePositionToShow = DroneHomePositionData(homePosition)))
    }

    // The liftoff marker is redrawn only when both a position and a gimbal pitch are available.
    private fun processNewAircraftLiftoffPosition(aircraftLiftoffPosition: Point2d?) {
        val aircraftPosition = getAircraftPosition()
        val gimbalPitchDegrees = getGimbalPitchDegrees()
        if (aircraftPosition != null && gimbalPitchDegrees != null) {
            redrawDroneIn3d(
                aircraftPosition,
                gimbalPitchDegrees,
                aircraftLiftoffPosition,
            )
        }

    }

    // The drone is redrawn only once a gimbal pitch is known, but the yaw is copied into the
    // preview mission's first waypoint for every non-null position.
    private fun processNewAircraftPositionWithOrientation(position: PointWithOrientation?) {
        if (position != null) {
            val gimbalPitchDegrees = getGimbalPitchDegrees()
            if (gimbalPitchDegrees != null) {
                redrawDroneIn3d(
                    position,
                    gimbalPitchDegrees,
                    getAircraftLiftoffPosition(),
                )
            }
            updateFirstPreviewMissionWaypointYaw(position.yaw)
        }
    }

    // The initial position computes directly; later positions go through
    // recomputeMissionWithThrottleIfNeeded. Button state is refreshed after every non-null
    // position, because hovering depends on the distance to the computation's starting point.
    private fun processNewAircraftPosition(
        position: Point3d?,
        initCompute: Boolean = false
    ) {
        if (position != null) {
            if (initCompute) {
                updateMission(position)
                updateSliderSize()
            } else {
                recomputeMissionWithThrottleIfNeeded(position)
            }
            updateButtonsState()
        }
    }

    // Under lock, the first waypoint of the preview mission takes the drone's live yaw. Like the
    // pitch update, it keeps only the first orientation.
    private fun updateFirstPreviewMissionWaypointYaw(yaw: Yaw) {
        synchronized(lock) {
            val computedPreviewMission = this.computedPreviewMission
            if (computedPreviewMission != null) {
                val missionWaypoints = computedPreviewMission.waypoints
                val firstWaypoint = missionWaypoints.first
                if (firstWaypoint != null) {
                    this.computedPreviewMission = computedPreviewMission.replaceWaypoints(
                        missionWaypoints.replaceWaypoint(
                            firstWaypoint.copy(
                                orientations = listOf(
                                    firstWaypoint.orientations.first().copy(
                                        yaw = yaw,
                                    ),
                                )
                            )
                        )
                    )
                }
            }
        }
    }

    // Computes the preview from the given drone position. It is skipped while the drone is moving.
    // The start position is recorded first, so hovering is judged against it. Missions are cropped
    // by any resume option, and liftoffs are placed at the drone using the calibration liftoff
    // altitude, or 0.0 without calibration.
    private fun updateMission(aircraftPosition: Point3d) {
        if (isWaitingForDroneToStop) {
            Logger.logInfo("Waiting for drone to stop, skip mission recompute")
            return
        }
        Logger.logInfo("Recomputing mission with remote OA")
        lastMissionComputationStartedDronePosition = aircraftPosition
        val missions = destination.launchData.missions.let {
            if (destination.launchData.resumeOption != ResumeOption.None) {
                it.cropMissionsByResume(destination.launchData.resumeOption)
            } else {
                it
            }
        }

        val aircraftLiftoffAltitude = currentCalibrationData?.liftoffAltitude ?: 0.0
        val missionsWithTakeoffs =
            missions.putLiftoffsToCorrectPositions(aircraftPosition to aircraftLiftoffAltitude)

        updateMissionsWithOa(missionsWithTakeoffs, aircraftPosition)
    }

    // Merges the missions into one, drops close points if the launch parameters ask for it, and
    // applies obstacle avoidance at the strictest level any mission requires, or NONE when none
    // requires one. The per-mission pieces and the preview are then updated from the result.
    private fun updateMissionsWithOa(missions: List<Mission>, aircraftPosition: Point3d?) {
        val computedMissions =
            aircraftPosition?.let { computeMergedMission(getDroneStartingPosition(it, missions.first()), missions) } ?: computeMergedMission(missions)
        val mergedMission =
            skipClosePointsIfNeeded(computedMissions, destination.launchData.launchParams)

        val obstacleAvoidanceLevels = missions.mapNotNull { mission ->
            AppSetupManagerImpl.getAvailableMissionType(mission, appSetupManager)
                ?.launchProtocolParams?.requiredOA
        }
        val obstacleAvoidanceType = obstacleAvoidanceLevels.maxByOrNull { it.level } ?: ObstacleAvoidanceType.NONE

        val lastState = stateManager.lastState
        val mission = lastState.missionState.missions.find { mission -> mission.guid == missions.first().guid }
        val firstMissionLiftoffFromRoof = mission?.let { isLiftoffFromTheRoof(it, lastState.areaState.areaPolygons) } ?: false

        // No obstacle avoidance is needed when the level is NONE, or when the first mission lifts
        // off from a roof and remote avoidance is not required; the merged mission is then applied
        // synchronously. Otherwise remote avoidance is used when required or when the device is
        // online, and local avoidance in all other cases.
        val obstacleAvoidanceFlow: Single<Mission> = when {
            obstacleAvoidanceType == ObstacleAvoidanceType.NONE || (firstMissionLiftoffFromRoof && obstacleAvoidanceType != ObstacleAvoidanceType.REMOTE) -> {
                updateMissionAfterOA(mergedMission, missions)
                return
            }

            obstacleAvoidanceType == ObstacleAvoidanceType.REMOTE || AndroidUtils.isDeviceOnline() -> {
                // remote OA when it is required or the device is online, otherwise local
                updateMissionsWithRemoteOa(mergedMission)
            }

            else -> { updateMissionsWithLocalOa(mergedMission) }
        }

        // A new flow replaces any pending one, so only the result for the newest position is
        // applied.
        remoteOaDisposable?.dispose()
        remoteOaDisposable = obstacleAvoidanceFlow
            .doOnSubscribe { isLoadingOn.postValue(true) }
            .doFinally { isLoadingOn.postValue(false) }
            .subscribe({ missionWithOa ->
                val missionsWithPhotoActions = integrateAddedPoints(missionWithOa)
                updateMissionAfterOA(missionsWithPhotoActions, missions)
            }) { error ->
                lastMissionComputationStartedDronePosition = null
                computedPreviewMission = null
                post3dState(threeDState.requireValue().copy(currentMission = null), true)
                Logger.logError(error.message ?: error::class.simpleName)
            }
    }

    // The order matters. computedPreviewMission must be set before its fractions are read with !!.
    // The slider update needs those fractions, and updateButtonsState needs lastComputedMissions.
    // In the 3D view, only middle parts are listed with skipped ground points: with three parts,
    // only index 1 is.
    private fun updateMissionAfterOA(mergedMission: Mission, missions: List<Mission>) {
        val fittedMissions = restoreMissionsWithOaApplied(mergedMission, missions)
        computedPreviewMission = mergedMission
        postSiteOverlayState(mergedMission)
        lastComputedMissions = fittedMissions
        computedFractionsDesc = computedPreviewMission!!.waypoints.computeFractionsDesc()
        showUpdatesFromSlider(sliderValue.value?.first)
        updateButtonsState()

        post3dState(
            state = threeDState.requireValue().copy(
                startPositions = generateStartingPositions(fittedMissions),
                withSkippedGroundPoints = fittedMissions.mapIndexed { index, mission -> index to mission.guid }
                    .filter { it.first != 0 && it.first != fittedMissions.lastIndex }
                    .map { it.second },
                currentMission = mergedMission,
                lensProfile = profileManager.getConnectedLensProfile()
            ),
            recrop = true,
        )

        updateSliderSize()
    }

    // Waypoints added by obstacle avoidance carry no _MISSION_GUID metadata. Each run of them is
    // tagged with the GUID of the next tagged waypoint, and a trailing run with the last GUID
    // seen. For example, [a(X), p, q, b(Y), r] tags p, q and r with Y. When no waypoint is tagged
    // at all, the untagged points are dropped.
    private fun integrateAddedPoints(mission: Mission): Mission {
        val wp = mission.waypoints
        var newList = WaypointList()
        
        val pointsWithoutGuid = mutableListOf<Waypoint>()

        wp.list.forEach { waypoint ->
            val guid = waypoint.metaData.getValue("_MISSION_GUID")
            if (guid != null) {
                // Add the points without GUID, as they belong to this one

                pointsWithoutGuid.forEach { noGuidWp ->
                    newList = newList.add(noGuidWp.copy(metaData = noGuidWp.metaData.add("_MISSION_GUID", guid)))
                }
                pointsWithoutGuid.clear()
                // Add the guid point
                newList = newList.add(waypoint)
            } else {
                pointsWithoutGuid.add(waypoint)
            }
        }
        if(pointsWithoutGuid.isNotEmpty()) {

            // Trailing points without GUID belong to the last mission
            newList.list.mapNotNull { it.metaData.getValue("_MISSION_GUID") }.lastOrNull()?.let { guidValue ->

                val updatedEndPoints = pointsWithoutGuid.map { noGuidWp ->
                    noGuidWp.copy(metaData = noGuidWp.metaData.add("_MISSION_GUID", guidValue))
                }

                newList = newList.addAll(updatedEndPoints)
            }
        }


        return mission.copy(waypoints = newList)
    }

    // The result of local obstacle avoidance is delivered on the IO scheduler.
    private fun updateMissionsWithLocalOa(mergedMission: Mission): Single<Mission> {
        return applyOAToQueue(mergedMission, stateManager)
            .observeOn(Schedulers.io())
    }

    // Sends the area state and the merged mission to the network service. A non-empty error string
    // is shown to the user, but the returned mission is still used. A mission that cannot be
    // parsed turns into an error, which updateMissionsWithOa handles by clearing the preview.
    private fun updateMissionsWithRemoteOa(mergedMission: Mission): Single<Mission> {
        return networkManager.computeOaForMission(
            RequestOaCompute(
                JsonAreaState(stateManager.lastState.areaState),
                JsonMission(mergedMission),
                RequestOaParams(true, OA_DISTANCE, 2.0, false, false)
            )
        )
            .map {

                if(it.errString.isNotEmpty()) {
                    sendMessageToShow(it.errString)
                }
                val jsonMission = it.mission

                jsonMission.fromJson() ?: throw RuntimeException("Could not compute mission")
            }
            .subscribeOn(Schedulers.io())
    }

    // Splits the avoided mission back into the original missions by GUID. Groups whose GUID
    // matches no original mission are dropped.
    private fun restoreMissionsWithOaApplied(
        missionWithOa: Mission,
        originalMissions: List<Mission>
    ): List<Mission> {
        val waypointSplits = splitSyntheticMissionToOriginalWaypointLists(missionWithOa)
        val missionMap = originalMissions.associateBy { it.guid }

        return waypointSplits.mapNotNull { (missionGuid, waypoints) ->
            val mission = missionMap[missionGuid]

            if (mission == null) {
                return@mapNotNull null
            }
            
            mission.replaceWaypoints(waypoints)
        }
    }

    // After the synthetic point is removed, every waypoint must carry _MISSION_GUID, or the !!
    // throws. Groups keep the order of first appearance. Each group's first waypoint becomes
    // LIFTOFF and its last LANDING; a group of one waypoint only becomes LIFTOFF. IDs are restored
    // from originalId where one exists.
    private fun splitSyntheticMissionToOriginalWaypointLists(mission: Mission): List<Pair<String, WaypointList>> {
        val syntheticMissionClean = removeSyntheticPoint(mission)

        val waypoints = syntheticMissionClean.waypoints.list
        val groupedWaypoints = waypoints.groupBy { waypoint ->
            waypoint.metaData.getValue("_MISSION_GUID")!!
        }
        return groupedWaypoints.map { (missionGuid, waypointList) ->
            val updatedWaypoints = waypointList.mapIndexed { index, wp ->
                when (index) {
                    0 -> wp.copy(type = Waypoint.Type.LIFTOFF)
                    waypointList.lastIndex -> wp.copy(type = Waypoint.Type.LANDING)
                    else -> wp
                }
            }.map { wp ->
                val originalId = wp.originalId
                wp.copy(id = originalId ?: wp.id)
            }

            val updatedWaypointList = WaypointList(updatedWaypoints)
            missionGuid to updatedWaypointList
        }
    }

    // A LAUNCH intention starts with no computed missions, so the launch button stays hidden until
    // a computation from the drone position finishes. Other intentions start with the missions as
    // given.
    private fun initLastComputedMission(): List<Mission>? {
        return if(destination.intention == MissionSetupIntention.LAUNCH) {
            null
        } else {
            destination.launchData.missions
        }
    }

    // Starts with the same speed-and-recording line as the short text, followed by a blank line.
    // It then lists the launch type (only for virtual stick), the end and signal-loss actions, the
    // RTH altitude when set (truncated to whole meters), the folder name or "No new folder", and
    // any manual yaw or gimbal control.
    private fun createFullLaunchParamsText(): String {
        val params = destination.launchData.getOrCreateLaunchParams(appSetupManager, profileManager)
        val photoMode = params.recordingParams.photoMode
        val recordingFrequencySpecification =
            when (params.recordingParams.recordingType) {
                LaunchRecordingType.PHOTO -> "; ${
                    when (photoMode) {
                        LaunchRecordingPhotoMode.TIMER_BASED -> "Photo (timer-based, ${params.recordingParams.intervalSeconds}s)"
                        LaunchRecordingPhotoMode.PRECISE_STOPPING -> "Photo (stopping)"
                        LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING -> "Photo (non-stopping)"
                        LaunchRecordingPhotoMode.HYBRID -> "Photo (hybrid)"
                    }
                }"

                LaunchRecordingType.VIDEO -> "; Video"
                LaunchRecordingType.NOTHING -> "; Record nothing"
            }
        return buildString {
            append("Speed: ${NumberUtils.round(params.speedMs, 2)} m/s$recordingFrequencySpecification")
            append("\n")

            if(params.launchType == LaunchType.VIRTUAL_STICK) {
                append("\nLaunch type: ${params.launchType.prettyName()}")
            }
            append("\nOn mission end: ${params.safetyParams.missionEndAction}")
            append("\nOn signal loss: ${params.safetyParams.signalLossAction}")
            params.safetyParams.rthAltitudeMeters?.let {
                append("\nRTH altitude: ${it.toInt()}m")
            }
            append("\nFolder name: ${params.recordingParams.folderName ?: "No new folder"}")

            if(params.controlParams.manualYawControl) {
                append("\nManual yaw control")
            }
            if(params.controlParams.manualGimbalControl) {
                append("\nManual gimbal control")
            }
        }
    }

    // One line with the speed rounded to two decimals and the recording mode. Timer-based photo
    // mode also shows its interval in seconds.
    private fun createShortLaunchParamsText(): String {
        val params = destination.launchData.getOrCreateLaunchParams(appSetupManager, profileManager)
        val photoMode = params.recordingParams.photoMode
        val recordingFrequencySpecification =
            when (params.recordingParams.recordingType) {
                LaunchRecordingType.PHOTO -> "; ${
                    when (photoMode) {
                        LaunchRecordingPhotoMode.TIMER_BASED -> "Photo (timer-based, ${params.recordingParams.intervalSeconds}s)"
                        LaunchRecordingPhotoMode.PRECISE_STOPPING -> "Photo (stopping)"
                        LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING -> "Photo (non-stopping)"
                        LaunchRecordingPhotoMode.HYBRID -> "Photo (hybrid)"
                    }
                }"

                LaunchRecordingType.VIDEO -> "; Video"
                LaunchRecordingType.NOTHING -> "; Record nothing"
            }
        return "Speed: ${NumberUtils.round(params.speedMs, 2)} m/s$recordingFrequencySpecification"
    }

    // Without an aircraft, an EXPORT intention uses the first waypoint of the first mission,
    // facing north, as the drone position, so a preview can still be computed. Other intentions
    // get null.
    private fun getAircraftPosition(): PointWithOrientation? {
        val calculated = coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value


        return if(destination.intention == MissionSetupIntention.EXPORT && calculated == null) {
            val firstWaypoint = destination.launchData.missions.first().waypoints.list.first()

            PointWithOrientation(firstWaypoint.position, Yaw.NORTH)
        } else {
            calculated
        }


    }

    private fun getGimbalPitchDegrees(): Double? {
        return coreApi.connectedGimbalApi?.dataApi?.gimbalPitchDegrees?.value
    }

    // Fraction of the path covered up to the last reached waypoint. With a 100 m path and 40 m
    // from that waypoint to the end, the result is (100 − 40) / 100 = 0.6. An unknown waypoint or
    // a zero-length path gives 0.
    private fun computeProgress(missionProgress: MissionProgress, waypointList: WaypointList): Double {
        val indexOfReached = waypointList.list.indexOfFirst {
            missionProgress.lastReachedWaypointId == it.id
        }
        if (indexOfReached == -1) {
            return 0.0
        }

        val remainingWaypoints = waypointList.list.subList(indexOfReached, waypointList.list.size)
        val remainingMission = WaypointList(remainingWaypoints)
        val totalDistance = waypointList.totalDistanceMeters
        val remainingDistance = remainingMission.totalDistanceMeters
        return if (totalDistance > 0) (totalDistance - remainingDistance) / totalDistance else 0.0
    }

    // Turns a merged-mission fraction into bar progress where each part gets an equal share. With
    // fractions [(C,0.6),(B,0.3),(A,0.0)] and progress 0.45, part B matches: (0.45 − 0.3) / (0.6 −
    // 0.3) = 0.5 of its share, plus one full share below it, gives (1 + 0.5) / 3 = 0.5. The result
    // is clamped to 0..1.
    private fun computeProgressForBar(
        fractionalProgress: Double,
        fractionsDescending: List<Pair<String, Double>>
    ): Double {
        if (fractionsDescending.isEmpty()) {
            return 0.0
        }
        val missionsCount = fractionsDescending.count()
        val progressPerMission = 1.0 / missionsCount
        val correctMission = fractionsDescending.indexOfFirst {
            val (_, barFraction) = it
            fractionalProgress > barFraction
        }
        val barFraction = fractionsDescending[correctMission].second
        val barFractionAbove = if (correctMission != 0) {
            fractionsDescending[correctMission - 1].second
        } else {
            1.0
        }

        val diffFractional = (fractionalProgress - barFraction)
        val missionFractionAbove = (barFractionAbove - barFraction)

        val barNormalized = (diffFractional / missionFractionAbove)
        val diffProgressNormalized = (barNormalized * progressPerMission)
        val baseProgress = (fractionsDescending.lastIndex - correctMission) * progressPerMission
        val progress = baseProgress + diffProgressNormalized
        return progress.minMaxBounds(0.0, 1.0)
    }

    // Runs under lock for every slider change and after each computation. It selects the matching
    // part, updates the progress bar, re-evaluates cropping (unless cropping is already on) and
    // posts the animation objects. A null slider value makes cropping unavailable, and no match
    // clears the animation objects.
    private fun showUpdatesFromSlider(sliderValue: Float?) {
        synchronized(lock) {
            val sliderUpdates = sliderValue?.let { computeUpdateFromSlider(it) }
            if (sliderUpdates != null) {
                processMissionSelected(sliderUpdates.missionGuid)
                val progress = sliderUpdates.fraction
                val progressForBar = computeProgressForBar(progress, computedFractionsDesc)
                missionFraction.postValue(progressForBar.toFloat())
            }

            computedPreviewMission?.let { mission ->
                missionCroppingState.also {
                    if(sliderValue == null) {
                        it.postValue(MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE)
                    } else {
                        if(!it.requireValue().isCroppingOn) {
                            updateCroppingAvailability(mission, sliderValue)
                        }
                    }
                }
            }

            val state = threeDState.requireValue().copy(
                missionAnimationObjects = sliderUpdates?.animationObjects.orEmpty()
            )
            post3dState(state)
            

        }
    }

    // Cropping is offered only if a regular waypoint lies both at or before the last regular or
    // control point passed and at or after the next one, so the cut leaves work on both sides. A
    // missing slider value or preview mission makes cropping unavailable.
    private fun updateCroppingAvailability(
        mission: Mission,
        sliderValue: Float?
    ) {
        val canCrop = getSliderFraction(sliderValue)?.let { fraction ->
            val fractionalPartResult =
                mission.waypoints.getFractionalLocation(
                    fraction,
                    true,
                    false
                )

            val atStart =
                fractionalPartResult.let { result -> isRegularPointBehind(mission, result) }

            val atEnd =
                fractionalPartResult.let { result -> isRegularPointAhead(mission, result) }

            atStart && atEnd
        } ?: false

        missionCroppingState.run {
            postValue(
                if (canCrop) {
                    MissionPreviewViewModel.MissionCroppingState.CROPPING_AVAILABLE
                } else {
                    MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE
                }
            )
        }
    }

    // True if a regular waypoint exists up to and including the last regular/control point passed
    private fun isRegularPointBehind(mission: Mission, fractionalResult: FractionalPartResult): Boolean {
        val lastId = fractionalResult.lastRegularOrControlId ?: return false
        val waypoints = mission.waypoints.list
        val waypoint = mission.waypoints.getWaypointById(lastId) ?: return false
        val index = waypoints.indexOf(waypoint)
        if (index == -1) return false
        return waypoints.subList(0, index + 1).any { it.type == Waypoint.Type.REGULAR }
    }

    // True if a regular waypoint exists from the next regular/control point to the end
    private fun isRegularPointAhead(mission: Mission, fractionalResult: FractionalPartResult): Boolean {
        val nextId = fractionalResult.nextRegularOrControlId ?: return false
        val waypoints = mission.waypoints.list
        val waypoint = mission.waypoints.getWaypointById(nextId) ?: return false
        val index = waypoints.indexOf(waypoint)
        if (index == -1) return false
        return waypoints.subList(index, waypoints.size).any { it.type == Waypoint.Type.REGULAR }
    }

    // Collects what a custom-point resume needs: the drone position record at the slider fraction,
    // the next regular or control waypoint ID, the yaw and gimbal pitch (horizontal when none),
    // and the selected part's GUID, or the first mission's GUID when none is selected. Any missing
    // piece returns null.
    private fun getFractionDataFromSlider(sliderValue: Float?): MissionFractionData? {
        val mission = computedPreviewMission ?: return null
        val fraction = getSliderFraction(sliderValue) ?: return null
        val position = fractionalUtil.getGeoDronePositionRecordForFraction(
            mission,
            fraction,
            false,
            false,
            destination.launchData.missions.first().zNormalization,
            null
        ).firstOrNull()?.position ?: return null
        val nextId = mission.waypoints
            .getFractionalLocation(fraction, true, true)
            .nextRegularOrControlId ?: return null

        val orientation = DroneOrientation(
            position.yaw,
            position.gimbalOrientation?.pitch ?: GimbalPitch.HORIZONTAL
        )
        val guid = missionToShow.value ?: destination.launchData.missions.first().guid
        return MissionFractionData(position.position, orientation, guid, nextId)
    }

    // Under lock, replaces the drone display data in the 3D state with the given position, yaw,
    // pitch and liftoff point, and refreshes the lens profile.
    private fun redrawDroneIn3d(
        aircraftPosition: PointWithOrientation,
        gimbalPitchDegrees: Double?,
        aircraftLiftoffPosition: Point2d?,
    ) {
        synchronized(lock) {
            val droneRecord = DronePositionRecord(
                position = aircraftPosition.point3d,
                yaw = aircraftPosition.yaw,
                gimbalOrientation = gimbalPitchDegrees?.let { GimbalOrientation(GimbalPitch(it)) },
            )

            post3dState(
                threeDState.requireValue().copy(
                    droneDataToShow = DroneDisplayingData(
                        updateMissionsForPosition = true,
                        position = droneRecord,
                        droneLiftoffPosition = aircraftLiftoffPosition,
                        lensProfile = profileManager.getConnectedLensProfile(),
                    ),
                ).copy(
                    lensProfile = profileManager.getConnectedLensProfile(),
                ),
            )
        }
    }

    // Applies only when the launch parameters ask to skip close points. Waypoints closer than the
    // mission API's minimum for the launch type (1.2 when no API is connected) are merged, and
    // only the first waypoint of each merged group is kept. An empty or null result keeps the
    // mission unchanged.
    private fun skipClosePointsIfNeeded(mission: Mission, launchParams: LaunchParams?): Mission {
        if (launchParams?.recordingParams?.skipClosePoints != true) {
            return mission
        }

        val minimumConsecutivePointDistance =
            missionApi?.getMinimumConsecutiveWaypointMeters(
                launchParams!!.launchType
            ) ?: 1.2
        val newWaypoints = mission.waypoints.getMergedWaypoints(
            minConsecutiveWpMeters = minimumConsecutivePointDistance,
            skipClosePoints = true,
        )?.map {
            it.first()
        }?.toMutableList()

        if (newWaypoints.isNullOrEmpty()) {
            return mission
        }

        // Merging may drop the liftoff point and its control point; put them back at the start
        if (newWaypoints.first().type != Waypoint.Type.LIFTOFF) {
            // Only a leading liftoff whose id or originalId is -100 is restored, together with a
            // CONTROL waypoint right after it.
            val liftOffPoint = mission
                .waypoints
                .list
                .first()
                .takeIf {
                    it.type == Waypoint.Type.LIFTOFF &&
                            (it.id == -100 || it.originalId == -100)
                }

            val followUpControlPoint = mission.waypoints.list.getOrNull(1)?.takeIf {
                it.type == Waypoint.Type.CONTROL
            }
            newWaypoints.addAll(0, listOfNotNull(liftOffPoint, followUpControlPoint))
        }

        // A trailing LANDING waypoint dropped by merging is appended again.
        if (newWaypoints.last().type != Waypoint.Type.LANDING) {
            val landingPoint = mission.waypoints.list.last().takeIf {
                it.type == Waypoint.Type.LANDING
            }
            if (landingPoint != null) {
                newWaypoints.add(landingPoint)
            }
        }

        return mission.copy(waypoints = WaypointList(newWaypoints))
    }

    // Clears the mission from the site overlay, resets the map bounds and shows the current area
    // state with no selected missions, cropped to the mission bounds.
    private fun initScene() {
        postSiteOverlayState(null)
        initGeoBounds()
        post3dState(
            threeDState.requireValue().copy(
                areaState = stateManager.lastState.areaState,
                selectedMissions = emptyList(),
                lensProfile = profileManager.getConnectedLensProfile(),
            ),
            recrop = true,
        )
    }

    // Takes the bounds of the last state with its missions removed, so the map frames the site
    // rather than every stored mission.
    private fun initGeoBounds() {
        val geoBounds = stateManager.lastState
            .replaceMissionState(MissionStateImpl())
            .geoBounds
        mapDefaultsHandler.updateGeoBounds(geoBounds)
    }

    // Always rebuilds the overlay from the current area state. A non-null mission is drawn on top
    // and the map is fitted to it; null leaves only the site.
    private fun postSiteOverlayState(mission: Mission?) {
        var state = stateToMapOverlayState(stateManager.lastState.areaState)
        if (mission != null) {
            state = missionHandler.displayExecutingMission(mission, state)
            postGeoBounds(mission)
        }
        siteOverlayState.postValue(state)
    }

    private fun postGeoBounds(mission: Mission) {
        val bounds = GeoUtils.computeGeoBounds(
            emptyList(),
            emptyList(),
            emptyList(),
            listOf(mission),
            emptyList()
        )
        mapDefaultsHandler.updateGeoBounds(bounds)
    }

    // Posting is skipped when the part is already selected. Otherwise missionPartSelected is set,
    // so re-initialisation keeps the choice.
    private fun processMissionSelected(guid: String) {
        if (guid == missionToShow.value) return
        missionPartSelected = true
        missionToShow.postValue(guid)
    }

    // Needs a drone position, or the EXPORT fallback; otherwise nothing is recomputed.
    private fun recomputeMissionAndUpdateSlider() {
        val aircraftPosition: PointWithOrientation = getAircraftPosition() ?: return
        recomputeMissionWithThrottleIfNeeded(aircraftPosition.point3d)
    }

    // Each part after the first starts at the previous part's landing point. For parts [A, B, C],
    // the map is {B: landing of A, C: landing of B}, and a single part yields an empty map.
    private fun generateStartingPositions(queue: List<Mission>): LinkedHashMap<String, Point3d> {
        if (queue.size == 1) return linkedMapOf()

        val missionStartMap = linkedMapOf<String, Point3d>()
        for (i in 1..queue.lastIndex) {
            val missionPart = queue[i]
            val id = missionPart.guid
            val previousPartLanding = queue[i - 1].waypoints.landing
            missionStartMap[id] = previousPartLanding!!.position
        }
        return missionStartMap
    }

    // Launches the last computed missions. It stops when no mission API, computed missions or
    // calibrated aircraft position exists. The drone position is shifted into mission coordinates,
    // and the queue is built within the per-mission waypoint limit and minimum waypoint spacing
    // for the launch type. The main launch parameters are saved as the new defaults, and the
    // inspection launch is recorded before the queue is launched.
    private fun processLaunch() {
        val missionApi = missionApi ?: return
        val lastMissions = lastComputedMissions ?: return

        val calibratedAircraftPosition = getCalibratedAircraftPosition() ?: return
        val aircraftPositionWithInitialPoint = calibratedAircraftPosition.copy(
            point3d = getDroneStartingPosition(
                calibratedAircraftPosition.point3d,
                lastMissions.first()
            )
        )

        // Without explicit launch parameters, the launch type defaults to WAYPOINT for the
        // restriction and spacing lookups.
        val launchType =
            destination.launchData.launchParams?.launchType ?: LaunchType.WAYPOINT

        val minimumConsecutivePointDistance =
            coreApi.connectedMissionApi
                ?.dataApi
                ?.getMinimumConsecutiveWaypointMeters(launchType)
                ?: 1.2

        val queue = generateQueueForLaunch(
            missions = enrichMissionsWithMetadata(lastMissions),
            dronePosition = aircraftPositionWithInitialPoint,
            launchData = destination.launchData,
            appSetupManager = appSetupManager,
            droneProfileManager = profileManager,
            stateManager = stateManager,
            userDataManager = userDataManager,
            maxWaypointsPerMission = missionApi.getMissionExecutionRestrictions(
                launchType
            ).maxSingleMissionWaypointsCount,
            minConsecutiveWpMeters = minimumConsecutivePointDistance,
            assetName = getAssetName(),
            photosTakenWithoutInspection = destination.launchData.photosTakenWithoutInspection,
        )

        val launchParams = queue.getMainMissionLaunchParams()

        // When any step action creates a new folder, the folder name is removed from every mission
        // in the queue.
        val newQueue = if (isForceCreateNewFolder()) {
            removeFolderNameFromLaunchParams(queue)
        } else queue

        launchParams?.let { userDataRepository.saveDefaultLaunchParams(it) }
        saveInspectionLaunchIfNeeded(destination.launchData)
        launchMission(changeLaunchTypeIfNeeded(newQueue))
    }

    // Only a selected target asset adds its type as target-area metadata to each mission;
    // otherwise the missions are returned as they are.
    private fun enrichMissionsWithMetadata(missions: List<Mission>): List<Mission> {
        val asset = destination.launchData.targetAsset ?: return missions
        return missions.map { mission ->
            mission.addTargetAreaMetadata(asset)
        }
    }

    // The asset name is looked up in the area state only for a selected asset. Any other target
    // asset passes a null GUID to the lookup.
    private fun getAssetName(): String? {
        return destination.launchData.targetAsset?.let {
            stateManager.lastState.areaState
                .getCompositeByGuid((it as? ConsolidatedLaunchData.TargetAsset.Selected)?.asset?.id)
                ?.name
        }
    }

    private fun Mission.addTargetAreaMetadata(asset: ConsolidatedLaunchData.TargetAsset): Mission {
        val selected = asset as? ConsolidatedLaunchData.TargetAsset.Selected ?: return this
        return copy(
            metaData = metaData.addTargetAreasMetadata(targetAreas = setOf(selected.asset.type))
        )
    }

    // Chooses the launch type for the current mission. A drone profile limited to virtual stick
    // forces VIRTUAL_STICK. With both waypoint and virtual-stick functionalities enabled, the
    // queue is kept as it is. With only the virtual-stick option, VIRTUAL_STICK is used, and
    // WAYPOINT in every other case. A queue without a current mission is returned unchanged.
    private fun changeLaunchTypeIfNeeded(queue: MissionQueue) : MissionQueue {
        val currentMission = queue.currentMission ?: return queue
        val profile = profileManager.connectedDroneProfile


        val updatedLaunchParams = when {
            profile?.supportsOnlyVirtualStickFlying == true -> {
                LaunchType.VIRTUAL_STICK
            }
            appSetupManager.allEnabled(
                AppFunctionality.LAUNCH_IN_WP_MODE,
                AppFunctionality.LAUNCH_IN_VS_MODE_WHEN_WP_MODE_IS_AVAILABLE
            ) -> {
                null
            }
            appSetupManager.isEnabled(AppFunctionality.LAUNCH_IN_VS_MODE_WHEN_WP_MODE_IS_AVAILABLE) -> {
                LaunchType.VIRTUAL_STICK
            }
            else -> {
                LaunchType.WAYPOINT
            }
        }

        val newLaunchParams = updatedLaunchParams?.let {
            currentMission.launchParams.copy(launchType = it)
        } ?: currentMission.launchParams

        return if (updatedLaunchParams == null) queue else queue.replaceLaunchParams(newLaunchParams)
    }

    // Records the launch in the inspection history only for a selected target asset and a user
    // with an organization ID. Save errors are only printed.
    private fun saveInspectionLaunchIfNeeded(launchData: ConsolidatedLaunchData) {
        val currentTargetAsset = launchData.targetAsset
        if (currentTargetAsset is ConsolidatedLaunchData.TargetAsset.Selected) {
            userDataManager.currentUserDetails?.currentOrganizationId?.let {
                val inspectionLaunch = InspectionLaunch(
                    orgId = it.toLong(),
                    areaType = currentTargetAsset.asset.type.name,
                    guidanceId = null,
                    missionId = launchData.missions.first().guid,
                    orbitType = null,
                    launchTime = System.currentTimeMillis()
                )
                addDisposable(inspectionRepository.saveInspectionLaunchInHistory(inspectionLaunch).subscribe({ }, { it.printStackTrace() }))
            }
        }
    }

    // Clears recordingParams.folderName in every mission of the queue and leaves the other
    // parameters unchanged.
    private fun removeFolderNameFromLaunchParams(queue: MissionQueue): MissionQueue {
        return queue.copy(
            missions = queue.missions.map {
                it.copy(
                    launchParams = it.launchParams.copy(
                        recordingParams = it.launchParams.recordingParams.copy(folderName = null)
                    )
                )
            }
        )
    }

    // Takes the last pending AreaSelection map-mode event from the bus before asking the connected
    // mission API to launch, then logs the queue's current mission.
    private fun launchMission(queue: MissionQueue) {
        eventBus.takeLastEvent(MapMode.AreaSelection::class)
        coreApi.connectedMissionApi?.actionApi?.launchMission(queue)
        queue.currentMission?.let { Logger.log(LogMessage.MissionLaunch(it.guid, it.launchParams)) }
    }

    // Converts a drone position into the mission's coordinates, using the calibration liftoff
    // altitude, or 0.0 without calibration.
    private fun getDroneStartingPosition(pointPosition: Point3d, mission: Mission): Point3d {
        val calibrationData = currentCalibrationData
        val altitude = calibrationData?.liftoffAltitude ?: 0.0
        return computeDronePositionInMissionCoordinates(mission, pointPosition, altitude)
    }

    // Every slider value, whether from the user or from this class, is passed to
    // showUpdatesFromSlider until the view model is cleared.
    private fun startObservingSliderValues() {
        observeWhileNotCleared(sliderValue.asLiveData()) { newSliderValue ->
            showUpdatesFromSlider(newSliderValue.first)
        }
    }

    // The mission handler draws into siteOverlayState. Its theme, menu, map mode and callbacks are
    // private placeholders that nothing else in this class reads.
    private fun createMissionHandler() = MissionHandlerImpl(
        coreApi = coreApi,
        savedMapLocation = StateFlowable(),
        mapOverlayState = siteOverlayState,
        globalSettingsRepository = globalSettingsRepository,
        eventBus = eventBus,
        stateManager = stateManager,
        pluginService = pluginService,
        stringProvider = stringProvider,
        missionManager = missionManager,
        galleryManager = galleryManager,
        networkManager = networkManager,
        licenseManager = licenseManager,
        appSetupManager = appSetupManager,
        navigationManager = navigationManager,
        droneProfileManager = profileManager,
        prePlannedMissionsManager = prePlannedMissionsManager,
        mapTheme = MutableLiveData<MapTheme>(MapTheme.DARK),
        menuState = VolatileMutableLiveData(),
        mapMode = VolatileMutableLiveData(MapMode.MapViewing()),
        onWindowRequested = {},
        onMissionClickSkipped = {},
    )

    // The FPV handler starts with its window minimized in the first slot and is not in calibration
    // mode.
    private fun createFpvHandler() = FpvHandlerImpl(
        coreApi = coreApi,
        windowsState = VolatileMutableLiveData<WindowsState>(
            WindowsState(
                state = mapOf(
                    WindowType.FPV to WindowState(WindowPosition.SLOT_1, WindowMode.MINIMIZED)
                )
            )
        ),
        eventBus = eventBus,
        soundManager = soundManager,
        navigationManager = navigationManager,
        userDataRepository = userDataRepository,
        liveStreamingManager = liveStreamingManager,
        appSetupManager = appSetupManager,
        isCalibration = false
    )

    // Only the drone location is drawn outside the site. The handler reads and writes
    // nonSiteOverlayState through the two lambdas, with an empty overlay when none is set.
    private fun createNonSiteHandler() = NonSiteHandlerImpl(
        eventBus = eventBus,
        drawnComponents = setOf(NonSiteHandler.Components.DRONE_LOCATION),
        coreApi = coreApi,
        deviceLocationManager = deviceLocationManager,
        droneLocationManager = droneLocationManager,
        profileManager = profileManager,
        flightManager = flightManager,
        onNewNonSiteOverlayState = { state ->
            nonSiteOverlayState.postValue(state)
        },
        nonSiteOverlayStateProvider = {
            nonSiteOverlayState.value ?: MapOverlayState.EMPTY
        },
        onDroneLongPressListener = null,
        onHomePositionClickListener = null
    )

    private fun createMapDefaultsHandler() = MapDefaultsHandlerImpl(
        eventBus = eventBus,
        coreApi = coreApi,
        mapsProvider = mapsProvider,
        userDataRepository = userDataRepository,
        deviceLocationManager = deviceLocationManager,
        appSetupManager = appSetupManager,
    )

    // Stores each non-null RTH altitude reported by the aircraft and enriches the launch
    // parameters with it. No subscription is made when no aircraft data API exists.
    private fun startObservingRTHAltitude() {
        addDisposable(coreApi.aircraftDataApi?.currentRTHValue?.subscribe(
            { singleValueResponse ->
                singleValueResponse.value?.let { rthAltitude ->
                    fetchedRthAltitude = rthAltitude
                    tryToEnrichAllAvailableLaunchParamsWithFetchedRthAltitudeIfNeeded()
                }
            },
            { it.printStackTrace() }
        ))
    }

    // Fills in a missing RTH altitude in the destination's launch parameters and in every loaded
    // profile; values already set are kept. If the summary is currently in its full form, it is
    // rebuilt so that the new altitude shows.
    private fun tryToEnrichAllAvailableLaunchParamsWithFetchedRthAltitudeIfNeeded() {
        fetchedRthAltitude?.let { altitude ->

            val consolidatedLaunchParams = destination.launchData.launchParams
            if (destination.launchData.launchParams?.safetyParams?.rthAltitudeMeters == null) {
                destination = destination.copy(launchData = destination.launchData.copy(
                    launchParams = consolidatedLaunchParams?.copy(
                        safetyParams = consolidatedLaunchParams.safetyParams.copy(
                            rthAltitudeMeters = altitude
                        )
                    )
                ))
            }

            launchParams.value?.toMutableMap()?.let { params ->
                params.forEach { (droneId, launchParams) ->
                    if (launchParams.safetyParams.rthAltitudeMeters == null) {
                        params[droneId] = launchParams.copy(
                            safetyParams = launchParams.safetyParams.copy(rthAltitudeMeters = altitude)
                        )
                    }
                }

                this.launchParams.postValue(params)
            }

            if (launchParamsText.requireValue() != createShortLaunchParamsText()) {
                launchParamsText.postValue(createFullLaunchParamsText())
            }
        }
    }

    // True when any before-step or after-step action list contains CreateNewFolder.
    private fun isForceCreateNewFolder() : Boolean {
        return destination.launchData.beforeStepAction.any {
            it.value.any { it is ActionType.CreateNewFolder }
        } || destination.launchData.afterStepActions.any {
            it.value.any { it is ActionType.CreateNewFolder }
        }
    }

    // Each profile that names a folder gets a folder name derived from the first mission's name
    // when the connected camera supports creating folders; otherwise the name is cleared. Profiles
    // without a folder name are left unchanged.
    private fun enrichAllAvailableLaunchParamsWithFolderName() {
        launchParams.value?.toMutableMap()?.let {
            it.forEach { (droneId, launchParams) ->
                if (launchParams.recordingParams.folderName != null) {
                    val recordingParams = launchParams.recordingParams
                    val newFolderName =
                        if (coreApi.connectedCameraApi?.dataApi?.isNewFolderCreationSupported == true) {
                            validateNewFileOrFolderName(destination.launchData.missions.first().name)
                        } else null
                    it[droneId] = launchParams.copy(
                        recordingParams = recordingParams.copy(folderName = newFolderName)
                    )
                }
            }
            launchParams.postValue(it)
        }
    }

    // Private nullable overload: it posts with the flag set to true and ignores null, for example
    // when getPositionFromFraction finds no mission.
    private fun postSliderValue(value: Float?) {
        value?.let { sliderValue.postValue(it to true) }
    }

    // Inverse of the slider-to-fraction formula. Fraction 0.5 of a 1000 m mission gives 0.5 × 1000
    // / 2.5 = 200. Returns null without a preview mission.
    private fun getPositionFromFraction(fraction: Double): Float? {
        val totalDistance = computedPreviewMission?.waypoints?.totalDistanceMeters ?: return null
        return (fraction * totalDistance / SCALING_FACTOR).toFloat()
    }

    // An unknown height limit allows the launch, and a missing preview mission blocks it.
    // Otherwise the mission is shifted by the current calibration, and its highest waypoint
    // altitude must lie strictly below the limit: a 120 m limit with a 120 m highest point is
    // blocked.
    private fun isMissionInLimits(): Boolean {
        val tempHeightLimitM = heightLimitM ?: return true
        val mission = computedPreviewMission ?: return false
        val aircraftData = coreApi.aircraftDataApi?.shiftVector?.value?.value
        val missionWithShift = applyShiftToMission(aircraftData, mission)
        val maxMissionHeightM = missionWithShift.waypoints.list.maxOfOrNull { it.position.altitude }
        val result = maxMissionHeightM != null && maxMissionHeightM < tempHeightLimitM
        return result
    }

    // The previous height-limit subscription is dropped before a new one is made, so
    // re-initialisation keeps a single one.
    private fun fetchAircraftHeightLimit() {
        resetReusableDisposables("HEIGHT_LIMIT")
        coreApi.aircraftDataApi?.currentHeightLimit?.subscribe({ heightLimitM = it.value }, { it.printStackTrace() })
            ?.let { addReusableDisposable(it, "HEIGHT_LIMIT") }
    }

    private fun getMissionLaunchPermissionStatus(): LaunchPermissionStatus =
        if (!isMissionInLimits()) LaunchPermissionStatus.BLOCKED_OFF_THE_LIMITS else LaunchPermissionStatus.ALLOWED

    // Debounced for one second: only a position followed by one second without newer positions is
    // computed. Each computation is followed by a slider size update.
    private fun subscribeToThrottle() {
        addDisposable(
            missionComputationThrottle
                .debounce(1, TimeUnit.SECONDS)
                .subscribe({
                    updateMission(it)
                    updateSliderSize()
                }, { it.printStackTrace() })
        )
    }

    // Either queues the position for the debounced computation or computes and resizes the slider
    // at once.
    private fun recomputeMissionWithThrottleIfNeeded(aircraftPosition: Point3d) {
        if (shouldUseThrottleForMissionComputation()) {
            missionComputationThrottle.onNext(aircraftPosition)
        } else {
            updateMission(aircraftPosition)
            updateSliderSize()
        }
    }

    // Recomputation is debounced only for the M300 flown with the M300 RTK remote controller
    private fun shouldUseThrottleForMissionComputation() = profileManager.connectedDroneProfile?.id == "m300" && coreApi.getRcType() == "M300_RTK_RC"

    // With recrop, the area state is cropped to the bounds of the state's current mission. Every
    // post also attaches the latest full state from the state manager.
    private fun post3dState(state: ThreeDDrawerState, recrop: Boolean = false) {
        val newState = if (recrop) state.copy(areaState = cropStateByMissionBounds(state.currentMission, stateManager.lastState).areaState) else state
        threeDState.postValue(newState.copy(actualState = stateManager.lastState))
    }

    /**
     * If [computedPreviewMission] is available, it saves it, with the current calibration shift applied,
     * into a temporary file.
     *
     * @return File and mission name or just file if mission name not available;
     * null if there is no mission or no export manager available
     */
    private fun getMissionAsFile(): Pair<File, String?>? {
        val mission = computedPreviewMission ?: return null
        val calibrationData = coreApi.aircraftDataApi?.shiftVector?.value?.value
        // The calibration shift is applied before export so that the file matches the drone's
        // frame; without calibration data the mission is exported unshifted.
        val missionToSave = if (calibrationData != null) applyShiftToMission(calibrationData, mission) else mission
        return coreApi.exportMissionManager?.exportMissionAsFile(
            missionToSave,
            destination.launchData.launchParams ?: createDefaultLaunchParams(
                appSetupManager,
                profileManager,
                destination.launchData.missions.firstOrNull()?.catalogId
            )
        )
    }

    /**
     * Maps the resume option to a cropping state; when cropping is available, hides the history bar and resets the slider.
     */
    private fun applyCurrentCroppingState(resumeOption: ResumeOption): MissionPreviewViewModel.MissionCroppingState {
        // Runs while the properties are initialised, so the field it feeds must be declared after
        // isHistoryBarVisible and sliderValue.
        val croppingState = when (resumeOption) {
            is ResumeOption.FromCustomPoint -> MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_CUSTOM_POSITION_ON
            is ResumeOption.FromWaypoint -> MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_HISTORY_ON
            ResumeOption.None -> MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE
        }

        if (croppingState != MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE) {
            isHistoryBarVisible.postValue(false)
            postSliderValue(0.0f)
        }
        return croppingState
    }

    // Manual inspection guidance steps, for example from a bound hardware button, are routed into
    // the launch button flow.
    private fun startObservingInspectionLaunchPrevNextStepsEvents() {
        addDisposable(
            eventBus.getEvents(ManualInspectionGuidanceStep::class)
                .subscribe({
                    processNewManualInspectionGuidanceStepEvent(it)
                }, { it.printStackTrace() })
        )
    }

    // Reads the initializing MissionPreview, applies mission-defined launch parameters, then
    // reloads anchored missions from the mission manager.
    private fun initDestination(): MissionPreview =
        updateMissionsIfNeeded(applyLaunchParamsFromMission(getInitializingDestination(MissionPreview.serializer())))

    // Only when the destination asks for it and already has launch parameters does the first
    // mission's predefined parameters get overlaid onto them.
    private fun applyLaunchParamsFromMission(destination: MissionPreview): MissionPreview {
        if (destination.fetchLaunchParamsFromMission) {
            val launchParams = destination.launchData.launchParams
            if (launchParams != null) {
                return destination.copy(
                    launchData = destination.launchData.copy(
                        launchParams = applyParamsFromMission(launchParams, destination.launchData.missions.first())
                    )
                )
            }
        }
        return destination
    }

    // Result of mapping a slider position: the raw fraction of the merged mission, the GUID of the
    // part it falls in, and the animation objects to draw at that point.
    private data class SliderUpdate(val fraction: Double, val missionGuid: String, val animationObjects: List<MissionFractionalResultsUtil.MissionAnimationObjects>)

    // Only for a LAUNCH intention. Forward acts as launch or confirm, backward as leaving the
    // screen or cancelling, depending on the button state; a hidden button ignores the step.
    private fun processNewManualInspectionGuidanceStepEvent(event: ManualInspectionGuidanceStep) {
        val isForward = event.forward
        when (intention) {
            MissionSetupIntention.LAUNCH -> {
                when (launchButtonState.requireValue()) {
                    MissionPreviewViewModel.LaunchButtonState.INVISIBLE -> {}
                    MissionPreviewViewModel.LaunchButtonState.LAUNCH -> if (isForward) onLaunchMissionClick() else onBackClick()
                    MissionPreviewViewModel.LaunchButtonState.CONFIRM_LAUNCH -> if (isForward) onConfirmLaunchClick() else onCancelLaunchClick()
                }
            }
            else -> {
                // no-op
            }
        }
    }
}
