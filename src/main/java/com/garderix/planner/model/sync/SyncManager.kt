/*
 * Declares the sync control surface: one state stream for each syncable data kind, each paired
 * with a trigger method, plus combined triggers, error reset and interruption.
 */
package com.garderix.planner.model.sync

import com.garderix.planner.entities.datasync.DataSyncState
import io.reactivex.rxjava3.core.Flowable

interface SyncManager {

    val syncUnanchoredMissionsState: Flowable<DataSyncState>
    val syncPlanningProfilesState: Flowable<DataSyncState>
    val syncLaunchSettingsProfilesState: Flowable<DataSyncState>
    val syncDroneProfilesState: Flowable<DataSyncState>
    val syncGuidancesState: Flowable<DataSyncState>
    val syncMetadataState: Flowable<DataSyncState>
    val syncSettingsState: Flowable<DataSyncState>
    val syncInspectionStandardsState: Flowable<DataSyncState>
    val syncSitesState: Flowable<DataSyncState>
    val syncInspectionFindingsState: Flowable<DataSyncState>
    val syncInspectionReportsState: Flowable<DataSyncState>

    /**
     * Gives the inspection report sync state as a plain value, read directly rather than by
     * subscribing to a stream.
     */
    val currentSyncInspectionReportsState: DataSyncState
    /**
     * Gives a plain Boolean for whether a site sync is running, checked without subscribing to any
     * stream.
     */
    val isSiteSyncInProgress: Boolean

    fun syncPlanningProfiles()
    fun syncDroneProfiles()
    fun syncUnanchoredMissions()
    fun syncLaunchSettingsProfiles()
    fun syncMetadata()
    fun syncGuidances()
    fun syncInspectionStandards()
    fun syncSites()
    fun syncSettings()
    fun syncInspectionFindings()
    fun syncInspectionReports()
    fun syncInspectionReportsAndFindings()
    fun syncEverything()

    fun resetSyncErrors()
    fun interruptSync()

}
