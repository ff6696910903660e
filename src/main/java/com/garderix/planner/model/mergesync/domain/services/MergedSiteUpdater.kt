/*
 * Applies a sync download that carries a full site instance from the server. The response is
 * decoded into a parsed state and its zipped bytes. The bytes are stored as site data, and a Site
 * row pointing at that data is saved with the response's metadata and tags. Only then is the
 * site's unmerged local row deleted. If the site is the one currently selected, the live state is
 * replaced by the server's state and recorded as synced at the response's revision.
 */
package com.garderix.planner.model.mergesync.domain.services

import com.garderix.core.common.entities.json.JsonState
import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.json.response.JsonResponseSyncDownloadInstance
import com.garderix.planner.model.mergesync.data.SiteDeserializer
import com.garderix.planner.model.mergesync.state.SyncedStateTracker
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.unmergedsite.UnmergedSiteRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.unmergedstate.CurrentStateSyncedVersion
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class MergedSiteUpdater(
    private val siteDeserializer: SiteDeserializer,
    private val siteRepository: SiteRepository,
    private val unmergedSiteRepository: UnmergedSiteRepository,
    private val stateManager: StateManager,
    private val syncedStateTracker: SyncedStateTracker,
) {

    /**
     * The steps run strictly in sequence, and the decompressed state is passed past the save so
     * later steps reuse it without decoding again.
     */
    fun updateMerged(response: JsonResponseSyncDownloadInstance, siteId: String): Completable =
        siteDeserializer.decodeAndParseJson(response).flatMap { (decompressedState, zippedState) ->
            saveSiteFromJson(response, decompressedState, zippedState).andThen(
                Single.just(decompressedState)
            )
        }.flatMapCompletable { decompressedState ->
            unmergedSiteRepository.deleteUnmergedSite(siteId).andThen(
                updateMergedCurrentState(siteId, decompressedState, response.revisionId)
            )
        }.onErrorResumeNext {
            // An error from decoding, saving, deleting or replacing the state is dropped here, so
            // callers always see completion, and nothing done by earlier steps is undone.
            Completable.complete()
        }

    private fun saveSiteFromJson(
        instanceJson: JsonResponseSyncDownloadInstance,
        decompressedState: JsonState,
        zippedState: ByteArray,
    ) = siteRepository.saveSiteData(SiteData(zippedState)).flatMapCompletable { dataId ->
        val geoBounds = decompressedState.fromJson().geoBounds
        // When the state has no geo bounds, all four bounding values become 0.0. The modification
        // date is the server's ts, while the added-locally date is the device time at save.
        val newSite = Site(
            id = instanceJson.instanceId,
            revisionId = instanceJson.revisionId,
            skinId = instanceJson.skinId,
            name = instanceJson.name,
            modificationDate = instanceJson.ts,
            addedLocallyDate = System.currentTimeMillis(),
            boundingNorthLatitude = geoBounds?.northLatitude ?: 0.0,
            boundingSouthLatitude = geoBounds?.southLatitude ?: 0.0,
            boundingEastLongitude = geoBounds?.eastLongitude ?: 0.0,
            boundingWestLongitude = geoBounds?.westLongitude ?: 0.0,
            dataId = dataId,
        )

        siteRepository.saveSite(newSite, instanceJson.tags.toList())
    }

    private fun updateMergedCurrentState(
        siteId: String,
        newState: JsonState,
        currentRevisionId: String,
    ) = Completable.fromAction {
        // Only the currently opened site needs its live state replaced
        if (siteId == stateManager.lastState.selectedSiteId) {
            val siteName = stateManager.lastState.selectedSiteName ?: ""
            stateManager.eraseState()
            // The site id and the name, read before eraseState runs, are written into the server
            // state so the open site keeps its local id and displayed name.
            val newInternalState = newState.fromJson().replaceSiteIdAndName(Pair(siteId, siteName))
            // The tracker is updated before the push, so it already holds this revision and state
            // when the new state is pushed.
            syncedStateTracker.update(CurrentStateSyncedVersion(currentRevisionId, newInternalState))
            // The merged state is the server's, so it is not saved again as an unmerged state.
            stateManager.pushState(
                newInternalState,
                StateChangeDescriptor(
                    "Merged State",
                    StateChangeOrigin.Load.Regular
                ),
                isUnmergedStateSaveRequired = false
            )
        }
    }
}
