/*
 * Room DAO for the inspection_findings table: it saves findings with replace-on-conflict, reads
 * them per org, user or asset, updates sync status and deletes rows. Most reads drop user-deleted
 * rows and keep only the DEFAULT, PENDING_LIVE_CREATE and PENDING_LIVE_UPDATE sync states. The two
 * Flowable reads are looser, and the outdated-row cleanup spares rows with pending live changes.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.entities.database.InspectionFindingDto

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

@Dao
interface InspectionFindingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveInspectionFinding(inspectionFinding: InspectionFindingDto)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAllInspectionFindings(inspectionFindings: List<InspectionFindingDto>)

    /**
     * Rows in any sync status other than the three listed, or flagged is_user_deleted, are
     * excluded.
     */
    @Query("SELECT * FROM inspection_findings WHERE is_user_deleted = 0 AND sync_status IN ('DEFAULT', 'PENDING_LIVE_CREATE', 'PENDING_LIVE_UPDATE') AND organization_id = :orgId")
    fun getAllInspectionFindingsForOrg(orgId: Long): Single<List<InspectionFindingDto>>

    @Query(
        "SELECT * FROM inspection_findings WHERE is_user_deleted = 0 AND " +
                "sync_status IN ('DEFAULT', 'PENDING_LIVE_CREATE', 'PENDING_LIVE_UPDATE') AND " +
                "(creator_id = :userId OR is_visible_to_all_in_org = 1) AND " +
                "organization_id = :orgId",
    )
    fun getAllInspectionFindingsForUserInOrg(userId: Int, orgId: Long): Single<List<InspectionFindingDto>>

    /**
     * The update matches on uuid; if no row has that uuid, nothing changes.
     */
    @Query("UPDATE inspection_findings SET sync_status = :syncStatus WHERE uuid = :id")
    fun setSyncStatus(id: String, syncStatus: SyncStatus)

    @Query("DELETE FROM inspection_findings WHERE uuid IN (:ids)")
    fun removeWithIds(ids: List<String>)

    @Query(
        "SELECT * FROM inspection_findings WHERE " +
                " asset_id = :assetId AND sync_status IN ('DEFAULT', 'PENDING_LIVE_CREATE', 'PENDING_LIVE_UPDATE') " +
                "AND site_id = :siteId AND organization_id = :orgId AND is_user_deleted = 0",
    )
    fun getFindingsForAsset(orgId: Long, siteId: String, assetId: String): Single<List<InspectionFindingDto>>

    /**
     * No deleted or sync-status filter is applied here, so this stream emits every row of the org
     * and emits again on each table change.
     */
    @Query("SELECT * FROM inspection_findings WHERE organization_id = :orgId")
    fun getFindingsFlow(orgId: Long): Flowable<List<InspectionFindingDto>>

    /**
     * This count skips only user-deleted rows and includes every sync status, so it can exceed the
     * size of getFindingsForAsset's result.
     */
    @Query("SELECT COUNT(*) FROM inspection_findings WHERE asset_id = :assetId AND site_id = :siteId AND organization_id = :orgId AND is_user_deleted = 0")
    fun getFindingsCountForAssetFlow(orgId: Long, siteId: String, assetId: String): Flowable<Int>

    /**
     * Delete data except for elements currently pending live update and those pending live creation.
     */
    @Query("DELETE FROM inspection_findings WHERE organization_id = :orgId AND last_seen_time < :timestamp AND sync_status NOT IN ('PENDING_LIVE_UPDATE', 'PENDING_LIVE_CREATE')")
    fun removeOutdatedEntities(orgId: Long, timestamp: Long)

    @Query("SELECT * FROM inspection_findings WHERE uuid IN (:ids)")
    fun getInspectionFindingsByIds(ids: List<String>): Single<List<InspectionFindingDto>>
}
