/*
 * Defines what the launch screen observes and calls. It exposes LiveData for command progress, the
 * title and description pair, the error texts and dialog, and the visibility of the stop dialog
 * and its progress. It also takes the view's events: stopping, confirming or dismissing the stop,
 * repeating the launch and closing the error. A stop goes through a click, then a confirm or a
 * dismiss.
 */
package com.garderix.planner.screens.launching.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.planner.entities.LaunchingErrorDialogState

interface LaunchingViewModel {
    fun getLastCommandState(): LiveData<CommandExecutionState?>
    fun getLaunchingErrorDialogState(): LiveData<LaunchingErrorDialogState>
    fun getTitle(): LiveData<Pair<String, String>>
    fun getErrorText(): LiveData<String>
    fun getErrorTitle(): LiveData<String>
    fun getLaunchMissionExecutionState(): LiveData<ActionExecutionState>

    fun isErrorVisible(): LiveData<Boolean>

    fun isStopLaunchingDialogVisible(): LiveData<Boolean>
    fun isStopLaunchingProgressVisible(): LiveData<Boolean>
    fun onStopLaunchingClick()
    fun onConfirmStopLaunchingDialog()
    fun onDismissStopLaunchingDialog()
    fun onRepeatClick()
    fun onCloseErrorDialogClick()
}
