/*
 * Defines the state and actions of a settings screen. The view observes read-only LiveData for
 * each setting's value and, separately, for whether that setting is shown at all. It reports user
 * changes through the set and on methods. Two properties are MutableLiveData, so the view can
 * write them directly instead of calling a method.
 */
package com.garderix.planner.screens.menu.settings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.planner.entities.customassetnamepattern.AssetNamePattern

interface SettingsViewModel {

    /**
     * Time per pole is kept as text, so input that is not a number can land here; whoever consumes
     * it must parse and range-check it.
     */
    val timePerPoleString: MutableLiveData<String>

    val measurementSystem: LiveData<MeasurementSystem>
    /**
     * A plain value rather than LiveData, for callers that need the current system at once without
     * observing.
     */
    val currentMeasurementSystem: MeasurementSystem
    val imageTakingSoundEnabled: LiveData<Boolean>
    val obstacleWarningsEnabled: LiveData<Boolean>
    val windWarningsEnabled: LiveData<Boolean>
    val lowSignalWarningsEnabled: LiveData<Boolean>
    val isProximitySensorEnabled : LiveData<Boolean>
    val electricTowerMissionParamsVisibility: LiveData<Boolean>
    /**
     * Writable by the view like timePerPoleString, so an implementation has to validate the value
     * before using it.
     */
    val speed: MutableLiveData<Float>
    val isAgnosticMode: Boolean
    /**
     * The Visibility flags say whether a setting is offered at all; the matching Enabled flags
     * carry its value.
     */
    val windWarningsVisibility: LiveData<Boolean>
    val lowSignalWarningsVisibility: LiveData<Boolean>
    val sessionSyncVisibility: LiveData<Boolean>
    val obstacleAwarenessVisibility: LiveData<Boolean>
    val syncSessionEnabled: LiveData<Boolean>
    val showCustomAssetNamePatternSetting: Boolean
    val customAssetNamePattern: LiveData<AssetNamePattern>
    val isSavingCustomAssetNamePattern: LiveData<Boolean>
    val isCustomAssetNamePatternEdited: LiveData<Boolean>
    val isLogDisplayedOnNewDangerMessages: LiveData<Boolean>
    val isLogDisplayedOnNewWarningMessages: LiveData<Boolean>
    val isLogDisplayedOnNewInfoMessages: LiveData<Boolean>

    /**
     * Default obstacle warning distance, converted into the measurement system the user has
     * chosen.
     */
    fun getObstacleWarningDefaultValueInChosenUnits(): Float
    fun getObstacleWarningDistanceValuesInChosenUnits(): List<Float>
    fun setImageTakingSoundEnabled(enabled: Boolean)
    fun setObstacleWarningsEnabled(isEnabled: Boolean)
    fun setWindWarningsEnabled(isEnabled: Boolean)
    fun setLowSignalWarningsEnabled(isEnabled: Boolean)
    fun setSyncSessionEnabled(isEnabled: Boolean)
    fun switchMeasurementSystem(value: MeasurementSystem)
    /**
     * Called on each edit to track the draft pattern; unlike saveCustomAssetNamePattern it does
     * not persist anything.
     */
    fun onCustomAssetNamePatternChanged(pattern: AssetNamePattern)
    fun saveCustomAssetNamePattern(pattern: AssetNamePattern)
    fun resetCustomAssetNamePattern()
    fun onBackClick()
    fun setLogDisplayedOnNewDangerMessages(isDisplayed: Boolean)
    fun setLogDisplayedOnNewWarningMessages(isDisplayed: Boolean)
    fun setLogDisplayedOnNewInfoMessages(isDisplayed: Boolean)
    fun setIsProximitySensorsEnabled(isEnabled: Boolean)
}
