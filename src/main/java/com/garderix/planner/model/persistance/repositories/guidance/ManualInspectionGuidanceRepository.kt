/*
 * Declares the storage contract for manual inspection guidances and their images, scoped by
 * organization id. The plain-list getters return results synchronously. Fetching, saving and
 * removal return Completable, and lookups return Single or Maybe, so a lookup by id can complete
 * with no value.
 */
package com.garderix.planner.model.persistance.repositories.guidance

import com.garderix.planner.entities.GuidanceImageDescriptor
import com.garderix.planner.entities.ManualInspectionGuidance

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface ManualInspectionGuidanceRepository {
    fun fetchGuidesForOrg(orgId: Long): Completable
    fun getLoadedGuides(): List<ManualInspectionGuidance>
    fun removeAllGuidancesForOrg(orgId: Long): Completable

    fun saveGuidances(list: List<ManualInspectionGuidance>) : Completable
    fun getLoadedGuidancesForOrgAndAreaType(orgId: Long, areaTypes: List<String>): List<ManualInspectionGuidance>
    fun getAllGuidancesForOrg(orgId: Long): Single<List<ManualInspectionGuidance>>
    /**
     * Both return image hashes as sets, the same keys that removeImages takes and
     * getGuidanceImageById looks up.
     */
    fun getAllPresentImageHashes(): Single<Set<String>>
    fun getAllRequestedImageHashes(): Single<Set<String>>

    fun removeImages(toRemove: Set<String>) : Completable
    fun saveImage(image: GuidanceImageDescriptor): Completable
    fun getGuidanceById(id: String) : Maybe<ManualInspectionGuidance>
    fun getGuidanceImageById(hash: String) : Maybe<GuidanceImageDescriptor>
}
