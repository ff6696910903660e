/*
 * Uploads locally held unmerged sites to the server one after another and applies each server
 * reply. For each UnmergedSiteDto a JsonRequestSyncUploadInstance is filled in, with the
 * changed-entities JSON gzipped, and sent through NetworkManager.syncMergeState. The reply goes to
 * a StateMergeResponseHandler built from the same state manager, repositories and tracker this
 * class receives. A failing site is logged and skipped, so the sites after it still run.
 */
package com.garderix.planner.model.mergesync.domain.services

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.database.UnmergedSiteDto
import com.garderix.planner.entities.json.request.JsonRequestSyncUploadInstance
import com.garderix.planner.model.mergesync.state.SyncedStateTracker
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.unmergedsite.UnmergedSiteRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.utils.GzipUtil

import io.reactivex.rxjava3.core.Completable

import javax.inject.Inject

class UnmergedSiteSyncProcessor @Inject constructor(
    private val networkManager: NetworkManager,
    private val stateManager: StateManager,
    private val unmergedSiteRepository: UnmergedSiteRepository,
    private val siteRepository: SiteRepository,
    private val syncedStateTracker: SyncedStateTracker
) {
    /**
     * The handler is built here from the injected instances, so it reads and writes the same
     * repositories and tracker as this processor.
     */
    private val stateMergeResponseHandler =
        StateMergeResponseHandler(
            stateManager,
            unmergedSiteRepository,
            siteRepository,
            syncedStateTracker
        )

    fun syncSitesSequentially(sites: List<UnmergedSiteDto>): Completable {
        // All requests are built here, before any is sent, because map runs eagerly. saveTime
        // therefore records when the batch was prepared, not when each upload starts.
        val completables = sites.map { site ->
            val jsonRequest = JsonRequestSyncUploadInstance().apply {
                this.instanceId = site.siteId
                this.revisionId = site.siteRevisionId
                this.name = site.siteName
                this.saveTime = System.currentTimeMillis()
                this.zippedInstance = GzipUtil.gzip(site.changedEntitiesStateJson)
                this.deleteEntity = site.deletedEntityIds.toTypedArray()
            }

            // Catch errors for each site to prevent one failure from blocking others
            syncUnmergedSite(jsonRequest, site.stateHolderGuid, site)
                .onErrorResumeNext { error ->
                    Logger.logError(
                        "Failed to sync unmerged site ${site.siteId}: ${error.localizedMessage}"
                    )
                    // Replacing the error with completion keeps Completable.concat going. An
                    // exception thrown while building a request inside map is outside this handler
                    // and escapes the call itself.
                    Completable.complete()
                }
        }

        // concat starts each site only after the previous one completes, so uploads never overlap.
        // An empty list completes at once.
        return Completable.concat(completables)
    }

    private fun syncUnmergedSite(
        request: JsonRequestSyncUploadInstance,
        requestStateHolderGuid: String,
        unmergedSiteDto: UnmergedSiteDto
    ): Completable {
        // Each reply is handed on together with the original request, the state holder guid and
        // the source DTO.
        return networkManager.syncMergeState(request)
            .flatMapCompletable { instance ->
                stateMergeResponseHandler.handleResponse(
                    request,
                    instance,
                    requestStateHolderGuid,
                    unmergedSiteDto
                )
            }
    }

}
