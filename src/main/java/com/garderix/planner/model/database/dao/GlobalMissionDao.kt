/*
 * Declares the Room data access for the mission table: whole-row saves that overwrite conflicting
 * rows, lookups by organization or mission_guid returned as RxJava Single or Maybe, and deletes
 * and sync-status updates that return nothing. SyncStatus values pass through Room's type
 * conversion in both filters and updates.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.MissionDTO
import com.garderix.planner.entities.SyncStatus
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface GlobalMissionDao {
    /**
     * A conflicting row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(mission: MissionDTO)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(missions: List<MissionDTO>)

    @Query("SELECT * FROM mission WHERE organization_id = :orgId")
    fun getAllMissionsForOrg(orgId: Long): Single<List<MissionDTO>>

    /**
     * Rows whose sync_status is NULL fail the != test in SQL, so they are left out too.
     */
    @Query("SELECT * FROM mission WHERE organization_id = :orgId AND sync_status !=:exceptStatus")
    fun getAllMissionsForOrgIdExceptWithStatus(
        orgId: Long,
        exceptStatus: SyncStatus,
    ): Single<List<MissionDTO>>

    /**
     * Room expands the list into one bind parameter per id; an empty list matches no rows.
     */
    @Query("SELECT * from mission WHERE mission_guid IN (:ids)")
    fun getMissions(ids: List<String>): Single<List<MissionDTO>>

    @Query("DELETE FROM mission WHERE mission_guid IN (:ids)")
    fun deleteMultiple(ids: List<String>)

    /**
     * Completes empty when no row matches.
     */
    @Query("SELECT * from mission WHERE mission_guid = :id")
    fun getMission(id: String): Maybe<MissionDTO>

    @Query("SELECT * from mission WHERE mission_guid = :id AND sync_status !=:exceptStatus")
    fun getMissionsByIdExceptWithStatus(id: String, exceptStatus: SyncStatus): Maybe<MissionDTO>

    @Query("DELETE FROM mission WHERE mission_guid = :id")
    fun delete(id: String)

    @Query("UPDATE mission SET sync_status=:syncStatus WHERE mission_guid = :id")
    fun setSyncStatus(id: String, syncStatus: SyncStatus)

    /**
     * Both conditions must hold, so rows with a set sync_time survive whatever their status.
     */
    @Query("DELETE FROM mission WHERE sync_time IS NULL and sync_status=:status")
    fun deleteAllWithNullSyncTimeAndStatus(status: SyncStatus)
}
