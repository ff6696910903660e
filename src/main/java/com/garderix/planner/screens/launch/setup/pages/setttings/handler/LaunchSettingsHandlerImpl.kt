/*
 * Keeps the launch-settings page's observable state in step with the current launch parameters and
 * the camera connection. setData must run first: it stores the launch data, parses the mission
 * JSON and posts the safety text, and the lateinit fields it sets are read by every click and
 * update method. updateLaunchParams then rebuilds the speed bounds, flight summary, speed label
 * and recording-type text from one RLaunchParams. onNewMissionSpeedValue clamps a slider value,
 * runs that same refresh and reports the result through the constructor callback. All values are
 * sent with postValue, so observers receive them asynchronously on the main thread.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.json.JsonMission
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType
import com.garderix.core.common.entities.launch_new.RLaunchType
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchCameraSettings
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchRecordingType
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSafety
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.prettify
import kotlin.math.roundToInt

/**
 * onLaunchParamsUpdated is called only from onNewMissionSpeedValue; updateLaunchParams itself
 * never calls it.
 */
class LaunchSettingsHandlerImpl(
    eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val stringProvider: StringProvider,
    private val navigationManager: NavigationManager,
    private val droneProfileTranslator: DroneProfileTranslator,
    private val onLaunchParamsUpdated: (RLaunchParams) -> Unit
) : RootHandler(eventBus), LaunchSettingsHandler {

    override val missionSummary: MutableLiveData<LaunchSettingsHandler.MissionSummaryData> =
        MutableLiveData()

    /**
     * Starts false and is then kept current from the camera state in init.
     */
    private val _noCameraMessageVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val noCameraMessageVisible: LiveData<Boolean>
        get() = _noCameraMessageVisible
    private val _speed: MutableLiveData<String> = MutableLiveData()
    override val speed: LiveData<String>
        get() = _speed
    override val recordingType: MutableLiveData<String> = MutableLiveData()
    override val cameraProfile: MutableLiveData<String> = MutableLiveData()
    override val safetyProfileName: MutableLiveData<String> = MutableLiveData()
    override val missionSpeedData: MutableLiveData<LaunchSettingsHandler.MissionSpeedData> =
        MutableLiveData()

    /**
     * Replaced by a copy on each updateLaunchParams, so the navigation calls pass on the latest
     * parameters; reading it before setData throws UninitializedPropertyAccessException.
     */
    private lateinit var consolidatedLaunchData: ConsolidatedLaunchData
    private lateinit var mission: Mission

    init {
        // Subscribes to later camera state changes, then posts the current state so the message is
        // right before the stream emits; the subscription goes into the inherited disposables.
        coreApi.cameraApiFlow.subscribe {
            updateNoCameraMessageVisibility(cameraConnectionState = it)
        }.also { disposables.add(it) }

        updateNoCameraMessageVisibility(coreApi.cameraApi)
    }

    private fun updateNoCameraMessageVisibility(cameraConnectionState: CameraApiConnectionState) {
        // Only the disconnected state shows the message; any other state hides it.
        _noCameraMessageVisible.postValue(cameraConnectionState is CameraApiConnectionState.CameraApiDisconnected)
    }

    /**
     * Posts only the safety text; speed, summary and recording text stay empty until
     * updateLaunchParams is called.
     */
    override fun setData(consolidatedLaunchData: ConsolidatedLaunchData) {
        this.consolidatedLaunchData = consolidatedLaunchData
        this.safetyProfileName.postValue(buildSafetySummary(consolidatedLaunchData.launchParams))
        // The mission is parsed once here, and updateLaunchParams reads its drone profile and
        // waypoints, so it depends on this having run.
        this.mission =
            JsonMission.fromJsonString(
                consolidatedLaunchData.originalMissionJson,
                droneProfileTranslator
            )
    }

    /**
     * Returns an empty string when there are no parameters; otherwise the RTH altitude is
     * converted to the length system from GlobalSettings with a meters or feet label.
     */
    private fun buildSafetySummary(launchParams: RLaunchParams?): String {
        if (launchParams == null) {
            return ""
        }

        val rthValue = MeasurementSystemUtils.getConvertedValueAsString(
            unitData = UnitData(
                value = launchParams.safetyParams.rthAltitudeMeters,
                measurementSystemCategory = MeasurementSystemCategory.LENGTH,
                unitSpecificLabels = hashMapOf(
                    Pair(MeasurementSystem.METRIC, AndroidUtils.formatString(R.string.meters_short_lower)),
                    Pair(MeasurementSystem.IMPERIAL, AndroidUtils.formatString(R.string.feet_short_lower)),
                )
            ),
            lengthMeasurementSystem = GlobalSettings.lengthMetric
        )

        // Virtual-stick launches show only the RTH altitude; every other launch type adds the end
        // and signal-loss actions on separate lines, in their string forms.
        return when (launchParams.launchType) {
            RLaunchType.VIRTUAL_STICK -> "RTH altitude: $rthValue"
            else -> "RTH altitude: $rthValue" +
                    "\nEnd action: ${launchParams.safetyParams.missionEndAction}" +
                    "\nOn signal loss: ${launchParams.safetyParams.signalLossAction}"
        }
    }

    override fun onRecordingTypeClick() {
        // Without a connected camera the click does nothing.
        if (coreApi.connectedCameraApi != null) {
            navigationManager.navigate(LaunchRecordingType(consolidatedLaunchData))
        }
    }

    override fun onCameraClick() {
        navigationManager.navigate(LaunchCameraSettings(consolidatedLaunchData))
    }

    override fun onSafetyClick() {
        navigationManager.navigate(LaunchSafety(consolidatedLaunchData))
    }

    override fun onNewMissionSpeedValue(value: Float) {
        val minSpeed = 0.05f
        val maxSpeed = 15.0f
        // Clamps to 0.05..15: 20 becomes 15 and 0 becomes 0.05.
        val newValueLimited = NumberUtils.minMaxBounds(value, minSpeed, maxSpeed)
        // launchParams must be non-null here, or the !! throws NullPointerException.
        val newLaunchParams = consolidatedLaunchData.launchParams?.copy(
            speedMs = newValueLimited
        )!!

        // Refreshes this page first, then hands the parameters to the owner through the callback.
        updateLaunchParams(newLaunchParams)
        onLaunchParamsUpdated(newLaunchParams)
    }

    override fun updateLaunchParams(launchParams: RLaunchParams) {
        consolidatedLaunchData = consolidatedLaunchData.copy(
            launchParams = launchParams
        )

        // The slider maximum comes from the mission's drone profile, while the lower bound matches
        // the clamp in onNewMissionSpeedValue.
        missionSpeedData.postValue(
            LaunchSettingsHandler.MissionSpeedData(
                minValue = 0.05f,
                maxValue = mission.droneProfile.maxDroneSpeedMs.toFloat(),
                currentValue = launchParams.speedMs
            )
        )

        // Also posts the speed label, through postSpeed.
        updateMissionSummary(launchParams = launchParams)

        //Recording type text
        val recordingTypeText = StringBuilder()
        // The text starts with the prettified type name; photo recording adds the photo mode, and
        // a timer-based photo mode also adds the interval, so intervalSeconds 3 ends the text with
        // " - 3 s".
        recordingTypeText.append(launchParams.recordingParams.recordingType.name.prettify())
        if (launchParams.recordingParams.recordingType == RLaunchRecordingType.PHOTO) {
            recordingTypeText.append(" - ${getPhotoModeAsString(launchParams.recordingParams.photoMode)}")
            if (launchParams.recordingParams.photoMode == RLaunchRecordingPhotoMode.TIMER_BASED) {
                recordingTypeText.append(" - ${launchParams.recordingParams.intervalSeconds} s")
            }
        }
        recordingType.postValue(recordingTypeText.toString())
    }

    private fun getPhotoModeAsString(photoMode: RLaunchRecordingPhotoMode): String =
        stringProvider.getString(
            when (photoMode) {
                RLaunchRecordingPhotoMode.PRECISE_STOPPING -> R.string.precise_stopping
                RLaunchRecordingPhotoMode.PRECISE_NOT_STOPPING -> R.string.not_stopping
                RLaunchRecordingPhotoMode.TIMER_BASED -> R.string.timer_based
                RLaunchRecordingPhotoMode.HYBRID -> R.string.hybrid_mode
            }
        )

    private fun updateMissionSummary(launchParams: RLaunchParams) {
        // Int.MAX_VALUE stands for "no limit known", used when no mission API is connected or it
        // reports no restriction.
        val maxWaypointsCount =
            coreApi.connectedMissionApi?.dataApi?.missionExecutionRestrictions?.maxSingleMissionWaypointsCount
                ?: Int.MAX_VALUE
        // Upload count is computed only for non-virtual-stick launches with a known waypoint
        // limit.
        val uploadsCount = if (launchParams.launchType != RLaunchType.VIRTUAL_STICK &&
            maxWaypointsCount != Int.MAX_VALUE
        ) {
            // Rounded up: 250 waypoints with a limit of 100 give 3.
            mission.dronePlan.waypoints.size / maxWaypointsCount +
                    if (mission.dronePlan.waypoints.size % maxWaypointsCount != 0) 1 else 0
        } else {
            // Null here tells the page there is no upload count to show.
            null
        }

        // A zero speed would make the time estimate infinite
        val currentSpeed = if (launchParams.speedMs == 0f) {
            0.05f
        } else {
            launchParams.speedMs
        }

        // Total path distance divided by speed, then rounded: 1200 m at 5 m/s gives 240 s.
        val timeEstimateSeconds =
            (mission.dronePlan.waypoints.getTotalDistanceMeters(fullPath = true) / currentSpeed).roundToInt()

        // batterySwaps is always posted as null here.
        missionSummary.postValue(
            LaunchSettingsHandler.MissionSummaryData(
                flightEstimateSecs = timeEstimateSeconds,
                uploadCount = uploadsCount,
                batterySwaps = null
            )
        )

        // The label uses the stored speed, not the 0.05 substitute used for the estimate.
        postSpeed(launchParams.speedMs.toDouble())
    }

    private fun postSpeed(speed: Double) {
        // speed is in m/s; multiplying by 3.6 gives km/h, so 5 m/s becomes 18 km/h, which is then
        // shown in the GlobalSettings unit system with a km/h or mph label.
        val speedString = MeasurementSystemUtils.getConvertedValueAsString(
            UnitData(
                speed * 3.6,
                MeasurementSystemCategory.SPEED_KMPH_MPH,
                null,
                false,
                null,
                hashMapOf(
                    Pair(MeasurementSystem.METRIC, AndroidUtils.formatString(R.string.kmph_short_lower)),
                    Pair(MeasurementSystem.IMPERIAL, AndroidUtils.formatString(R.string.mph_short_lower)),
                )
            ),
            lengthMeasurementSystem = GlobalSettings.lengthMetric
        )

        // The template gets two arguments: the m/s value rounded to the SPEED_MPS_MPH default
        // precision, and the converted speed string.
        val roundedSpeed = NumberUtils.round(speed, MeasurementSystemCategory.SPEED_MPS_MPH.defaultPrecision)
        this._speed.postValue(
            AndroidUtils.formatString(
                resId = R.string.mission_speed_template,
                args = arrayOf(roundedSpeed.toString(), speedString)
            )
        )
    }
}
