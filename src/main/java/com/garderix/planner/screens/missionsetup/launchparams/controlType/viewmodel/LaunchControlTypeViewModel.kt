/*
 * Declares what the control-type screen binds to: observable manual/auto flags for yaw and gimbal,
 * setters for each, and back navigation.
 */
package com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel

import androidx.lifecycle.LiveData

interface LaunchControlTypeViewModel {

    val isManualYawControl: LiveData<Boolean>

    val isManualGimbalControl: LiveData<Boolean>

    fun onYawControlTypeAutoClick()

    fun onYawControlTypeManualClick()

    fun onGimbalControlTypeAutoClick()

    fun onGimbalControlTypeManualClick()

    fun onBackClick()
}
