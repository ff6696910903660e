package com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.shared.entities.launch_new.LaunchCameraLensType
import com.garderix.shared.entities.launch_new.LaunchDewarpingMode
import com.garderix.shared.entities.launch_new.LaunchPhotoFileFormat
import com.garderix.shared.entities.launch_new.LaunchWhiteBalanceMode

/**
 * Lens types are held as a set, so several lenses can be chosen at once. The other settings each
 * hold one selected value.
 */
interface LaunchCameraTypeViewModel {

    val selectedWhiteBalanceMode: LiveData<Pair<LaunchWhiteBalanceMode, LaunchWhiteBalanceMode>?>

    val supportedWhiteBalanceModes: LiveData<List<LaunchWhiteBalanceMode>>

    val whiteBalanceSettingsVisibility: LiveData<Boolean>

    val colorTemperatureStep: Int

    val minMaxColorTemperature: Pair<Int, Int>

    val currentWhiteBalanceMode: LaunchWhiteBalanceMode

    val currentColorTemperature: Int


    val selectedCameraLensTypes: LiveData<Set<LaunchCameraLensType>>

    val supportedCameraLensTypes: LiveData<List<LaunchCameraLensType>>

    val cameraLensTypeSettingsVisibility: LiveData<Boolean>

    /**
     * The current* members are plain snapshots read on demand. The LiveData members are what the
     * UI observes.
     */
    val currentCameraLensTypes: Set<LaunchCameraLensType>


    val selectedPhotoFileFormat: LiveData<Pair<LaunchPhotoFileFormat, LaunchPhotoFileFormat>?>

    val supportedPhotoFileFormats: LiveData<List<LaunchPhotoFileFormat>>

    val photoFileFormatSettingsVisibility: LiveData<Boolean>

    val currentPhotoFileFormat: LaunchPhotoFileFormat


    val dewarpingModeSelected: LiveData<LaunchDewarpingMode>

    val dewarpingSettingsVisibility: LiveData<Boolean>


    fun onColorTemperatureSelected(colorTemperature: Int)

    fun onWhiteBalanceItemClick(whiteBalanceMode: LaunchWhiteBalanceMode)

    /**
     * The click passes the lens and its selected flag, so the implementation knows whether to add
     * or drop it.
     */
    fun onCameraLensTypeItemClick(cameraLensType: LaunchCameraLensType, selected: Boolean)

    fun onPhotoFileFormatItemClick(photoFileFormat: LaunchPhotoFileFormat)

    fun onDewarpingOnClick()

    fun onDewarpingOffClick()

    /**
     * Dewarping has three choices: on, off, or leave the existing setting unchanged.
     */
    fun onDewarpingDoNotChangeClick()

    fun onBackClick()
}
