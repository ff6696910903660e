package com.garderix.planner.screens.missionsetup.preview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.drone.DroneState
import com.garderix.core.common.entities.log.LogMessage
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.R
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.HistoryListItem
import com.garderix.planner.entities.ResumeOption
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.export.ExportFile
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Limits
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.calibration.CalibrationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandlerImpl
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.createDefaultLaunchParams
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchType
import javax.inject.Inject

class MissionPreviewViewModelImpl
@Inject
constructor(
    private val coreApi: CoreApi,
    private val mapTileLoader: MapTileLoader,
    private val appSetupManager: AppSetupManager,
    private val profileManager: DroneProfileManager,
    private val navigationManager: NavigationManager,
    private val droneStateObserver: DroneStateObserver,
    private val userDataRepository: UserDataRepository,
    private val calibrationManager: CalibrationManager,
) : ViewModelWithParams(), MissionPreviewViewModel {

    override val isHistoryButtonVisible: LiveData<Boolean>
        get() = historyButtonVisible

    // Stays empty until a MissionPreview navigation event arrives.
    private var destination = MissionPreview.empty()
    // Stays null until the mission has been computed. Cropping and share logging do nothing while
    // it is null.
    private var computedPreviewMission: Mission? = null

    private val siteOverlayState = VolatileMutableLiveData<MapOverlayState>()
    private val nonSiteOverlayState = VolatileMutableLiveData<MapOverlayState>()
    private val pageMode = VolatileMutableLiveData(MissionPreviewViewModel.Mode.MAP)
    private val sliderSize = MutableLiveData(0)
    private val missionFraction = MutableLiveData(-1f)
    private val threeDState = VolatileMutableLiveData(ThreeDDrawerState())
    private val launchParamsText = VolatileMutableLiveData("")
    private val historyButtonVisible = MutableLiveData(false)
    private val sliderValue = VolatileMutableLiveData(Pair(0f, false))
    private val droneStateToShow = VolatileMutableLiveData(DroneState.default())
    private val launchButtonState = VolatileMutableLiveData<MissionPreviewViewModel.LaunchButtonState>()
    private val shareButtonState = VolatileMutableLiveData<MissionPreviewViewModel.ShareButtonState>()
    private val historyOptionsToShow = VolatileMutableLiveData<List<HistoryListItem>>()
    private val isHistoryBarVisible = VolatileMutableLiveData<Boolean>()
    private val isOffTheLimitsDialogVisible = MutableLiveData<Boolean>(false)
    private val isLoadingOn = MutableLiveData<Boolean>(false)
    private val isShareInformationDialogVisible = MutableLiveData<Boolean>(false)
    private val launchParams = VolatileMutableLiveData<Map<String, LaunchParams>>(emptyMap()) // profile settings name -> launch params

    // Both handlers are given this view model's disposal hook, so their subscriptions end with it.
    private val mapDefaultsHandler = MapDefaultsHandlerImpl(this)
    private val fpvHandler = FpvHandlerImpl(::addDisposable)

    private val missionCroppingState = VolatileMutableLiveData<MissionPreviewViewModel.MissionCroppingState>()
    private val tooCloseToFirstWaypointAlert = VolatileMutableLiveData<AlertData>()
    private val noSdCardAlert = VolatileMutableLiveData<AlertData>()

    override val progressFraction: LiveData<Float>
        get() = missionFraction

    override val currentMode: LiveData<MissionPreviewViewModel.Mode>
        get() = pageMode.asLiveData()

    override fun getSliderSize(): LiveData<Int> = sliderSize

    override fun getSiteOverlayState(): LiveData<MapOverlayState> = siteOverlayState.asLiveData()

    override fun getNonSiteOverlayState(): LiveData<MapOverlayState> = nonSiteOverlayState.asLiveData()

    init {
        startObservingNavigation()
    }

    // Switching back to the map also re-sends the geo bounds, so the view refits the mission.
    override fun onMapClick() {
        pageMode.postValue(MissionPreviewViewModel.Mode.MAP)
        mapDefaultsHandler.triggerGeoBounds()
    }

    override fun onThreeDClick() {
        pageMode.postValue(MissionPreviewViewModel.Mode.THREE_D)
    }

    override val sliderValueAndIsSystem: LiveData<Pair<Float, Boolean>>
        get() = sliderValue.asLiveData()

    override fun isLoadingOn(): LiveData<Boolean> = isLoadingOn

    override fun isHistoryBarVisible(): LiveData<Boolean> = isHistoryBarVisible.asLiveData()

    // An allowed launch only arms the confirm step and hides share. Being off the limits opens the
    // dialog and leaves the button unchanged.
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

    override fun onChangeLaunchDataClick(profileName: String) {
        // Uses the stored params for the chosen profile. If none are stored, it builds defaults
        // from the first mission's catalogId, which is null when there are no missions.
        val newLaunchParams = launchParams.value?.get(profileName)
            ?: createDefaultLaunchParams(
                appSetupManager,
                profileManager,
                destination.launchData.missions.firstOrNull()?.catalogId,
            )

        // The params and the profile name are replaced together, so the summary text below matches
        // the chosen profile.
        destination = destination.copy(
            launchData = destination.launchData.copy(
                launchParams = newLaunchParams,
            ),
            profileSettingsName = profileName,
        )
        launchParamsText.postValue(createShortLaunchParamsText())
    }

    // FPV leaves the preview the same way the back button does.
    override fun onFpvClick() {
        onBackClick()
    }

    override fun getUnits(): Units = userDataRepository.readUnits()

    override fun postSliderValue(value: Float) {
        sliderValue.postValue(Pair(value, false))
    }

    // Restores the normal launch state. Share reappears only for the EXPORT intention.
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

    override fun onConfirmLaunchClick() {
        // This check comes first, so a launch that is still finalizing only shows a message. The
        // button state is left unchanged.
        if (droneStateObserver.isStartingInspectionAvailable.not()) {
            sendMessageToShow("Finalizing last inspection, retry in few seconds")
            return
        }

        // Launching takes two taps. The first must have moved the button to CONFIRM_LAUNCH. The
        // permission is checked again here because it is read at confirm time, not carried over
        // from the first tap.
        val isConfirmLaunchState = launchButtonState.requireValue() == MissionPreviewViewModel.LaunchButtonState.CONFIRM_LAUNCH
        val isValid = getMissionLaunchPermissionStatus() == LaunchPermissionStatus.ALLOWED
        val launchingCancelled = !isConfirmLaunchState || !isValid
        if (launchingCancelled) {
            return
        }

        // Once the button leaves CONFIRM_LAUNCH, later taps fail the state check above.
        launchButtonState.postValue(MissionPreviewViewModel.LaunchButtonState.INVISIBLE)
        processLaunch()
    }

    override fun onBackClick() {
        navigateTo(MainScreen())
    }

    override fun onHistoryClick() {
        isHistoryBarVisible.postValue(true)
    }

    // Runs as a small state machine. From CROPPING_AVAILABLE it sets a FromCustomPoint resume
    // option. From either ON state it falls through to the reset below. From CROPPING_UNAVAILABLE
    // it does nothing. @Synchronized keeps two quick taps from interleaving their reads and writes
    // of destination.
    @Synchronized
    override fun onCropMissionButtonClick() {
        when (missionCroppingState.requireValue()) {
            MissionPreviewViewModel.MissionCroppingState.CROPPING_AVAILABLE -> {
                // With no slider value or no fraction data, it returns before the cropping state
                // changes.
                val fractionData = getFractionDataFromSlider(sliderValue.value?.first) ?: return
                missionCroppingState.postValue(MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_CUSTOM_POSITION_ON)

                val mission = computedPreviewMission ?: return
                val wps = mission.waypoints.list
                val wpIdx = wps.indexOfFirst { it.id == fractionData.nextWaypointId }
                // A waypoint that is missing or is the last one leaves nothing after it to resume
                // to.
                if (wpIdx == -1 || wpIdx == wps.lastIndex) return
                // Scans from the matched waypoint onward and takes the first one that has an
                // originalId. Waypoints without one are skipped, so the resume point may be a
                // later waypoint.
                val nextWpOriginalId = wps.subList(wpIdx, wps.size)
                    .firstNotNullOfOrNull { it.originalId } ?: return
                destination = destination.copy(
                    launchData = destination.launchData.copy(
                        resumeOption = ResumeOption.FromCustomPoint(
                            missionGuid = fractionData.missionGuid,
                            wpOriginalId = nextWpOriginalId,
                            pos = fractionData.position,
                            orientation = fractionData.orientation,
                        ),
                    )
                )
                // The mission is recomputed with the new resume option first. The slider is then
                // set to -1f, the same value the progress fraction starts with.
                recomputeMissionAndUpdateSlider()
                postSliderValue(-1f)
                return
            }

            MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_CUSTOM_POSITION_ON,
            MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_HISTORY_ON -> {
                // Cropping is switched off below by resetting the resume option
            }

            MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE -> return
        }

        // Turning cropping off clears the resume option. Availability is then recomputed from the
        // current slider position before the mission is rebuilt.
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

    override fun getAllLaunchProfileSettingsNames(): LiveData<List<String>> =
        launchParams.asLiveData().map { it.map { (name, _) -> name } }

    override val geoBounds: LiveData<OpenBoundsRequest>
        get() = mapDefaultsHandler.geoBounds

    override fun getLaunchButtonState(): LiveData<MissionPreviewViewModel.LaunchButtonState> =
        launchButtonState.asLiveData()

    override fun getShareButtonState(): LiveData<MissionPreviewViewModel.ShareButtonState> =
        shareButtonState.asLiveData()

    override val historyItemsToShow: LiveData<List<HistoryListItem>>
        get() = historyOptionsToShow.asLiveData()

    override val chosenMapType: LiveData<MapType>
        get() = mapDefaultsHandler.mapType

    override val intention: MissionSetupIntention
        get() = destination.intention

    override val isShareButtonVisible: Boolean
        get() = destination.intention == MissionSetupIntention.EXPORT

    override fun getDroneStateToShow(): LiveData<DroneState> = droneStateToShow.asLiveData()

    override fun getThreeDState(): LiveData<ThreeDDrawerState> = threeDState.asLiveData()

    override fun getLaunchParamsText(): LiveData<String> = launchParamsText.asLiveData()

    // The toolbar is hidden for VIRTUAL_STICK launches and when the core has no export manager.
    override val isShareAndDownloadToolbarVisible: Boolean
        get() = when {
            destination.launchData.launchParams?.launchType == LaunchType.VIRTUAL_STICK -> false
            coreApi.exportMissionManager == null -> false
            else -> true
        }

    // Shown when no profile settings name has been chosen.
    override val currentProfileSettings: String
        get() = destination.profileSettingsName ?: AndroidUtils.formatString(R.string.default_word)

    override fun isOffTheLimitsDialogVisible(): LiveData<Boolean> = isOffTheLimitsDialogVisible

    override fun onChangeLimitsClick() {
        onDismissOffTheLimitsDialog()
        navigationManager.navigate(Limits)
    }

    override fun onDismissOffTheLimitsDialog() {
        isOffTheLimitsDialogVisible.postValue(false)
    }

    override fun isShareInformationDialogVisible(): LiveData<Boolean> = isShareInformationDialogVisible

    override fun onShareMissionConfirmClick() {
        // Falls back to a pair of nulls, so a missing file and a missing name both lead to the
        // failure message.
        val (missionFile, missionName) = getMissionAsFile() ?: Pair(null, null)
        if (missionFile != null && missionName != null) {
            getEventBus()
                .postEvent(ExportFile(missionFile, missionFile.name, missionName))
            // Logged only when a preview mission has been computed. If no params were chosen,
            // defaults are used.
            computedPreviewMission?.let { mission ->
                val launchParams = destination.launchData.launchParams ?: createDefaultLaunchParams(
                    appSetupManager,
                    profileManager,
                    destination.launchData.missions.firstOrNull()?.catalogId,
                )

                Logger.log(LogMessage.MissionShare(mission.guid, launchParams))
            }
        } else {
            getEventBus().postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_export_mission)))
        }
        // The dialog closes whether the export succeeded or failed.
        onDismissShareMissionClick()
    }

    override fun onDismissShareMissionClick() {
        isShareInformationDialogVisible.postValue(false)
    }

    // Bind buttons exist only for the LAUNCH intention. true selects next and false selects
    // previous.
    override fun getInspectionLaunchNextStepBindButtonId(): String? {
        if (intention != MissionSetupIntention.LAUNCH) return null
        return getInspectionLaunchPrevNextBindButtonId(true)
    }

    override fun getInspectionLaunchPrevStepBindButtonId(): String? {
        if (intention != MissionSetupIntention.LAUNCH) return null
        return getInspectionLaunchPrevNextBindButtonId(false)
    }

    override fun getTooCloseToFirstWaypointAlertMessage(): LiveData<AlertData> {
        return tooCloseToFirstWaypointAlert.asLiveData()
    }

    override fun getNoSdCardAlertMessage(): LiveData<AlertData> {
        return noSdCardAlert.asLiveData()
    }

    override fun provideFpvHandler(): FpvHandler = fpvHandler

    override fun getMapTileLoader(): MapTileLoader = mapTileLoader

    // Only MissionPreview destinations reopen the screen. Other internal destinations are ignored.
    private fun startObservingNavigation() {
        addDisposable(getEventBus().getEvents(InternalDestination::class).subscribe(
            {
                if (it is MissionPreview) {
                    onMissionPreviewOpen(it)
                }
            },
            { it.printStackTrace() },
        ))
    }

    // The new destination is stored before any init step, because every step reads
    // this.destination.
    private fun onMissionPreviewOpen(destination: MissionPreview) {
        this.destination = destination
        updateMissionPreviewStateOnInit()
    }

    // Leaving the screen on drone disconnect applies only to the LAUNCH intention.
    private fun exitIfDroneDisconnects() {
        if (destination.intention == MissionSetupIntention.LAUNCH) {
            exitOnDroneDisconnectFromNow(coreApi)
        }
    }

    // Each step reads the destination set just before. The mission is recomputed after the slider
    // size and the buttons are set.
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

    // Result of the launch permission check. Only ALLOWED lets a launch go ahead.
    enum class LaunchPermissionStatus {
        ALLOWED,
        BLOCKED_OFF_THE_LIMITS,
    }
}
