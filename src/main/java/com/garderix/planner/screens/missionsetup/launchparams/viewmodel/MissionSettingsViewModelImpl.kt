/*
 * Backs the mission launch settings screen. It holds the launch parameters being edited, turns
 * them into summary texts, warnings and a flight time estimate for the view, and routes the user
 * to detail pages, the mission preview and the profile save and delete flows. The working state
 * lives in the `destination` navigation object, and every edit goes through saveLaunchParams,
 * which swaps in new launch data and then reposts the derived LiveData through setLaunchParams.
 * Camera connection changes, launch type toggles, speed slider moves and the skip-close-points
 * checkbox all feed that same path. Speed groups are kept in a separate map, published on the
 * event bus and merged back into the launch data whenever it is handed to another screen.
 */
package com.garderix.planner.screens.missionsetup.launchparams.viewmodel

import com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel.MissionSpeedData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.camera.toLaunchCameraLensType
import com.garderix.core.common.entities.camera.toLaunchPhotoFileFormat
import com.garderix.core.common.entities.camera.toLaunchWhiteBalance
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.timeInMinutesAndSeconds
import com.garderix.core.common.utils.missionprogress.MissionProgressUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.InfoBoxCheckBoxState
import com.garderix.planner.entities.InfoBoxColorState
import com.garderix.planner.entities.InfoBoxState
import com.garderix.planner.entities.database.EntityLaunchSettingsProfile
import com.garderix.planner.entities.eventbus.SpeedGroupUpdate
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.LaunchCameraType
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.LaunchControlTypePage
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.LaunchRecordingTypePage
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.LaunchSafety
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetup
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupCameraSettings
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.response.LaunchSettingsProfileResponse
import com.garderix.planner.model.persistance.repositories.launchprofilesettings.LaunchSettingsProfilesRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils.formatString
import com.garderix.planner.utils.EnumToResUtils
import com.garderix.planner.utils.applySpeedGroups
import com.garderix.planner.utils.getPanoramaWarningStateIfNeeded
import com.garderix.planner.utils.getWaypointSpeedGroups
import com.garderix.planner.utils.postIfHasChanged
import com.garderix.planner.utils.prettify
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.launch_new.LaunchCameraLensType
import com.garderix.shared.entities.launch_new.LaunchDewarpingMode
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.LaunchType
import com.garderix.shared.entities.launch_new.LaunchWhiteBalanceMode

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.serialization.json.Json

/**
 * Hilt injects every collaborator through the constructor. The event bus, navigation manager and
 * saved state go to ViewModelWithParams, which supplies navigateTo, addDisposable and the
 * initializing destination read in init.
 */
