package com.garderix.planner.screens.missionsetup.preview.viewmodel

import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.utils.MissionFractionalResultsUtil
import com.garderix.core.common.utils.applyShiftToMission
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.ResumeOption
import com.garderix.planner.entities.eventbus.ManualInspectionGuidanceStep
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missionsetup.cropStateByMissionBounds
import com.garderix.planner.utils.createDefaultLaunchParams
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.launch_new.LaunchParams
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.concurrent.TimeUnit

class MissionPreviewViewModelImpl(
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val appSetupManager: AppSetupManager,
    private val profileManager: DroneProfileManager
) : ViewModelWithParams(), MissionPreviewViewModel {
    private var computedPreviewMission: Mission? = null

    private val missionApi get() = coreApi.connectedMissionApi?.dataApi

    private var heightLimitM: Int? = null

    private lateinit var destination: MissionPreview

    private val threeDState = VolatileMutableLiveData<ThreeDDrawerState>()

    private val missionComputationThrottle: PublishSubject<Point3d> = PublishSubject.create()

    private val sliderValue: VolatileMutableLiveData<Pair<Float, Boolean>> = VolatileMutableLiveData(0f to false)

    private val launchButtonState = VolatileMutableLiveData<MissionPreviewViewModel.LaunchButtonState>()

    private val isHistoryBarVisible = VolatileMutableLiveData(false)

    private val launchParams = VolatileMutableLiveData<Map<String, LaunchParams>>()

    private val currentCalibrationData: CalibrationData?
        get() = coreApi.connectedAircraftApi?.dataApi?.shiftVector?.value?.value

    private fun postSliderValue(value: Float?) {
        value?.let { sliderValue.postValue(it to true) }
    }

    private fun getPositionFromFraction(fraction: Double): Float? {
        val totalDistance = computedPreviewMission?.waypoints?.totalDistanceMeters ?: return null
        // Maps a 0..1 fraction of the route to a slider position by scaling the total distance and
        // dividing by 2.5; for example, 0.5 of 100 m gives 20.0. Returns null until a mission has
        // been computed.
        return (fraction * totalDistance / 2.5).toFloat()
    }

    private fun isMissionInLimits(): Boolean {
        // With no height limit known yet, launch is allowed. With a limit but no computed mission,
        // it is blocked.
        val tempHeightLimitM = heightLimitM ?: return true
        val mission = computedPreviewMission ?: return false
        val aircraftData = coreApi.aircraftDataApi?.shiftVector?.value?.value
        // The limit is checked against altitudes after the calibration shift is applied, so a
        // shift can push a mission over the limit.
        val missionWithShift = applyShiftToMission(aircraftData, mission)
        val maxMissionHeightM = missionWithShift.waypoints.list.maxOfOrNull { it.position.altitude }
        // This is a strict comparison, so a waypoint exactly at the limit blocks launch. An empty
        // waypoint list also blocks it, because the max is null.
        val result = maxMissionHeightM != null && maxMissionHeightM < tempHeightLimitM
        return result
    }

    private fun fetchAircraftHeightLimit() {
        // The limit arrives asynchronously, and until the first emission heightLimitM stays null,
        // which counts as in limits.
        addDisposable(coreApi.aircraftDataApi?.currentHeightLimit?.subscribe({ heightLimitM = it.value }, { it.printStackTrace() }))
    }

    private fun getMissionLaunchPermissionStatus(): LaunchPermissionStatus =
        if (!isMissionInLimits()) LaunchPermissionStatus.BLOCKED_OFF_THE_LIMITS else LaunchPermissionStatus.ALLOWED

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

    private fun recomputeMissionWithThrottleIfNeeded(aircraftPosition: Point3d) {
        if (shouldUseThrottleForMissionComputation()) {
            missionComputationThrottle.onNext(aircraftPosition)
        } else {
            // Without throttling, every position triggers a synchronous recompute on the caller's
            // thread.
            updateMission(aircraftPosition)
            updateSliderSize()
        }
    }

    // Recomputation is debounced only for the M300 flown with the M300 RTK remote controller
    private fun shouldUseThrottleForMissionComputation() = profileManager.connectedDroneProfile?.id == "m300" && coreApi.rcType == "M300_RTK_RC"

    private fun post3dState(state: ThreeDDrawerState, recrop: Boolean = false) {
        // Recropping replaces only the area state. The last map state is attached in both cases.
        val newState = if (recrop) state.copy(areaState = cropStateByMissionBounds(state.currentMission, stateManager.lastState).areaState) else state
        threeDState.postValue(newState.copy(lastMapState = stateManager.lastState))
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
        // The file gets the shifted mission only when calibration data exists; otherwise the
        // mission is saved unshifted.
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
        val croppingState = when (resumeOption) {
            is ResumeOption.FromCustomPoint -> MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_CUSTOM_POSITION_ON
            is ResumeOption.FromWaypoint -> MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_HISTORY_ON
            ResumeOption.None -> MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE
        }

        // The history bar and slider are reset only when some form of cropping applies.
        if (croppingState != MissionPreviewViewModel.MissionCroppingState.CROPPING_UNAVAILABLE) {
            isHistoryBarVisible.postValue(false)
            postSliderValue(0.0f)
        }
        return croppingState
    }

    private fun startObservingInspectionLaunchPrevNextStepsEvents() {
        addDisposable(
            eventBus.getEvents(ManualInspectionGuidanceStep::class)
                .subscribe({
                    processNewManualInspectionGuidanceStepEvent(it)
                }, { it.printStackTrace() })
        )
    }

    private fun initDestination(): MissionPreview =
        updateMissionsIfNeeded(applyLaunchParamsFromMission(getInitializingDestination(MissionPreview.serializer())))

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

    private data class SliderUpdate(val fraction: Double, val missionGuid: String, val animationObjects: List<MissionFractionalResultsUtil.MissionAnimationObjects>)

    private fun processNewManualInspectionGuidanceStepEvent(event: ManualInspectionGuidanceStep) {
        val isForward = event.forward
        /**
         * Guidance steps are acted on only for the launch intention.
         */
        when (getIntention()) {
            MissionSetupIntention.LAUNCH -> {
                when (launchButtonState.requireValue()) {
                    MissionPreviewViewModel.LaunchButtonState.INVISIBLE -> {}
                    // Forward steps advance the launch flow and backward steps undo it; an
                    // invisible button ignores both.
                    MissionPreviewViewModel.LaunchButtonState.LAUNCH -> if (isForward) onLaunchMissionClick() else onBackClick()
                    MissionPreviewViewModel.LaunchButtonState.CONFIRM_LAUNCH -> if (isForward) onConfirmLaunchClick() else onCancelLaunchClick()
                }
            }
            else -> {
                // no-op
            }
        }
    }

    enum class LaunchPermissionStatus {
        ALLOWED,
        BLOCKED_OFF_THE_LIMITS
    }

    companion object
}
