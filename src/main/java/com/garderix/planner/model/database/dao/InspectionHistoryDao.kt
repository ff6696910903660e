/*
 * Room DAO over inspection_launches: it stores launches with replace-on-conflict and reads the
 * latest launches per org and inspection type. The areaType parameters are matched against
 * inspection_type, except in the orbit query, which matches them against flight_area_type.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.InspectionLaunch

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface InspectionHistoryDao {

    @Query(
        "SELECT * FROM inspection_launches " +
            "WHERE inspection_type = :areaType AND org_id = :orgId " +
            "ORDER BY launch_time DESC LIMIT 1",
    )
    /**
     * The Maybe completes empty when no launch matches, and otherwise yields the single newest
     * row.
     */
    fun getLastInspectionLaunchForOrgIdAndAreaType(orgId: Long, areaType: String): Maybe<InspectionLaunch>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveInspectionLaunchInHistory(inspectionLaunch: InspectionLaunch)

    @Query(
        "SELECT * FROM inspection_launches " +
            "WHERE inspection_type = :areaType AND org_id = :orgId " +
            "ORDER BY launch_time DESC LIMIT 50",
    )
    /**
     * Returns at most the 50 newest matching launches, newest first, or an empty list if none
     * match.
     */
    fun getLastInspectionLaunchesForOrgIdAndAreaType(orgId: Long, areaType: String): Single<List<InspectionLaunch>>

    @Query(
        "SELECT * FROM inspection_launches " +
            "WHERE inspection_type LIKE 'ORBIT%' AND org_id = :orgId AND flight_area_type LIKE :areaType " +
            "ORDER BY launch_time DESC LIMIT 1",
    )
    /**
     * areaType is used as a LIKE pattern, so any % or _ in it acts as a wildcard, and
     * inspection_type must start with ORBIT.
     */
    fun getLastOrbitLaunchForOrgIdAndAreaType(orgId: Long, areaType: String): Maybe<InspectionLaunch>

    @Query(
        "SELECT EXISTS(SELECT * FROM inspection_launches " +
            "WHERE inspection_type = :areaType AND org_id = :orgId)",
    )
    /**
     * Emits true as soon as at least one matching launch exists, without loading any rows.
     */
    fun wasInspectionLaunchedForOrgIdAndAreaType(orgId: Long, areaType: String): Single<Boolean>
}
