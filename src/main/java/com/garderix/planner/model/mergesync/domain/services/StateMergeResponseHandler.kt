/*
 * Routes a server reply to a sync upload to the right update path. The handler builds its own
 * deserializer and both updaters over the same injected repositories, state manager and tracker,
 * so every write goes through one shared set of dependencies. handleResponse first drops replies
 * made stale by a state-holder change on the open site. It then picks the merged path when the
 * reply carries zipped instance data, and the revision-only path when it does not.
 */
package com.garderix.planner.model.mergesync.domain.services

import com.garderix.planner.entities.database.UnmergedSiteDto
import com.garderix.planner.entities.json.request.JsonRequestSyncUploadInstance
import com.garderix.planner.entities.json.response.JsonResponseSyncDownloadInstance
import com.garderix.planner.model.mergesync.data.SiteDeserializer
import com.garderix.planner.model.mergesync.state.SyncedStateTracker
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.unmergedsite.UnmergedSiteRepository
import com.garderix.planner.model.state.StateManager
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class StateMergeResponseHandler @Inject constructor(
    private val stateManager: StateManager,
    private val unmergedSiteRepository: UnmergedSiteRepository,
    private val siteRepository: SiteRepository,
    private val syncedStateTracker: SyncedStateTracker,
) {
    private val siteDeserializer = SiteDeserializer()
    private val siteRevisionUpdater = SiteRevisionUpdater(siteRepository, unmergedSiteRepository, syncedStateTracker)
    private val mergedSiteUpdater = MergedSiteUpdater(
        siteDeserializer = siteDeserializer,
        siteRepository = siteRepository,
        unmergedSiteRepository = unmergedSiteRepository,
        stateManager = stateManager,
        syncedStateTracker = syncedStateTracker
    )

    fun handleResponse(
        request: JsonRequestSyncUploadInstance,
        response: JsonResponseSyncDownloadInstance,
        requestStateHolderGuid: String,
        unmergedSiteDto: UnmergedSiteDto
    ): Completable {
        if (shouldSkipResponse(response, requestStateHolderGuid)) {
            return Completable.complete()
        }

        // The site id used for the update comes from the request, while the skip check compares
        // against the response's instance id.
        val siteId = request.instanceId
        return updateDatabaseWithNewState(response, siteId, unmergedSiteDto)
    }

    // Skip responses for the open site when its state holder changed since the request was sent
    private fun shouldSkipResponse(responseBody: JsonResponseSyncDownloadInstance, requestStateHolderGuid: String): Boolean {
        val loggedInSiteId = stateManager.lastState.selectedSiteId
        val areInstanceIdsEqual = responseBody.instanceId == loggedInSiteId
        val areGuidsNotEqual = stateManager.lastStateHolder.stateHolderGuid != requestStateHolderGuid
        // For example, with site A open, a response for A, request guid g1 and current holder guid
        // g2, this returns true. A response for site B is never skipped, whatever the guids.
        return areInstanceIdsEqual && areGuidsNotEqual
    }

    private fun updateDatabaseWithNewState(
        responseBody: JsonResponseSyncDownloadInstance,
        siteId: String,
        unmergedSiteDto: UnmergedSiteDto
    ): Completable {
        // With no zipped instance, the saved unmerged state becomes the new revision; otherwise
        // the server's instance replaces the local data.
        return if (responseBody.zippedInstance == null) {
            siteRevisionUpdater.updateRevision(
                siteId = siteId,
                revisionId = responseBody.revisionId,
                unmergedSiteDto,
            )
        } else {
            mergedSiteUpdater.updateMerged(responseBody, siteId)
        }
    }
}
