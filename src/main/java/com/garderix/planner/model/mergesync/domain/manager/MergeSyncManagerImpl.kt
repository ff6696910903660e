/*
 * Keeps a snapshot of the selected site's state as last synced with the server and pushes locally
 * unmerged site changes out, but only when merge sync is enabled at construction. Unmerged sites
 * are handed to UnmergedSiteSyncProcessor by two paths: a debounced repository subscription,
 * rebuilt on each sign-in change, and a coroutine loop that polls every five minutes. The
 * processor reads and replaces the shared snapshot through syncedStateTracker.
 * setupCurrentSyncedState reloads the snapshot from local site storage when the selected site
 * changes.
 */
package com.garderix.planner.model.mergesync.domain.manager

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.mergesync.domain.services.UnmergedSiteSyncProcessor
import com.garderix.planner.model.mergesync.entities.SitePayload
import com.garderix.planner.model.mergesync.state.SyncedStateTracker
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.unmergedsite.UnmergedSiteRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.unmergedstate.CurrentStateSyncedVersion
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.LoadSiteUtils

import dagger.Lazy

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Singleton
class MergeSyncManagerImpl @Inject constructor(
    private val eventBus: DhEventBus,
    private val unmergedSiteRepository: Lazy<UnmergedSiteRepository>,
    private val networkManager: Lazy<NetworkManager>,
    private val siteRepository: Lazy<SiteRepository>,
    private val stateManager: Lazy<StateManager>,
    private val userDataManager: Lazy<UserDataManager>,
    private val appSetupManager: Lazy<AppSetupManager>,
) : MergeSyncManager {

    /**
     * Marked volatile because it is written from Rx callbacks and from the processor through the
     * tracker, and read by callers on other threads.
     */
    @Volatile
    private var currentStateSyncedVersion: CurrentStateSyncedVersion? = null
    /**
     * Holds the single live observeAll subscription so the next resubscribe can dispose it.
     */
    private var unmergedSitesDisposable: Disposable? = null
    /**
     * A SupervisorJob keeps one failing child from cancelling the scope.
     */
    private val mergeSyncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Lets the processor read and replace the snapshot without holding a reference to this
     * manager.
     */
    private val syncedStateTracker: SyncedStateTracker = object : SyncedStateTracker {
        override fun get(): CurrentStateSyncedVersion? = currentStateSyncedVersion
        override fun update(version: CurrentStateSyncedVersion) {
            currentStateSyncedVersion = version
        }
    }

    /**
     * Built eagerly, so every Lazy dependency it takes is resolved when this singleton is
     * constructed.
     */
    private val unmergedSiteSyncProcessor = UnmergedSiteSyncProcessor(
        networkManager = networkManager.get(),
        stateManager = stateManager.get(),
        unmergedSiteRepository = unmergedSiteRepository.get(),
        siteRepository = siteRepository.get(),
        syncedStateTracker = syncedStateTracker,
    )

    /**
     * The flag is checked only here, so enabling it later never starts the listener or the timer.
     */
    init {
        if (appSetupManager.get().isEnabled(AppFunctionality.USE_STATE_MERGE_SYNC)) {
            listenUnmergedSiteState()
            setTimerToSyncUnmergedState()
        }
    }

    override fun setupCurrentSyncedState(newState: State): Completable {
        return if (appSetupManager.get().isEnabled(AppFunctionality.USE_STATE_MERGE_SYNC)) {
            val newSiteId = newState.selectedSiteId
            // A null stored snapshot compares its site id as null.
            val sameCurrentSiteId = currentStateSyncedVersion?.state?.selectedSiteId == newSiteId
            // && binds tighter than ||. With a snapshot for site "A", a new id of "A" completes at
            // once and "B" reloads. With no snapshot, "A" reloads. A null new id always completes.
            if (currentStateSyncedVersion != null && sameCurrentSiteId || newSiteId == null) {
                Completable.complete()
            } else {
                updateLastServerSyncedState(newSiteId = newSiteId)
            }
        } else {
            Completable.complete()
        }
    }

    override fun getCurrentStateSyncedVersion(): CurrentStateSyncedVersion? {
        return currentStateSyncedVersion
    }

    private fun listenUnmergedSiteState() {
        eventBus.getEvents(SignInStatusChange::class)
            .subscribe(
                { event ->
                    val userDetails = event.userDetails
                    // On sign-out userDetails is null, so resubscribing only disposes the old
                    // subscription and stops there.
                    resubscribeToUnmergedSites(
                        userId = userDetails?.dhUserId,
                        organizationId = userDetails?.currentOrganizationId,
                    )
                },
                {}
            )

        // The bus reports only changes, so this covers a user who is already signed in at startup.
        resubscribeToUnmergedSites(
            userId = userDataManager.get().currentUserId,
            organizationId = userDataManager.get().currentOrgId,
        )
    }

    private fun resubscribeToUnmergedSites(userId: Int?, organizationId: Long?) {
        // Disposing first keeps at most one subscription alive across user or organization
        // switches.
        unmergedSitesDisposable?.dispose()
        unmergedSitesDisposable = null

        if (userId == null || organizationId == null) return

        // Emissions arriving within three seconds of each other collapse into the last list. Empty
        // lists are dropped. concatMapCompletable starts each batch only after the previous sync
        // completes. An error ends the subscription until the next sign-in change.
        unmergedSitesDisposable = unmergedSiteRepository.get()
            .observeAll(userId, organizationId)
            .debounce(MERGE_SITE_SYNC_DELAY_SEC, TimeUnit.SECONDS)
            .filter { it.isNotEmpty() }
            .concatMapCompletable { unmergedSites ->
                unmergedSiteSyncProcessor.syncSitesSequentially(unmergedSites)
            }
            .subscribe(
                {},
                { e -> Logger.logError("Failed to observe unmerged sites sync: ${e.localizedMessage}") }
            )
    }

    private fun setTimerToSyncUnmergedState() {
        mergeSyncScope.launch {
            while (isActive) {
                try {
                    // proceedSyncMerge only subscribes and returns, so the five-minute wait starts
                    // at once and does not wait for the sync to finish.
                    proceedSyncMerge()
                    delay(TimeUnit.MINUTES.toMillis(MERGE_SITE_SYNC_PERIOD_MIN))
                } catch (e: CancellationException) {
                    // scope was cancelled, nothing to report
                } catch (e: Exception) {
                    Logger.logError("Exception in coroutine during merge sync request: ${e.localizedMessage}")
                    // Waits the same period after a failure so errors do not turn into a tight
                    // retry loop.
                    delay(TimeUnit.MINUTES.toMillis(MERGE_SITE_SYNC_PERIOD_MIN))
                }
            }
        }
    }

    /**
     * Performs a one-off pass over the current user's unmerged sites. It returns without syncing
     * if either id is missing.
     */
    private fun proceedSyncMerge() {
        val userId = userDataManager.get().currentUserId
        val organizationId = userDataManager.get().currentOrgId

        if (userId == null || organizationId == null) {
            Logger.logInfo("Cannot proceed merge sync: userId and orgId are null")
            return
        }

        // Both handlers are empty, so failures on this path are dropped without logging.
        unmergedSiteRepository.get()
            .getUnmergedSites(userId, organizationId)
            .filter { it.isNotEmpty() }
            .concatMapCompletable { unmergedSites ->
                unmergedSiteSyncProcessor.syncSitesSequentially(unmergedSites)
            }
            .subscribe({}, {})
    }

    /**
     * Reads the site record, then its data by dataId, bundles both into a SitePayload and stores
     * the deserialized state with its revision as the new snapshot. Errors are logged and still
     * reach the caller's Completable.
     */
    private fun updateLastServerSyncedState(newSiteId: String): Completable {
        return siteRepository.get()
            .getSite(newSiteId)
            .flatMapSingle { site ->
                siteRepository.get()
                    .getSiteData(site.dataId)
                    .map { data ->
                        SitePayload(
                            siteData = data,
                            revisionId = site.revisionId,
                            siteId = site.id,
                            siteName = site.name,
                        )
                    }
            }.doOnSuccess { payload ->
                val (data, revisionId, siteId, siteName) = payload
                // The id and name come from the site record, overriding whatever the serialized
                // data holds.
                val state = LoadSiteUtils.deserializeState(data.data)
                    .replaceSiteIdAndName(siteId to siteName)

                currentStateSyncedVersion = CurrentStateSyncedVersion(
                    syncedRevisionId = revisionId,
                    state = state
                )
            }.doOnError { e ->
                Logger.logError("Failed to set last sync state: ${e.localizedMessage}")
            }
            .ignoreElement()
    }

    companion object {
        /**
         * The debounce window for the reactive path and the polling period for the timer loop.
         */
        private const val MERGE_SITE_SYNC_DELAY_SEC = 3L
        private const val MERGE_SITE_SYNC_PERIOD_MIN = 5L
    }
}
