/*
 * Backs the launch screen where the user picks the recording type, photo mode, camera interval,
 * target folder, focus and image-suffix options. Each user action updates a LiveData for the UI
 * and replaces the private launchData copy with new LaunchParams. launchData starts from the
 * navigation destination. It is sent back to the mission setup screen only in onBackClick, which
 * first writes the folder choice into the params. The init block seeds every LiveData from the
 * stored params, and it must stay below the launchData declaration so that launchData is already
 * set when it runs.
 */
package com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel

import com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel.CameraTimerData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.planner.parametric.planning.MobileAppPermissions
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.InfoBoxState
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.LaunchRecordingTypePage
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetup
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.canSetFocusByApp
import com.garderix.planner.utils.getPanoramaWarningStateIfNeeded
import com.garderix.planner.utils.isNewFolderCreationSupported
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.ceil

@HiltViewModel
class LaunchRecordingTypeViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val systemData: SystemData,
    private val licenceManager: LicenceManager,
    private val translator: DroneProfileManager,
    private val appSetupManager: AppSetupManager,
) : ViewModelWithParams(
    eventBus,
    navigationManager,
    state,
), LaunchRecordingTypeViewModel {
    /**
     * Decoded from the saved state; it supplies the starting launchData, the original data, the
     * intention and the profile name passed back on exit.
     */
    private val destination: LaunchRecordingTypePage = getInitializingDestination(LaunchRecordingTypePage.serializer())

    /**
     * Plain MutableLiveData fields returned to the UI as MutableLiveData can be written from
     * outside. Changes to the auto-resume flag reach the launch params only through the observer
     * registered in initValues.
     */
    private val selectedRecordingType = MutableLiveData<LaunchRecordingType?>()
    private val assistedPhotoModeOptionVisible = MutableLiveData(false)
    private val isAutoResumeMissionAfterPhotoTakenIsChecked = MutableLiveData(false)
    private val selectedPhotoMode = MutableLiveData<LaunchRecordingPhotoMode?>()
    /**
     * Holds one of two timer shapes, a fixed list of camera-reported intervals or a min/max range.
     * onNewCameraTimerValue keeps whichever shape is current.
     */
    private val cameraTimerData = VolatileMutableLiveData<CameraTimerData?>()
    private val panoramaWarning = MutableLiveData<InfoBoxState?>(null)
    private val isCreateNewFolderEnabled = VolatileMutableLiveData(false)
    private val isSetFocusProgrammaticallyEnabled = VolatileMutableLiveData(false)
    private val newFolderName = MutableLiveData<String?>()
    private val isWriteImageSuffixesEnabled = MutableLiveData(false)

    override fun isWriteImageSuffixesEnabled() = isWriteImageSuffixesEnabled

    override fun getPanoramaWarningState(): LiveData<InfoBoxState?> = panoramaWarning

    override fun isAutoResumeMissionAfterPhotoTakenIsChecked(): MutableLiveData<Boolean> =
        isAutoResumeMissionAfterPhotoTakenIsChecked

    override fun getSelectedRecordingType(): MutableLiveData<LaunchRecordingType?> =
        selectedRecordingType

    override fun getSelectedPhotoMode(): MutableLiveData<LaunchRecordingPhotoMode?> =
        selectedPhotoMode

    override fun getCameraTimerData(): LiveData<CameraTimerData?> = cameraTimerData.asLiveData()
    override fun assistedPhotoModeOptionVisible(): LiveData<Boolean> =
        assistedPhotoModeOptionVisible

    /**
     * Does nothing while no timer data has been set. Otherwise it copies the current shape with
     * the new value and stores the value as intervalSeconds.
     */
    override fun onNewCameraTimerValue(value: Float) {
        val data = cameraTimerData.value ?: return
        when (data) {
            is CameraTimerData.ListCameraTimerData ->
                cameraTimerData.postValue(data.copy(currentValue = value))

            is CameraTimerData.MinMaxCameraTimerData ->
                cameraTimerData.postValue(data.copy(currentValue = value))
        }
        launchData = updateLaunchParams(launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                intervalSeconds = value
            )
        ))
    }

    /**
     * Choosing photo or video recomputes the panorama warning from the updated launchData.
     * Choosing nothing clears the warning.
     */
    override fun onRecordingTypePhotoClick() {
        selectedRecordingType.postValue(LaunchRecordingType.PHOTO)
        launchData = updateLaunchParams(launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                recordingType = LaunchRecordingType.PHOTO
            )
        ))
        showPanoramaWarning(launchData)
    }

    override fun onRecordingTypeVideoClick() {
        selectedRecordingType.postValue(LaunchRecordingType.VIDEO)
        launchData = updateLaunchParams(launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                recordingType = LaunchRecordingType.VIDEO
            )
        ))
        showPanoramaWarning(launchData)
    }

    override fun onRecordingTypeNothingClick() {
        selectedRecordingType.postValue(LaunchRecordingType.NOTHING)
        launchData = updateLaunchParams(launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                recordingType = LaunchRecordingType.NOTHING
            )
        ))
        hidePanoramaWarning()

    }

    /**
     * Each photo-mode handler follows the same pattern: post the selection, store it in the
     * params, then refresh the panorama warning against the new params.
     */
    override fun onPhotoModePreciseStoppingClick() {
        selectedPhotoMode.postValue(LaunchRecordingPhotoMode.PRECISE_STOPPING)
        launchData = updateLaunchParams(launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                photoMode = LaunchRecordingPhotoMode.PRECISE_STOPPING
            )
        ))
        showPanoramaWarning(launchData)
    }

    override fun onPhotoModeNotStoppingClick() {
        selectedPhotoMode.postValue(LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING)
        launchData = updateLaunchParams(launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                photoMode = LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING
            )
        ))
        showPanoramaWarning(launchData)
    }

    /**
     * Hybrid mode is gated by the licence. When access is not granted, the selection and params
     * stay unchanged and the access result is posted on the event bus instead.
     */
    override fun onPhotoModeAssistedClick() {
        licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.HybridMode).let {
            if (it is PaidFeatureAccessResult.Granted) {
                selectedPhotoMode.postValue(LaunchRecordingPhotoMode.HYBRID)
                launchData = updateLaunchParams(launchParams.copy(
                    recordingParams = launchParams.recordingParams.copy(
                        photoMode = LaunchRecordingPhotoMode.HYBRID
                    )
                ))
                showPanoramaWarning(launchData)
            } else {
                eventBus.postEvent(FeatureAccessBlocked(it))
            }
        }
    }

    override fun onPhotoModeTimerBasedClick() {
        selectedPhotoMode.postValue(LaunchRecordingPhotoMode.TIMER_BASED)
        launchData = updateLaunchParams(launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                photoMode = LaunchRecordingPhotoMode.TIMER_BASED
            )
        ))
        showPanoramaWarning(launchData)
    }

    override fun isCreateNewFolderEnabled() = isCreateNewFolderEnabled.asLiveData()
    override fun isSetFocusProgrammaticallyEnabled() =
        isSetFocusProgrammaticallyEnabled.asLiveData()

    override fun getNewFolderName(): MutableLiveData<String?> = newFolderName

    /**
     * Only toggles the UI and seeds a default name from the first mission's name. The folder name
     * reaches the launch params later, in saveNewFolderNameIfNeeded. The null check reads the
     * current value, so a name already typed or restored is kept.
     */
    override fun onCreateNewFolderEnabled(enabled: Boolean) {
        isCreateNewFolderEnabled.postValue(enabled)
        if (newFolderName.value == null) {
            newFolderName.postValue(validateNewFileOrFolderName(launchData.missions.first().name))
        }
    }

    /**
     * Hidden when the core API lacks support or when a step action already creates a new folder.
     */
    override fun isNewFolderCreationSupported(): Boolean {
        return isNewFolderCreationSupported(coreApi) && !isForceCreateNewFolder()
    }

    override fun onWriteImageSuffixesEnabled(enabled: Boolean) {
        isWriteImageSuffixesEnabled().postValue(enabled)
        launchData = updateLaunchParams(launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                addImageSuffixes = enabled
            )
        ))
    }

    override fun onSetFocusProgrammaticallyEnabled(enabled: Boolean) {
        isSetFocusProgrammaticallyEnabled.postValue(enabled)
        launchData = updateLaunchParams(launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                setFocusByApp = enabled
            )
        ))
    }

    override fun showFocusForMetadataSettings() = canSetFocusByApp(launchData, translator)


    /**
     * The folder name is saved before navigating, because the folder toggle and name edits are
     * otherwise never written into launchData.
     */
    override fun onBackClick() {
        saveNewFolderNameIfNeeded()
        navigateTo(
            MissionSetup(
                launchData = launchData,
                originalLaunchData = destination.originalLaunchData,
                intention = destination.intention,
                profileSettingsName = destination.missionSetup.profileSettingsName
            )
        )
    }

    /**
     * Always overwrites folderName. With the toggle on, it uses the edited name or a default
     * derived from the first mission. With the toggle off, it writes null, which drops any folder
     * stored earlier.
     */
    private fun saveNewFolderNameIfNeeded() {
        val folderName = if (isCreateNewFolderEnabled.value == true) {
            newFolderName.value
                ?: validateNewFileOrFolderName(launchData.missions.first().name)//last chance to store it
        } else {
            null
        }
        launchData = updateLaunchParams(launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                folderName = folderName
            )
        ))
    }

    private fun onAutoResumeCheckChanged(value: Boolean) {
        launchData = updateLaunchParams(
            launchParams.copy(
                recordingParams = launchParams.recordingParams.copy(
                    autoResumeAfterPhotoTaken = value
                )
            )
        )
    }

    /**
     * True only when the current licence grants advanced or enterprise plans. If no licence is
     * present, both checks give false.
     */
    private fun isLicenceSufficientForAssistedMode(): Boolean {
        return licenceManager.getCurrentLicence()?.permissions?.contains(
            MobileAppPermissions.ADVANCED_PLANS
        ) == true || licenceManager.getCurrentLicence()?.permissions?.contains(MobileAppPermissions.ENTERPRISE_PLANS) == true
    }

    /**
     * Seeds all UI state from the given params and builds the timer data. It also registers the
     * auto-resume observer, which is registered only here.
     */
    private fun initValues(launchParams: LaunchParams) {
        // Drone models for which the assisted photo mode option is hidden
        val supportedModels =
            listOf("m300", "m350")
        // A null profile id is not in the list, so with no connected profile only the
        // hybrid/export condition decides visibility.
        val droneModel = translator.connectedDroneProfile?.id
        val supportsHybridMode = coreApi.connectedMissionApi?.dataApi
            ?.supportsHybridPhotoMode(launchParams.launchType) == true
        // Export intention shows the option even when the connected mission API reports no hybrid
        // support or is absent.
        val visibility = (supportsHybridMode || destination.intention == MissionSetupIntention.EXPORT)

        assistedPhotoModeOptionVisible.postValue(droneModel !in supportedModels && visibility)
        selectedRecordingType.postValue(launchParams.recordingParams.recordingType)
        selectedPhotoMode.postValue(launchParams.recordingParams.photoMode)
        isAutoResumeMissionAfterPhotoTakenIsChecked.postValue(launchParams.recordingParams.autoResumeAfterPhotoTaken)

        // Rounds the camera's JPG trigger interval up to a whole second, falling back to 2 s
        // without a camera profile; for example, 2.5 gives 3.0.
        val minStep = ceil(translator.connectedCameraProfile?.getCameraTriggerIntervalJPG() ?: 2.0).toFloat()

        val intervalRangeList = coreApi.connectedCameraApi?.dataApi?.latestIntervalModeRange?.map { it.toFloat() }?: emptyList()
        val missionOnlyIntervalValue = coreApi.connectedCameraApi?.dataApi?.latestIntervalSettings
        // A non-empty camera range list selects the list form. The stored interval is kept only if
        // it is an exact list entry. Otherwise the camera's latest interval setting is used, and
        // if that is absent, the first entry. For example, list [2, 3, 5], stored 4, no setting
        // gives 2.
        val timerData = if (intervalRangeList.isNotEmpty()){
            CameraTimerData.ListCameraTimerData(
                values = intervalRangeList,
                currentValue = launchParams.recordingParams.intervalSeconds.let {
                    if (intervalRangeList.contains(it)) {
                        it
                    } else {
                        missionOnlyIntervalValue?.toFloat() ?: intervalRangeList.first()
                    }
                }
            )
        }else{
            // Without a list, the slider runs from minStep to MAX_VALUE. The stored interval is
            // bounded into that range; for example, 1 with minStep 3 shows 3.
            CameraTimerData.MinMaxCameraTimerData(
                minValue = minStep,
                maxValue = MAX_VALUE,
                currentValue = launchParams.recordingParams.intervalSeconds.let {
                    NumberUtils.minMaxBounds(
                        value = it,
                        min = minStep,
                        max = MAX_VALUE,
                    )
                }
            )

        }
        cameraTimerData.postValue(timerData)
        // When the stored interval lies outside minStep..MAX_VALUE, minStep is pushed through
        // onNewCameraTimerValue so that the params are rewritten as well as the display.
        if (timerData is CameraTimerData.MinMaxCameraTimerData && launchParams.recordingParams.intervalSeconds !in minStep..MAX_VALUE) {
            onNewCameraTimerValue(minStep)
        }
        showPanoramaWarning(launchData)
        observeWhileNotCleared(isAutoResumeMissionAfterPhotoTakenIsChecked, ::onAutoResumeCheckChanged)

        // A stored folder name means a folder was chosen before, so the toggle starts on and the
        // name is restored. A null setFocusByApp counts as off.
        if (launchParams.recordingParams.folderName != null) {
            isCreateNewFolderEnabled.postValue(true)
            newFolderName.postValue(launchParams.recordingParams.folderName)
        } else {
            isCreateNewFolderEnabled.postValue(false)
        }

        isSetFocusProgrammaticallyEnabled.postValue(launchParams.recordingParams.setFocusByApp ?: false)

        launchParams.recordingParams.addImageSuffixes.let {
            isWriteImageSuffixesEnabled().postValue(it)
        }
    }

    /**
     * The working copy edited by every handler. Each update builds a new ConsolidatedLaunchData
     * and assigns it here.
     */
    private var launchData: ConsolidatedLaunchData = destination.launchData
    /**
     * Re-evaluated on every read, so it always reflects the latest launchData assignment.
     */
    private val launchParams
        get() = launchData.getOrCreateLaunchParams(appSetupManager, translator)

    private fun updateLaunchParams(launchParams: LaunchParams): ConsolidatedLaunchData {
        return launchData.copy(launchParams = launchParams)
    }

    /**
     * The parameter and launchParams both come from the current launchData, because every caller
     * passes launchData right after reassigning it.
     */
    private fun showPanoramaWarning(launchData: ConsolidatedLaunchData) {
        panoramaWarning.postValue(
            getPanoramaWarningStateIfNeeded(
                coreApi,
                launchData,
                launchParams,
                destination.intention
            )
        )
    }

    private fun hidePanoramaWarning() {
        panoramaWarning.postValue(null)
    }

    /**
     * Checks the launch data from the destination, not the edited copy. Each step-action map entry
     * holds a list, and one CreateNewFolder action anywhere before or after a step is enough.
     */
    private fun isForceCreateNewFolder(): Boolean {
        return destination.launchData.beforeStepAction.any { it.value.any { action -> action is ActionType.CreateNewFolder } }
                || destination.launchData.afterStepActions.any { it.value.any { action -> action is ActionType.CreateNewFolder } }
    }

    init {
        initValues(launchParams)
        // Only a real launch exits the screen when the drone disconnects. Other intentions, such
        // as export, keep the screen open.
        if (destination.intention == MissionSetupIntention.LAUNCH) {
            exitOnDroneDisconnectFromNow(coreApi)
        }
    }

    companion object {
        /**
         * Upper bound of the min/max interval slider, in seconds, matching intervalSeconds.
         */
        const val MAX_VALUE = 100.0F
        const val MIN_VALUE = 2.0F
    }
}
