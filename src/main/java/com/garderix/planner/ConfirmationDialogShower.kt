/*
 * Stores plain-text dialog strings and callbacks as a no-argument function. Calling it shows the
 * confirmation dialog through the handler with these values.
 */
package com.garderix.planner

class ConfirmationDialogShower (
    private val activity: MainActivity,
    private val handler: MainActivity.DialogHandler,
    private val titleText: String,
    private val text: String,
    private val proceedText: String,
    private val cancelText: String,
    private val contentId: String,
    private val onProceed: () -> Unit,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        handler.showConfirmationDialog(titleText, text, proceedText, cancelText, onProceed, onDismiss, contentId)
    }
}
