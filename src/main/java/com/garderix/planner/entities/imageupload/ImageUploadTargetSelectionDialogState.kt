/*
 * Sealed state for the upload target dialog: hidden, or visible with options and callbacks.
 */
package com.garderix.planner.entities.imageupload

import com.garderix.planner.entities.UploadTargetItem

sealed class ImageUploadTargetSelectionDialogState {

    data object Hidden : ImageUploadTargetSelectionDialogState()

    /**
     * Data class equality compares lambdas by reference, so new callbacks make unequal states.
     */
    data class Visible(
        val uploadTargetOptions: List<UploadTargetItem>,
        val onSelectClick: (targetName: String) -> Unit,
        val onConfirmTarget: () -> Unit,
        val onDismiss: () -> Unit,
    ) : ImageUploadTargetSelectionDialogState()
}
