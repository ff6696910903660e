/*
 * Defines what the camera settings screen reads and calls: LiveData for the dialog state, the
 * selected shutter, ISO, focus and white-balance values and the AE lock, plus a click handler for
 * each setting and for back.
 */
package com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.planner.entities.SettingsDialogData

interface LaunchSettingsCameraViewModel {
    /**
     * The fragment treats a null value as "no dialog" and hides it.
     */
    fun getSettingsDialogData(): MutableLiveData<SettingsDialogData?>
    fun getSelectedShutterSpeedValue(): MutableLiveData<String>
    fun getSelectedIsoValue(): MutableLiveData<String>
    fun getSelectedFocusModeValue(): MutableLiveData<String>
    fun getSelectedWhiteBalanceValue(): MutableLiveData<String>
    fun aeLockOn(): MutableLiveData<Boolean>

    fun onShutterSpeedClick()
    fun onISOClick()
    fun onFocusModeClick()
    fun onWhiteBalanceClick()
    fun onSetAELockClick()

    fun onBackClick()
}
