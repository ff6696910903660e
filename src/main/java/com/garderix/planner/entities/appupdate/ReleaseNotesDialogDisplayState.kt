/*
 * Models the release-notes dialog as hidden, or shown with its title, body and three callbacks for
 * the user's choices.
 */
package com.garderix.planner.entities.appupdate

sealed class ReleaseNotesDialogDisplayState {
    data object Hidden : ReleaseNotesDialogDisplayState()

    data class Displayed(
        val title: String,
        val body: String,
        val onProceedToVersionManagerClick: () -> Unit,
        val onSkipThisVersionClick: () -> Unit,
        val onCloseClick: () -> Unit
    ) : ReleaseNotesDialogDisplayState()
}
