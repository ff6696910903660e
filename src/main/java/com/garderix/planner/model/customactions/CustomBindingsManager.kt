/*
 * Declares the contract for binding buttons to custom actions. It exposes the available buttons
 * and action executors, and the bindings saved or removed per button id. It also offers an
 * observable confirmation dialog state, which the caller answers by confirming or cancelling
 * execution.
 */
package com.garderix.planner.model.customactions

import androidx.lifecycle.LiveData

import com.garderix.planner.entities.custombindings.action.ActionExecutor
import com.garderix.planner.entities.custombindings.button.ButtonDescriptor

interface CustomBindingsManager {

    val availableButtons: List<ButtonDescriptor>

    val availableActionExecutors: List<ActionExecutor>

    val confirmationDialogState: LiveData<ConfirmationDialogState>

    val bindings: Map<String, BindingActionData>

    fun saveBinding(buttonId: String, actionData: BindingActionData)

    fun removeBinding(buttonId: String)

    fun onCancelActionExecution()

    fun onConfirmActionExecution()

    /**
     * Visible carries the message to show, and NotVisible means no dialog is displayed.
     */
    sealed class ConfirmationDialogState {
        data class Visible(val message: String) : ConfirmationDialogState()

        data object NotVisible : ConfirmationDialogState()
    }
}
