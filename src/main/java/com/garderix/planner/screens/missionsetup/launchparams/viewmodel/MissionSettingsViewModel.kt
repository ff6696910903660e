/*
 * Declares the contract between a launch settings screen and its view model. Observable state is
 * exposed as LiveData for the screen to watch, and a few values are returned directly for one-time
 * reads. The on... methods take user actions such as clicks, speed changes and profile creation or
 * deletion. MissionSpeedData bundles the range, current value, group and optional ETA of one speed
 * setting.
 */
package com.garderix.planner.screens.missionsetup.launchparams.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.planner.entities.InfoBoxState
import com.garderix.shared.entities.launch_new.LaunchType

interface MissionSettingsViewModel {
    fun getCurrentMissionSpeedData(): List<MissionSpeedData>
    fun getCameraProfile(): LiveData<String>
    fun getSafetyProfileName(): LiveData<String>
    fun getControlType(): LiveData<String>
    /**
     * This is the only summary typed as MutableLiveData, so holders of the interface can also
     * write to it.
     */
    fun getCameraTypeSummary(): MutableLiveData<String>
    fun getRecordingType(): LiveData<String>
    fun getEstimatedFlightTime(): LiveData<String>
    fun getCameraTypeSettingsVisibility(): LiveData<Boolean>
    fun getControlSettingsVisibility(): LiveData<Boolean>
    fun getNoCameraMessageVisible(): LiveData<Boolean>
    fun isDeleteProfileConfirmationVisible(): LiveData<Boolean>
    /**
     * Returns a plain Boolean, so it reflects the state at the moment of the call and does not
     * notify on change.
     */
    fun isDeleteProfileButtonVisible(): Boolean
    fun isSpeedTooHigh(): LiveData<Boolean>
    fun isEstimatedFlightTimeVisible(): LiveData<Boolean>
    fun getSaveProfileOptionsDialogVisibility(): LiveData<Boolean>
    fun getSelectedLaunchType(): LiveData<LaunchType>
    /**
     * The value may be null as well as an InfoBoxState.
     */
    fun isMissionWithMergedWaypoint(): LiveData<InfoBoxState?>
    fun getPanoramaWarningState(): LiveData<InfoBoxState?>
    fun isCreateNewProfileDialogVisible(): LiveData<Boolean>
    fun isSavingNewProfileAvailable(): LiveData<Boolean>
    fun isLaunchTypeExpanded(): LiveData<Boolean>
    /**
     * Returns the launch type directly, unlike getSelectedLaunchType, which is observable.
     */
    fun getChosenMissionType(): LaunchType
    fun isLaunchTypeSelectionAvailable(): Boolean
    fun getCurrentProfileName(): String
    fun onUseLaunchSettingsOnceClick()
    fun onSafetyClick()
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
    /**
     * The name is nullable, so implementations must handle a missing value.
     */
    fun onCreateNewProfileConfirm(newProfileName: String?)
    fun onCameraClick()
    fun onCameraTypeClick()
    fun onControlTypeClick()
    fun onRecordingTypeClick()
    /**
     * As a data class, equality and hashCode use all five fields. minValue and maxValue bound
     * currentValue, and eta may be null.
     */
    data class MissionSpeedData(val minValue: Float, val maxValue: Float, val currentValue: Float, val speedGroup: String, val eta: String?)
}
