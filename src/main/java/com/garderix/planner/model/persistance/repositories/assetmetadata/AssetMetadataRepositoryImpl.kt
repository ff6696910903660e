/*
 * Implements the asset metadata repository on top of the DAO from AppDatabase. Writes and
 * deletions wrap a DAO call in a Completable, while lookups pass the DAO's own reactive result
 * straight through. Each pipeline ends with subscribeOn(Schedulers.io()), so the database work
 * starts only on subscription and runs off the subscribing thread.
 */
package com.garderix.planner.model.persistance.repositories.assetmetadata

import com.garderix.planner.entities.EntityAssetMetadata
import com.garderix.planner.model.database.AppDatabase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single shared instance is kept per injection scope, and it holds no state apart from the
 * database handle.
 */
@Singleton
class AssetMetadataRepositoryImpl @Inject constructor(private val db: AppDatabase): AssetMetadataRepository {

    override fun saveMetadatas(metadatas: List<EntityAssetMetadata>): Completable {
        // The DAO call sits inside the emitter block, so nothing is written until subscription; if
        // the DAO throws, create routes the exception to onError and onComplete is never reached.
        return Completable.create { ce ->
            db.assetMetadataDao().saveAssetMetadatas(metadatas)
            ce.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun saveMetadata(metadata: EntityAssetMetadata): Completable {
        return Completable.create { ce ->
            db.assetMetadataDao().saveAssetMetadata(metadata)
            ce.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun removeAllSitelessMetadata(): Completable {
        return Completable.create { ce ->
            db.assetMetadataDao().removeBySiteId("")
            ce.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun removeMetadataOlderThan(deleteTimestamp: Long): Completable {
        // fromAction completes once the action returns and signals onError if it throws, which
        // gives the same outcome as the create-based methods.
        return Completable.fromAction {
            db.assetMetadataDao().removeMetadataOlderThan(deleteTimestamp)
        }.subscribeOn(Schedulers.io())
    }

    override fun removeAllMetadata(): Completable {
        return Completable.create { ce ->
            db.assetMetadataDao().removeAll()
            ce.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun getSitelessMetadata(): Single<List<EntityAssetMetadata>> {
        // Runs the same site query as getMetadataForSiteWithId with the key that
        // removeAllSitelessMetadata deletes by, so the records read here are the same records that
        // call removes.
        return db.assetMetadataDao().getMetadataForSiteWithId("")
            .subscribeOn(Schedulers.io())
    }

    override fun getNonSyncedMetadata(): Single<List<EntityAssetMetadata>> {
        return db.assetMetadataDao().getNonSyncedMetadata()
            .subscribeOn(Schedulers.io())
    }

    override fun getMetadataForSiteWithId(siteId: String): Single<List<EntityAssetMetadata>> {
        return db.assetMetadataDao().getMetadataForSiteWithId(siteId)
            .subscribeOn(Schedulers.io())
    }

    override fun getMetadataForAssetWithId(assetId: String): Single<List<EntityAssetMetadata>> {
       return db.assetMetadataDao().getMetadataForAssetWithId(assetId)
            .subscribeOn(Schedulers.io())
    }

    override fun getUniqueAssetIds(): Single<List<String>> {
        return db.assetMetadataDao().getUniqueAssetIds()
            .subscribeOn(Schedulers.io())
    }

    // Emits 0 when there is no synced record or its sync time is unset
    override fun getLastSyncedMetadataRecordTimestamp(): Single<Long> {
        // defaultIfEmpty is the step that turns the possibly empty DAO source into a Single. For
        // example, a record with syncTime 1700 emits 1700, and a record whose syncTime is null
        // emits 0 through the map.
        return db.assetMetadataDao().getLastSyncedMetadataRecordTimestamp()
            .map { it.syncTime ?: 0L }
            .defaultIfEmpty(0L)
            .subscribeOn(Schedulers.io())
    }
}
