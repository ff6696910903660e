/*
 * Bridges the sync state streams exposed by SyncManager to the sync screen. Each of eleven
 * Flowable streams is subscribed once during construction and passed through getDelayedSyncResult,
 * so that a Successful state is held back for about a second. The result is then posted into that
 * category's own LiveData holder, which starts at NotStarted. After every post, one Boolean holder
 * is recomputed to report whether any of the eleven holders is InProgress. The sync click handlers
 * only forward to SyncManager, so state reaches the screen solely through the subscribed streams.
 */
package com.garderix.planner.screens.menu.datasync.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Hilt builds this through the injected constructor. eventBus and navigationManager go straight to
 * RootViewModel, while syncManager is kept for the click handlers and the state streams.
 */
@HiltViewModel
class DataSyncViewModelImpl @Inject constructor(
    private val syncManager: SyncManager,
    eventBus: DhEventBus,
    navigationManager: NavigationManager
) : RootViewModel(eventBus, navigationManager), DataSyncViewModel {
    companion object {
        /**
         * How long, in milliseconds, a Successful state is held back; getDelayedSyncResult
         * subtracts the time already passed since the state was stamped.
         */
        private const val MINIMUM_VISIBLE_SYNC_DURATION_MS = 1000L
        private val defaultSyncState = DataSyncState.NotStarted
    }

    /**
     * Every per-category holder starts at NotStarted, so the screen has a value to show before its
     * stream emits anything; each holder is written only by its own subscription in
     * setupSyncStateObservers.
     */
    private val syncSitesStateLiveData = VolatileMutableLiveData<DataSyncState>(defaultSyncState)
    private val syncMetadataStateLiveData =
        VolatileMutableLiveData<DataSyncState>(defaultSyncState)
    private val syncSettingsStateLiveData = VolatileMutableLiveData<DataSyncState>(defaultSyncState)
    private val syncGuidancesStateLiveData =
        VolatileMutableLiveData<DataSyncState>(defaultSyncState)

    private val syncDroneProfilesStateLiveData =
        VolatileMutableLiveData<DataSyncState>(defaultSyncState)

    private val syncPlanningProfilesStateLiveData =
        VolatileMutableLiveData<DataSyncState>(defaultSyncState)

    private val syncLaunchSettingsProfilesStateLiveData =
        VolatileMutableLiveData<DataSyncState>(defaultSyncState)

    private val syncUnanchoredMissionsStateLiveData =
        VolatileMutableLiveData<DataSyncState>(defaultSyncState)

    private val syncInspectionReportsStateLiveData =
        VolatileMutableLiveData<DataSyncState>(defaultSyncState)
    private val syncInspectionStandardsStateLiveData =
        VolatileMutableLiveData<DataSyncState>(defaultSyncState)
    private val syncInspectionFindingsLiveData =
        VolatileMutableLiveData<DataSyncState>(defaultSyncState)

    /**
     * Aggregate flag, false at start and rewritten by updateIsAnySyncInProgress after any category
     * posts a new state.
     */
    private val isAnySyncInProgressLiveData =
        VolatileMutableLiveData<Boolean>(false)

    /**
     * Both steps run once per ViewModel instance, so the eleven subscriptions are created here and
     * nowhere else, before the SyncManager error reset is requested.
     */
    init {
        setupSyncStateObservers()
        syncManager.resetSyncErrors()
    }


    /**
     * Like the other sync handlers, this only forwards to SyncManager and changes no holder
     * itself; the holders are updated only by the stream subscriptions.
     */
    override fun onSyncAllClick() {
        syncManager.syncEverything()
    }

    override fun onSyncSitesClick() {
        syncManager.syncSites()
    }

    override fun onSyncMetadataClick() {
        syncManager.syncMetadata()
    }

    override fun onSyncGuidancesClick() {
        syncManager.syncGuidances()
    }

    override fun onSyncDroneProfilesClick() {
        syncManager.syncDroneProfiles()
    }

    override fun onSyncPlanningProfilesClick() {
        syncManager.syncPlanningProfiles()
    }

    override fun onSyncLaunchSettingsProfilesClick() {
        syncManager.syncLaunchSettingsProfiles()
    }

    override fun onSyncSettingsClick() {
        syncManager.syncSettings()
    }

    override fun onSyncUnanchoredMissionsClick() {
        syncManager.syncUnanchoredMissions()
    }

    /**
     * Calls syncInspectionReportsAndFindings, the combined call, not a reports-only call.
     */
    override fun onSyncInspectionReports() {
        syncManager.syncInspectionReportsAndFindings()
    }

    override fun onSyncInspectionStandards() {
        syncManager.syncInspectionStandards()
    }

    override fun onSyncInspectionFindingsClick() {
        syncManager.syncInspectionFindings()
    }

    /**
     * navigateBack comes from RootViewModel, which received navigationManager in the constructor.
     */
    override fun onBackClick() {
        navigateBack()
    }

    /**
     * Returns the holder typed as LiveData, whose setValue and postValue are not public, so
     * callers can observe the state but not write it.
     */
    override fun getSyncSitesState(): LiveData<DataSyncState> {
        return syncSitesStateLiveData.asLiveData()
    }

    override fun getSyncMetadataState(): LiveData<DataSyncState> {
        return syncMetadataStateLiveData.asLiveData()
    }

    override fun getSyncGuidancesState(): LiveData<DataSyncState> {
        return syncGuidancesStateLiveData.asLiveData()
    }

    override fun getSyncDroneProfilesState(): LiveData<DataSyncState> {
        return syncDroneProfilesStateLiveData.asLiveData()
    }

    override fun getSyncPlanningProfilesState(): LiveData<DataSyncState> {
        return syncPlanningProfilesStateLiveData.asLiveData()
    }

    override fun getSyncLaunchSettingsProfilesState(): LiveData<DataSyncState> {
        return syncLaunchSettingsProfilesStateLiveData.asLiveData()
    }

    override fun getSyncSettingsState(): LiveData<DataSyncState> {
        return syncSettingsStateLiveData.asLiveData()
    }

    override fun getSyncUnanchoredMissionsState(): LiveData<DataSyncState> {
        return syncUnanchoredMissionsStateLiveData.asLiveData()
    }

    override fun getSyncInspectionReportsState(): LiveData<DataSyncState> {
        return syncInspectionReportsStateLiveData.asLiveData()
    }

    override fun getSyncInspectionStandardsState(): LiveData<DataSyncState> {
        return syncInspectionStandardsStateLiveData.asLiveData()
    }

    override fun getSyncInspectionFindingsState(): LiveData<DataSyncState> {
        return syncInspectionFindingsLiveData.asLiveData()
    }

    override fun isAnySyncInProgress(): LiveData<Boolean> {
        return isAnySyncInProgressLiveData.asLiveData()
    }

    /**
     * Holds back a successful state by up to MINIMUM_VISIBLE_SYNC_DURATION_MS, measured from the
     * moment it was emitted, so that a quick sync stays visible. Other states pass through at once.
     */
    private fun getDelayedSyncResult(stateFlowable: Flowable<DataSyncState>): Flowable<DataSyncState> {
        // timestamp stamps each state with the scheduler clock, and switchMap then compares that
        // stamp with System.currentTimeMillis(). Because switchMap runs right after stamping,
        // timeElapsed is usually near zero. For example, a state stamped at 5000 and checked at
        // 5002 gives 2 ms, so it is delayed by 998 ms.
        return stateFlowable
            .timestamp(TimeUnit.MILLISECONDS)
            .switchMap { timedResult ->
                val timeElapsed: Long = System.currentTimeMillis() - timedResult.time()
                // Only Successful is delayed; every other state is emitted at once. A Successful
                // already 1000 ms old or more also passes straight through.
                if (timeElapsed < MINIMUM_VISIBLE_SYNC_DURATION_MS && timedResult.value() is DataSyncState.Successful) {
                    // delay with a time argument emits on RxJava's computation scheduler, so
                    // subscribers receive a delayed value on a computation thread rather than the
                    // thread that produced it.
                    Flowable.just(timedResult.value())
                        .delay(
                            MINIMUM_VISIBLE_SYNC_DURATION_MS - timeElapsed,
                            TimeUnit.MILLISECONDS
                        )
                } else {
                    Flowable.just(timedResult.value())
                }
            }
    }

    /**
     * Reads the current value of all eleven holders and ORs their InProgress checks. The result is
     * posted without comparing it to the old value, so the flag is rewritten after every category
     * update even when it has not changed.
     */
    private fun updateIsAnySyncInProgress() {
        val sites = syncSitesStateLiveData.value
        val metadata = syncMetadataStateLiveData.value
        val guidances = syncGuidancesStateLiveData.value
        val dronePlanningProfiles = syncDroneProfilesStateLiveData.value
        val missionPlanningProfiles = syncPlanningProfilesStateLiveData.value
        val launchSettingsProfiles = syncLaunchSettingsProfilesStateLiveData.value
        val settings = syncSettingsStateLiveData.value
        val autonomousMissions = syncUnanchoredMissionsStateLiveData.value
        val inspectionReports = syncInspectionReportsStateLiveData.value
        val inspectionTemplates = syncInspectionStandardsStateLiveData.value
        val inspectionLabels = syncInspectionFindingsLiveData.value

        val isAnySyncInProgress = isInProgress(sites)
                || isInProgress(metadata)
                || isInProgress(guidances)
                || isInProgress(dronePlanningProfiles)
                || isInProgress(missionPlanningProfiles)
                || isInProgress(launchSettingsProfiles)
                || isInProgress(settings)
                || isInProgress(autonomousMissions)
                || isInProgress(inspectionReports)
                || isInProgress(inspectionTemplates)
                || isInProgress(inspectionLabels)

        // postValue lets this run from the computation thread that delivers delayed states.
        isAnySyncInProgressLiveData.postValue(isAnySyncInProgress)
    }

    /**
     * A null holder value counts as not in progress, since the is check is false for null.
     */
    private fun isInProgress(state: DataSyncState?): Boolean {
        return state is DataSyncState.InProgress
    }

    /**
     * Each of the eleven blocks follows one pattern: the SyncManager stream goes through
     * getDelayedSyncResult, the value is posted to its holder, and then the aggregate flag is
     * recomputed. postValue is used because delayed values arrive on a computation thread.
     */
    private fun setupSyncStateObservers() {
        this.addDisposable(
            getDelayedSyncResult(syncManager.syncSitesState)
                .subscribe({
                    syncSitesStateLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
        this.addDisposable(
            getDelayedSyncResult(syncManager.syncMetadataState)
                .subscribe({
                    syncMetadataStateLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
        this.addDisposable(
            getDelayedSyncResult(syncManager.syncGuidancesState)
                .subscribe({
                    syncGuidancesStateLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
        this.addDisposable(
            getDelayedSyncResult(syncManager.syncDroneProfilesState)
                .subscribe({
                    syncDroneProfilesStateLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
        this.addDisposable(
            getDelayedSyncResult(syncManager.syncPlanningProfilesState)
                .subscribe({
                    syncPlanningProfilesStateLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
        this.addDisposable(
            getDelayedSyncResult(syncManager.syncLaunchSettingsProfilesState)
                .subscribe({
                    syncLaunchSettingsProfilesStateLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
        this.addDisposable(
            getDelayedSyncResult(syncManager.syncSettingsState)
                .subscribe({
                    syncSettingsStateLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
        // The remaining four blocks call addDisposable without this, which is the same
        // RootViewModel call as the blocks above.
        addDisposable(
            getDelayedSyncResult(syncManager.syncUnanchoredMissionsState)
                .subscribe({
                    syncUnanchoredMissionsStateLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
        addDisposable(
            getDelayedSyncResult(syncManager.syncInspectionReportsState)
                .subscribe({
                    syncInspectionReportsStateLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
        addDisposable(
            getDelayedSyncResult(syncManager.syncInspectionStandardsState)
                .subscribe({
                    syncInspectionStandardsStateLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
        addDisposable(
            getDelayedSyncResult(syncManager.syncInspectionFindingsState)
                .subscribe({
                    // This field's name lacks the State part that the other holders carry; it is
                    // still the findings category's state holder returned by
                    // getSyncInspectionFindingsState.
                    syncInspectionFindingsLiveData.postValue(it)
                    updateIsAnySyncInProgress()
                }, {})
        )
    }
}
