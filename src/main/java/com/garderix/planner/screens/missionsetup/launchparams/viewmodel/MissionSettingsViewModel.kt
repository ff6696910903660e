package com.garderix.planner.screens.missionsetup.launchparams.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.planner.entities.InfoBoxState
import com.garderix.shared.entities.launch_new.LaunchType

/**
 * Contract between the mission launch-settings screen and its state. LiveData members are observed
 * by the view, and plain values are read once when needed.
 */
interface MissionSettingsViewModel {
    val currentMissionSpeedData: List<MissionSpeedData>
    val cameraProfile : LiveData<String>
    val safetyProfileName : LiveData<String>
    val controlType: LiveData<String>
    /**
     * Mutable, unlike the other exposed state, so holders of this interface can also write the
     * summary.
     */
    val cameraTypeSummary : MutableLiveData<String>
    val recordingType : LiveData<String>
    val estimatedFlightTime : LiveData<String>
    val cameraTypeSettingsVisibility : LiveData<Boolean>
    val controlSettingsVisibility : LiveData<Boolean>
    val noCameraMessageVisible : LiveData<Boolean>
    val isDeleteProfileConfirmationVisible : LiveData<Boolean>
    /**
     * A plain Boolean rather than LiveData, so later changes are not pushed to observers.
     */
    val isDeleteProfileButtonVisible : Boolean
    val isSpeedTooHigh : LiveData<Boolean>
    val isEstimatedFlightTimeVisible : LiveData<Boolean>
    val saveProfileOptionsDialogVisibility : LiveData<Boolean>
    val selectedLaunchType : LiveData<LaunchType>
    val isMissionWithMergedWaypoint : LiveData<InfoBoxState>
    val panoramaWarningState : LiveData<InfoBoxState>
    val isCreateNewProfileDialogVisible : LiveData<Boolean>
    val isSavingNewProfileAvailable : LiveData<Boolean>
    val isLaunchTypeExpanded : LiveData<Boolean>
    val chosenMissionType : LaunchType
    val isLaunchTypeSelectionAvailable : Boolean
    val currentProfileName : String

    fun onUseLaunchSettingsOnceClick()
    fun onSafetyClick()
    /**
     * The group names which MissionSpeedData entry, matching its speedGroup.
     */
    fun onNewMissionSpeedValue(newSpeed: Float, group: String)
    fun onFinishedChangingSpeedValue()
    fun onSaveClick()
    fun onSaveNewProfileClick()
    fun onOverrideProfileClick()
    fun onVirtualStickLaunchTypeSelected()
    fun onWaypointLaunchTypeSelected()
    fun onCloseClick()
    fun onLaunchTypeClick()
    fun onCreateNewProfileCancel()
    fun onDeleteProfileConfirmClick()
    fun onDeleteProfileRejectClick()
    fun onDeleteLaunchProfileClick()
    fun onCreateNewProfileConfirm(newProfileName: String?)
    fun onCameraClick()
    fun onCameraTypeClick()
    fun onControlTypeClick()
    fun onRecordingTypeClick()
    /**
     * The eta may be null when there is no estimate to show for this speed group.
     */
    data class MissionSpeedData(val minValue: Float, val maxValue: Float, val currentValue: Float, val speedGroup: String, val eta: String?)
}
