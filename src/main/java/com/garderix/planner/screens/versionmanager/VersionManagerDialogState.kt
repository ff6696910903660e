/*
 * A closed set of dialogs for the version manager, of which VersionManagerState holds at most one.
 */
package com.garderix.planner.screens.versionmanager

sealed class VersionManagerDialogState {
    object VerificationFailed : VersionManagerDialogState()
    object RequestInstallPermission : VersionManagerDialogState()
    /**
     * Holds the callbacks the dialog invokes on confirm or on cancel.
     */
    data class DowngradeWarning(val onConfirm: () -> Unit, val onCancel: () -> Unit) : VersionManagerDialogState()
    data class UpdateError(val message: String) : VersionManagerDialogState()
}
