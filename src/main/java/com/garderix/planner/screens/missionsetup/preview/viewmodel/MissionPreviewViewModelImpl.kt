package com.garderix.planner.screens.missionsetup.preview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.entities.drone.DroneState
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.utils.MissionFractionalResultsUtil
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.HistoryListItem
import com.garderix.planner.entities.MissionPartListItem
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetup
import com.garderix.planner.model.appsetup.AppSetupManager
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
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.launch_new.LaunchParams
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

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
        private const val OA_DISTANCE = 1.5
        private const val METERS_PER_DASH = 2.5
    }

    private var remoteOaDisposable: Disposable? = null

    private var computedPreviewMission: Mission? = null

    private var missionPartSelected: Boolean = false

    private var fetchedRthAltitude: Int? = null

    // Marked @Volatile so a write from one thread is visible to reads on another without taking
    // the lock.
    @Volatile
    private var lastMissionComputationStartedDronePosition: Point3d? = null
    @Volatile
    private var isWaitingForDroneToStop: Boolean = false

    private var heightLimitM: Int? = null

    private var destination: MissionPreview = initDestination()

    private val siteOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)

    private val nonSiteOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)

    private val fractionalUtil = MissionFractionalResultsUtil(null, null)

    private val pageMode = VolatileMutableLiveData(MissionPreviewViewModel.Mode.THREE_D)

    private val missionPartsToShow = VolatileMutableLiveData<List<MissionPartListItem>>(emptyList())

    private val sliderSize = MutableLiveData<Int>()

    private val missionFraction = MutableLiveData<Float>(0f)

    private val threeDState: VolatileMutableLiveData<ThreeDDrawerState> = VolatileMutableLiveData(
        ThreeDDrawerState(
            DroneDisplayingData(true),
        )
    )

    // Built once at construction, so it reflects the launch params as they were then.
    private val shortLaunchParamsText = createShortLaunchParamsText()
    // Starts collapsed. onLaunchParamsSummaryClick toggles between this and the full text.
    private val launchParamsText = VolatileMutableLiveData(shortLaunchParamsText)

    private val historyButtonVisible = MutableLiveData(false)

    private val sliderValue = VolatileMutableLiveData<Pair<Float, Boolean>>()

    private val missionToShow = VolatileMutableLiveData<String?>()

    private val droneStateToShow = VolatileMutableLiveData<DroneState?>(null)

    private val launchButtonState = VolatileMutableLiveData(MissionPreviewViewModel.LaunchButtonState.INVISIBLE)

    private val shareButtonState = VolatileMutableLiveData(MissionPreviewViewModel.ShareButtonState.INVISIBLE)

    private val historyOptionsToShow = VolatileMutableLiveData<List<HistoryListItem>>()

    private val isHistoryBarVisible = VolatileMutableLiveData(false)

    private val isOffTheLimitsDialogVisible = MutableLiveData(false)

    private val isLoadingOn = MutableLiveData(false)

    private val isShareInformationDialogVisible = MutableLiveData(false)

    private val launchParams = VolatileMutableLiveData<Map<String, LaunchParams>?>()

    // A PublishSubject only delivers to subscribers present at emission time. Positions pushed
    // here before subscribeToThrottle runs in init are dropped.
    private val missionComputationThrottle = PublishSubject.create<Point3d>()

    private val mapDefaultsHandler = createMapDefaultsHandler()
    private val nonSiteHandler = createNonSiteHandler()
    private val missionHandler = createMissionHandler()
    private val fpvHandler = createFpvHandler()

    private val lock = Any()

    // Kotlin runs property initializers in declaration order, so this line relies on destination
    // being assigned above. Moving it before that line would read an uninitialized destination.
    private val missionCroppingState = VolatileMutableLiveData(applyCurrentCroppingState(destination.launchData.resumeOption))

    private val tooCloseToFirstWaypointAlert = VolatileMutableLiveData<AlertData?>(null)

    private val noSdCardAlert = VolatileMutableLiveData<AlertData?>(null)

    // Mission guid paired with its progress fraction
    private var computedFractionsDesc = emptyList<Pair<String, Double>>()

    private var lastComputedMissions = initLastComputedMission()

    // This block sits after every property above it, so the handlers, lock and LiveData fields
    // already exist when it runs. Handlers are registered before fpvHandler.setupHandler and
    // before any observer starts posting.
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

    // These two are released here explicitly. remoteOaDisposable may still be null if it was never
    // assigned.
    override fun onCleared() {
        super.onCleared()
        fpvHandler.dispose()
        remoteOaDisposable?.dispose()
    }

    // The profile carried by the incoming state is always replaced with the currently connected
    // lens profile before posting.
    override fun onStateChanged(state: ThreeDDrawerState) {
        post3dState(
            state.copy(
                droneProfile = profileManager.getConnectedLensProfile(),
            )
        )
    }

    override fun onShareMissionClick() {
        // DJI mobile devices get an information dialog before sharing. Other devices share
        // straight away.
        if (AndroidUtils.isDJIMobileDevice()) {
            isShareInformationDialogVisible.postValue(true)
        } else {
            onShareMissionConfirmClick()
        }
    }

    override fun onDownloadMissionClick() {
        // Only the file half of the returned pair is used. A null result shows the download
        // failure message.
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

    override fun onMissionClick(guid: String) {
        // Does nothing until a preview mission has been computed.
        computedPreviewMission?.let {
            // The slider only moves when the guid has a recorded fraction. The part is selected
            // even when it has none.
            computedFractionsDesc.firstOrNull { it.first == guid }?.second?.let { fraction ->
                postSliderValue(getPositionFromFraction(fraction))
            }
            missionToShow.postValue(guid)
        }
    }

    override fun onEditLaunchParamsClick() {
        // The current launch data is passed as both the local and the remote launch. A missing
        // profile name falls back to "Default".
        navigateTo(
            MissionSetup(
                launchParams = destination.launchData,
                remoteLaunch = destination.launchData,
                intention = destination.intention,
                selectedProfile = destination.profileSettingsName ?: "Default",
            )
        )
    }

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

    // Exposed as read-only LiveData so the view cannot post into it.
    override fun getMissionCroppingState(): LiveData<MissionPreviewViewModel.MissionCroppingState> {
        return missionCroppingState.asLiveData()
    }

    override fun getSelectedMissionPart(): LiveData<String?> {
        return missionToShow.asLiveData()
    }

    override fun getMissionsToShow(): LiveData<List<MissionPartListItem>?> {
        return missionPartsToShow.asLiveData()
    }

}