@HiltViewModel
class MissionSettingsViewModelImpl
@Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val stringProvider: StringProvider,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val translator: DroneProfileTranslator,
    private val userDataRepository: UserDataRepository,
    private val profilesRepository: LaunchSettingsProfilesRepository,
    private val networkManager: NetworkManager,
) : ViewModelWithParams(eventBus, navigationManager, state), MissionSettingsViewModel {

	// Current screen state: the working launch data, the launch data the mission had on entry, the
	// intention and the profile name. It is assigned in init before anything reads it, and it is
	// always replaced whole through copy rather than changed in place.
	private lateinit var destination: MissionSetup
    // Parameters of the named profile as stored in the repository, loaded asynchronously. It stays
    // null until the load finishes, and also when the load fails or the stored JSON cannot be
    // decoded. It is compared with the working parameters to decide whether saving a new profile
    // is offered.
    private var initialLaunchParams: LaunchParams? = null

    // Handle of the latest flight time estimate, kept so that a newer request can dispose an older
    // run before that run posts its result.
    private var timeEstimationComputationProcess: Disposable? = null
    
    // Starts at WAYPOINT until init posts the launch type of the incoming launch data.
    private val selectedLaunchType: MutableLiveData<LaunchType> = MutableLiveData(LaunchType.WAYPOINT)
    private val isLaunchTypeExpanded: MutableLiveData<Boolean> = MutableLiveData(false)
    private val noCameraMessageVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    private val isEstimatedFlightTimeVisible = MutableLiveData<Boolean>()
	internal val isCreateNewProfileDialogVisible = MutableLiveData<Boolean>()
    private val estimatedFlightTime = MutableLiveData<String>()
    private val speedTooHigh = MutableLiveData(false)
    // A null value means no merged-waypoints info box is shown.
    private val isMissionWithMergedWaypoints = VolatileMutableLiveData<InfoBoxState?>(null)
    private val recordingTypeSummary = MutableLiveData<String>()
    private val cameraTypeSummary = MutableLiveData<String>()
    private val controlTypeSummary = MutableLiveData<String>()
    private val cameraProfile = MutableLiveData<String>()
    private val safetyProfileName = MutableLiveData<String>()
    private val cameraTypeSettingsVisibility = MutableLiveData<Boolean>()
    private val controlSettingsVisibility = MutableLiveData<Boolean>()
    private val saveProfileOptionsDialogVisibility = MutableLiveData<Boolean>()
    // True when the working parameters differ from the loaded profile, and always true for the
    // Default profile; it gates the create-new-profile dialog.
    private val savingNewProfileAvailable = MutableLiveData(false)
    private val isDeleteProfileConfirmationVisible = MutableLiveData(false)
    private val panoramaWarning = MutableLiveData<InfoBoxState?>(null)
    // Holds one entry per speed group, rebuilt in setLaunchParams and sorted by group name. It
    // drives the speed sliders, and the flight estimate and speed warning apply only when it holds
    // exactly one entry whose group name is empty.
    private var missionSpeedData = listOf<MissionSpeedData>()
    // Speed in m/s per group name, where the empty key stands for the mission-wide speed kept in
    // speedMs. It is merged into the launch data with applySpeedGroups whenever that data leaves
    // this screen.
    private var speedGroups = mapOf<String, Float>()

    // Cleared after the first launch data pass, so the camera settings reset and the hybrid mode
    // check in processLaunchData run only once.
    private var initLaunchParams = true

    // Order matters: destination must be read first because every later step uses it. The camera
    // listener handles the current state synchronously, and that can already push launch params
    // through saveLaunchParams. The profile load is asynchronous, and its doFinally performs the
    // first full processLaunchData pass.
    init {
        destination = getInitializingDestination(MissionSetup.serializer())
        startListeningToNewCameraApiConnectionState()
        fetchCurrentLaunchParam()
        setupDefaultLaunchParams()
        // If the incoming launch data has no params, null is posted.
        selectedLaunchType.postValue(destination.launchData.launchParams?.launchType)
    }

    override fun getSelectedLaunchType() = selectedLaunchType

    override fun isLaunchTypeExpanded() = isLaunchTypeExpanded

    // Settings of the Default profile are saved directly as the user's default launch params. A
    // named profile instead opens a dialog with three choices: override it, use the settings once,
    // or save them as a new profile.
    override fun onSaveClick() {
        if (destination.profileSettingsName != "Default") {
            saveProfileOptionsDialogVisibility.postValue(true)
        } else {
            saveDefaultLaunchSettings()
        }
    }

    // Recording type can be edited only with a connected camera, except for the EXPORT intention.
    // Each detail page receives the working data with the current speed groups applied, the
    // original data, the intention and this destination so that it can return here.
    override fun onRecordingTypeClick() {
        if (coreApi.connectedCameraApi != null || destination.intention == MissionSetupIntention.EXPORT) {
            navigateTo(
                LaunchRecordingTypePage(applySpeedGroups(destination.launchData, speedGroups), destination.originalLaunchData, destination.intention, destination)
            )
        }
    }

    // Unlike recording type, camera type settings need a connected camera even for export.
    override fun onCameraTypeClick() {
        if (coreApi.connectedCameraApi != null) {
            navigateTo(LaunchCameraType(applySpeedGroups(destination.launchData, speedGroups), destination.originalLaunchData, destination.intention, destination))
        }
    }

    override fun onControlTypeClick() {
        navigateTo(LaunchControlTypePage(applySpeedGroups(destination.launchData, speedGroups), destination.originalLaunchData, destination.intention, destination))
    }

    override fun onCameraClick() {
        navigateTo(
            MissionSetupCameraSettings(applySpeedGroups(destination.launchData, speedGroups), destination.originalLaunchData, destination.intention, destination)
        )
    }

    // Leaves without saving: the preview gets the original launch data, so every edit made here is
    // dropped.
    override fun onCloseClick() {
        navigateTo(MissionPreview(destination.originalLaunchData, destination.intention, false))
    }

    // Guarded by the LiveData value, so taps are ignored while the profile is unchanged.
    override fun onSaveNewProfileClick() {
        if (isSavingNewProfileAvailable().value == true) {
            isCreateNewProfileDialogVisible.postValue(true)
        }
    }

	override fun onDeleteLaunchProfileClick() {
		isDeleteProfileConfirmationVisible.postValue(true)
	}

    override fun onSafetyClick() {
        navigateTo(
            LaunchSafety(applySpeedGroups(destination.launchData, speedGroups), destination.originalLaunchData, destination.intention, destination)
        )
    }

    // Overwrites the current named profile with the working params, first locally and then on the
    // server.
    override fun onOverrideProfileClick() {
        saveProfileOptionsDialogVisibility.postValue(false)
        handleLaunchProfilesSavingToDatabase(destination.profileSettingsName)
    }

    // Applies the edits to this preview only. Speed groups are still persisted, but the preview is
    // told the profile is "Default" rather than the named one.
    override fun onUseLaunchSettingsOnceClick() {
        saveProfileOptionsDialogVisibility.postValue(false)
        saveMissionSpeedGroups()
        navigateTo(MissionPreview(applySpeedGroups(destination.launchData, speedGroups), destination.intention, false, "Default"))
    }

    override fun onLaunchTypeClick() {
        // Toggles the expanded state; a null value is posted as null.
        isLaunchTypeExpanded.postValue(isLaunchTypeExpanded.value?.not())
    }

	// A blank or null name posts an error message and keeps the dialog open. Otherwise the name is
	// trimmed, so "  North field " becomes "North field". Once the profile list loads
	// successfully, the dialog closes and the profile is saved under that name. If the load fails,
	// the stack trace is printed and nothing is saved.
	override fun onCreateNewProfileConfirm(newProfileName: String?) {
		if (newProfileName.isNullOrBlank()) {
			eventBus.postEvent(MessageEvent(formatString(R.string.empty_profile_name_error)))
		} else {
			val newNameTrimmed = newProfileName.trim()
			val disposable =
				profilesRepository
					.getAllLaunchSettingsProfiles()
					.subscribe(
						{
							isCreateNewProfileDialogVisible.postValue(false)
							handleLaunchProfilesSavingToDatabase(newNameTrimmed)
						},
						{ it.printStackTrace() },
					)
			addDisposable(disposable)
		}
	}

	override fun onCreateNewProfileCancel() {
		isCreateNewProfileDialogVisible.postValue(false)
	}

    // Posts the choice for the view, then writes it into the launch params and reposts every
    // summary together with a new estimate.
    override fun onWaypointLaunchTypeSelected() {
        selectedLaunchType.postValue(LaunchType.WAYPOINT)
        updateLaunchType(LaunchType.WAYPOINT)
    }

    override fun onVirtualStickLaunchTypeSelected() {
        selectedLaunchType.postValue(LaunchType.VIRTUAL_STICK)
        updateLaunchType(LaunchType.VIRTUAL_STICK)
    }

    // Clamps the value to 0.05..15 m/s, so 20 becomes 15 and 0 becomes 0.05. An empty group name
    // means the mission-wide speed, which is written into speedMs; a named group changes only the
    // speedGroups map. No estimate is computed here; onFinishedChangingSpeedValue starts it, so
    // moving the value does not start a computation at every step.
    override fun onNewMissionSpeedValue(newSpeed: Float, group: String) {
        val newSpeedValue = NumberUtils.minMaxBounds(newSpeed, 0.05f, 15f)
        val launchParams = getLaunchParams()
        saveLaunchParams(if (group.isEmpty()) launchParams.copy(speedMs = newSpeedValue) else launchParams, updateTimeEstimation = false)
        // Copies into a new map, so the map already sent in an earlier SpeedGroupUpdate is left
        // untouched.
        this.speedGroups = this.speedGroups.toMutableMap().apply {
            put(group, newSpeedValue)
        }
        // This event is posted after saveLaunchParams, whose setLaunchParams posts speeds derived
        // from the waypoints. This later event carries the user's value and is the one
        // processLaunchData reads back through getLastEvent.
        eventBus.postEvent(SpeedGroupUpdate(this.speedGroups))
    }

    // Starts the flight time estimate that onNewMissionSpeedValue skips.
    override fun onFinishedChangingSpeedValue() {
        computeAndPostEstimatedFlightTime(getLaunchParams())
	}

	// Falls back to WAYPOINT while the launch data has no params.
	override fun getChosenMissionType(): LaunchType = destination.launchData.launchParams?.launchType ?: LaunchType.WAYPOINT

    override fun getSaveProfileOptionsDialogVisibility(): LiveData<Boolean> = saveProfileOptionsDialogVisibility

    override fun getCameraTypeSettingsVisibility(): LiveData<Boolean> = cameraTypeSettingsVisibility

    override fun getControlSettingsVisibility(): LiveData<Boolean> = controlSettingsVisibility

    override fun getCurrentProfileName() = destination.profileSettingsName

    // Waypoint launching must be enabled. In addition, either the flag allowing virtual stick when
    // waypoint mode is available must be on, or the connected drone must fly only in virtual stick
    // mode.
    override fun isLaunchTypeSelectionAvailable() = (appSetupManager.isEnabled(AppFunctionality.LAUNCH_IN_VS_MODE_WHEN_WP_MODE_IS_AVAILABLE) ||
            translator.getConnectedDroneProfile()?.supportsOnlyVirtualStickFlying == true) &&
            appSetupManager.isEnabled(AppFunctionality.LAUNCH_IN_WP_MODE)

    // The Default profile has no delete button.
    override fun isDeleteProfileButtonVisible() = destination.profileSettingsName != "Default"

    override fun isSavingNewProfileAvailable() = savingNewProfileAvailable

    override fun getPanoramaWarningState() = panoramaWarning
    override fun isDeleteProfileConfirmationVisible(): LiveData<Boolean> = isDeleteProfileConfirmationVisible

	// Deletes the profile on the server first; the local delete runs only if the server call
	// completes. doFinally runs on both success and error, so the user always lands on the
	// preview. If stored default params exist, the original launch data takes them and the profile
	// name becomes "Default"; otherwise the deleted name is passed on.
	override fun onDeleteProfileConfirmClick() {
		isDeleteProfileConfirmationVisible.postValue(false)
		val profileToDeleteName = destination.profileSettingsName

		val disposable =
			networkManager
				.deleteLaunchSettingsProfile(profileToDeleteName)
				.andThen(profilesRepository.deleteLaunchSettingsProfile(profileToDeleteName))
				.doFinally {
					userDataRepository.getDefaultLaunchParams()?.let {
						destination =
							destination.copy(
								originalLaunchData = destination.originalLaunchData.copy(launchParams = it),
								profileSettingsName = "Default",
							)
					}

					navigateTo(MissionPreview(destination.originalLaunchData, destination.intention, false, destination.profileSettingsName))
				}.subscribe({ }, { it.printStackTrace() })

		addDisposable(disposable)
	}

	override fun onDeleteProfileRejectClick() {
		isDeleteProfileConfirmationVisible.postValue(false)
	}

    override fun getEstimatedFlightTime(): LiveData<String> = estimatedFlightTime

    override fun isEstimatedFlightTimeVisible(): LiveData<Boolean> = isEstimatedFlightTimeVisible

	override fun isCreateNewProfileDialogVisible(): LiveData<Boolean> = isCreateNewProfileDialogVisible

    override fun isSpeedTooHigh() = speedTooHigh

    override fun isMissionWithMergedWaypoint() = isMissionWithMergedWaypoints.asLiveData()

    override fun getRecordingType(): MutableLiveData<String> = recordingTypeSummary

    override fun getCameraTypeSummary(): MutableLiveData<String> = cameraTypeSummary

    override fun getControlType(): LiveData<String> = controlTypeSummary

    override fun getCameraProfile(): MutableLiveData<String> = cameraProfile

    override fun getSafetyProfileName(): MutableLiveData<String> = safetyProfileName

    override fun getCurrentMissionSpeedData(): List<MissionSpeedData> = missionSpeedData

    override fun getNoCameraMessageVisible(): LiveData<Boolean> = noCameraMessageVisible

    private fun startListeningToNewCameraApiConnectionState() {
        // Handles the current value at once, treating a missing value as Disconnected, then
        // handles every later change from the flowable.
        processNewCameraApiConnectionState(coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
        addDisposable(
            coreApi.cameraApi.flowable.subscribe(
                { processNewCameraApiConnectionState(it) },
                { it.printStackTrace() }
            )
        )
    }

    private fun startListeningToLaunchData() {
        this.processLaunchData(destination.launchData)
    }

    // Speed groups from the last SpeedGroupUpdate on the bus take precedence over groups derived
    // from the waypoints, so values set on another screen or earlier on this one survive a return
    // here. Null launch data is ignored entirely.
    private fun processLaunchData(launchData: ConsolidatedLaunchData?) {
        if (launchData != null) {
            val lastSpeedGroupEvent = eventBus.getLastEvent(SpeedGroupUpdate::class)
            this.speedGroups = lastSpeedGroupEvent?.speedGroups ?: getWaypointSpeedGroups(launchData, launchData.getOrCreateLaunchParams(appSetupManager, translator).speedMs)
            setLaunchParams(launchData, updateTimeEstimation = true)
            // Runs only on the first pass; later passes come from user edits, and these resets
            // must not undo them.
            if (initLaunchParams) {
                postCameraTypeSettingsVisibility()
                resetHybridModeIfNeeded()
                initLaunchParams = false
            }
        }
    }

    // The no-camera notice shows only when the camera is disconnected and the intention is not
    // export. In that case the recording type is forced to NOTHING. Camera type settings
    // visibility is rechecked on every state change, which also clears settings the current camera
    // lacks.
    private fun processNewCameraApiConnectionState(cameraConnectionState: CameraApiConnectionState) {
        val newNoCameraVisibility = cameraConnectionState is CameraApiConnectionState.Disconnected &&
            destination.intention != MissionSetupIntention.EXPORT

        noCameraMessageVisible.postIfHasChanged(newNoCameraVisibility)
        if (newNoCameraVisibility) {
            resetRecordingTypeToNothing()
        }

        postCameraTypeSettingsVisibility()
    }

    // Replaces destination only when the params or any waypoint speed changed; otherwise the
    // current object is kept.
    private fun updateLaunchData(launchData: ConsolidatedLaunchData) {
        val launchParams = launchData.getOrCreateLaunchParams(appSetupManager, translator)
        if (launchParams != destination.launchData.launchParams || speedsDiffer(launchData, destination.launchData)) {
            destination = destination.copy(launchData = launchData)
        }
    }

    private fun postPanoramaWarningIfNeeded(launchData: ConsolidatedLaunchData) {
        val launchParams = launchData.getOrCreateLaunchParams(appSetupManager, translator)
        panoramaWarning.postValue(getPanoramaWarningStateIfNeeded(coreApi, launchData, launchParams, destination.intention))
    }

    // Stores the working params as the user's default (skipped when they are null), persists the
    // named speed groups and opens the preview under the current profile name.
    private fun saveDefaultLaunchSettings() {
        destination.launchData.launchParams?.let {
            userDataRepository.saveDefaultLaunchParams(it)
        }
        saveMissionSpeedGroups()
        navigateTo(MissionPreview(applySpeedGroups(destination.launchData, speedGroups), destination.intention, false, destination.profileSettingsName))
    }

    // Saves the profile locally first, then on the server only if the local save completes.
    // doFinally persists speed groups and navigates even when either save fails. When the working
    // data has no params, nothing happens at all.
    internal fun handleLaunchProfilesSavingToDatabase(profileName: String) {
        destination.launchData.launchParams?.let {
            val disposable =
                profilesRepository
                    .saveLaunchSettingsProfile(EntityLaunchSettingsProfile(profileName, it.toJsonString()))
                    .andThen(networkManager.saveLaunchSettingsProfile(LaunchSettingsProfileResponse(profileName, it.toJsonString())))
                    .doFinally {
                        saveMissionSpeedGroups()
                        navigateTo(MissionPreview(applySpeedGroups(destination.launchData, speedGroups), destination.intention, false, profileName))
                    }
                    .subscribe({ }, { error -> error.printStackTrace() })
            addDisposable(disposable)
        }
    }

    // True when the connected camera reports at least one of the four adjustable features; false
    // when no camera is connected.
    private fun showCameraTypeSettings(): Boolean = isDewarpingAvailable() ||
        isWhiteBalanceAvailable() ||
        isPhotoFileFormatSupported() ||
        isCameraLensTypeSupported()

    private fun isDewarpingAvailable() = coreApi.connectedCameraApi?.dataApi?.isDewarpingSupported == true

    private fun isWhiteBalanceAvailable() = coreApi.connectedCameraApi?.dataApi?.isWhiteBalanceSupported == true

    private fun isPhotoFileFormatSupported() = coreApi.connectedCameraApi?.dataApi?.isPhotoFileFormatsSupported == true

    private fun isCameraLensTypeSupported() = coreApi.connectedCameraApi?.dataApi?.isCameraLensTypesSupported == true

    // Sets each camera setting the connected camera does not support to null. The photo format
    // keeps the chosen value, or takes the camera's latest format when none was chosen. The lens
    // list is cut down to what the camera offers: a chosen list [A, B] with a camera range [B, C]
    // becomes [B]. With no chosen list, the full range is used; with no reported range, the result
    // is null.
    private fun resetCameraTypeSettingsIfNeeded() {
        val oldLaunchParams = getLaunchParams()

        val dewarpingMode = if (isDewarpingAvailable()) oldLaunchParams.cameraParams.dewarpingMode else null
        val whiteBalance = if (isWhiteBalanceAvailable()) oldLaunchParams.cameraParams.whiteBalance else null
        val photoFileFormat =
            if (isPhotoFileFormatSupported()) {
                oldLaunchParams.cameraParams.photoFileFormat ?: coreApi.connectedCameraApi?.dataApi?.latestPhotoFileFormat?.let {
                    it.toLaunchPhotoFileFormat()
                }
            } else {
                null
            }
        var cameraLensTypeRange: List<LaunchCameraLensType>? = null
        val cameraLensType: List<LaunchCameraLensType>? =
            if (isCameraLensTypeSupported()) {
                cameraLensTypeRange = coreApi.connectedCameraApi?.dataApi?.latestCameraLensTypeRange?.map { it.toLaunchCameraLensType() }
                oldLaunchParams.cameraParams.cameraLensType ?: cameraLensTypeRange
            } else {
                null
            }

        val newCameraParams =
            oldLaunchParams.cameraParams.copy(
                dewarpingMode = dewarpingMode,
                whiteBalance = whiteBalance,
                photoFileFormat = photoFileFormat,
                cameraLensType = cameraLensTypeRange?.let { cameraLensType?.intersect(cameraLensTypeRange)?.toList() },
            )

        // This change does not trigger a new flight time estimate.
        saveLaunchParams(oldLaunchParams.copy(cameraParams = newCameraParams), updateTimeEstimation = false)
    }

    // Posts visibility first and then prunes unsupported settings, so both follow the same camera
    // state.
    private fun postCameraTypeSettingsVisibility() {
        val visibility = showCameraTypeSettings()
        cameraTypeSettingsVisibility.postValue(visibility)
        resetCameraTypeSettingsIfNeeded()
    }

    // Hybrid photo mode is replaced by precise not-stopping in two cases. The first is when the
    // drone profile id is one of the two listed ids. The second is when the firmware lacks hybrid
    // support for this launch type and the intention is not export. For the listed ids the change
    // happens even on export. Other photo modes are left alone.
    private fun resetHybridModeIfNeeded() {
        val profileId = translator.getConnectedDroneProfile()?.id
        val launchParams = getLaunchParams()
        val isHybridSupportedByFirmware =
            coreApi.connectedMissionApi?.dataApi?.supportsHybridPhotoMode(launchParams.launchType) == true
        val isExportOperation = destination.intention == MissionSetupIntention.EXPORT
        if ((profileId == "m300" || profileId == "m350" || (!isHybridSupportedByFirmware && !isExportOperation)) && launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.HYBRID) {
            saveLaunchParams(
                launchParams.copy(
                    recordingParams = launchParams.recordingParams
                        .copy(photoMode = LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING)
                ), updateTimeEstimation = true)
        }
    }

    private fun resetRecordingTypeToNothing() {
        val oldLaunchParams = getLaunchParams()
        saveLaunchParams(
            oldLaunchParams.copy(
                recordingParams = oldLaunchParams.recordingParams
                    .copy(recordingType = LaunchRecordingType.NOTHING)
            ), updateTimeEstimation = true
        )
    }

    // The new data is stored in destination first. Only then are summaries and LiveData posted
    // from it.
    private fun saveLaunchParams(newLaunchParams: LaunchParams, updateTimeEstimation: Boolean) {
        val newLaunchData = destination.launchData.copy(launchParams = newLaunchParams)
        updateLaunchData(newLaunchData)
        setLaunchParams(newLaunchData, updateTimeEstimation)
    }

    // Null params yield an empty string, and a missing RTH altitude shows "Undefined". The
    // altitude is converted to the global measurement system with zero decimals and a short metric
    // or imperial unit. Virtual stick launches show only the altitude; other launch types add the
    // mission-end and signal-loss actions on separate lines.
    private fun buildSafetySummary(launchParams: LaunchParams?): String {
        if (launchParams == null) return ""
        val rtl = launchParams.safetyParams.rthAltitudeMeters
        val rtlAsString =
            if (rtl == null) {
                "Undefined"
            } else {
                val unitData =
                    UnitData(
                        rtl.toDouble(),
                        MeasurementSystemCategory.LENGTH,
                        0,
                        textAfter =
							hashMapOf(
								MeasurementSystem.METRIC to formatString(R.string.meters_short_lower),
                                MeasurementSystem.IMPERIAL to formatString(R.string.feet_short_lower),
                            ),
                    )
                MeasurementSystemUtils.getConvertedValueAsString(unitData, GlobalSettings.measurementSystem)
            }
        if (launchParams.launchType == LaunchType.VIRTUAL_STICK) return "RTH altitude: $rtlAsString"
        val missionEndAction = launchParams.safetyParams.missionEndAction
        val signalLossAction = launchParams.safetyParams.signalLossAction
        return "RTH altitude: $rtlAsString\nEnd onClick: $missionEndAction\nOn signal loss: $signalLossAction"
    }

    // Steps run in this order: the profile-changed flag, the speed groups, the slider data, the
    // mission summary (speed warning, merged waypoints, panorama, optional estimate), then the
    // section summaries. missionSpeedData must be rebuilt before updateMissionSummary, because the
    // estimate and the speed warning check it.
    private fun setLaunchParams(
        missionQueue: ConsolidatedLaunchData,
        updateTimeEstimation: Boolean
    ) {
        savingNewProfileAvailable.postValue(
            isLaunchSettingsProfileChanged()
        )
        val launchParams = missionQueue.getOrCreateLaunchParams(appSetupManager, translator)
        // Speeds here are derived from the waypoints, not read from speedGroups, and are then
        // published on the bus.
        val speeds = getWaypointSpeedGroups(missionQueue, missionQueue.getOrCreateLaunchParams(appSetupManager, translator).speedMs)
        eventBus.postEvent(SpeedGroupUpdate(speeds))

        // Each slider runs from 0.05 m/s to the drone's maximum speed, or to 15 m/s when there is
        // no drone profile.
        val maxSpeedMS = translator.getConnectedDroneProfile()?.maxDroneSpeedMs ?: 15.0
        missionSpeedData = speeds.map {
            MissionSpeedData(
                0.05f,
                maxSpeedMS.toFloat(),
                it.value,
                it.key,
                null
            )
        }.sortedBy { it.speedGroup }
        updateMissionSummary(launchParams = launchParams, updateTimeEstimation)
        postRecordingTypeSummary(launchParams)
        postCameraTypeSummary(launchParams)
        postControlTypeSummary(launchParams)
        // Control settings apply only to waypoint launches.
        controlSettingsVisibility.postValue(launchParams.launchType == LaunchType.WAYPOINT)
        // Built from the params currently in destination rather than from missionQueue's params.
        safetyProfileName.postIfHasChanged(buildSafetySummary(getLaunchParams()))
    }

    // The Default profile always counts as changed, so saving as new is always offered from it.
    // For a named profile, if the stored profile could not be loaded or decoded,
    // initialLaunchParams is null and any non-null working params count as changed.
    private fun isLaunchSettingsProfileChanged(): Boolean {
        return if (destination.profileSettingsName == "Default") {
            true
        } else {
            initialLaunchParams != destination.launchData.launchParams
        }
    }

    private fun updateLaunchType(newLaunchType: LaunchType) {
        val launchData = destination.launchData
        val updatedLaunchParams = launchData.launchParams?.copy(launchType = newLaunchType)
        updateLaunchData(launchData.copy(launchParams = updatedLaunchParams))
        // Reads destination after updateLaunchData, so the summaries reflect the stored data.
        setLaunchParams(destination.launchData, updateTimeEstimation = true)
    }

    // For example, PHOTO with TIMER_BASED and an interval of 3 produces the prettified type name,
    // " - ", the timer text, then " - 3 s". The folder line is added only when no step action
    // already forces a new folder; a non-null folder name means a new folder is created. A focus
    // line is always appended.
    private fun postRecordingTypeSummary(launchParams: LaunchParams) {
        val summaryBuilder = StringBuilder()
        val recordingTypeText = launchParams.recordingParams.recordingType.name.prettify()
        summaryBuilder.append(recordingTypeText)
        if (launchParams.recordingParams.recordingType == LaunchRecordingType.PHOTO) {
            val photoMode = launchParams.recordingParams.photoMode
            summaryBuilder.append(" - ${getPhotoModeAsString(photoMode)}")
            if (launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.TIMER_BASED) {
                summaryBuilder.append(" - ${launchParams.recordingParams.intervalSeconds} s")
            }
        }
        if (!isForceCreateNewFolder()) {
            if (launchParams.recordingParams.folderName != null) {
                summaryBuilder.append("\n${formatString(R.string.create_new_folder)}")
            } else {
                summaryBuilder.append("\n${formatString(R.string.do_not_create_new_folder)}")
            }
        }
        if (launchParams.recordingParams.setFocusByApp == true) {
            summaryBuilder.append("\n${formatString(R.string.focus_set_by_app)}")
        } else {
            summaryBuilder.append("\n${formatString(R.string.focus_set_by_pilot)}")
        }
        recordingTypeSummary.postIfHasChanged(summaryBuilder.toString())
    }

    // True when any action before or after any step is CreateNewFolder; the folder choice then
    // does not matter.
    private fun isForceCreateNewFolder(): Boolean {
        if (destination.launchData.beforeStepAction.values.any { actions -> actions.any { it is ActionType.CreateNewFolder } }) {
            return true
        }
        if (destination.launchData.afterStepActions.values.any { actions -> actions.any { it is ActionType.CreateNewFolder } }) {
            return true
        }
        return false
    }

    // Adds one line per feature the camera supports. A setting missing from the params falls back
    // to the camera's current value: dewarping falls back to the camera's on/off state, then to
    // DO_NOT_CHANGE. White balance and photo format are left out when neither source has a value.
    // The lens line lists every lens type when none were chosen.
    private fun postCameraTypeSummary(launchParams: LaunchParams) {
        val sb = StringBuilder()
        val summaries = mutableListOf<String>()

        // add dewarping summary data
        if (isDewarpingAvailable()) {
            sb.clear()
            val dewarpingMode = launchParams.cameraParams.dewarpingMode
                ?: coreApi.connectedCameraApi?.dataApi?.isDewarpingEnabled?.let {
                    if (it) LaunchDewarpingMode.ON else LaunchDewarpingMode.OFF
                } ?: LaunchDewarpingMode.DO_NOT_CHANGE
            sb.append(formatString(R.string.dewarping)).append(" - ")
            sb.append(formatString(EnumToResUtils.getStringForLaunchDewarpingMode(dewarpingMode, true)))
            summaries.add(sb.toString())
        }

        // add white balance summary data
        if (isWhiteBalanceAvailable()) {
            sb.clear()
            val whiteBalance = (launchParams.cameraParams.whiteBalance ?: coreApi.connectedCameraApi?.dataApi?.latestWhiteBalance?.toLaunchWhiteBalance())
            if (whiteBalance != null) {
                sb.append(formatString(R.string.white_balance)).append(" - ")
                val whiteBalanceMode = whiteBalance.whiteBalanceMode
                sb.append(formatString(EnumToResUtils.getStringForLaunchWhiteBalanceMode(whiteBalanceMode)))
                // Colour temperature is shown only for manual white balance, cut to an integer.
                if (whiteBalanceMode == LaunchWhiteBalanceMode.MANUAL) {
                    whiteBalance.colorTemperature?.let {
                        sb.append(", ").append(formatString(R.string.color_temperature_short, it.toInt()))
                    }
                }
                summaries.add(sb.toString())
            }
        }

        // add photo file format settings
        if (isPhotoFileFormatSupported()) {
            sb.clear()
            var photoFileFormat = launchParams.cameraParams.photoFileFormat
                ?: coreApi.connectedCameraApi?.dataApi?.latestPhotoFileFormat?.toLaunchPhotoFileFormat()
            if (photoFileFormat != null) {
                sb.append(formatString(R.string.photo_file_format)).append(" - ")
                sb.append(formatString(EnumToResUtils.getStringForLaunchPhotoFileFormat(photoFileFormat)))
                summaries.add(sb.toString())
            }
        }

        // add camera lens type settings
        if (isCameraLensTypeSupported()) {
            sb.clear()
            val cameraLensType = launchParams.cameraParams.cameraLensType ?: LaunchCameraLensType.entries
            sb.append(formatString(R.string.lens_word)).append(" - ")
            sb.append(
                cameraLensType.map { formatString(EnumToResUtils.getStringForLaunchCameraLensType(it)) }.joinToString(", ")
            )
            summaries.add(sb.toString())
        }

        cameraTypeSummary.postValue(summaries.joinToString("\n"))
    }

    // Always has two parts, yaw then gimbal, each marked manual or auto from its control flag and
    // joined by ", ".
    private fun postControlTypeSummary(launchParams: LaunchParams) {
        val sb = StringBuilder()
        sb.append(formatString(R.string.yaw)).append(" - ")
        sb.append(formatString(if (launchParams.controlParams.manualYawControl) R.string.manual_word else R.string.auto_word))
        sb.append(", ")

        sb.append(formatString(R.string.gimbal)).append(" - ")
        sb.append(formatString(if (launchParams.controlParams.manualGimbalControl) R.string.manual_word else R.string.auto_word))
        controlTypeSummary.postValue(sb.toString())
    }

	// Compares waypoint speeds mission by mission, in waypoint order, so lists of different
	// lengths also differ. The comparison is symmetric, so argument order does not change the
	// result.
	private fun speedsDiffer(
		old: ConsolidatedLaunchData,
		data: ConsolidatedLaunchData,
	): Boolean {
		val oldSpeeds = data.missions.map { mission -> mission.waypoints.list.map { it.speed } }
		val newSpeeds = old.missions.map { mission -> mission.waypoints.list.map { it.speed } }
		return oldSpeeds != newSpeeds
	}

    // Every photo mode maps to its own string, and the when covers the whole enum.
    private fun getPhotoModeAsString(photoMode: LaunchRecordingPhotoMode): String {
        return stringProvider.getString(
            when (photoMode) {
                LaunchRecordingPhotoMode.PRECISE_STOPPING -> R.string.precise_stopping
                LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING -> R.string.not_stopping
                LaunchRecordingPhotoMode.TIMER_BASED -> R.string.timer_based
                LaunchRecordingPhotoMode.HYBRID -> R.string.hybrid_mode
            }
        )
    }


    // Warnings are refreshed on every call; the estimate is recomputed only when requested.
    private fun updateMissionSummary(launchParams: LaunchParams, updateTimeEstimation: Boolean) {
        postSpeed(launchParams)
        postMissionWaypointsMergedWarningIfNeeded(launchParams)
        // Uses destination's launch data, which saveLaunchParams has already updated.
        postPanoramaWarningIfNeeded(destination.launchData)

        if (updateTimeEstimation) {
            computeAndPostEstimatedFlightTime(launchParams)
        }
    }

    // Loads the stored profile's params as the baseline for change detection. doFinally runs after
    // success or error, so the first launch data pass always happens. JSON that cannot be decoded
    // leaves initialLaunchParams null.
    private fun fetchCurrentLaunchParam() {
        val disposable =
            profilesRepository
                .getLaunchParams(destination.profileSettingsName)
                .doFinally { startListeningToLaunchData() }
                .subscribe(
                    {
                        val launchParams =
                            try {
                                Json.decodeFromString(LaunchParams.serializer(), it.json)
                            } catch (e: Exception) {
                                null
                            }
                        initialLaunchParams = launchParams
                    },
                    { it.printStackTrace() },
                )
        addDisposable(disposable)
    }

    // Seeds the stored default with the incoming params only when no default exists yet; an
    // existing default is not overwritten here.
    private fun setupDefaultLaunchParams() {
        userDataRepository.getDefaultLaunchParams()
            ?: destination.launchData.launchParams?.let { userDataRepository.saveDefaultLaunchParams(it) }
    }

    // Warns when the camera cannot trigger between the two closest waypoints in precise
    // not-stopping photo mode. The gap is the first mission's minimum waypoint spacing, using the
    // mission API's minimum consecutive distance or 1.2 m. The threshold is the camera's JPG
    // trigger interval, or 2.0 s, plus 0.5 s. For example, a 10 m gap at 5 m/s takes 2 s, below
    // 2.5 s, so the warning shows; at 4 m/s it takes 2.5 s, so it does not.
    private fun postSpeed(launchParams: LaunchParams) {
        val launchSpeed = launchParams.speedMs.toDouble()
        val connectedMissionApi = coreApi.connectedMissionApi
        val closePointEspilon = connectedMissionApi?.dataApi?.getMinimumConsecutiveWaypointMeters(launchParams.launchType) ?: 1.2
        val minDistance =
            destination.launchData.missions
                .first()
                .waypoints
                .getMinDensityInMeters(closePointEspilon, launchParams.recordingParams.skipClosePoints ?: false)
        val minTimeBetweenCameraTriggers = (translator.getConnectedCameraProfile()?.getCameraTriggerIntervalJPG() ?: 2.0) + 0.5
        // The warning applies only when there is a single mission-wide speed group.
        val showSpeedWarning =
            launchParams.recordingParams.recordingType == LaunchRecordingType.PHOTO &&
                    launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING &&
                    showSpeedWarning()
        speedTooHigh.postValue(
            showSpeedWarning &&
                    minDistance > 0 &&
                    (minDistance / launchSpeed) < minTimeBetweenCameraTriggers
        )
    }

    // Only photo missions in precise stopping or not-stopping mode get the box. It appears when
    // the first mission has waypoints closer than the minimum consecutive distance (1.2 m by
    // default). With skip close points on, it is an info box; otherwise it is a warning whose text
    // depends on the stopping mode. Its checkbox toggles skip close points through
    // onSkipClosePointsChecked, which reposts everything, including this box.
    private fun postMissionWaypointsMergedWarningIfNeeded(launchParams: LaunchParams) {
        if (!isStoppingOrNotStoppingMode(launchParams)) {
            isMissionWithMergedWaypoints.postValue(null)
            return
        }

        val connectedMissionApi = coreApi.connectedMissionApi
        val closePointEspilon = connectedMissionApi?.dataApi?.getMinimumConsecutiveWaypointMeters(launchParams.launchType) ?: 1.2
        val containsMergedWaypoints =
            destination.launchData.missions
                .first()
                .waypoints
                .containsMergedWaypoints(closePointEspilon, launchParams.recordingParams.skipClosePoints ?: false)

        if (!containsMergedWaypoints) {
            isMissionWithMergedWaypoints.postValue(null)
            return
        }

        val isOn = launchParams.recordingParams.skipClosePoints == true

        val color =
            if (isOn) {
                InfoBoxColorState.INFO
            } else {
                InfoBoxColorState.WARNING
            }

        val message =
            when {
                isOn -> formatString(R.string.flavor_merged_waypoints_info)
                isNotStoppingMode(launchParams) -> formatString(R.string.flavor_merged_waypoints_error_not_stopping)
                isStoppingMode(launchParams) -> formatString(R.string.flavor_merged_waypoints_error_stopping)
                else -> formatString(R.string.flavor_merged_waypoints_info)
            }

        isMissionWithMergedWaypoints.postValue(
            InfoBoxState(
                color,
                message,
                InfoBoxCheckBoxState(checkBoxTextResId = R.string.skip_close_points, isChecked = isOn) { onSkipClosePointsChecked(it) },
            )
        )
    }

    // Stores the flag and reposts the summaries with a new estimate.
    private fun onSkipClosePointsChecked(isChecked: Boolean) {
        val launchParams = getLaunchParams()
        saveLaunchParams(
            launchParams.copy(
                recordingParams =
                    launchParams.recordingParams.copy(skipClosePoints = isChecked)
            ), updateTimeEstimation = true
        )
    }

    // Synchronized so that two callers cannot read and replace timeEstimationComputationProcess at
    // the same time. An unfinished earlier run is disposed first, so an outdated result cannot be
    // posted after a newer one. The work runs on the IO scheduler and the result is delivered on
    // the main thread.
    @Synchronized private fun computeAndPostEstimatedFlightTime(launchParams: LaunchParams) {
        if (showEstimateFlightTime(launchParams)) {
            if (timeEstimationComputationProcess?.isDisposed != true) {
                timeEstimationComputationProcess?.dispose()
            }

            val disposable =
                computeEstimatedFlightTime(launchParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ postEstimatedFlightTime(launchParams, it) }, { it.printStackTrace() })

            timeEstimationComputationProcess = disposable

            addDisposable(disposable)
        } else {
            // The estimate is hidden when it does not apply. Any estimate still running is
            // disposed, so it cannot show the estimate again.
            timeEstimationComputationProcess?.dispose()
            isEstimatedFlightTimeVisible.postValue(false)
        }
    }

    // Needs the aircraft's calibrated position, the drone profile and the mission API's
    // capabilities. If any of them is missing, it falls back to the first mission's total distance
    // divided by speedMs: 1200 m at 5 m/s gives 240 s. A speed of 0 is replaced by 0.05 m/s before
    // dividing. The launch data is read from destination when the Single runs, not when it is
    // created.
    private fun computeEstimatedFlightTime(launchParams: LaunchParams): Single<Int> {
        val disposable =
            Single.create<Int> { se ->
                val launchData = destination.launchData
                val droneProfile = translator.getConnectedDroneProfile()
                val cameraProfile = translator.getConnectedCameraProfile()
                val calibratedAircraftPosition = coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value
                val minimumConsecutiveWaypointMeters =
                    coreApi.connectedMissionApi?.dataApi?.getMinimumConsecutiveWaypointMeters(launchParams.launchType)
                val isWaypointReachedEventInMainThreadSupported =
                    coreApi.connectedMissionApi?.dataApi?.supportsSamePositionWaypoints(launchParams.launchType)
                val supportsFlatteningMultiWaypointReachedEvents =
                    coreApi.connectedMissionApi?.dataApi?.supportsFlatteningMultiWaypointReachedEvents(launchParams.launchType)
                val missionInfoProvider = coreApi.connectedMissionApi?.dataApi?.getMissionInfoProvider(launchParams.launchType)
                val estimatedFlightTime =
                    if (calibratedAircraftPosition == null ||
                        droneProfile == null ||
                        minimumConsecutiveWaypointMeters == null ||
                        isWaypointReachedEventInMainThreadSupported == null ||
                        supportsFlatteningMultiWaypointReachedEvents == null ||
                        missionInfoProvider == null
                    ) {
                        val speedMs =
                            if (launchParams.speedMs ==
                                0f
                            ) {
                                0.05f
                            } else {
                                launchParams.speedMs
                            }
                        (launchData.missions.first().waypoints.totalDistanceMeters / speedMs).roundToInt()
                    } else {
                        MissionProgressUtils.computeMissionEstimatedTimeInSeconds(
                            missions = launchData.missions,
                            launchParams = launchParams,
                            droneProfile = droneProfile,
                            cameraProfile = cameraProfile,
                            dronePosition = calibratedAircraftPosition,
                            minConsecutiveWaypointMeters = minimumConsecutiveWaypointMeters,
                            supportsSamePositionWaypoints = isWaypointReachedEventInMainThreadSupported,
                            supportsFlatteningMultiWaypoints = supportsFlatteningMultiWaypointReachedEvents,
                            missionInfoProvider = missionInfoProvider
                        )
                    }
                se.onSuccess(estimatedFlightTime)
            }
        return disposable
    }

    private fun postEstimatedFlightTime(launchParams: LaunchParams, timeEstimation: Int) {
        val timeString = timeInMinutesAndSeconds(timeEstimation)
        estimatedFlightTime.postValue(formatString(R.string.mission_estimated_flight_time_template, timeString))
        // Visibility is rechecked against the params the estimate was made with.
        isEstimatedFlightTimeVisible.postValue(showEstimateFlightTime(launchParams))
    }

    // The empty key is skipped because the mission-wide speed already lives in speedMs of the
    // launch params.
    private fun saveMissionSpeedGroups() {
        this.speedGroups.entries.forEach {
            if (it.key.isNotEmpty()) {
                userDataRepository.saveMissionSpeedGroupValue(it.key, it.value)
            }
        }
    }

    private fun isStoppingOrNotStoppingMode(launchParams: LaunchParams): Boolean = isStoppingMode(launchParams) || isNotStoppingMode(launchParams)

    private fun isStoppingMode(launchParams: LaunchParams): Boolean =
        launchParams.recordingParams.recordingType == LaunchRecordingType.PHOTO && launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING

    private fun isNotStoppingMode(launchParams: LaunchParams): Boolean =
        launchParams.recordingParams.recordingType == LaunchRecordingType.PHOTO && launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING

    // Shown unless the mission takes photos in hybrid mode, and only when there is a single
    // mission-wide speed group. For example, a single entry ("", 5) shows the estimate, while two
    // groups hide it.
    private fun showEstimateFlightTime(launchParams: LaunchParams) =
        (launchParams.recordingParams.recordingType != LaunchRecordingType.PHOTO || launchParams.recordingParams.photoMode != LaunchRecordingPhotoMode.HYBRID) && missionSpeedData.size == 1 && missionSpeedData.first().speedGroup.isEmpty()

    private fun showSpeedWarning() = missionSpeedData.size == 1 && missionSpeedData.first().speedGroup.isEmpty()

    // Falls back to created params when the launch data has none, so callers never handle null.
    private fun getLaunchParams() = destination.launchData.getOrCreateLaunchParams(appSetupManager, translator)
}
