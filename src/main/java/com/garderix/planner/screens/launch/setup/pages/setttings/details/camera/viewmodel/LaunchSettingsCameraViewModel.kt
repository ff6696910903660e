/*
 * Declares the contract a camera-settings screen uses to talk to its view model. The screen hands
 * in the launch data and forwards back and setting clicks. It then observes the mutable live
 * values for the dialog data, the AE lock state and each selected setting.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.SettingsDialogData

interface LaunchSettingsCameraViewModel {
    fun onDataGot(consolidatedLaunchData: ConsolidatedLaunchData)

    fun onBackClick()

    fun onSetAELockClick()

    fun onWhiteBalanceClick()

    fun onFocusModeClick()

    fun onISOClick()

    fun onShutterSpeedClick()

    val settingsDialogData: MutableLiveData<SettingsDialogData>

    /**
     * Unlike the other values, this is a function that returns the live AE lock state rather than
     * a property.
     */
    fun aeLockOn(): MutableLiveData<Boolean>

    val selectedIsoValue: MutableLiveData<String>

    val selectedShutterSpeedValue: MutableLiveData<String>

    val selectedWhiteBalanceValue: MutableLiveData<String>

    val selectedFocusModeValue: MutableLiveData<String>
}
