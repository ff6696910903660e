/*
 * Declares click handlers for a storage menu, plus an observable sync-dialog visibility and its
 * confirm and dismiss callbacks.
 */
package com.garderix.planner.screens.menu.sitestorage.viewmodel

import androidx.lifecycle.LiveData

interface SitesStorageViewModel {

    fun onCloseClick()
    fun onLoadSyncClick()
    fun onSaveClick()
    fun onSyncStateToCloudClick()
    fun isSyncStateDialogVisible(): LiveData<Boolean>
    fun onSyncStateConfirmed()
    fun onSyncStateDismissed()
}
