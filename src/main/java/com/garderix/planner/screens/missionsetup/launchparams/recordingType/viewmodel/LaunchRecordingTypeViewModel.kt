/*
 * Defines what the recording-type screen needs from its view model. State comes out as observable
 * LiveData or as plain Boolean answers. User actions go back in through the on… callbacks. The
 * fragment observes getCameraTimerData, reports seekbar moves through onNewCameraTimerValue, sends
 * each switch's state through its matching on…Enabled call, and forwards the back button to
 * onBackClick.
 */
package com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.planner.entities.InfoBoxState
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType

interface LaunchRecordingTypeViewModel {
    /**
     * These return MutableLiveData, so a caller can write a new value straight into it as well as
     * observe it. Null is a permitted value.
     */
    fun getSelectedRecordingType(): MutableLiveData<LaunchRecordingType?>
    fun getSelectedPhotoMode(): MutableLiveData<LaunchRecordingPhotoMode?>
    fun assistedPhotoModeOptionVisible(): LiveData<Boolean>
    /**
     * Null is allowed here. The fragment ignores null and leaves the seekbar unchanged.
     */
    fun getCameraTimerData(): LiveData<CameraTimerData?>
    fun getNewFolderName(): MutableLiveData<String?>
    fun isCreateNewFolderEnabled(): LiveData<Boolean>
    /**
     * This is a one-time Boolean answer rather than LiveData, so a later change is not pushed to
     * observers.
     */
    fun isNewFolderCreationSupported(): Boolean
    fun isWriteImageSuffixesEnabled(): LiveData<Boolean>
    fun isAutoResumeMissionAfterPhotoTakenIsChecked(): MutableLiveData<Boolean>
    fun showFocusForMetadataSettings(): Boolean
    fun isSetFocusProgrammaticallyEnabled(): LiveData<Boolean>
    fun getPanoramaWarningState(): LiveData<InfoBoxState?>
    fun onRecordingTypeNothingClick()
    fun onRecordingTypePhotoClick()
    fun onRecordingTypeVideoClick()
    fun onPhotoModeTimerBasedClick()
    fun onPhotoModeNotStoppingClick()
    fun onPhotoModePreciseStoppingClick()
    fun onPhotoModeAssistedClick()

    /**
     * This receives the seekbar value whichever CameraTimerData form configured it.
     */
    fun onNewCameraTimerValue(value: Float)
    fun onCreateNewFolderEnabled(enabled: Boolean)
    fun onWriteImageSuffixesEnabled(enabled: Boolean)
    fun onSetFocusProgrammaticallyEnabled(enabled: Boolean)

    fun onBackClick()

    /**
     * Because the class is sealed, its two subclasses are the only forms, and each must supply
     * currentValue. The fragment uses type checks on this to choose between range and list setup.
     */
    sealed class CameraTimerData {
        abstract val currentValue: Float

        data class MinMaxCameraTimerData(
            val minValue: Float,
            val maxValue: Float,
            override val currentValue: Float,
        ) : CameraTimerData()

        data class ListCameraTimerData(
            val values: List<Float>,
            override val currentValue: Float,
        ) : CameraTimerData()
    }
}
