/*
 * Holds the resource IDs and callbacks for a confirmation dialog as a no-argument function.
 * Invoking it passes them to the handler's showConfirmationDialog, where the text and cancel IDs
 * may be null.
 */
package com.garderix.planner

import androidx.annotation.StringRes

class ConfirmationDialogResShower(
    private val activity: MainActivity,
    private val handler: MainActivity.DialogHandler,
    @StringRes private val titleResId: Int,
    @StringRes private val textResId: Int?,
    @StringRes private val proceedResId: Int,
    @StringRes private val cancelResId: Int?,
    private val contentId: String,
    private val onProceed: () -> Unit,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The callbacks are passed before contentId, unlike the constructor order.
        handler.showConfirmationDialog(titleResId, textResId, proceedResId, cancelResId, onProceed, onDismiss, contentId)
    }
}
