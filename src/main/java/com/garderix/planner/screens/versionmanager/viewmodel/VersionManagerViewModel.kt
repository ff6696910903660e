/*
 * Defines the view-model contract for a version manager screen: a version string, screen state as
 * a StateFlow, and LiveData for each dialog plus the callbacks the screen invokes. Dialogs are
 * modelled either as Booleans or as sealed Hidden/Visible states that carry the dialog's data.
 */
package com.garderix.planner.screens.versionmanager.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.appupdate.InstallationState
import com.garderix.planner.entities.appupdate.VersionDescriptor
import com.garderix.planner.screens.versionmanager.VersionManagerState
import kotlinx.coroutines.flow.StateFlow

@Suppress("UndocumentedPublicFunction", "UndocumentedPublicProperty")
interface VersionManagerViewModel {
    fun getVersionText(): String
    /**
     * A StateFlow always holds a current value, so a new collector receives the latest state at
     * once.
     */
    val versionManagerState: StateFlow<VersionManagerState>

    fun isUpdateVerificationFailedDialogVisible(): LiveData<Boolean>
    fun onUpdateVerificationFailedDialogDismissed()

    fun getUpdateInstallationState(): LiveData<InstallationState>
    fun isDowngradeWarningDialogVisible(): LiveData<DowngradeWarningDialogState>
    sealed class DowngradeWarningDialogState {
        data object Hidden : DowngradeWarningDialogState()
        // Equality compares the lambdas by reference, so two Visible values with equal descriptors
        // but new lambda instances are unequal.
        data class Visible(
            val versionDescriptor: VersionDescriptor,
            val onConfirmDowngradeClick: () -> Unit,
            val onCancelDowngradeClick: () -> Unit,
        ) : DowngradeWarningDialogState()
    }

    fun updateErrorDialogState(): LiveData<UpdateErrorDialogState>
    sealed class UpdateErrorDialogState {
        data object Hidden : UpdateErrorDialogState()
        // The dialog gets its text only from errorMessage.
        data class Visible(
            val errorMessage: String,
        ) : UpdateErrorDialogState()
    }
    fun onUpdateErrorDialogDismissed()

    fun isRequestAppInstallPermissionDialogVisible(): LiveData<Boolean>
    fun onRequestAppInstallPermissionDismissed()
    fun onRequestAppInstallPermissionClick()

    fun onBackClick()
}
