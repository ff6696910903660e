/*
 * Models a storage permission dialog as either hidden or visible, with the visible state carrying
 * its content and callbacks.
 */
package com.garderix.planner.entities.removablestorages

import androidx.annotation.StringRes
import com.garderix.planner.R

sealed class RemovableStorageSelectionDialogState {
    data object Hidden : RemovableStorageSelectionDialogState()
    /**
     * storageName may be null, and the message falls back to the storage permission string unless
     * another resource is given.
     */
    data class Visible(
        val storageName: String?,
        @StringRes val messageResId: Int = R.string.storage_permission_message,
        val onGrandPermissionTap: ()  -> Unit,
        val onDismiss: ()  -> Unit
    ) : RemovableStorageSelectionDialogState()
}
