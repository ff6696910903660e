/*
 * Declares reactive storage access for advanced media file data entities. It covers saving one or
 * many entities, and lookups scoped by pilot and organisation using timestamp with size, timestamp
 * with id, file name, or id with creation time. It also covers a recent-callback check and a bulk
 * asset update.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder

import com.garderix.planner.entities.database.EntityAdvancedMediaFileData

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

public interface AdvancedMediaFileDataRepository {
    fun save(data: EntityAdvancedMediaFileData): Completable
    fun save(data: List<EntityAdvancedMediaFileData>): Completable
    /**
     * Batch lookups return lists of nullable entities, while single lookups return Maybe, so a
     * single lookup can finish with no value.
     */
    fun getAssetNamesByTimestampAndSize(
        pilotId: Int,
        orgId: Long,
        entries: List<RequestAdvancedMediaFileDataByTimestampAndSizeEntry>
    ): Single<List<EntityAdvancedMediaFileData?>>
    fun getByTimestampAndSize(
        pilotId: Int,
        orgId: Long,
        request: RequestAdvancedMediaFileDataByTimestampAndSizeEntry
    ): Maybe<EntityAdvancedMediaFileData>

    fun getAssetNamesByTimestampAndId(
        pilotId: Int,
        orgId: Long,
        entries: List<RequestAdvancedMediaFileDataByTimestampAndIdEntry>
    ): Single<List<EntityAdvancedMediaFileData?>>
    fun get(
        id: String,
        pilotId: Int,
        orgId: Long,
        creationTime: Long
    ): Maybe<EntityAdvancedMediaFileData>
    /**
     * Gives a yes or no answer through a Single for the given pilot, organisation and starting
     * time, rather than returning rows.
     */
    fun existsRecentMetadataCallbacks(
        pilotId: Int,
        orgId: Long,
        fromTime: Long
    ): Single<Boolean>

    fun getAdvancedMetadataByFileName(
        pilotId: Int,
        orgId: Long,
        fileName: String
    ): Maybe<EntityAdvancedMediaFileData>

    /**
     * Selects records by ids alone, with no pilot or organisation scope, unlike the lookups. The
     * asset fields and waypoint names are nullable.
     */
    fun updateAssetData(
        ids: List<String>,
        reportId: String,
        assetId: String?,
        assetName: String?,
        assetMetadata: String?,
        waypointsPositionNames: List<String>?
    ): Completable

    fun getAdvancedMetadataObjectsByFileNames(
        pilotId: Int,
        orgId: Long,
        fileNames: List<String>
    ): Single<List<EntityAdvancedMediaFileData?>>
}
