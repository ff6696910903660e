/*
 * Declares the reactive contract for reading and storing inspection reports, their steps,
 * inspection periods and image export records, and inherits the sync contract of
 * SyncableRepository. Lookups that may find nothing return Maybe and list queries return Single.
 * The Flow variants return Flowable, which can emit more than one list over time. Writes return
 * Completable.
 */
package com.garderix.planner.model.persistance.repositories.inspectionreport

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.AssetInspectionPeriod
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.ImageExportInfo
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStep
import com.garderix.planner.entities.ShortExportInfo
import com.garderix.planner.model.sync.SyncableRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface InspectionReportRepository : SyncableRepository {
    /**
     * Three overloads share this name. This one selects by user, org, create time, time zone and
     * inspection types. The next adds a MediaFileMetadata argument, and a later one takes only a
     * report id.
     */
    fun getInspectionReport(
        userId: Int,
        orgId: Long,
        createTime: Long,
        currentTimeZone: String,
        inspectionTypes: List<String>,
    ): Maybe<InspectionReport>

    fun getInspectionReport(
        userId: Int,
        orgId: Long,
        createTime: Long,
        currentTimezone: String,
        metadata: MediaFileMetadata,
        inspectionTypes: List<String>
    ): Maybe<InspectionReport>

    fun getClosestInspectionReportWithAssetName(
        userId: Int,
        orgId: Long,
        assetName: String,
        createTime: Long,
        inspectionTypes: List<String>,
    ): Maybe<InspectionReport>

    /**
     * This Single form yields one list. getCompletedInspectionReportsFlow below takes the same
     * arguments but returns a Flowable that can emit more than one list.
     */
    fun getCompletedInspectionReports(userId: Int, orgId: Long, startTime: Long): Single<List<InspectionReport>>

    fun getCompletedInspectionReportsFlow(userId: Int, orgId: Long, startTime: Long): Flowable<List<InspectionReport>>

    fun getReportSteps(reportId: String): Single<List<InspectionReportStep>>

    fun getReportStep(reportId: String, createTime: Long): Maybe<InspectionReportStep>

    fun getInspectionReport(id: String): Maybe<InspectionReport>

    fun updateInspectionReportImagesCount(reportId: String, newImagesCount: Int): Completable

    /**
     * Unlike getInspectionPeriodsExcludingTimeZone below, this variant also takes periodStart and
     * periodEnd bounds.
     */
    fun getInspectionPeriods(
        userId: Int,
        orgId: Long,
        periodStart: Long,
        periodEnd: Long,
        timeZone: String,
        inspectionTypes: List<String>,
    ): Single<List<AssetInspectionPeriod>>

    fun getInspectionPeriodsExcludingTimeZone(
        userId: Int,
        orgId: Long,
        timeZone: String,
        inspectionTypes: List<String>,
    ): Single<List<AssetInspectionPeriod>>

    fun getDownloadedReportsWithSyncTimeFlow(): Flowable<Map<String, Long>>

    fun getLastInspectionReport(userId: Int, orgId: Long): Maybe<InspectionReport>

    fun getInspectionReportsByAssetId(orgId: Long, assetId: String): Single<List<InspectionReport>>

    fun findExistingImageExportInfo(fileNames: List<String>): Single<List<ShortExportInfo>>

    fun getCombinedReports(orgId: Long): Flowable<List<CombinedInspectionReport>>

    /**
     * The batch saves for reports and steps sit beside the single-report saveReport, and all three
     * return Completable.
     */
    fun saveReports(reports: List<InspectionReport>): Completable

    fun saveReportSteps(steps: List<InspectionReportStep>): Completable

    fun saveReport(report: InspectionReport): Completable

    fun getLastIncompleteInspectionReport(
        userId: Int,
        orgId: Long,
        assetId: String
    ): Maybe<InspectionReport>

    fun getExportInfoByName(fileName: String): Single<List<ImageExportInfo>>

    fun saveImageExportInfo(info: ImageExportInfo): Completable
}
