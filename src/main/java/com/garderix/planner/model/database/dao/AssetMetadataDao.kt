/*
 * Room DAO for asset metadata rows. Inserts replace any row whose key conflicts, lookups by asset
 * or site use LIKE, and deletions clear rows by site, by age or all at once.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.EntityAssetMetadata
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface AssetMetadataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAssetMetadatas(assetMetadatas: List<EntityAssetMetadata>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAssetMetadata(assetMetadata: EntityAssetMetadata)

    @Query("SELECT * FROM assetmetadata WHERE assetmetadata.asset LIKE :assetId")
    fun getMetadataForAssetWithId(assetId: String): Single<List<EntityAssetMetadata>>

    @Query("SELECT * FROM assetmetadata WHERE assetmetadata.site LIKE :siteId")
    fun getMetadataForSiteWithId(siteId: String): Single<List<EntityAssetMetadata>>

    /**
     * Returns the whole row with the largest timestamp, not just the timestamp; an empty table
     * makes the Maybe complete without a value.
     */
    @Query("SELECT * FROM assetmetadata ORDER BY timestamp DESC LIMIT 1")
    fun getLastSyncedMetadataRecordTimestamp(): Maybe<EntityAssetMetadata>

    /**
     * Records not yet synced have no sync timestamp.
     */
    @Query("SELECT * FROM asset_metadata WHERE timestamp_of_sync IS NULL")
    fun getNonSyncedMetadata(): Single<List<EntityAssetMetadata>>

    @Query("DELETE FROM assetmetadata WHERE site LIKE :siteId")
    fun removeBySiteId(siteId: String)

    @Query("SELECT DISTINCT asset FROM assetmetadata")
    fun getUniqueAssetIds(): Single<List<String>>

    /**
     * The comparison is strict, so a row whose timestamp equals deleteTimestamp is kept.
     */
    @Query("DELETE FROM assetmetadata WHERE timestamp < :deleteTimestamp")
    fun removeMetadataOlderThan(deleteTimestamp: Long)

    @Query("DELETE FROM assetmetadata")
    fun removeAll()
}
