/*
 * Contract for the site load, save and cloud state-sync menu actions, plus a flag for whether the
 * sync confirmation dialog is shown.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage

import androidx.lifecycle.LiveData

interface SiteStorageManager {
    val isSyncStateDialogVisible: LiveData<Boolean>
    fun onLoadSyncClick()
    fun onSaveClick()
    fun onSyncStateToCloudClick()
    fun onSyncStateConfirmed()
    fun onSyncStateDismissed()
}
