/*
 * Declares the storage operations for inspection reports. Reads return RxJava `Maybe`, `Single` or
 * `Flowable`, while most writes are plain blocking calls. Several reads take a
 * `SupportSQLiteQuery`, so the caller writes the SQL and its result columns must fit the declared
 * return type.
 */
package com.garderix.planner.model.database.dao

import androidx.sqlite.db.SupportSQLiteQuery

import com.garderix.planner.entities.AssetInspectionPeriod
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.ShortInspectionReport

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface InspectionReportDao {

    fun save(report: InspectionReport)

    /**
     * The caller's query must select columns that map onto `InspectionReport`.
     */
    fun get(query: SupportSQLiteQuery): Maybe<InspectionReport>

    fun saveAll(reports: List<InspectionReport>)

    fun get(id: String): Maybe<InspectionReport>

    fun get(ids: List<String>): Single<List<InspectionReport>>

    /**
     * Runs a caller-built count query and emits the number as an Int.
     */
    fun countInspectionReportsFoundForCreateTimes(query: SupportSQLiteQuery): Single<Int>

    fun removeOutdatedEntities(orgId: Long, timestamp: Long)

    fun getCompletedInspectionReports(userId: Int, orgId: Long, sinceTime: Long): Single<List<InspectionReport>>

    /**
     * Same arguments as `getCompletedInspectionReports`, but the result is a `Flowable` stream
     * instead of one `Single` value.
     */
    fun getCompletedInspectionReportsFlow(userId: Int, orgId: Long, sinceTime: Long): Flowable<List<InspectionReport>>

    fun getAllForOrganization(orgId: Long): Single<List<InspectionReport>>

    fun getAllInspectionReports(orgId: Long): Flowable<List<InspectionReport>>

    fun getAllForUserInOrganization(userId: Int, orgId: Long): Single<List<InspectionReport>>

    fun getLastReport(userId: Int, orgId: Long): Maybe<InspectionReport>

    fun setStatus(id: String, status: String)

    fun getInspectionPeriods(query: SupportSQLiteQuery): Single<List<AssetInspectionPeriod>>

    fun getShortReport(query: SupportSQLiteQuery): Maybe<List<ShortInspectionReport>>

    fun getClosestInspectionReportWithAssetName(query: SupportSQLiteQuery): Maybe<InspectionReport>

    fun getInspectionPeriodsExcludingTimeZone(query: SupportSQLiteQuery): Single<List<AssetInspectionPeriod>>

    fun getInspectionReportsByAssetId(orgId: Long, assetId: String): Single<List<InspectionReport>>

    fun remove(ids: List<String>)

    fun removeAll()

    /**
     * Updates the image count and status of one report together, returning a `Completable` to
     * subscribe to instead of blocking.
     */
    fun updateInspectionReportImagesCount(
        reportId: String,
        newImagesCount: Int,
        status: String
    ): Completable
}
