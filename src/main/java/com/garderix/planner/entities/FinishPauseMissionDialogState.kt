/*
 * Models whether the finish-pause dialog is hidden or shown, with its checkbox state and callbacks
 * carried in Visible.
 */
package com.garderix.planner.entities

sealed class FinishPauseMissionDialogState {
    object NotVisible : FinishPauseMissionDialogState()
    data class Visible(
        val isDoNotShowAgainChecked: Boolean = false,
        val updateState: (isChecked: Boolean) -> Unit,
        val onCloseClick: () -> Unit
    ) : FinishPauseMissionDialogState()
}
