/*
 * Defines the data sync screen's contract. Each of the eleven data categories has a click handler
 * and a matching getter for its DataSyncState LiveData, so the view can trigger and watch each
 * category separately. There is also one handler for syncing everything and a single Boolean
 * LiveData that reports whether any sync is running, which the view can use to gate its controls.
 */
package com.garderix.planner.screens.menu.datasync.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.datasync.DataSyncState

interface DataSyncViewModel {
    fun onBackClick()
    /**
     * Covers all categories, alongside the per-category handlers below.
     */
    fun onSyncAllClick()
    fun onSyncPlanningProfilesClick()
    fun onSyncGuidancesClick()
    fun onSyncMetadataClick()
    fun onSyncLaunchSettingsProfilesClick()
    fun onSyncSitesClick()
    fun onSyncUnanchoredMissionsClick()
    fun onSyncDroneProfilesClick()
    fun onSyncSettingsClick()
    fun onSyncInspectionReports()
    fun onSyncInspectionFindingsClick()
    fun onSyncInspectionStandards()

    fun getSyncPlanningProfilesState(): LiveData<DataSyncState>
    fun getSyncGuidancesState(): LiveData<DataSyncState>
    fun getSyncMetadataState(): LiveData<DataSyncState>
    fun getSyncLaunchSettingsProfilesState(): LiveData<DataSyncState>
    fun getSyncSitesState(): LiveData<DataSyncState>
    fun getSyncUnanchoredMissionsState(): LiveData<DataSyncState>
    fun getSyncDroneProfilesState(): LiveData<DataSyncState>
    fun getSyncSettingsState(): LiveData<DataSyncState>
    fun getSyncInspectionReportsState(): LiveData<DataSyncState>
    fun getSyncInspectionFindingsState(): LiveData<DataSyncState>
    fun isAnySyncInProgress(): LiveData<Boolean>
    fun getSyncInspectionStandardsState(): LiveData<DataSyncState>
}
