/*
 * Declares what a launch-settings page observes, as read-only LiveData, and the calls that drive
 * it: setData supplies the launch data, the click methods open sub-screens, and the speed and
 * params methods change the launch parameters.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.handler

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.planner.entities.ConsolidatedLaunchData

interface LaunchSettingsHandler {
    val missionSummary: LiveData<MissionSummaryData>
    val noCameraMessageVisible: LiveData<Boolean>
    val speed: LiveData<String>
    val recordingType: LiveData<String>
    val cameraProfile: LiveData<String>
    val safetyProfileName: LiveData<String>
    val missionSpeedData: LiveData<MissionSpeedData>

    fun setData(consolidatedLaunchData: ConsolidatedLaunchData)
    fun onRecordingTypeClick()
    fun onCameraClick()
    fun onSafetyClick()

    fun onNewMissionSpeedValue(value: Float)
    fun updateLaunchParams(launchParams: RLaunchParams)

    /**
     * A null count means the value was not computed for the current parameters.
     */
    data class MissionSummaryData(
        val flightEstimateSecs: Int,
        val uploadCount: Int?,
        val batterySwaps: Int?
    )

    data class MissionSpeedData(
        val minValue: Float,
        val maxValue: Float,
        val currentValue: Float
    )
}
