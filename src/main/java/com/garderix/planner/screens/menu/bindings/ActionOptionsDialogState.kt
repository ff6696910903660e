/*
 * Models whether the action-options dialog is hidden or shown, and only Visible carries the
 * options to list.
 */
package com.garderix.planner.screens.menu.bindings

import com.garderix.planner.entities.ActionOptionListItem

sealed class ActionOptionsDialogState {
    object NotVisible : ActionOptionsDialogState()
    data class Visible(val options: List<ActionOptionListItem>) : ActionOptionsDialogState()
}
