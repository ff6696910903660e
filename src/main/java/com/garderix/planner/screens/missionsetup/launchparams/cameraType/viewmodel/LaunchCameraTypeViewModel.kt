/*
 * Declares the contract that a camera-settings screen binds to. For white balance, lens types and
 * photo file format it exposes the selected value, the supported options and whether the section
 * is shown; for dewarping it exposes the selected mode and its visibility. LiveData getters feed
 * views that observe them, the plain getCurrent getters return values synchronously, and the
 * on...Click methods carry the user's choices back to the implementation.
 */
package com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.shared.entities.launch_new.LaunchCameraLensType
import com.garderix.shared.entities.launch_new.LaunchDewarpingMode
import com.garderix.shared.entities.launch_new.LaunchPhotoFileFormat
import com.garderix.shared.entities.launch_new.LaunchWhiteBalanceMode

interface LaunchCameraTypeViewModel {

    fun getSelectedWhiteBalanceMode(): LiveData<Pair<LaunchWhiteBalanceMode?, LaunchWhiteBalanceMode?>>
    fun getSupportedWhiteBalanceModes(): LiveData<List<LaunchWhiteBalanceMode>>
    fun getWhiteBalanceSettingsVisibility(): LiveData<Boolean>
    /**
     * Like getMinMaxColorTemperature below, this returns a plain Int rather than LiveData, so a
     * caller reads it once and gets no later updates.
     */
    fun getColorTemperatureStep(): Int
    fun getMinMaxColorTemperature(): Pair<Int, Int>
    fun getCurrentWhiteBalanceMode(): LaunchWhiteBalanceMode?
    fun getCurrentColorTemperature(): Int
    fun getSelectedCameraLensTypes(): LiveData<Set<LaunchCameraLensType>?>
    fun getSupportedCameraLensTypes(): LiveData<List<LaunchCameraLensType>>
    fun getCameraLensTypeSettingsVisibility(): LiveData<Boolean>
    fun getCurrentCameraLensTypes(): Set<LaunchCameraLensType>?
    fun getSelectedPhotoFileFormat(): LiveData<Pair<LaunchPhotoFileFormat?, LaunchPhotoFileFormat?>>
    fun getSupportedPhotoFileFormats(): LiveData<List<LaunchPhotoFileFormat>>
    fun getPhotoFileFormatSettingsVisibility(): LiveData<Boolean>
    fun getCurrentPhotoFileFormat(): LaunchPhotoFileFormat?
    fun getDewarpingModeSelected(): LiveData<LaunchDewarpingMode?>
    fun getDewarpingSettingsVisibility(): LiveData<Boolean>
    fun onColorTemperatureSelected(colorTemperature: Int)

    fun onWhiteBalanceItemClick(whiteBalanceMode: LaunchWhiteBalanceMode)

    /**
     * Lens types are held as a set, so the click says whether this type was selected or cleared
     * instead of replacing a single choice.
     */
    fun onCameraLensTypeItemClick(cameraLensType: LaunchCameraLensType, selected: Boolean)

    fun onPhotoFileFormatItemClick(photoFileFormat: LaunchPhotoFileFormat)

    fun onDewarpingOnClick()

    fun onDewarpingOffClick()

    fun onDewarpingDoNotChangeClick()

    fun onBackClick()
}
