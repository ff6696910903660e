/*
 * Declares what a mission launch screen observes (launch progress and the error dialog's
 * visibility, title and text) and the user actions it forwards.
 */
package com.garderix.planner.screens.launch.launching.viewmodel

import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.launch_new.RLaunchParams

interface LaunchingViewModel {

    val launchMissionExecutionState: MutableLiveData<ActionExecutionState>

    val isErrorVisible : MutableLiveData<Boolean>
    val errorTitle : MutableLiveData<String>
    val errorText : MutableLiveData<String>

    /**
     * Takes the mission as a string together with its launch parameters.
     */
    fun onLaunchDataGot(missionString: String, launchParams : RLaunchParams)

    fun onCloseClick()
    fun onCloseErrorDialogClick()
    fun onRepeatClick()
}
