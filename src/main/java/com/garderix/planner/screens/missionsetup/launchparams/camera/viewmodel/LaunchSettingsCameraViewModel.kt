package com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.planner.entities.SettingsDialogData

interface LaunchSettingsCameraViewModel {
    /**
     * Null means no dialog; the camera settings fragment then hides any dialog already shown,
     * otherwise it shows this data.
     */
    val settingsDialogData: MutableLiveData<SettingsDialogData?>

    val selectedShutterSpeedValue: MutableLiveData<String>
    val selectedIsoValue: MutableLiveData<String>
    val selectedFocusModeValue: MutableLiveData<String>
    val selectedWhiteBalanceValue: MutableLiveData<String>
    fun aeLockOn(): MutableLiveData<Boolean>

    fun onShutterSpeedClick()
    fun onISOClick()
    fun onFocusModeClick()
    fun onWhiteBalanceClick()
    fun onSetAELockClick()

    fun onBackClick()
}
