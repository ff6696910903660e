/*
 * Holds the recording settings of a launch being set up (recording type, photo mode, triggering
 * mode and camera timer interval) and exposes them as LiveData for a screen. onDataGot must run
 * first: it stores the ConsolidatedLaunchData and seeds every LiveData from its launch params.
 * Each user handler posts the new choice to its LiveData and replaces launchData with a copy whose
 * recordingParams carry that choice, so the displayed state and the stored data change together.
 * The hybrid photo mode first asks the licence manager and, when access is not granted, posts the
 * result to the event bus instead. onBackClick passes the accumulated launchData to navigation
 * back to the setup page.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingTriggeringMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType
import com.garderix.core.common.entities.launch_new.RLaunchType
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.planner.parametric.planning.MobileAppPermissions
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSetup
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LaunchRecordingTypeViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val licenceManager: LicenceManager,
) : RootViewModel(logger, eventBus, navigationManager), LaunchRecordingTypeViewModel {

    /**
     * Bounds in seconds for the camera timer interval, sent to the view in every CameraTimerData.
     */
    companion object {
        const val MIN_VALUE = 2f
        const val MAX_VALUE = 100f
    }

    /**
     * Replaced wholesale by data-class copies on each change, never mutated in place; any handler
     * called before onDataGot throws because this lateinit is still unset.
     */
    private lateinit var launchData: ConsolidatedLaunchData

    override val selectedRecordingType = MutableLiveData<RLaunchRecordingType>()
    /**
     * Starts hidden and is only ever set to true here, so once a virtual-stick launch shows the
     * option it stays shown for this instance.
     */
    private val assistedPhotoModeOptionVisible = MutableLiveData(false)
    override val selectedPhotoMode = MutableLiveData<RLaunchRecordingPhotoMode>()
    override val triggeringMode = MutableLiveData<RLaunchRecordingTriggeringMode>()
    override val cameraTimerData = MutableLiveData<LaunchRecordingTypeViewModel.CameraTimerData>()

    /**
     * The launchParams!! assertion throws if the incoming data has no launch params; every later
     * handler repeats the same assertion on the stored copy.
     */
    override fun onDataGot(launchData: ConsolidatedLaunchData) {
        this.launchData = launchData
        initValues(launchData.launchParams!!)
    }

    private fun initValues(launchParams: RLaunchParams) {
        // Only the virtual-stick launch type reveals the assisted photo mode option; other types
        // leave the default false.
        if (launchParams.launchType == RLaunchType.VIRTUAL_STICK) {
            assistedPhotoModeOptionVisible.postValue(true)
        }
        selectedRecordingType.postValue(launchParams.recordingParams.recordingType)
        selectedPhotoMode.postValue(launchParams.recordingParams.photoMode)
        // The stored interval goes through NumberUtils.minMaxBounds with 2 and 100 as bounds
        // before reaching the view, while launchData itself keeps the stored value until the user
        // moves the timer.
        cameraTimerData.postValue(
            LaunchRecordingTypeViewModel.CameraTimerData(
                MIN_VALUE,
                MAX_VALUE,
                NumberUtils.minMaxBounds(launchParams.recordingParams.intervalSeconds, MIN_VALUE, MAX_VALUE)
            )
        )
        triggeringMode.postValue(launchParams.recordingParams.triggeringMode)
    }

    override fun assistedPhotoModeOptionVisible(): LiveData<Boolean> = assistedPhotoModeOptionVisible

    /**
     * The two triggering-mode handlers differ only in the enum they write; both post to the
     * LiveData and store the mode in recordingParams.
     */
    override fun onTriggeringModeDistanceBased() {
        val triggeringMode = RLaunchRecordingTriggeringMode.DISTANCE_BASED
        this.triggeringMode.postValue(triggeringMode)
        // The nested copy rebuilds launchParams and recordingParams so that only triggeringMode
        // changes and every other recording setting is carried over.
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                recordingParams = launchData.launchParams!!.recordingParams.copy(
                    triggeringMode = triggeringMode,
                )
            )
        )
    }

    override fun onTriggeringModeAppBased() {
        val triggeringMode = RLaunchRecordingTriggeringMode.APP_BASED
        this.triggeringMode.postValue(triggeringMode)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                recordingParams = launchData.launchParams!!.recordingParams.copy(
                    triggeringMode = triggeringMode,
                )
            )
        )
    }

    /**
     * Nothing happens until cameraTimerData holds a value, which initValues provides; the new
     * CameraTimerData keeps the fixed 2 to 100 range and only the current value changes.
     */
    override fun onNewCameraTimerValue(value: Float) {
        // The first let only checks that a previous value exists; its result is a fresh object
        // that ignores the old one.
        cameraTimerData.value?.let {
            LaunchRecordingTypeViewModel.CameraTimerData(MIN_VALUE, MAX_VALUE, value)
        }?.let {
            cameraTimerData.postValue(it)
            // The interval is stored as a whole number by truncation, so a slider value of 7.9 is
            // saved as 7 seconds while the view still shows 7.9.
            launchData = launchData.copy(
                launchParams = launchData.launchParams!!.copy(
                    recordingParams = launchData.launchParams!!.recordingParams.copy(
                        intervalSeconds = value.toInt()
                    )
                )
            )
        }
    }

    /**
     * The photo, video and nothing handlers share one pattern: post the type for the view, then
     * write it into recordingParams.recordingType.
     */
    override fun onRecordingTypePhotoClick() {
        val type = RLaunchRecordingType.PHOTO
        selectedRecordingType.postValue(type)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                recordingParams = launchData.launchParams!!.recordingParams.copy(
                    recordingType = type
                )
            )
        )
    }

    override fun onRecordingTypeVideoClick() {
        val type = RLaunchRecordingType.VIDEO
        selectedRecordingType.postValue(type)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                recordingParams = launchData.launchParams!!.recordingParams.copy(
                    recordingType = type
                )
            )
        )
    }

    override fun onRecordingTypeNothingClick() {
        val type = RLaunchRecordingType.NOTHING
        selectedRecordingType.postValue(type)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                recordingParams = launchData.launchParams!!.recordingParams.copy(
                    recordingType = type
                )
            )
        )
    }

    /**
     * The photo-mode handlers post to selectedPhotoMode and write recordingParams.photoMode; only
     * the assisted one checks a licence first.
     */
    override fun onPhotoModePreciseStoppingClick() {
        val photoMode = RLaunchRecordingPhotoMode.PRECISE_STOPPING
        selectedPhotoMode.postValue(photoMode)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                recordingParams = launchData.launchParams!!.recordingParams.copy(
                    photoMode = photoMode,
                )
            )
        )
    }

    override fun onPhotoModeNotStoppingClick() {
        val photoMode = RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING
        selectedPhotoMode.postValue(photoMode)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                recordingParams = launchData.launchParams!!.recordingParams.copy(
                    photoMode = photoMode,
                )
            )
        )
    }

    override fun onPhotoModeAssistedClick(){
        // The licence check runs on every click; only a Granted result selects HYBRID, and any
        // other result leaves both the LiveData and launchData unchanged.
        val access = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.HybridMode)
        if (access is PaidFeatureAccessResult.Granted) {
            val photoMode = RLaunchRecordingPhotoMode.HYBRID
            selectedPhotoMode.postValue(photoMode)
            launchData = launchData.copy(
                launchParams = launchData.launchParams!!.copy(
                    recordingParams = launchData.launchParams!!.recordingParams.copy(
                        photoMode = photoMode
                    )
                )
            )
        } else {
            // The non-granted access result is forwarded inside FeatureAccessBlocked so that
            // whatever listens on the event bus can react to the denial.
            eventBus.postEvent(FeatureAccessBlocked(access))
        }
    }

    override fun onPhotoModeTimerBasedClick() {
        val photoMode = RLaunchRecordingPhotoMode.TIMER_BASED
        selectedPhotoMode.postValue(photoMode)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                recordingParams = launchData.launchParams!!.recordingParams.copy(
                    photoMode = photoMode,
                )
            )
        )
    }

    /**
     * This is the only place the edited launchData leaves this view model; it travels with the
     * navigation event back to the setup page.
     */
    override fun onBackClick() {
        navigateTo(LaunchSetup(launchData, LaunchSetup.PageToOpen.SETUP))
    }

    private fun isLicenceSufficientForAssistedMode(): Boolean {
        return licenceManager.currentLicence?.permissions?.contains(MobileAppPermissions.ADVANCED_PLANS) == true ||
            licenceManager.currentLicence?.permissions?.contains(MobileAppPermissions.ENTERPRISE_PLANS) == true
    }
}
