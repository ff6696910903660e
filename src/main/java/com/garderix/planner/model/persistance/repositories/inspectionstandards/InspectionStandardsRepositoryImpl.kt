/*
 * Implements the standards contract on the database's inspection standards DAO. Reads return the
 * DAO's reactive types with subscribeOn io. Save and delete call the DAO directly, so the caller
 * waits until the DAO returns.
 */
package com.garderix.planner.model.persistance.repositories.inspectionstandards

import com.garderix.planner.entities.database.InspectionStandardDto
import com.garderix.planner.model.database.AppDatabase
import com.garderix.planner.model.network.response.inspectionstandards.InspectionStandardBody

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InspectionStandardsRepositoryImpl @Inject constructor(
    private val db: AppDatabase
) : InspectionStandardsRepository {
    override fun getAllInspectionStandards(orgId: Long): Single<List<InspectionStandardDto>> =
        db.inspectionStandardsDao().getAllInspectionStandardsForOrgId(orgId).subscribeOn(Schedulers.io())

    override fun getStandard(orgId: Long, standardId: String): Maybe<InspectionStandardDto> =
        db.inspectionStandardsDao().getInspectionStandardForOrgIdById(orgId, standardId).subscribeOn(Schedulers.io())


    /**
     * Each response body becomes one InspectionStandardDto tagged with the given orgId, and the
     * whole list goes to the DAO in a single call. An empty list still reaches the DAO.
     */
    override fun saveInspectionStandards(standards: List<InspectionStandardBody>, orgId: Long) {
        db.inspectionStandardsDao().saveAllInspectionStandards(
            standards.map { InspectionStandardDto.fromResponseBody(it, orgId) }
        )
    }

    /**
     * The map is an identity step. observeOn(io) makes downstream operators and subscribers
     * receive each emitted list on an io thread.
     */
    override fun getAllInspectionStandardsFlow(orgId: Long): Flowable<List<InspectionStandardDto>> =
        db.inspectionStandardsDao().getAllInspectionStandardsFlow(orgId)
            .map { it }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun deleteInspectionStandards(ids: List<String>) {
        db.inspectionStandardsDao().deleteMultiple(ids)
    }

    override fun deleteAllInspectionStandards() {
        db.inspectionStandardsDao().deleteAll()
    }
}
