/*
 * An immutable snapshot of one dialog's resolved texts, flags and callbacks, as
 * ConfirmationDialogController publishes it.
 */
package com.garderix.planner.customui.compose.alers.confirmationdialog

data class ConfirmationDialogData(
    val title: String,
    val text: String?,
    val proceedText: String,
    val cancelText: String?,
    val cancelOnBackgroundClick: Boolean,
    val isOnTop: Boolean,
    val onProceed: () -> Unit,
    val onDismiss: (() -> Unit)?,
    val onClose: (() -> Unit)?,
)
