/*
 * Either hides the height dialog or shows it with a height value.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

sealed class HeightDialogState {
    object NotVisible : HeightDialogState()

    data class Visible(val height: Double) : HeightDialogState()
}
