/*
 * Models an error dialog as either hidden or visible with texts and two callbacks.
 */
package com.garderix.planner.entities

sealed class LaunchingErrorDialogState {
    object NotVisible: LaunchingErrorDialogState()
    /**
     * Lambda fields join data class equality, usually comparing by reference.
     */
    data class Visible(
        val title: String,
        val description: String,
        val onAbortClick: () -> Unit,
        val onRepeatClick: () -> Unit,
    ): LaunchingErrorDialogState()
}
