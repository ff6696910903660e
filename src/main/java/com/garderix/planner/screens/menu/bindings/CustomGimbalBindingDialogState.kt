/*
 * Says whether the gimbal range dialog is shown; Visible holds the range data and the ids being
 * edited.
 */
package com.garderix.planner.screens.menu.bindings

import com.garderix.planner.entities.RangeDialogData

sealed class CustomGimbalBindingDialogState {
    data class Visible(val dialogData: RangeDialogData, val buttonId: String, val actionId: String) : CustomGimbalBindingDialogState()
    object NotVisible : CustomGimbalBindingDialogState()
}
