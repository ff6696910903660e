/*
 * Declares the Room queries for the inspection_standards table. Reads filter by org_id or
 * level1_id and return RxJava Flowable, Single or Maybe, while inserts and deletes are plain
 * blocking calls that return nothing.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.database.InspectionStandardDto
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface InspectionStandardsDao {

    /**
     * Unlike the Single variant below, this Flowable emits the list again each time the table
     * changes.
     */
    @Query("SELECT * FROM inspection_standards WHERE org_id = (:orgId)")
    fun getAllInspectionStandardsFlow(orgId: Long): Flowable<List<InspectionStandardDto>>

    @Query("SELECT * FROM inspection_standards WHERE org_id = (:orgId)")
    fun getAllInspectionStandardsForOrgId(orgId: Long): Single<List<InspectionStandardDto>>

    /**
     * An empty ids list matches no rows.
     */
    @Query("SELECT * FROM inspection_standards WHERE level1_id IN (:ids)")
    fun getInspectionStandardsByIds(ids: List<String>): Single<List<InspectionStandardDto>>

    /**
     * With REPLACE, a row that clashes on a unique key is deleted and the new one is inserted in
     * its place, so the insert does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAllInspectionStandards(inspectionStandards: List<InspectionStandardDto>)

    /**
     * No org_id filter here, so rows of every organisation are removed.
     */
    @Query("DELETE FROM inspection_standards")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveInspectionStandard(inspectionStandard: InspectionStandardDto)

    @Query("DELETE FROM inspection_standards WHERE level1_id IN (:ids)")
    fun deleteMultiple(ids: List<String>)

    /**
     * Completes empty when no row matches both values. If several match, only the first row is
     * emitted.
     */
    @Query("SELECT * FROM inspection_standards WHERE org_id = (:orgId) AND level1_id = (:standardId)")
    fun getInspectionStandardForOrgIdById(orgId: Long, standardId: String): Maybe<InspectionStandardDto>
}
