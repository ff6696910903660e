/*
 * Implements the standards manager as a singleton that starts a sync as soon as it is constructed.
 * sync fetches the standards from the network and replaces every stored standard with the response
 * rows under the current org. It records the sync time only after that save completes. Reads go to
 * the repository for the current org id, and the flow of standards is turned into a tree by
 * InspectionStandardsTreeBuilder. showFindingsSelectionDialog only emits on a shared event for
 * observers to pick up.
 */
package com.garderix.planner.model.inspectionstandard

import android.content.SharedPreferences

import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.planner.entities.database.InspectionStandardDto
import com.garderix.planner.entities.inspectionstandard.InspectionStandard
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.inspectionstandard.handlers.InspectionStandardsTreeBuilder
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.inspectionstandards.InspectionStandardsRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InspectionStandardsManagerImpl @Inject constructor(
    preferences: SharedPreferences,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager,
    private val inspectionStandardsRepository: InspectionStandardsRepository,
    private val userDataRepository: UserDataRepository
) : InspectionStandardsManager {
    private val syncTimeStorageHandler =
        SyncTimeStorageHandlerImpl(preferences, this::class)
    private val treeBuilder = InspectionStandardsTreeBuilder()

    override val lastSyncTimeFlow = syncTimeStorageHandler.getLastSyncTimeFlow()
    /**
     * Read once at construction, before the startup sync in init runs, so this value is not
     * refreshed by later syncs.
     */
    override val lastSyncTime = syncTimeStorageHandler.getLastSyncTime()

    override fun clearSavedInspectionStandards() {
        inspectionStandardsRepository.deleteAllInspectionStandards()
    }

    /**
     * Captures the org id when called; with no org the flow is empty, otherwise each repository
     * emission is rebuilt into a tree.
     */
    override fun getCurrentInspectionStandardsFlow(): Flowable<List<InspectionStandard>> {
        val orgId = userDataManager.currentOrgId

        return orgId?.let {
            inspectionStandardsRepository.getAllInspectionStandardsFlow(it)
                .map { standardsDtos ->
                    treeBuilder.buildInspectionStandardTree(standardsDtos)
                }
        } ?: Flowable.empty()
    }

    private val showFindingsSelectionDialogEvent = SharedFlowable<Unit>()
    override fun getShowFindingsSelectionDialogEvent(): SharedFlowable<Unit> {
        return showFindingsSelectionDialogEvent
    }
    override fun showFindingsSelectionDialog() {
        showFindingsSelectionDialogEvent.onNext(Unit)
    }

    /**
     * With no current org this completes empty instead of failing.
     */
    override fun getInspectionStandard(standardId: String): Maybe<InspectionStandardDto> {
        return userDataManager.currentOrgId?.let {
            inspectionStandardsRepository.getStandard(it, standardId)
        } ?: Maybe.empty()
    }

    /**
     * Unlike the reads, a missing org is an error here, so subscribers see a failure rather than a
     * silent completion.
     */
    override fun sync(): Completable {
        return userDataManager.currentOrgId?.let { orgId ->
            networkManager.getInspectionStandard()
                .flatMapCompletable { response ->
                    Completable.fromAction {
                        // Clearing and saving run in one action, so the old standards are removed
                        // before the new rows are written; if either throws, the Completable fails
                        // and the sync time is not updated.
                        clearSavedInspectionStandards()
                        inspectionStandardsRepository.saveInspectionStandards(response.data.rows, orgId)
                    }
                }
                .doOnComplete { syncTimeStorageHandler.updateSyncTime() }
        } ?: Completable.error(RuntimeException("Org ID is null"))
    }

    /**
     * Must stay declared above the init block: Kotlin runs initializers in declaration order, and
     * performOnStart adds to this field.
     */
    private val disposables = CompositeDisposable()

    /**
     * Runs at construction, so the first injection of this singleton starts a network sync.
     */
    init {
        performOnStart()
    }

    /**
     * The sync runs on the io scheduler; completion needs no handling, and any error, including a
     * missing org, is only logged.
     */
    private fun performOnStart() {
        disposables.add(
            sync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    },
                    {
                        Logger.logError("InspectionManager sync error: $it")
                    }
                )
        )
    }
}
