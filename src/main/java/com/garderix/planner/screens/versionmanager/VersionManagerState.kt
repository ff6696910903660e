package com.garderix.planner.screens.versionmanager

import com.garderix.planner.entities.appupdate.InstallationState
import com.garderix.planner.entities.appupdate.VersionListViewItem

/**
 * Represents the complete UI state for the Version Manager screen.
 *
 * @property versions The list of available versions to display.
 * @property installationState The current state of the installation process.
 * @property activeDialog The dialog state to be displayed, if any.
 * @property appVersionText The formatted text showing the current app version.
 */
data class VersionManagerState(
    val versions: List<VersionListViewItem> = emptyList(),
    val installationState: InstallationState = InstallationState.Idle,
    val activeDialog: VersionManagerDialogState? = null,
    val appVersionText: String = ""
)
