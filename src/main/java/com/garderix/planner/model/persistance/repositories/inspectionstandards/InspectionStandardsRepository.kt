/*
 * Declares access to inspection standards stored per organization id. Reads are reactive. The save
 * method and both delete methods return nothing and, in the implementation, run on whichever
 * thread calls them.
 */
package com.garderix.planner.model.persistance.repositories.inspectionstandards

import com.garderix.planner.entities.database.InspectionStandardDto
import com.garderix.planner.model.network.response.inspectionstandards.InspectionStandardBody

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface InspectionStandardsRepository {
    fun getAllInspectionStandards(orgId: Long): Single<List<InspectionStandardDto>>

    fun getStandard(orgId: Long, standardId: String): Maybe<InspectionStandardDto>

    /**
     * Takes network response bodies, not DTOs; the implementation does the conversion.
     */
    fun saveInspectionStandards(standards: List<InspectionStandardBody>, orgId: Long)

    fun getAllInspectionStandardsFlow(orgId: Long): Flowable<List<InspectionStandardDto>>

    fun deleteInspectionStandards(ids: List<String>)

    fun deleteAllInspectionStandards()
}
