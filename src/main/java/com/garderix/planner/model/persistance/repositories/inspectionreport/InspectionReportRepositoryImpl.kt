/*
 * Stores and reads inspection reports, their steps and image export records in the local Room
 * database, and serves them to the sync layer and to screens as RxJava streams. Downloaded JSON is
 * parsed into report, step and export-info rows, announced on an in-memory subject keyed by report
 * id, and then written in that order. Outgoing sync puts the same three kinds of row back together
 * into combined reports, reading them in id chunks of 900. Most reads run raw SQL built by the
 * private query builders, which add bound arguments in the same order as the placeholders they
 * write and share one inspection-type filter. Most methods move their database work to the io
 * scheduler with subscribeOn.
 */
package com.garderix.planner.model.persistance.repositories.inspectionreport

import android.content.SharedPreferences

import androidx.sqlite.db.SimpleSQLiteQuery

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.AssetInspectionPeriod
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.ImageExportInfo
import com.garderix.planner.entities.ImageExportInfoDto
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStatus
import com.garderix.planner.entities.InspectionReportStep
import com.garderix.planner.entities.ShortExportInfo
import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.model.database.AppDatabase
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.network.request.sync.SyncableEntity
import com.garderix.planner.model.persistance.repositories.sync.mission.CombinedInspectionReportData
import com.garderix.planner.model.persistance.repositories.sync.mission.DownloadedData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means every caller that injects this repository shares one downloaded-reports
 * subject and one sync-time handler.
 */
