/*
 * Declares storage for inspection report steps, keyed by report id: saves run synchronously, while
 * lookups return a `Single` list or a `Maybe` with one step.
 */
package com.garderix.planner.model.database.dao

import com.garderix.planner.entities.InspectionReportStep

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface InspectionReportStepDao {

    fun save(step: InspectionReportStep)

    fun saveSteps(steps: List<InspectionReportStep>)

    fun getByReportId(reportId: String): Single<List<InspectionReportStep>>

    fun getByReportIdAndTime(reportId: String, startTime: Long): Maybe<InspectionReportStep>

    fun getByReportIds(ids: List<String>): Single<List<InspectionReportStep>>
}
