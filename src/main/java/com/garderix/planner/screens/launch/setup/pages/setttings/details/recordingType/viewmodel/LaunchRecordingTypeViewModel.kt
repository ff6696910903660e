/*
 * Declares the contract between the recording type page and its view model. The page passes in the
 * launch data and forwards clicks for recording type, photo mode and triggering mode, as well as
 * seekbar values. It observes read-only LiveData of the current selections, the assisted option's
 * visibility and the timer slider bounds.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingTriggeringMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType
import com.garderix.planner.entities.ConsolidatedLaunchData

interface LaunchRecordingTypeViewModel {
    fun onDataGot(launchData: ConsolidatedLaunchData)

    fun onBackClick()

    fun onRecordingTypeVideoClick()

    fun onRecordingTypePhotoClick()

    fun onRecordingTypeNothingClick()

    fun onPhotoModeNotStoppingClick()

    fun onPhotoModeTimerBasedClick()

    fun onPhotoModePreciseStoppingClick()

    fun onPhotoModeAssistedClick()

    fun onNewCameraTimerValue(value: Float)

    fun onTriggeringModeAppBased()

    fun onTriggeringModeDistanceBased()

    val selectedRecordingType: LiveData<RLaunchRecordingType>

    val selectedPhotoMode: LiveData<RLaunchRecordingPhotoMode>

    /**
     * The result is exposed as a function rather than a property, unlike the other observable
     * values.
     */
    fun assistedPhotoModeOptionVisible(): LiveData<Boolean>

    val triggeringMode: LiveData<RLaunchRecordingTriggeringMode>

    val cameraTimerData: LiveData<CameraTimerData>

    /**
     * The fragment passes these values to the seekbar as its minimum, maximum and starting
     * position.
     */
    data class CameraTimerData(val minValue: Float, val maxValue: Float, val currentValue: Float)
}
