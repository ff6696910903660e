/*
 * Models the versions dialog as hidden, or shown with its version item list.
 */
package com.garderix.planner.entities.appupdate

sealed class AvailableVersionsDialogDisplayState {
    data object Hidden : AvailableVersionsDialogDisplayState()

    data class Displayed(val versions: List<VersionListViewItem>) : AvailableVersionsDialogDisplayState()
}
