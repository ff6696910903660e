/*
 * Declares the Room queries for manual inspection guidances, their steps and the images the steps
 * point to by content hash. Guidances can be read all at once, by id, or by organization and
 * optionally area types, while guidances, steps and images are saved one at a time with
 * replace-on-conflict. The two hash queries return what steps request and what is stored, so a
 * caller can compare the two lists.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.garderix.planner.entities.GuidanceImageDescriptor
import com.garderix.planner.entities.ManualInspectionGuidanceDTO
import com.garderix.planner.entities.ManualInspectionGuidanceStepDTO

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface ManualInspectionGuidanceDao {

    @Transaction
    @Query(""" 
        SELECT *
        FROM edr_switch_presence_uninterrupted""")
    fun getAllGuidances(): Single<List<ManualInspectionGuidanceDTO>>

    @Query("SELECT * FROM edr_switch_presence_uninterrupted_steps")
    fun getAllGuidancesSteps(): Single<List<ManualInspectionGuidanceStepDTO>>

    @Transaction
    @Query(""" 
        SELECT *
        FROM edr_switch_presence_uninterrupted
        WHERE guidance_id = :id""")
    fun getGuidanceAndStepsById(id: String): Single<Map<ManualInspectionGuidanceDTO, List<ManualInspectionGuidanceStepDTO>>>

    @Transaction
    @Query(""" 
        SELECT *
        FROM edr_switch_presence_uninterrupted
        WHERE organizationId = :orgId""")
    fun getAllGuidancesWithSteps(orgId: Long): Single<Map<ManualInspectionGuidanceDTO, List<ManualInspectionGuidanceStepDTO>>>

    @Transaction
    @Query("""
        SELECT * 
        FROM edr_switch_presence_uninterrupted 
        WHERE organizationId = :orgId 
        AND areaTypes IN (:areaTypes)""")
    /**
     * Room expands areaTypes into one placeholder per element, and a guidance matches only when
     * its areaTypes column equals one of the strings exactly.
     */
    fun getAllGuidancesWithSteps(orgId: Long, areaTypes: List<String>): Single<Map<ManualInspectionGuidanceDTO, List<ManualInspectionGuidanceStepDTO>>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveGuidance(guidance: ManualInspectionGuidanceDTO)

    /**
     * Returns the SQLite row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveStep(step: ManualInspectionGuidanceStepDTO): Long

    @Query("DELETE FROM edr_switch_presence_uninterrupted WHERE organizationId = :orgId")
    fun deleteGuidancesForOrgId(orgId: Long)

    // Removes every stored image whose hash is not in the given set.
    @Query("DELETE FROM edr_switch_presence_uninterrupted_images WHERE contentHash NOT IN (:hashes)")
    fun deleteImages(hashes: Set<String>)

    /**
     * Steps without an image are filtered out by IS NOT NULL, and with no DISTINCT the same hash
     * appears once per step that uses it.
     */
    @Query("SELECT guidanceImageContentHash FROM edr_switch_presence_uninterrupted_steps WHERE guidanceImageContentHash IS NOT NULL")
    fun getAllRequestedImageHashes(): Single<List<String>>

    @Query("SELECT contentHash FROM edr_switch_presence_uninterrupted_images")
    fun getAllPresentImageHashes(): Single<List<String>>

    @Query("SELECT guidanceImageContentHash FROM edr_switch_presence_uninterrupted_steps WHERE guidanceImageContentHash IS NOT NULL")
    fun getAllRequestedImageHashes1(): Single<List<String>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveGuidanceImage(image: GuidanceImageDescriptor)

    /**
     * The Maybe completes empty when no image with that hash is stored.
     */
    @Query("SELECT * FROM edr_switch_presence_uninterrupted_images WHERE contentHash = :hash")
    fun getGuidanceImage(hash: String): Maybe<GuidanceImageDescriptor>
}