@Singleton
class InspectionReportRepositoryImpl @Inject constructor(
    preferences: SharedPreferences,
    private val db: AppDatabase,
    private val coreApi: CoreApi,
) : InspectionReportRepository {
    companion object {
        /**
         * 5 × 60 × 1000 = 300,000 ms. An unfinished report whose end time falls inside this window
         * before now counts as recently interrupted.
         */
        const val INCOMPLETE_REPORT_LOOKUP_PERIOD_MS = 5 * 60 * 1000L
    }

    override val urlPathComponent: String
        get() = "inspection-report"
    /**
     * Thirty days in milliseconds: 30 × 24 × 60 × 60 = 2,592,000 as an Int, then × 1000L gives
     * 2,592,000,000 as a Long. Computed in Int alone, this would pass Int.MAX_VALUE and overflow.
     */
    override fun getSyncEntitiesMadeLastMillis(): Long = 30 * 24 * 60 * 60 * 1000L
    override val filterByOrganization: Boolean
        get() = true

    /**
     * lastSyncTime, lastSyncTimeFlow and updateSyncTime all delegate to this handler, which is
     * built from the injected preferences and this class's KClass.
     */
    private val syncTimeStorageHandler = SyncTimeStorageHandlerImpl(preferences, this::class)
    /**
     * A PublishSubject replays nothing, so a subscriber sees only the id-to-sync-time maps emitted
     * after it subscribes.
     */
    private val downloadedReportsFlow = PublishSubject.create<Map<String, Long>>()

    /**
     * Returns reports in the given time zone whose time span overlaps the open interval
     * (periodStart, periodEnd), ordered by start time.
     */
    override fun getInspectionPeriods(
        userId: Int,
        orgId: Long,
        periodStart: Long,
        periodEnd: Long,
        timeZone: String,
        inspectionTypes: List<String>,
    ): Single<List<AssetInspectionPeriod>> {
        return db.inspectionReportDao().getInspectionPeriods(
            createInspectionPeriodsQuery(userId, orgId, periodStart, periodEnd, timeZone, inspectionTypes),
        )
    }

    /**
     * Same column set as getInspectionPeriods, but it keeps every report recorded in a time zone
     * other than the given one, with no period bounds.
     */
    override fun getInspectionPeriodsExcludingTimeZone(
        userId: Int,
        orgId: Long,
        timeZone: String,
        inspectionTypes: List<String>,
    ): Single<List<AssetInspectionPeriod>> {
        return db
            .inspectionReportDao()
            .getInspectionPeriodsExcludingTimeZone(
                createInspectionPeriodsExcludingTimeZoneQuery(userId, orgId, timeZone, inspectionTypes),
            ).subscribeOn(Schedulers.io())
    }

    override fun getLastIncompleteInspectionReport(
        userId: Int,
        orgId: Long,
        assetId: String,
    ): Maybe<InspectionReport> {
        // Cut-off for an interrupted report. For example, at now = 1,000,000 the cut-off is
        // 700,000, so a report ending at 750,000 qualifies and one ending at 650,000 does not.
        val lookupPeriod = System.currentTimeMillis() - INCOMPLETE_REPORT_LOOKUP_PERIOD_MS
        // Only the single latest report from the DAO is checked. If it fails the filter, the Maybe
        // completes empty and older reports are not searched.
        return db
            .inspectionReportDao()
            .getLastReport(userId, orgId)
            .filter { wasInspectionReportInterruptedRecently(it, lookupPeriod, assetId) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * All three must hold: status UNCOMPLETED, end time strictly after the cut-off, and the same
     * asset as requested.
     */
    private fun wasInspectionReportInterruptedRecently(
        report: InspectionReport,
        lookupPeriod: Long,
        assetId: String,
    ): Boolean =
        report.reportStatus == InspectionReportStatus.UNCOMPLETED &&
            report.endTime > lookupPeriod &&
            report.assetId == assetId

    /**
     * The same DAO call as getLastIncompleteInspectionReport, with no status, time or asset
     * filter.
     */
    override fun getLastInspectionReport(
        userId: Int,
        orgId: Long,
    ): Maybe<InspectionReport> =
        db
            .inspectionReportDao()
            .getLastReport(userId, orgId)
            .subscribeOn(Schedulers.io())

    /**
     * The explicit map type widens List<InspectionReport> to List<SyncableEntity> for the
     * interface's return type. The list itself is unchanged.
     */
    override fun getAllSyncableEntities(
        userId: Int,
        orgId: Long,
    ): Single<List<SyncableEntity>> =
        db
            .inspectionReportDao()
            .getAllForUserInOrganization(userId, orgId)
            .doOnSuccess { Logger.logInfo("Found ${it.size} inspection reports for user in current organization") }
            .map<List<SyncableEntity>> { it }

    override fun getAllSyncableEntitiesForOrganization(orgId: Long): Single<List<SyncableEntity>> =
        db
            .inspectionReportDao()
            .getAllForOrganization(orgId)
            .doOnSuccess { Logger.logInfo("Found ${it.size} inspection reports for current organization") }
            .map<List<SyncableEntity>> { it }

    /**
     * Drops the id, sync status and timestamp wrappers and returns only each report's data
     * payload, read in chunks through getCombinedReports.
     */
    override fun getEntitiesById(ids: List<String>): Single<List<Any>> =
        getCombinedReports(ids).map { reports ->
            reports.map { it.reportData }
        }

    /**
     * startWithItem(emptyList()) on both sources lets combineLatest emit at once with an empty
     * result, instead of waiting until both DAO flows have produced a value. Each later change in
     * either table recombines the latest lists.
     */
    override fun getCombinedReports(orgId: Long): Flowable<List<CombinedInspectionReport>> =
        Flowable
            .combineLatest(
                db.inspectionReportDao().getAllInspectionReports(orgId).startWithItem(emptyList()),
                db.imageExportInfoDao().getImageExportInfosByOrgIdOrNull(orgId).startWithItem(emptyList()),
                { reports, exportInfo ->
                    val exportInfoByReportId = exportInfo.groupBy { it.reportId }
                    // Steps are left empty in this stream. Only export infos are attached, matched
                    // by reportId, and a report with none gets an empty list.
                    reports.map { report ->
                        report.buildCombinedReport(emptyList(), exportInfoByReportId[report.id] ?: emptyList())
                    }
                },
            ).subscribeOn(Schedulers.io())

    override fun saveSerializedEntities(
        entities: List<DownloadedData>,
        orgId: Long,
    ): Completable =
        Completable
            .fromCallable {
                // Entries that fail to parse are dropped, so the three lists cover only the
                // entries that parsed.
                val serializedReports = parseCombinedReports(entities, orgId)

                // Emits before any database write, so listeners learn about the incoming reports
                // and their sync times while the rows are still being saved.
                downloadedReportsFlow.onNext(
                        serializedReports.first
                        .mapNotNull {
                            // Reports without a sync timestamp are left out of the map. If two
                            // entries share an id, associateBy keeps the later one.
                            val syncTimestamp = it.syncTimestamp
                            if (syncTimestamp != null) Pair(it.id, syncTimestamp) else null
                        }
                        .associateBy { it.first }
                        .mapValues { it.value.second },
                )
                Logger.logDebug(">> SAVE ALL -> ${serializedReports.first.firstOrNull()?.photoTriggersCount} (${serializedReports.first.size})")
                // Reports are saved first, then steps, then export infos. The export-info
                // replacement is scoped to the ids of the reports just saved.
                db.inspectionReportDao().saveAll(serializedReports.first)
                db.inspectionReportStepDao().saveSteps(serializedReports.second)
                db.imageExportInfoDao().replaceAfterUpdate(
                    serializedReports.first.map { it.id },
                    serializedReports.third,
                )
                serializedReports
            }.subscribeOn(Schedulers.io())

    override fun deleteOutdatedEntities(
        orgId: Long,
        timestamp: Long,
    ): Completable =
        Completable
            .fromCallable {
                // Works only within the given organization, using the timestamp passed by the
                // caller.
                db.inspectionReportDao().removeOutdatedEntities(orgId, timestamp)
            }
            .subscribeOn(Schedulers.io())

    override fun deleteEntities(ids: List<String>): Completable =
        Completable
            .fromCallable {
                db.inspectionReportDao().remove(ids)
            }
            .subscribeOn(Schedulers.io())

    override val lastSyncTimeFlow: Flowable<SingleValue<Long?>> get() = syncTimeStorageHandler.getLastSyncTimeFlow()

    override val lastSyncTime: Long? get() = syncTimeStorageHandler.getLastSyncTime()

    override fun updateSyncTime() = syncTimeStorageHandler.updateSyncTime()

    override fun saveReport(report: InspectionReport): Completable =
        Completable
            .fromCallable {
                Logger.logDebug("SAVING REPORT::: ${report.photoTriggersCount} ${report.endTime}")
                db.inspectionReportDao().save(report)
            }.subscribeOn(Schedulers.io())

    override fun saveReports(reports: List<InspectionReport>): Completable =
        Completable
            .fromCallable {
                db.inspectionReportDao().saveAll(reports)
            }
            .subscribeOn(Schedulers.io())

    /**
     * Saves an export record only once per combination of image id, report id and export type,
     * checked through isImageInfoExist first.
     */
    override fun saveImageExportInfo(info: ImageExportInfo): Completable {
        return db
            .imageExportInfoDao()
            .isImageInfoExist(info.id, info.reportId, info.exportType)
            .flatMapCompletable { infoForImageExists ->
                if (infoForImageExists) {
                    Logger.logInfo("Image info exists in ImageExportInfo for ${info.originalFileName}")
                    Completable.complete()
                } else {
                    Completable
                        .fromAction {
                            db.imageExportInfoDao().save(info)
                            // A new export record marks its report with status "UPDATED". Info
                            // without a reportId is saved without changing any report.
                            info.reportId?.let {
                                db.inspectionReportDao().setStatus(it, "UPDATED")
                            }
                        }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getExportInfoByName(fileName: String): Single<List<ImageExportInfo>> =
        db
            .imageExportInfoDao()
            .getByOriginalName(fileName)
            .subscribeOn(Schedulers.io())

    override fun getDownloadedReportsWithSyncTimeFlow(): Flowable<Map<String, Long>> {
        // LATEST backpressure means a slow consumer skips intermediate maps and receives only the
        // most recent one.
        return downloadedReportsFlow.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * File names are queried in chunks of at most 900, for example 2,000 names as 900, 900 and
     * 200. concatMapSingle runs the chunks one after another and the results are flattened in
     * order.
     */
    override fun findExistingImageExportInfo(fileNames: List<String>): Single<List<ShortExportInfo>> {
        return Observable
            .fromIterable(fileNames.chunked(900))
            .concatMapSingle { chunk ->
                db.imageExportInfoDao().findExisting(chunk)
            }
            .toList()
            .map { it.flatten() }
    }

    override fun saveReportSteps(steps: List<InspectionReportStep>): Completable =
        Completable
            .fromCallable {
                db.inspectionReportStepDao().saveSteps(steps)
            }
            .subscribeOn(Schedulers.io())

    override fun getInspectionReport(id: String): Maybe<InspectionReport> =
        db.inspectionReportDao().get(id).subscribeOn(Schedulers.io())

    override fun getReportStep(
        reportId: String,
        createTime: Long,
    ): Maybe<InspectionReportStep> =
        db
            .inspectionReportStepDao()
            .getByReportIdAndTime(reportId, createTime)
            .subscribeOn(Schedulers.io())

    override fun getReportSteps(reportId: String): Single<List<InspectionReportStep>> =
        db
            .inspectionReportStepDao()
            .getByReportId(reportId)
            .subscribeOn(Schedulers.io())

    /**
     * Matches a report in the current time zone whose span includes createTime at both ends (start
     * ≤ createTime ≤ end). At most one row is returned.
     */
    override fun getInspectionReport(
        userId: Int,
        orgId: Long,
        createTime: Long,
        currentTimeZone: String,
        inspectionTypes: List<String>,
    ): Maybe<InspectionReport> =
        db
            .inspectionReportDao()
            .get(createInspectionReportQuery(userId, orgId, createTime, currentTimeZone, inspectionTypes))
            .subscribeOn(Schedulers.io())

    /**
     * Checks the reports recorded in other time zones, reading the media timestamp from metadata
     * separately in each report's own zone before comparing.
     */
    override fun getInspectionReport(
        userId: Int,
        orgId: Long,
        createTime: Long,
        currentTimezone: String,
        metadata: MediaFileMetadata,
        inspectionTypes: List<String>,
    ): Maybe<InspectionReport> =
        db
            .inspectionReportDao()
            .getShortReport(createShortReportQuery(userId, orgId, currentTimezone, inspectionTypes))
            .flattenAsObservable { it }
            .filter { report ->
                val timestamp = coreApi.metadataTimestampParser.parseTimestampFromMetadata(metadata, report.timeZone)
                // A timestamp that fails to parse rejects the report. Otherwise the range is
                // inclusive, so a timestamp equal to startTime or endTime matches.
                timestamp != null && (report.startTime..report.endTime).contains(timestamp)
            }
            .firstElement()
            .flatMap { db.inspectionReportDao().get(it.id) }
            .subscribeOn(Schedulers.io())

    /**
     * Picks the one report for this asset name whose span is nearest to createTime, through the
     * CASE ordering built in createClosestInspectionReportWithAssetNameQuery.
     */
    override fun getClosestInspectionReportWithAssetName(
        userId: Int,
        orgId: Long,
        assetName: String,
        createTime: Long,
        inspectionTypes: List<String>,
    ): Maybe<InspectionReport> =
        db
            .inspectionReportDao()
            .getClosestInspectionReportWithAssetName(
                createClosestInspectionReportWithAssetNameQuery(userId, orgId, assetName, createTime, inspectionTypes),
            ).subscribeOn(Schedulers.io())

    override fun getCompletedInspectionReports(
        userId: Int,
        orgId: Long,
        startTime: Long,
    ): Single<List<InspectionReport>> =
        db
            .inspectionReportDao()
            .getCompletedInspectionReports(userId, orgId, startTime)
            .subscribeOn(Schedulers.io())

    override fun getInspectionReportsByAssetId(
        orgId: Long,
        assetId: String,
    ): Single<List<InspectionReport>> =
        db
            .inspectionReportDao()
            .getInspectionReportsByAssetId(orgId, assetId)
            .subscribeOn(Schedulers.io())

    override fun getCompletedInspectionReportsFlow(
        userId: Int,
        orgId: Long,
        startTime: Long,
    ): Flowable<List<InspectionReport>> =
        db
            .inspectionReportDao()
            .getCompletedInspectionReportsFlow(userId, orgId, startTime)
            .subscribeOn(Schedulers.io())

    /**
     * Writes the new count and the "UPDATED" status together in one DAO call.
     */
    override fun updateInspectionReportImagesCount(
        reportId: String,
        newImagesCount: Int,
    ): Completable =
      db
          .inspectionReportDao()
          .updateInspectionReportImagesCount(reportId, newImagesCount, "UPDATED")
          .subscribeOn(Schedulers.io())

    /**
     * Ids are read in chunks of at most 900, one chunk after another, and the per-chunk lists are
     * concatenated in chunk order.
     */
    private fun getCombinedReports(ids: List<String>): Single<List<CombinedInspectionReport>> =
        Observable
            .fromIterable(ids.chunked(900))
            .concatMapSingle { chunk ->
                getCombinedReportsChunk(chunk)
            }
            .toList()
            .map { it.flatten() }

    /**
     * Loads the reports, their steps and their export infos for one chunk in parallel, and
     * combines them once all three Singles succeed.
     */
    private fun getCombinedReportsChunk(ids: List<String>): Single<List<CombinedInspectionReport>> =
        Single
            .zip(
                db.inspectionReportDao().get(ids),
                db.inspectionReportStepDao().getByReportIds(ids),
                db.imageExportInfoDao().getByReportIds(ids),
                { reports, reportSteps, exportInfo ->
                    val stepsByReport = reportSteps.groupBy { it.reportId }
                    // Steps and export infos are grouped by reportId so each report takes its own
                    // lists. A report with no rows in either table gets empty lists.
                    val exportInfoByReportId = exportInfo.groupBy { it.reportId }
                    reports.map { report ->
                        report.buildCombinedReport(
                            stepsByReport[report.id] ?: emptyList(),
                            exportInfoByReportId[report.id] ?: emptyList(),
                        )
                    }
                },
            ).subscribeOn(Schedulers.io())

    /**
     * Converts a stored report into the payload used for sync. This path is shared by the
     * streaming list, which passes no steps, and by the chunked id lookup.
     */
    private fun InspectionReport.buildCombinedReport(
        steps: List<InspectionReportStep>,
        exportInfo: List<ImageExportInfo>,
    ): CombinedInspectionReport {
        // A location is built only when both latitude and longitude are present. If either is
        // null, the payload carries no location.
        val location =
            if (assetLatitude != null && assetLongitude != null) {
                JsonGeoPoint(Point(assetLatitude!!, assetLongitude!!))
            } else {
                null
            }
        // Only exports of type "S3" are kept, both for the count below and for the DTO list. For
        // example, a stored imagesCount of 10 with 12 S3 entries gives 12, and non-S3 entries
        // never raise it.
        val s3Info = exportInfo.filter { it.exportType == "S3" }
        // The reported count is the larger of the stored count and the number of S3 exports.
        val imagesCount = Math.max(this.imagesCount, s3Info.size)
        return CombinedInspectionReport(
            CombinedInspectionReportData(
                id,
                androidId,
                startTime,
                endTime,
                timeZone,
                siteId,
                siteName,
                assetId,
                assetName,
                assetType,
                assetTypeId,
                location,
                assetMetadata,
                imagesCount,
                photoTriggersCount,
                uploadedImageCount,
                userId,
                orgId,
                pilotName,
                deviceSN,
                droneSN,
                droneModelId,
                cameraModelId,
                inspectionType,
                inspectionTypeId,
                inspectionTypeName,
                flightLogName,
                reportStatus.name,
                appLogName,
                isAgnosticReport,
                androidMetadata,
                steps,
                s3Info.map { ImageExportInfoDto.fromEntity(it) },
            ),
            id,
            syncStatus,
            syncTimestamp,
        )
    }

    /**
     * Turns downloaded JSON into three flat lists ready for the DAOs: reports, steps and export
     * infos, each in download order.
     */
    private fun parseCombinedReports(
        serializedReports: List<DownloadedData>,
        orgId: Long,
    ): Triple<List<InspectionReport>, List<InspectionReportStep>, List<ImageExportInfo>> {
        // A TypeToken supplies the full generic type to Gson, so nested lists in the payload
        // deserialize to their declared element types.
        val type = object : TypeToken<CombinedInspectionReportData>() {}.type
        return serializedReports
            .mapNotNull { report ->
                try {
                    // The orgId from the payload is overwritten with the caller's orgId, so saved
                    // rows belong to the local organization.
                    val data =
                        Gson()
                            .fromJson<CombinedInspectionReportData>(report.data, type)
                            .copy(orgId = orgId) // use the local orgId
                    // Each downloaded report starts as NOT_UPDATED and carries the server's sync
                    // time from the DownloadedData entry.
                    CombinedInspectionReport(data, data.id, SyncStatus.NOT_UPDATED, report.syncTime)
                } catch (e: Exception) {
                    // Any parse exception drops just that entry. The remaining entries are still
                    // processed and saved.
                    null
                }
            }
            .map { report ->
                val reports = listOf(report.getInspectionReport(syncStatus = SyncStatus.NOT_UPDATED, syncTimestamp = report.syncTimestamp))
                val steps = report.reportData.steps
                // A payload without exportedImageInfo adds no export rows, so it does not fail.
                val imageExportInfo = report.reportData.exportedImageInfo?.map { it.toEntity() } ?: emptyList()
                // The fold concatenates each report's lists onto the running ones, and the empty
                // Triple is the result when nothing parsed.
                Triple(reports, steps, imageExportInfo)
            }
            .fold(Triple(emptyList(), emptyList(), emptyList())) { acc, triple ->
                Triple(
                    acc.first + triple.first,
                    acc.second + triple.second,
                    acc.third + triple.third,
                )
            }
    }

    private fun createInspectionReportQuery(
        userId: Int,
        orgId: Long,
        createTime: Long,
        currentTimeZone: String,
        inspectionTypes: List<String>,
    ): SimpleSQLiteQuery {
        // Arguments follow the placeholder order: createTime is bound twice, for start_time ≤ ?
        // and end_time ≥ ?, and the time zone comes before the type patterns that the condition
        // adds.
        val args = mutableListOf<Any>(userId, orgId, createTime, createTime, currentTimeZone)
        val inspectionTypesCondition = createInspectionTypesCondition(inspectionTypes, args)
        val query =
            """
                SELECT * FROM inspection_report
                WHERE user_id = ?
                    AND org_id = ?
                    AND start_time <= ?
                    AND end_time >= ?
                    AND time_zone = ?
                    AND ($inspectionTypesCondition)
                LIMIT 1
            """.trimIndent()
        return SimpleSQLiteQuery(query, args.toTypedArray())
    }

    private fun createShortReportQuery(
        userId: Int,
        orgId: Long,
        currentTimeZone: String,
        inspectionTypes: List<String>,
    ): SimpleSQLiteQuery {
        val args = mutableListOf<Any>(userId, orgId, currentTimeZone)
        val inspectionTypesCondition = createInspectionTypesCondition(inspectionTypes, args)
        // The aliases rename the snake_case columns to the camelCase names that the short report
        // result is read with.
        val query =
            """
                SELECT id AS id,
                    time_zone AS timeZone,
                    start_time AS startTime,
                    end_time AS endTime
                FROM inspection_report
                WHERE user_id = ?
                    AND org_id = ?
                    AND time_zone != ?
                    AND ($inspectionTypesCondition)
            """.trimIndent()
        return SimpleSQLiteQuery(query, args.toTypedArray())
    }

    private fun createClosestInspectionReportWithAssetNameQuery(
        userId: Int,
        orgId: Long,
        assetName: String,
        createTime: Long,
        inspectionTypes: List<String>,
    ): SimpleSQLiteQuery {
        // The type patterns must be added right after assetName, because the type condition's
        // placeholders come before the ORDER BY placeholders in the SQL.
        val args = mutableListOf<Any>(userId, orgId, assetName)
        val inspectionTypesCondition = createInspectionTypesCondition(inspectionTypes, args)
        // Four copies of createTime fill the four placeholders of the CASE, in order.
        args.addAll(listOf(createTime, createTime, createTime, createTime))
        // Sort key: 0 when createTime lies within the span, the gap before the start when it is
        // earlier, and the gap after the end when it is later. For a report 1000–2000, createTime
        // 800 gives 200 and 2500 gives 500.
        val query =
            """
                SELECT * FROM inspection_report
                WHERE user_id = ?
                    AND org_id = ?
                    AND asset_name = ?
                    AND ($inspectionTypesCondition)
                ORDER BY
                    CASE
                        WHEN ? BETWEEN start_time
                            AND end_time
                            THEN 0
                        WHEN ? < start_time
                            THEN start_time - ?
                        ELSE ? - end_time
                    END ASC
                LIMIT 1
            """.trimIndent()
        return SimpleSQLiteQuery(query, args.toTypedArray())
    }

    private fun createInspectionPeriodsQuery(
        userId: Int,
        orgId: Long,
        periodStart: Long,
        periodEnd: Long,
        timeZone: String,
        inspectionTypes: List<String>,
    ): SimpleSQLiteQuery {
        // periodEnd is bound before periodStart because the first time placeholder is start_time <
        // ?. For a period of 100–200, a report from 150 to 250 is included, and one from 200 to
        // 300 is not, because 200 < 200 is false.
        val args = mutableListOf<Any>(userId, orgId, periodEnd, periodStart, timeZone)
        val inspectionTypesCondition = createInspectionTypesCondition(inspectionTypes, args)
        val query =
            """
                ${createInspectionPeriodsSelect()}
                WHERE user_id = ?
                    AND org_id = ?
                    AND start_time < ?
                    AND end_time > ?
                    AND time_zone = ?
                    AND ($inspectionTypesCondition)
                ORDER BY start_time
            """.trimIndent()
        return SimpleSQLiteQuery(query, args.toTypedArray())
    }

    private fun createInspectionPeriodsExcludingTimeZoneQuery(
        userId: Int,
        orgId: Long,
        timeZone: String,
        inspectionTypes: List<String>,
    ): SimpleSQLiteQuery {
        // Same argument order as the in-zone query, minus the period bounds. The type patterns
        // come last because the type condition ends the WHERE clause.
        val args = mutableListOf<Any>(userId, orgId, timeZone)
        val inspectionTypesCondition = createInspectionTypesCondition(inspectionTypes, args)
        val query =
            """
                ${createInspectionPeriodsSelect()}
                WHERE user_id = ?
                    AND org_id = ?
                    AND time_zone != ?
                    AND ($inspectionTypesCondition)
                ORDER BY start_time
            """.trimIndent()
        return SimpleSQLiteQuery(query, args.toTypedArray())
    }

    /**
     * Column list shared by both period queries, so they return the same AssetInspectionPeriod
     * shape.
     */
    private fun createInspectionPeriodsSelect(): String =
        """
            SELECT id,
                start_time,
                end_time,
                asset_id,
                asset_name,
                time_zone,
                images_count,
                inspection_type,
                inspection_type_name,
                drone_model_id,
                camera_model_id
            FROM inspection_report
        """.trimIndent()

    /**
     * Adds one bound pattern per type to args, so it must be called when args already holds every
     * value for the placeholders before the condition.
     */
    private fun createInspectionTypesCondition(
        inspectionTypes: List<String>,
        args: MutableList<Any>,
    ): String {
        // An empty type list gives a condition that is always false, so the query returns no rows
        // instead of ignoring the type filter.
        if (inspectionTypes.isEmpty()) return "0 = 1"
        // Matching ignores case and accepts substrings. For example, "thermal" becomes the bound
        // pattern "%THERMAL%", compared with the uppercased column.
        args.addAll(inspectionTypes.map { "%${it.uppercase()}%" })
        // With two types this gives "UPPER(inspection_type) LIKE ? OR UPPER(inspection_type) LIKE
        // ?". Callers wrap it in parentheses so the OR does not mix with the surrounding ANDs.
        return inspectionTypes.joinToString(" OR ") { "UPPER(inspection_type) LIKE ?" }
    }
}
