/*
 * Two states for a colour dialog: hidden, or shown with a colour integer.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay

sealed class ColorDialogState {
    object NotVisible : ColorDialogState()
    data class Visible(val color: Int) : ColorDialogState()
}
