/*
 * Accepts the local unmerged state as the server's new revision when the server returned no
 * instance content. updateRevision parses the stored full-state JSON and looks up the site. It
 * gzips that JSON into the site's existing data row, stores the new revision id, deletes the
 * unmerged row and records the state as synced. It then waits a fixed delay before completing.
 */
package com.garderix.planner.model.mergesync.domain.services

import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.State
import com.garderix.planner.entities.database.UnmergedSiteDto
import com.garderix.planner.model.mergesync.state.SyncedStateTracker
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.unmergedsite.UnmergedSiteRepository
import com.garderix.planner.model.unmergedstate.CurrentStateSyncedVersion
import com.garderix.planner.utils.GzipUtil
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

class SiteRevisionUpdater(
    private val siteRepository: SiteRepository,
    private val unmergedSiteRepository: UnmergedSiteRepository,
    private val syncedStateTracker: SyncedStateTracker,
) {

    private val gson = JsonSerializable.buildGsonObjectForState()

    /**
     * A site id with no stored site makes the chain fail with IllegalStateException, and nothing
     * is written in that case.
     */
    fun updateRevision(
        siteId: String,
        revisionId: String,
        unmergedSiteDto: UnmergedSiteDto,
    ): Completable {
        val fullStateJson = unmergedSiteDto.fullStateJson
        // Parsing runs when updateRevision is called, not on subscription, so malformed JSON
        // throws directly to the caller instead of failing the returned Completable.
        val state = gson.fromJson(fullStateJson, JsonState::class.java).fromJson()
        // The unmerged row is deleted only after the site data and revision id are stored.
        return siteRepository.getSite(siteId)
            .switchIfEmpty(Single.error(IllegalStateException("Site not found: $siteId")))
            .flatMapCompletable { site ->
                siteRepository.updateSiteData(
                    site.dataId,
                    GzipUtil.gzip(fullStateJson),
                ).andThen(
                    siteRepository.updateSiteRevisionId(siteId, revisionId)
                ).andThen(
                    unmergedSiteRepository.deleteUnmergedSite(siteId)
                ).andThen(
                    updateCurrentStateSynced(revisionId, state)
                ).andThen(
                    // Give the merged site time to settle before completing
                    Completable.timer(MERGE_SITE_STABLE_STATE_WAIT_SEC, TimeUnit.SECONDS)
                )
            }
    }

    private fun updateCurrentStateSynced(revisionId: String, newState: State) =
        Completable.fromAction {
            syncedStateTracker.update(
                CurrentStateSyncedVersion(
                    revisionId,
                    newState
                )
            )
        }

    companion object {
        /**
         * The returned Completable completes five seconds after the synced tracker is updated,
         * which delays whoever waits on it.
         */
        private const val MERGE_SITE_STABLE_STATE_WAIT_SEC = 5L
    }
}
