/*
 * Coordinates the app's data sync, keeping one state stream for each data kind: settings, launch,
 * planning and drone profiles, guidances, metadata, unanchored missions, inspection reports,
 * findings, standards and sites. Most public sync methods subscribe a private process*
 * Completable. Each one marks its state InProgress, runs the manager's or repository's sync on the
 * io scheduler, turns any error into an Error state and then completes, so a chain of them keeps
 * going after a failure. Most success states arrive through last-sync-time flows that are observed
 * for the app's whole life from construction. interruptSync cancels running work and rewrites
 * states from stored sync times. A 404 on findings schedules retries tied to the next inspection
 * report sync or to a 60-second timer.
 */
package com.garderix.planner.model.sync

import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.SyncResult
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.entities.datasync.toDataSyncError
import com.garderix.planner.entities.eventbus.AppStarted
import com.garderix.planner.entities.eventbus.InspectionReportSyncFinished
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.entities.eventbus.UnanchoredMissionSyncFinished
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.launchsettingsprofiles.LaunchSettingsProfilesManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.interceptor.ServerErrorException
import com.garderix.planner.model.persistance.repositories.globalmission.UnanchoredMissionRepository
import com.garderix.planner.model.persistance.repositories.inspectionfindings.InspectionFindingsRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.planningprofile.PlanningPluginProfileManager
import com.garderix.planner.model.preferences.PreferencesManager
import com.garderix.planner.model.sitesync.SiteSyncManager
import com.garderix.planner.services.eventbus.DhEventBus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

/**
 * As a singleton, its state processors and its set of in-progress paths are shared by every
 * caller. Constructing it subscribes to the event bus and the sync-time flows right away (see
 * init).
 */
