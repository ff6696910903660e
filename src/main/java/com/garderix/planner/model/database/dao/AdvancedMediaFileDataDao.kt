/*
 * Room DAO for AdvancedMediaFileData rows, returned as RxJava streams. The typed lookups other
 * than getAllMetadata filter by pilotMobileId and pilotOrgMobileId. Single-row lookups return
 * Maybe, which completes empty when nothing matches, while list lookups return Single. The raw
 * queries run caller-built SQL, and updateAssetData writes asset fields onto many rows at once.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Upsert
import androidx.sqlite.db.SupportSQLiteQuery
import com.garderix.planner.entities.database.EntityAdvancedMediaFileData
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataCandidateRow
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface AdvancedMediaFileDataDao {

    @Upsert
    fun save(elements: List<EntityAdvancedMediaFileData>)

    @Upsert
    fun save(element: EntityAdvancedMediaFileData)

    /**
     * id is matched with LIKE, so % and _ in the argument act as wildcards, and BETWEEN includes
     * both ends: startTime 1000 and endTime 2000 match recordings starting at 1000 or at 2000.
     */
    @Query("SELECT * FROM AdvancedMediaFileData WHERE id LIKE :id AND pilotMobileId = :pilotId AND pilotOrgMobileId = :orgId AND recordingTimeStart BETWEEN :startTime AND :endTime")
    fun get(id: String, pilotId: Int, orgId: Long, startTime: Long, endTime: Long): Maybe<EntityAdvancedMediaFileData>

    @Query("SELECT * FROM AdvancedMediaFileData WHERE pilotMobileId = :pilotId AND pilotOrgMobileId = :orgId AND fileSize = :size AND recordingTimeStart BETWEEN :startTime AND :endTime")
    fun getByTimestampAndSize(pilotId: Int, orgId: Long, startTime: Long, endTime: Long, size: Long): Maybe<EntityAdvancedMediaFileData>

    @Query("SELECT * FROM AdvancedMediaFileData")
    fun getAllMetadata(): Maybe<List<EntityAdvancedMediaFileData>>

    @Query("SELECT * FROM AdvancedMediaFileData WHERE fileName IN (:fileNames) AND pilotMobileId = :pilotId AND pilotOrgMobileId = :orgId")
    fun getByFileNames(pilotId: Int, orgId: Long, fileNames: List<String>): Single<List<EntityAdvancedMediaFileData>>

    /**
     * Room maps the result columns onto AdvancedMediaFileDataCandidateRow by name, so the caller's
     * SQL must select columns whose names match its fields.
     */
    @RawQuery
    fun getByTimestampAndSizeMultipleCandidates(query: SupportSQLiteQuery): Single<List<AdvancedMediaFileDataCandidateRow>>

    @RawQuery
    fun getByTimestampAndIdMultipleCandidates(query: SupportSQLiteQuery): Single<List<AdvancedMediaFileDataCandidateRow>>

    /**
     * Every listed row has all five values overwritten, and a null argument writes NULL into its
     * column rather than keeping the old value.
     */
    @Query(
        "UPDATE AdvancedMediaFileData " +
            "SET reportId = :reportId, " +
            "assetMetadata = :assetMetadata, " +
            "asset = :assetId, " +
            "assetName = :assetName, " +
            "waypointsPositionNames = :waypointsPositionNames " +
            "WHERE id IN (:ids)",
    )
    fun updateAssetData(
        ids: List<String>,
        reportId: String,
        assetId: String?,
        assetName: String?,
        assetMetadata: String?,
        waypointsPositionNames: String?,
    ): Completable
    // format it for readability
    @Query(
        """
        SELECT EXISTS(
            SELECT 1
            FROM AdvancedMediaFileData
            WHERE pilotMobileId = :pilotId
              AND pilotOrgMobileId = :orgId
              AND metadataCallbackSent IN (0,2)
              AND recordingTimeStart > :fromTime
            LIMIT 1
        )
        """,
    )
    /**
     * EXISTS yields 0 or 1, which is read as a Boolean; recordingTimeStart must be strictly after
     * fromTime, unlike the inclusive BETWEEN windows above.
     */
    fun existsRecentMetadataCallbacks(pilotId: Int, orgId: Long, fromTime: Long): Single<Boolean>
}
