package com.garderix.planner.screens.missionsetup.preview.viewmodel

import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.custombindings.action.InspectionStepExecutor
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.launchsettingsprofiles.LaunchSettingsProfilesManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missionsetup.canLaunchMissionAtDronePosition
import com.garderix.planner.screens.missionsetup.createTooCloseToFirstWaypointAlert
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.FormatUtils
import com.garderix.planner.utils.createDefaultLaunchParams
import com.garderix.planner.utils.toAlertData
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.launch_new.LaunchParams
import io.reactivex.rxjava3.core.Completable
import kotlinx.serialization.json.Json

class MissionPreviewViewModelImpl(
    private val syncManager: SyncManager,
    private val missionManager: MissionManager,
    private val appSetupManager: AppSetupManager,
    private val profileManager: DroneProfileManager,
    private val userDataRepository: UserDataRepository,
    private val bindingsManager: CustomBindingsManager,
    private val launchSettingsProfilesManager: LaunchSettingsProfilesManager,
) : ViewModelWithParams(), MissionPreviewViewModel {

    companion object {
        private const val METER_STOP_THRESHOLD = 0.1
        private const val HOVERING_DISTANCE_THRESHOLD_METERS = 1.5
    }

    private lateinit var destination: MissionPreview
    override val launchParams: VolatileMutableLiveData<Map<String, LaunchParams>> = VolatileMutableLiveData(emptyMap())

    private val launchParamsText: VolatileMutableLiveData<String?> = VolatileMutableLiveData()

    private val launchButtonState: VolatileMutableLiveData<MissionPreviewViewModel.LaunchButtonState> = VolatileMutableLiveData()

    private val shareButtonState: VolatileMutableLiveData<MissionPreviewViewModel.ShareButtonState> = VolatileMutableLiveData(MissionPreviewViewModel.ShareButtonState.INVISIBLE)

    private val tooCloseToFirstWaypointAlert: VolatileMutableLiveData<AlertData?> = VolatileMutableLiveData()


    @Volatile
    private var isWaitingForDroneToStop = false
    @Volatile
    private var lastMissionComputationStartedDronePosition: Point3d? = null

    private var lastComputedMissions: List<Mission>? = null

    /**
     * Synchronized on the same monitor as updateButtonsState, so the waiting flag and the button
     * states are never updated at the same time.
     */
    @Synchronized
    private fun processNewVelocity(velocity: Velocity?) {
        if (velocity == null) return
        // Waiting starts only above the threshold and ends only below it, so a speed of exactly
        // 0.1 changes nothing. A recompute fires once per move-then-stop cycle, not on every slow
        // reading.
        if (velocity.velocity > METER_STOP_THRESHOLD && isWaitingForDroneToStop.not()) {
            isWaitingForDroneToStop = true
        }
        // The drone has come to a stop after moving: recompute from its current position
        if (velocity.velocity < METER_STOP_THRESHOLD && isWaitingForDroneToStop) {
            isWaitingForDroneToStop = false
            // Without a known aircraft position the stop is used up and nothing is recomputed
            // until the drone moves and stops again.
            getAircraftPosition()?.point3d?.let { newFinalEdge ->
                recomputeMissionWithThrottleIfNeeded(newFinalEdge)
            }
        }
    }

    @Synchronized
    private fun updateButtonsState() {
        // With no computed missions only the launch button is hidden; the share button and the
        // alert keep their last values.
        val lastComputedMissions = lastComputedMissions.let {
            if (it.isNullOrEmpty()) {
                launchButtonState.postValue(MissionPreviewViewModel.LaunchButtonState.INVISIBLE)
                return
            }
            it
        }
        val currentLaunchbuttonState = launchButtonState.value

        val startPoint = getAircraftPosition()?.point3d

        // Without an aircraft position the share button is shown, while the launch button and the
        // alert are left as they were.
        if (startPoint == null) {
            shareButtonState.postIfHasChanged(MissionPreviewViewModel.ShareButtonState.VISIBLE)
            return
        }

        // Until a computation start position is recorded, nothing here is updated.
        val startPointDist = lastMissionComputationStartedDronePosition?.let {
            GeoUtils.geoPointsDistanceInMeters(startPoint, it)
        } ?: return

        // The drone is still close to where the last mission computation started
        val isDroneHovering = startPointDist < HOVERING_DISTANCE_THRESHOLD_METERS
        // Only the first computed mission decides whether launch is allowed.
        val isReadyForLaunch = canLaunchMissionAtDronePosition(startPoint, lastComputedMissions.first())

        tooCloseToFirstWaypointAlert.postValue(
            if (isReadyForLaunch.not()) createTooCloseToFirstWaypointAlert().toAlertData() else null
        )

        if (isDroneHovering && isReadyForLaunch) {
            // Launch is only raised from INVISIBLE, so a LAUNCH or CONFIRM_LAUNCH state already
            // set is kept.
            if (currentLaunchbuttonState == MissionPreviewViewModel.LaunchButtonState.INVISIBLE) {
                launchButtonState.postValue(MissionPreviewViewModel.LaunchButtonState.LAUNCH)
            }
            if (isShareButtonVisible() && launchButtonState.value != MissionPreviewViewModel.LaunchButtonState.CONFIRM_LAUNCH) {
                shareButtonState.postIfHasChanged(MissionPreviewViewModel.ShareButtonState.VISIBLE)
            }
        } else {
            if (currentLaunchbuttonState != MissionPreviewViewModel.LaunchButtonState.INVISIBLE) {
                launchButtonState.postValue(MissionPreviewViewModel.LaunchButtonState.INVISIBLE)
            }
            shareButtonState.postIfHasChanged(MissionPreviewViewModel.ShareButtonState.INVISIBLE)
        }
    }

    private fun getInspectionLaunchPrevNextBindButtonId(isForward: Boolean): String? {
        val buttonBind =
            bindingsManager.bindings.toList().firstOrNull {
                it.second.actionId == InspectionStepExecutor.getActionId(isForward)
            }
        return FormatUtils.formatBindButtonId(buttonBind?.first)
    }

    private fun updateMissionsIfNeeded(preview: MissionPreview): MissionPreview {
        return preview.copy(
            launchData = preview.launchData.copy(
                missions = preview.launchData.missions.map { mission ->
                    if (mission.anchoring.isRelative && mission.metaData.calibrationTypeMetaData.isUnanchoredMissionCalibration.not()) {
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

    private fun initLaunchData() {
        // "Default" is the key under which reloadLaunchSettingsProfiles stores the built default
        // parameters.
        if (destination.profileSettingsName == null) onChangeLaunchDataClick("Default") else
            launchParamsText.postValue(createShortLaunchParamsText())
    }

    private fun launchSettingsProfilesSync() {
        // Offline, only locally stored profiles are reloaded. Online, a sync is started and
        // profiles are reloaded once it ends.
        val disposable = if (!AndroidUtils.isDeviceOnline()) {
            reloadLaunchSettingsProfiles().subscribe({
            }, { e ->
                Logger.log("Error when fetching local launch settings profiles when Device Offline.", e)
            })
        } else {
            syncManager.syncLaunchSettingsProfiles()
            syncManager.getSyncLaunchSettingsProfilesState().subscribe({ syncState ->
                when (syncState) {
                    is DataSyncState.Successful, is DataSyncState.Error -> {
                        val sub = reloadLaunchSettingsProfiles().subscribe({
                            // do nothing
                        }, { e ->
                            Logger.log("Error when reloading launch settings profiles after sync", e)
                        })
                        addDisposable(sub)
                    }

                    else -> Unit // Do nothing for other states
                }
            }, { e ->
                Logger.log("Syncing of launch settings profiles failed", e)
            })
        }
        addDisposable(disposable)
    }

    /**
     * Gets all launch settings profiles from the database and posts them to [launchParams]
     */
    private fun reloadLaunchSettingsProfiles(): Completable {
        // The profiles map is built and posted as a side effect; the Completable only reports
        // completion or failure.
        return Completable.fromSingle(launchSettingsProfilesManager.getAllLaunchSettingsProfiles().doAfterSuccess { profiles ->
            val profilesMap = mutableMapOf<String, LaunchParams>()
            // Requires at least one mission, because first() throws on an empty list. Stored user
            // defaults are preferred over generated ones, then overlaid with the first mission's
            // predefined values.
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
                    // This is written after the default entry, so a stored profile named "Default"
                    // replaces the built one.
                    profilesMap[profile.profileName] = params
                } catch (e: Exception) {
                    Logger.logError(e.message)
                }
            }
            // The map is posted before the enrichment steps below run.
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
                // Each field takes the mission's predefined value when it is non-null and
                // otherwise keeps the given value. Example: predefined speedMs 5 with all else
                // null changes only the speed. When the mission has no predefined params, the
                // input is returned unchanged.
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
}
