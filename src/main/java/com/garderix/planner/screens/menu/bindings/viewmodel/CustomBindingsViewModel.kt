/*
 * Defines the contract between the custom button bindings screen and its view model. The screen
 * reports clicks and dialog events through the methods, and observes the binding list, sync
 * progress and both dialog states as LiveData. getButtons returns a plain list, so its result is
 * not observed for changes.
 */
package com.garderix.planner.screens.menu.bindings.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.BindingListItem
import com.garderix.planner.entities.custombindings.button.ButtonDescriptor
import com.garderix.planner.screens.menu.bindings.ActionOptionsDialogState
import com.garderix.planner.screens.menu.bindings.CustomGimbalBindingDialogState

interface CustomBindingsViewModel {
    fun onBackClick()
    fun onCancelClick()
    fun onSaveClick()
    fun onBindingOptionClick(buttonId: String)
    /**
     * Carries the option type and its checked state along with the button id.
     */
    fun onBindingOptionMoreClick(buttonId: String, type: String, isChecked: Boolean)

    fun onOptionSelected(actionId: String, buttonId: String)
    /**
     * Both ids come with each value, so the value can be tied to one button-action pair.
     */
    fun onCustomGimbalBindingDialogStateUpdated(value: Float, buttonId: String, actionId: String)
    fun onApplyCustomGimbalBindingDialog(buttonId: String, actionId: String)

    fun getButtons(): List<ButtonDescriptor>
    fun getBindedActionsDescriptions(): LiveData<List<BindingListItem>>
    fun isSyncProgressVisible(): LiveData<Boolean>
    fun getActionOptionsDialogState(): LiveData<ActionOptionsDialogState>
    fun getCustomGimbalBindingDialogState(): LiveData<CustomGimbalBindingDialogState>
}