@Singleton
class SyncManagerImpl @Inject constructor(
    private val eventBus: DhEventBus,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager,
    private val preferencesManager: PreferencesManager,
    private val coreApi: CoreApi,
    private val siteSyncManager: SiteSyncManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val manualInspectionGuidanceManager: ManualInspectionGuidanceManager,
    private val droneProfileManager: DroneProfileManager,
    private val planningPluginProfileManager: PlanningPluginProfileManager,
    private val launchSettingsProfilesManager: LaunchSettingsProfilesManager,
    private val inspectionStandardsManager: InspectionStandardsManager,
    private val inspectionReportRepository: InspectionReportRepository,
    private val unanchoredMissionRepository: UnanchoredMissionRepository,
    private val inspectionFindingsRepository: InspectionFindingsRepository,
) : SyncManager {
    /**
     * Timer armed after a findings 404. It is kept here rather than in syncDisposables so it can
     * be cancelled on its own when the report event arrives first, and interruptSync disposes and
     * nulls it explicitly.
     */
    private var inspectionFindingsFailsafeTimer: Disposable? = null
    /**
     * One-shot subscription waiting for the next InspectionReportSyncFinished after a findings
     * 404. It is replaced on every new 404 and disposed by interruptSync.
     */
    private var inspectionReportSyncFinishedSubscription: Disposable? = null

    private val syncDisposables: CompositeDisposable =
        CompositeDisposable() // Can be cleared several times
    /**
     * Holds the init subscriptions to the event bus and the sync-time flows, plus the site
     * interrupt call, so clearing syncDisposables leaves them running.
     */
    private val longLivedDisposables: CompositeDisposable =
        CompositeDisposable() // Must not be cleared. To be alive while the app is running

    /**
     * One processor per data kind, each starting at NotStarted. The process* methods write
     * InProgress and Error, the last-sync-time observers write Successful, and interruptSync and
     * resetSyncErrors rewrite them. Callers read them only through the *State getters below.
     */
    private val syncSitesStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)
    private val syncMetadataStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)
    private val syncGuidancesStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)
    private val syncDroneProfilesStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)
    private val syncPlanningProfilesStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)
    private val syncLaunchSettingsProfilesStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)
    private val syncSettingsStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)
    private val syncUnanchoredMissionsStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)
    private val syncInspectionReportsStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)
    private val syncInspectionStandardsStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)
    private val syncInspectionFindingsStateProcessor = StateFlowable<DataSyncState>(DataSyncState.NotStarted)

    /**
     * urlPathComponent values of repositories whose sync is currently subscribed. It blocks two
     * concurrent syncs of the same repository and is only touched inside
     * synchronized(repositoriesInSync).
     */
    private val repositoriesInSync = mutableSetOf<String>()

    /**
     * These subscriptions are made once, at construction, and are never disposed. After that
     * point, sign-in and sign-out events and sync-time changes drive the states.
     */
    init {
        startObservingSignInEvents()
        startObservingAppStartedEvents()
        startObservingSiteSyncProgress()
        startObservingSyncCompletionEvents()
    }

    /**
     * Every process* call here runs while the chain is being built, so all ten states switch to
     * InProgress at once, even though the Completables then run one after another in this order.
     * Each step swallows its own error, so a failing step does not stop later ones. syncSites
     * starts only after the last step completes and never runs if interruptSync disposes the chain
     * first.
     */
    override fun syncEverything() {
        val allDisposable = processSettingsSync()
            .andThen(processLaunchSettingProfilesSync())
            .andThen(processPlanningProfilesSync())
            .andThen(processSyncDroneProfiles())
            .andThen(processGuidancesSync())
            .andThen(processMetadataSync())
            .andThen(processUnanchoredMissionsSync())
            .andThen(processInspectionReportsSync())
            .andThen(processInspectionFindingsSync())
            .andThen(processInspectionStandardsSync())
            .doOnComplete { syncSites() }
            .subscribe({}, {})

        // Tracked so interruptSync can cancel the whole chain. The empty handlers are enough
        // because every step already completes instead of erroring.
        syncDisposables.add(allDisposable)
    }

    /**
     * Cancels all running syncs and pending findings retries and asks the site manager to stop. It
     * then rewrites every state from its stored last sync time, so no InProgress state is left
     * behind.
     */
    override fun interruptSync() {
        // clear disposes each tracked sync but keeps the container usable for later syncs.
        syncDisposables.clear()
        inspectionReportSyncFinishedSubscription?.dispose()
        inspectionReportSyncFinishedSubscription = null
        inspectionFindingsFailsafeTimer?.dispose()
        inspectionFindingsFailsafeTimer = null
        // Goes into longLivedDisposables because syncDisposables was just cleared, and this call
        // must still run to its end.
        longLivedDisposables.add(
            siteSyncManager.interruptSync().subscribe({}, {})
        )
        // After this, each state is Successful with its stored time, or NotStarted when no time is
        // stored.
        restoreSyncStatesToLastSuccessful()
        resetSyncErrors()
    }

    /**
     * Replaces only states currently in Error with Successful.WithoutSyncResult, using the stored
     * last sync time, and leaves other states as they are. Unlike createSyncStateFromLastSyncTime,
     * a null time still gives a Successful state here rather than NotStarted.
     */
    override fun resetSyncErrors() {
        if (syncSitesStateProcessor.isSyncStateError())
            syncSitesStateProcessor.resetSyncStateToLastSyncTime(siteSyncManager.getLastSyncTime())

        if (syncMetadataStateProcessor.isSyncStateError())
            syncMetadataStateProcessor.resetSyncStateToLastSyncTime(assetMetadataManager.lastSyncTime)

        if (syncGuidancesStateProcessor.isSyncStateError())
            syncGuidancesStateProcessor.resetSyncStateToLastSyncTime(manualInspectionGuidanceManager.getLastSyncTime())

        if (syncDroneProfilesStateProcessor.isSyncStateError())
            syncDroneProfilesStateProcessor.resetSyncStateToLastSyncTime(droneProfileManager.getLastSyncTime())

        if (syncPlanningProfilesStateProcessor.isSyncStateError())
            syncPlanningProfilesStateProcessor.resetSyncStateToLastSyncTime(planningPluginProfileManager.getLastSyncTime())

        if (syncLaunchSettingsProfilesStateProcessor.isSyncStateError())
            syncLaunchSettingsProfilesStateProcessor.resetSyncStateToLastSyncTime(launchSettingsProfilesManager.getLastSyncTime())

        if (syncSettingsStateProcessor.isSyncStateError())
            syncSettingsStateProcessor.resetSyncStateToLastSyncTime(preferencesManager.getLastSyncTime())

        if (syncUnanchoredMissionsStateProcessor.isSyncStateError())
            syncUnanchoredMissionsStateProcessor.resetSyncStateToLastSyncTime(unanchoredMissionRepository.lastSyncTime)

        if (syncInspectionReportsStateProcessor.isSyncStateError())
            syncInspectionReportsStateProcessor.resetSyncStateToLastSyncTime(inspectionReportRepository.lastSyncTime)

        if (syncInspectionStandardsStateProcessor.isSyncStateError())
            syncInspectionStandardsStateProcessor.resetSyncStateToLastSyncTime(inspectionStandardsManager.lastSyncTime)

        if (syncInspectionFindingsStateProcessor.isSyncStateError())
            syncInspectionFindingsStateProcessor.resetSyncStateToLastSyncTime(inspectionFindingsRepository.lastSyncTime)
    }

    /**
     * Each single-kind sync below subscribes its process* Completable and tracks it in
     * syncDisposables, so interruptSync cancels it. Errors are already mapped onto the state
     * stream, hence the empty handlers.
     */
    override fun syncMetadata() {
        syncDisposables.add(processMetadataSync().subscribe({}, {}))
    }

    override fun syncGuidances() {
        syncDisposables.add(processGuidancesSync().subscribe({}, {}))
    }

    override fun syncDroneProfiles() {
        syncDisposables.add(processSyncDroneProfiles().subscribe({}, {}))
    }

    override fun syncPlanningProfiles() {
        syncDisposables.add(processPlanningProfilesSync().subscribe({}, {}))
    }

    override fun syncLaunchSettingsProfiles() {
        syncDisposables.add(processLaunchSettingProfilesSync().subscribe({}, {}))
    }

    override fun syncSettings() {
        syncDisposables.add(processSettingsSync().subscribe({}, {}))
    }

    override fun syncUnanchoredMissions() {
        syncDisposables.add(processUnanchoredMissionsSync().subscribe({}, {}))
    }

    /**
     * Both states go InProgress as soon as this is called. The findings Completable is subscribed
     * only after the reports Completable completes.
     */
    override fun syncInspectionReportsAndFindings() {
        syncDisposables.add(processInspectionReportsSync().andThen(processInspectionFindingsSync()).subscribe({}, {}))
    }

    override fun syncInspectionReports() {
        syncDisposables.add(processInspectionReportsSync().subscribe({}, {}))
    }

    override fun syncInspectionStandards() {
        syncDisposables.add(processInspectionStandardsSync().subscribe({}, {}))
    }

    override fun syncInspectionFindings() {
        syncDisposables.add(processInspectionFindingsSync().subscribe({}, {}))
    }

    /**
     * Sites use the site manager's callback API rather than a Completable. The returned Disposable
     * is tracked so interruptSync can cancel it. A success carries the sync result together with
     * the new last sync time.
     */
    override fun syncSites() {
        syncSitesStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        val disposable = siteSyncManager.sync(
            onSuccess = { syncSitesStateProcessor.onNext(DataSyncState.Successful.WithSyncResult(it, siteSyncManager.getLastSyncTime())) },
            onFailure = {
                syncSitesStateProcessor.onNext(it.toDataSyncError())
                Logger.logError("Failed to sync Sites: ${it.localizedMessage}")
            },
        )
        syncDisposables.add(disposable)
    }

    /**
     * Each read builds a new Flowable over the same processor. distinctUntilChanged drops a state
     * that equals the one emitted just before it, so repeated identical pushes reach subscribers
     * once.
     */
    override val syncSitesState get() = syncSitesStateProcessor.flowable.distinctUntilChanged()
    override val syncMetadataState get() = syncMetadataStateProcessor.flowable.distinctUntilChanged()
    override val syncGuidancesState get() = syncGuidancesStateProcessor.flowable.distinctUntilChanged()
    override val syncDroneProfilesState get() = syncDroneProfilesStateProcessor.flowable.distinctUntilChanged()
    override val syncPlanningProfilesState get() = syncPlanningProfilesStateProcessor.flowable.distinctUntilChanged()
    override val syncLaunchSettingsProfilesState get() = syncLaunchSettingsProfilesStateProcessor.flowable.distinctUntilChanged()
    override val syncSettingsState get() = syncSettingsStateProcessor.flowable.distinctUntilChanged()
    override val syncUnanchoredMissionsState get() = syncUnanchoredMissionsStateProcessor.flowable.distinctUntilChanged()
    override val syncInspectionReportsState get() = syncInspectionReportsStateProcessor.flowable.distinctUntilChanged()
    override val syncInspectionStandardsState get() = syncInspectionStandardsStateProcessor.flowable.distinctUntilChanged()
    override val syncInspectionFindingsState get() = syncInspectionFindingsStateProcessor.flowable.distinctUntilChanged()

    override val isSiteSyncInProgress get() = siteSyncManager.isSyncInProgress
    /**
     * Current value of the reports processor, for callers that need a snapshot rather than a
     * stream.
     */
    override val currentSyncInspectionReportsState: DataSyncState get() = syncInspectionReportsStateProcessor.requireValue

    /**
     * Builds a Completable that runs SyncProcessor for one repository and records the repository's
     * sync time on success. Without a signed-in user or a current organization it returns an
     * already-completed Completable: nothing is synced and updateSyncTime is not called. The user,
     * organization and elapsed time are read when this method is called, not when the result is
     * subscribed.
     */
    @Synchronized
    private fun syncDataProvidedByRepository(repository: SyncableRepository): Completable {
        val userDetails = userDataManager.currentUserDetails ?: return Completable.complete()
        val userId = userDetails.dhUserId
        val orgId = userDataManager.currentOrgId ?: return Completable.complete()
        // Milliseconds since the repository's entities were last made, or null if it reports no
        // such time. For example, a stored 1,000 and a clock of 61,000 give 60,000.
        val timeSinceLastSync = repository.getSyncEntitiesMadeLastMillis()?.let{System.currentTimeMillis() - it}
        // Set only by the subscription that actually claimed the path, so doFinally never removes
        // a path claimed by another running sync of the same repository.
        var ownsPath = false
        return SyncProcessor(userId, orgId, repository, networkManager)
            .process(repository.filterByOrganization, timeSinceLastSync)
            .doOnComplete { repository.updateSyncTime() }
            .doOnSubscribe {
                synchronized(repositoriesInSync) {
                    // A second sync of a repository that is already in progress fails here. The
                    // exception becomes this Completable's error, is logged below, and the calling
                    // process* method turns it into an Error state.
                    if (repository.urlPathComponent in repositoriesInSync) throw RuntimeException("Sync in process")
                    repositoriesInSync.add(repository.urlPathComponent)
                    ownsPath = true
                }
            }
            .doOnError { Logger.logError("Sync failed for type ${repository.urlPathComponent}: ${it.localizedMessage}") }
            .doFinally { synchronized(repositoriesInSync) { if (ownsPath) repositoriesInSync.remove(repository.urlPathComponent) } }
    }

    /**
     * True only while the processor's current value is an Error state.
     */
    private fun StateFlowable<DataSyncState>.isSyncStateError() = value is DataSyncState.Error

    /**
     * Passes the time through even when it is null, which gives a Successful state with no time.
     */
    private fun StateFlowable<DataSyncState>.resetSyncStateToLastSyncTime(lastSyncTime: Long?) {
        onNext(DataSyncState.Successful.WithoutSyncResult(lastSyncTime))
    }

    /**
     * A SignInStatusChange carrying user details is treated as a new or refreshed session, and one
     * without them as sign-out.
     */
    private fun startObservingSignInEvents() {
        longLivedDisposables.add(
            eventBus.getEvents(SignInStatusChange::class).subscribe(
                {
                    if (it.userDetails != null) onUserSessionUpdated()
                    else onSignOut()
                },
                {}
            )
        )
    }

    private fun startObservingAppStartedEvents() {
        longLivedDisposables.add(
            eventBus.getEvents(AppStarted::class).subscribe(
                { onAppStarted() },
                {}
            )
        )
    }

    /**
     * Forwards the site manager's progress as a percent state. A value of 0 is skipped, so the
     * WithoutPercent state set by syncSites is not replaced by 0%.
     */
    private fun startObservingSiteSyncProgress() {
        syncMetadataStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        longLivedDisposables.add(
            siteSyncManager.syncPercents.flowable.subscribe(
                {
                    val percent = it
                    if (percent != 0)
                        syncSitesStateProcessor.onNext(DataSyncState.InProgress.WithPercent(percent))
                },
                {}
            )
        )
    }

    /**
     * Apart from syncSites and the reset paths, success states come from here. Each emission of a
     * last-sync-time flow becomes Successful.WithoutSyncResult with that time. An error on a flow
     * becomes an Error state and, as with any Rx stream, ends that subscription.
     */
    private fun startObservingSyncCompletionEvents() {
        // Sites
        longLivedDisposables.add(
            siteSyncManager.getLastSyncTimeFlow().subscribe(
                { syncSitesStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncSitesStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
        // Metadata
        longLivedDisposables.add(
            assetMetadataManager.lastSyncTimeFlow.subscribe(
                { syncMetadataStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncMetadataStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
        // Guidances
        longLivedDisposables.add(
            manualInspectionGuidanceManager.lastSyncTimeFlow.subscribe(
                { syncGuidancesStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncGuidancesStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
        // Drone Profiles
        longLivedDisposables.add(
            droneProfileManager.getLastSyncTimeFlow().subscribe(
                { syncDroneProfilesStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncDroneProfilesStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
        // Planning Profiles
        longLivedDisposables.add(
            planningPluginProfileManager.getLastSyncTimeFlow().subscribe(
                { syncPlanningProfilesStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncPlanningProfilesStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
        // Launch Settings Profiles
        longLivedDisposables.add(
            launchSettingsProfilesManager.getLastSyncTimeFlow().subscribe(
                { syncLaunchSettingsProfilesStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncLaunchSettingsProfilesStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
        // Settings
        longLivedDisposables.add(
            preferencesManager.getLastSyncTimeFlow().subscribe(
                { syncSettingsStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncSettingsStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
        // Unanchored Missions
        longLivedDisposables.add(
            unanchoredMissionRepository.lastSyncTimeFlow.subscribe(
                { syncUnanchoredMissionsStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncUnanchoredMissionsStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
        // Inspection Reports
        longLivedDisposables.add(
            inspectionReportRepository.lastSyncTimeFlow.subscribe(
                { syncInspectionReportsStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncInspectionReportsStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
        longLivedDisposables.add(
            inspectionStandardsManager.lastSyncTimeFlow.subscribe(
                { syncInspectionStandardsStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncInspectionStandardsStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
        longLivedDisposables.add(
            inspectionFindingsRepository.lastSyncTimeFlow.subscribe(
                { syncInspectionFindingsStateProcessor.onNext(DataSyncState.Successful.WithoutSyncResult(it.value)) },
                { syncInspectionFindingsStateProcessor.onNext(it.toDataSyncError()) },
            )
        )
    }

    /**
     * Posts InspectionReportSyncFinished however the sync ends: success, error, disposal, or the
     * early completion when no user or organization is set. A findings sync waiting after a 404
     * reacts to that event.
     */
    private fun processInspectionReportsSync(): Completable {
        // Set when this method is called, which in syncEverything is before the step actually
        // runs.
        syncInspectionReportsStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        return syncDataProvidedByRepository(inspectionReportRepository)
            .doFinally { eventBus.postEvent(InspectionReportSyncFinished) }
            .doOnError {
                syncInspectionReportsStateProcessor.onNext(it.toDataSyncError())
                Logger.logError("Failed to sync Inspection Reports: ${it.localizedMessage}")
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    /**
     * repeatAfterFailed is true only for the timer-driven retry, and it stops a further 404 from
     * arming another timer.
     */
    private fun processInspectionFindingsSync(repeatAfterFailed: Boolean = false): Completable {
        syncInspectionFindingsStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        return syncDataProvidedByRepository(inspectionFindingsRepository)
            .doFinally {  }
            .doOnError {
                // All error handling, including the 404 retry path, lives in
                // handleInspectionFindingsSyncError. onErrorComplete then lets an enclosing chain
                // continue.
                handleInspectionFindingsSyncError(it, repeatAfterFailed)
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Any error other than a 404 is shown as an Error state. On a 404 no error state is pushed, so
     * findings stay InProgress. Pending retries are cancelled, a fresh one-shot wait for the next
     * report sync is armed, and on a first failure a 60-second timer retry is armed too. For
     * example, a 404 during syncEverything arms both. If the timer fires first, its retry runs
     * with repeatAfterFailed = true, and a second 404 re-arms only the event wait.
     */
    private fun handleInspectionFindingsSyncError(
        error: Throwable,
        repeatAfterFailed: Boolean
    ) {
        // Not found: retry once the inspection reports have finished syncing
        if (error.isErrorNotFound()) {
            // Disposed before re-arming, so this path leaves at most one wait and one timer.
            inspectionReportSyncFinishedSubscription?.dispose()
            inspectionFindingsFailsafeTimer?.dispose()
            waitForInspectionReportSyncFinished()
            if (!repeatAfterFailed) {
                syncInspectionFindingsAfterInterval()
            }
            return
        }
        syncInspectionFindingsStateProcessor.onNext(error.toDataSyncError())
        Logger.logError("Failed to sync Inspection Findings: ${error.localizedMessage}")
    }

    /**
     * Matches a 404 whether it arrives as the app's ServerErrorException or as a Retrofit
     * HttpException.
     */
    private fun Throwable.isErrorNotFound(): Boolean =
        (this as? ServerErrorException)?.code == 404 || (this as? HttpException)?.code() == 404

    private fun waitForInspectionReportSyncFinished() {
        // This subscription ends after the first event. That InspectionReportSyncFinished
        // triggers one findings sync unless this subscription is replaced here or disposed by
        // interruptSync first.
        inspectionReportSyncFinishedSubscription = eventBus
            .getEvents(InspectionReportSyncFinished::class)
            .take(1)
            .subscribe {
                // Cancels the timer so the event and the timer do not both retry. The retry goes
                // through syncInspectionFindings with repeatAfterFailed false, so a 404 there arms
                // a new timer as well.
                inspectionFindingsFailsafeTimer?.dispose()
                inspectionFindingsFailsafeTimer = null
                syncInspectionFindings()
            }
    }

    /**
     * Fires once after FINDING_RESYNC_INTERVAL_SEC seconds. The event wait armed with it is not
     * cancelled when the timer fires, so a later report sync can still trigger another findings
     * sync.
     */
    private fun syncInspectionFindingsAfterInterval() {
        inspectionFindingsFailsafeTimer = Completable
            .timer(FINDING_RESYNC_INTERVAL_SEC, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { syncFindingsWithoutRetryOnError() },
                { timerError -> Logger.logError("Inspection findings failsafe timer error: ${timerError.localizedMessage}") }
            )
    }

    /**
     * Passes repeatAfterFailed = true, so another 404 does not arm a new timer. Further retries
     * wait for the next inspection report sync.
     */
    private fun syncFindingsWithoutRetryOnError() {
        // Tracked in syncDisposables so interruptSync cancels this retry too.
        syncDisposables.add(
            processInspectionFindingsSync(repeatAfterFailed = true).subscribe({}, {})
        )
    }

    /**
     * Standards, metadata, guidances, drone profiles, planning, launch and settings all share one
     * shape. Each marks InProgress on call, runs the manager's sync on io, maps an error to the
     * Error state and logs it, then completes.
     */
    private fun processInspectionStandardsSync(): Completable {
        syncInspectionStandardsStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        return inspectionStandardsManager.sync()
            .doOnError {
                syncInspectionStandardsStateProcessor.onNext(it.toDataSyncError())
                Logger.logError("Failed to sync Inspection Standards: ${it.localizedMessage}")
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    private fun processMetadataSync(): Completable {
        syncMetadataStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        return assetMetadataManager
            .syncMetadata()
            .doOnError {
                syncMetadataStateProcessor.onNext(it.toDataSyncError())
                Logger.logError("Failed to sync Metadata: ${it.localizedMessage}")
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    private fun processGuidancesSync(): Completable {
        syncGuidancesStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        return manualInspectionGuidanceManager
            .sync()
            .doOnError {
                syncGuidancesStateProcessor.onNext(it.toDataSyncError())
                Logger.logError("Failed to sync Guidances: ${it.localizedMessage}")
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    private fun processSyncDroneProfiles(): Completable {
        syncDroneProfilesStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        // The only manager sync here that is handed the CoreApi instance.
        return droneProfileManager.sync(coreApi)
            .doOnError {
                syncDroneProfilesStateProcessor.onNext(it.toDataSyncError())
                Logger.logError("Failed to sync Drone Profiles: ${it.localizedMessage}")
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    private fun processPlanningProfilesSync(): Completable {
        syncPlanningProfilesStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        return planningPluginProfileManager
            .sync()
            .doOnError {
                syncPlanningProfilesStateProcessor.onNext(it.toDataSyncError())
                Logger.logError("Failed to sync Planning Profiles: ${it.localizedMessage}")
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    private fun processLaunchSettingProfilesSync(): Completable {
        syncLaunchSettingsProfilesStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        return launchSettingsProfilesManager
            .sync()
            .doOnError {
                syncLaunchSettingsProfilesStateProcessor.onNext(it.toDataSyncError())
                Logger.logError("Failed to sync Launch Profiles: ${it.localizedMessage}")
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    private fun processSettingsSync(): Completable {
        syncSettingsStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        Logger.logInfo("PROLONG processSettingsSync")
        return preferencesManager
            .sync()
            .doOnError {
                syncSettingsStateProcessor.onNext(it.toDataSyncError())
                Logger.logError("Failed to sync Settings: ${it.localizedMessage}")
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Like the reports sync, it goes through the shared repository path, so it fails if the same
     * repository is already syncing. It posts UnanchoredMissionSyncFinished however it ends.
     */
    private fun processUnanchoredMissionsSync(): Completable {
        syncUnanchoredMissionsStateProcessor.onNext(DataSyncState.InProgress.WithoutPercent)
        return syncDataProvidedByRepository(unanchoredMissionRepository)
            .doFinally { eventBus.postEvent(UnanchoredMissionSyncFinished) }
            .doOnError {
                syncUnanchoredMissionsStateProcessor.onNext(it.toDataSyncError())
                Logger.logError("Failed to sync Unanchored Missions: ${it.localizedMessage}")
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    /**
     * A session update triggers only the standards sync. Other kinds wait for an explicit sync
     * call.
     */
    private fun onUserSessionUpdated() {
        syncInspectionStandards()
    }

    /**
     * Local planning profiles and saved standards are deleted before interrupting. interruptSync
     * then rewrites the states from stored sync times.
     */
    private fun onSignOut() {
        planningPluginProfileManager.deleteAllPlanningProfiles()
        inspectionStandardsManager.clearSavedInspectionStandards()
        interruptSync()
    }

    private fun onAppStarted() {
    }

    /**
     * Sets every state from its stored sync time alone. Unlike resetSyncErrors, it also overwrites
     * states that are not in Error.
     */
    private fun restoreSyncStatesToLastSuccessful() {
        syncSitesStateProcessor.onNext(createSyncStateFromLastSyncTime(siteSyncManager.getLastSyncTime()))
        syncMetadataStateProcessor.onNext(createSyncStateFromLastSyncTime(assetMetadataManager.lastSyncTime))
        syncGuidancesStateProcessor.onNext(createSyncStateFromLastSyncTime(manualInspectionGuidanceManager.getLastSyncTime()))
        syncDroneProfilesStateProcessor.onNext(createSyncStateFromLastSyncTime(droneProfileManager.getLastSyncTime()))
        syncPlanningProfilesStateProcessor.onNext(createSyncStateFromLastSyncTime(planningPluginProfileManager.getLastSyncTime()))
        syncLaunchSettingsProfilesStateProcessor.onNext(createSyncStateFromLastSyncTime(launchSettingsProfilesManager.getLastSyncTime()))
        syncSettingsStateProcessor.onNext(createSyncStateFromLastSyncTime(preferencesManager.getLastSyncTime()))
        syncUnanchoredMissionsStateProcessor.onNext(createSyncStateFromLastSyncTime(unanchoredMissionRepository.lastSyncTime))
        syncInspectionReportsStateProcessor.onNext(createSyncStateFromLastSyncTime(inspectionReportRepository.lastSyncTime))
        syncInspectionStandardsStateProcessor.onNext(createSyncStateFromLastSyncTime(inspectionStandardsManager.lastSyncTime))
        syncInspectionFindingsStateProcessor.onNext(createSyncStateFromLastSyncTime(inspectionFindingsRepository.lastSyncTime))
    }

    /**
     * A null time maps to NotStarted; any stored time, including 0, maps to Successful with that
     * time.
     */
    private fun createSyncStateFromLastSyncTime(lastSyncTime: Long?): DataSyncState =
        if (lastSyncTime != null) DataSyncState.Successful.WithoutSyncResult(lastSyncTime)
        else DataSyncState.NotStarted

    private companion object {
        /**
         * Seconds before the one-time failsafe retry after a findings 404.
         */
        const val FINDING_RESYNC_INTERVAL_SEC = 60L
    }
}
