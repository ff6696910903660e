/*
 * Bundles a dialog's title and description with the callbacks for its confirm and cancel clicks.
 */
package com.garderix.core.common.entities.fpv

data class FpvConfirmationDialogData(
    val title: String,
    val description: String,
    val onConfirmClick: () -> Unit,
    val onCancelClick: () -> Unit,
)
