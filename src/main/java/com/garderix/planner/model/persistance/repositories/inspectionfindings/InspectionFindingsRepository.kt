/*
 * Declares the storage contract for inspection findings, covering reads per asset or organization,
 * saves and deletion, plus the sync hooks inherited from SyncableRepository.
 */
package com.garderix.planner.model.persistance.repositories.inspectionfindings

import com.garderix.planner.entities.database.InspectionFindingDto
import com.garderix.planner.model.sync.SyncableRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface InspectionFindingsRepository : SyncableRepository {
    fun getFindingsForAsset(orgId: Long, siteId: String, assetId: String): Single<List<InspectionFindingDto>>
    fun getFindingsCountForAssetFlow(orgId: Long, siteId: String, assetId: String): Flowable<Int>
    fun getFindings(orgId: Long): Flowable<List<InspectionFindingDto>>
    fun saveInspectionFinding(inspectionFinding: InspectionFindingDto): Completable
    /**
     * Returns no Rx type, so unlike saveInspectionFinding the caller cannot defer or schedule it.
     */
    fun saveInspectionFindings(findings: List<InspectionFindingDto>)
    fun deleteFinding(findingId: String): Completable
}
