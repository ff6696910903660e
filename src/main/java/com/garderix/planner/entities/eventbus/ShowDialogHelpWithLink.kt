/*
 * Holds a dialog's title, body text, red-text flag, optional close and link labels, link URL and
 * click callback.
 */
package com.garderix.planner.entities.eventbus

data class ShowDialogHelpWithLink(
        val title: String,
        val explanationText: String,
        val isRedText: Boolean,
        val closeButtonText: String?,
        val linkText: String?,
        val linkUrl: String?,
        val onClickHandler: (() -> Unit)?)
