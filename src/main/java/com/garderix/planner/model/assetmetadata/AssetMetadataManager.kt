/*
 * Declares the contract for a site's asset metadata: caching and syncing it, exposing the loaded
 * selections and sync times as streams, saving, replacing or deleting notes, and reading
 * inspection states per asset id.
 */
package com.garderix.planner.model.assetmetadata

import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.AssetMetadata
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.entities.AssetMetadataSelection
import com.garderix.planner.entities.EntityAssetMetadata
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

interface AssetMetadataManager {
    val loadedMetadata: FlowableWrapper<Map<String, AssetMetadataSelection>>

    fun cacheMetadataForSiteWithId(siteId: String): Completable
    fun resetAndCacheMetadataForSiteWithId(siteId: String): Completable
    fun syncMetadata(): Completable
    /**
     * Wraps the nullable time in SingleValue, because an RxJava Flowable cannot emit null as an
     * item.
     */
    val lastSyncTimeFlow: Flowable<SingleValue<Long?>>
    val lastSyncTime: Long?
    val inspectedAssetIdFlow: Flowable<String>
    fun saveMetadata(assetId: String, assetName: String, type: Int, data: String): EntityAssetMetadata
    fun replaceNote(assetId: String, noteId: String, newNote: String)
    fun deleteNote(assetId: String, noteId: String)

    fun isInspected(assetId: String): Boolean
    fun getLastInspection(assetId: String): AssetMetadata.InspectionState?
    fun getLastInspectionState(assetId: String): AssetInspectionState?
}
