/*
 * Declares the storage contract for asset metadata records. Writes and deletions return
 * Completable and lookups return Single, so every operation is a deferred Rx pipeline: nothing
 * touches storage until a caller subscribes, and the caller chooses where the results are
 * observed.
 */
package com.garderix.planner.model.persistance.repositories.assetmetadata

import com.garderix.planner.entities.EntityAssetMetadata

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface AssetMetadataRepository {
    fun saveMetadatas(metadatas: List<EntityAssetMetadata>): Completable
    fun saveMetadata(metadata: EntityAssetMetadata): Completable
    fun getMetadataForSiteWithId(siteId: String): Single<List<EntityAssetMetadata>>
    fun getMetadataForAssetWithId(assetId: String): Single<List<EntityAssetMetadata>>
    fun removeMetadataOlderThan(deleteTimestamp: Long): Completable
    fun removeAllMetadata(): Completable
    fun getUniqueAssetIds(): Single<List<String>>
    fun getNonSyncedMetadata(): Single<List<EntityAssetMetadata>>
    fun getSitelessMetadata(): Single<List<EntityAssetMetadata>>
    fun removeAllSitelessMetadata(): Completable
    fun getLastSyncedMetadataRecordTimestamp(): Single<Long>
}
