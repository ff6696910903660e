/*
 * Links media files to camera inspection periods and reports by reading an asset name, a local
 * date and time, and a time zone id out of each file name. Each parsed timestamp is widened by a
 * five-minute margin and used to query the repository for "DEVICE_CAMERA" periods of the current
 * user and organization. Candidate periods are kept only when their normalized asset name equals
 * the file's, and the one nearest in time wins. `resolve` handles one file and then loads that
 * period's report, while `resolvePeriods` batches many files into one period query per time zone.
 * Both return nothing when no current user details or organization id exist.
 */
package com.garderix.planner.model.fileupload.commands.utils

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.AssetInspectionPeriod
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.utils.FormatUtils
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class InspectionReportByDHFileNameResolver(
    private val userDataManager: UserDataManager,
    private val inspectionReportRepository: InspectionReportRepository
) {
    companion object {
        private const val FILE_NAME_PART_SEPARATOR = "--"
        /**
         * Time zone ids carry "/", so file names write it as "__", for example "Europe__Berlin"
         * for "Europe/Berlin".
         */
        private const val FILE_NAME_TIME_ZONE_SEPARATOR = "__"
        private const val FILE_NAME_DATE_TIME_PATTERN = "yyyy-MM-dd HH-mm-ss-SSS"

        // Margin in milliseconds around the file timestamps when searching for inspection periods
        private const val INSPECTION_PERIOD_SEARCH_TIME_BUFFER = 5 * 60 * 1000
    }

    /**
     * Result of `resolve`: the report of the chosen period plus the timestamp and zone parsed from
     * the file name.
     */
    data class FileNameInspectionReportMatch(
            val metadataId: String,
            val report: InspectionReport,
            val createTimestamp: Long,
            val timeZone: String
    )

    data class FileNameInspectionPeriodMatch(
        val metadataId: String,
        val period: AssetInspectionPeriod,
        val createTimestamp: Long,
        val timeZone: String
    )

    /**
     * Completes empty when the name does not parse, no user is signed in, or no organization is
     * selected. For a parsed timestamp of 1,000,000 ms the query window is 700,000 to 1,300,000.
     */
    fun resolve(metadata: MediaFileMetadata): Maybe<FileNameInspectionReportMatch> {
        val fileNameData = extractInspectionReportDataFromFileName(metadata.fileName) ?: return Maybe.empty()
        val userDetails = userDataManager.currentUserDetails ?: return Maybe.empty()
        val organizationId = userDetails.currentOrganizationId ?: return Maybe.empty()

        return inspectionReportRepository.getInspectionPeriods(
            userId = userDetails.dhUserId,
            orgId = organizationId,
            periodStart = fileNameData.createTimestamp - INSPECTION_PERIOD_SEARCH_TIME_BUFFER,
            periodEnd = fileNameData.createTimestamp + INSPECTION_PERIOD_SEARCH_TIME_BUFFER,
            timeZone = fileNameData.timeZone,
            inspectionTypes = listOf("DEVICE_CAMERA")
        ).flatMapMaybe { inspectionPeriods ->
            val inspectionPeriod = findMatchingInspectionPeriod(fileNameData, inspectionPeriods)
            // No period in the window has a matching asset name, so no report is requested.
            if (inspectionPeriod == null) {
                Maybe.empty()
            } else {
                inspectionReportRepository.getInspectionReport(inspectionPeriod.id).map { inspectionReport ->
                    FileNameInspectionReportMatch(
                        metadataId = metadata.id,
                        report = inspectionReport,
                        createTimestamp = fileNameData.createTimestamp,
                        timeZone = fileNameData.timeZone
                    )
                }
            }
        }
    }

    /**
     * Files whose names fail to parse are dropped first. When none parse, `takeIf` yields null and
     * the elvis branch returns an empty list without any query.
     */
    fun resolvePeriods(metadata: List<MediaFileMetadata>): Single<List<FileNameInspectionPeriodMatch>> {
        val userDetails = userDataManager.currentUserDetails ?: return Single.just(emptyList())
        val organizationId = userDetails.currentOrganizationId ?: return Single.just(emptyList())

        return metadata
            .mapNotNull { metadata ->
                extractInspectionReportDataFromFileName(metadata.fileName)
                    ?.let { MetadataFileNameInspectionReportData(metadata, it) }
            }
            .takeIf { data -> data.isNotEmpty() }
            ?.groupBy { it.fileNameData.timeZone }
            ?.map { (timeZone, metadataWithFileNameData) ->
                val fromTimestamp = metadataWithFileNameData.minOf { it.fileNameData.createTimestamp } -
                        INSPECTION_PERIOD_SEARCH_TIME_BUFFER
                // One window per time zone runs from the earliest to the latest file timestamp in
                // that group, plus the margin on both sides. Widely spaced files therefore produce
                // one wide query.
                val toTimestamp = metadataWithFileNameData.maxOf { it.fileNameData.createTimestamp } +
                        INSPECTION_PERIOD_SEARCH_TIME_BUFFER

                // Each time zone group gets its own request. `Single.merge` emits each group's
                // list as its request completes, so the flattened result follows completion order,
                // not input order. Files without a match are absent from the result.
                inspectionReportRepository.getInspectionPeriods(
                    userId = userDetails.dhUserId,
                    orgId = organizationId,
                    periodStart = fromTimestamp,
                    periodEnd = toTimestamp,
                    timeZone = timeZone,
                    inspectionTypes = listOf("DEVICE_CAMERA")
                ).map { inspectionPeriods -> getPeriodMatches(metadataWithFileNameData, inspectionPeriods) }
            }
            ?.let { singles ->
                Single.merge(singles)
                    .flatMapIterable { it }
                    .toList()
                    .map { matches ->
                        matches.map { match ->
                            FileNameInspectionPeriodMatch(
                                metadataId = match.metadata.id,
                                period = match.period,
                                createTimestamp = match.fileNameData.createTimestamp,
                                timeZone = match.fileNameData.timeZone
                            )
                        }
                    }
            } ?: Single.just(emptyList())
    }

    /**
     * Keeps each file's metadata next to its parsed name data so grouping by time zone does not
     * lose the file id.
     */
    private data class MetadataFileNameInspectionReportData(
        val metadata: MediaFileMetadata,
        val fileNameData: FileNameInspectionReportData
    )

    private fun getPeriodMatches(
        metadataWithFileNameData: List<MetadataFileNameInspectionReportData>,
        inspectionPeriods: List<AssetInspectionPeriod>
    ): List<InspectionPeriodMatch> {
        /**
         * Each file is matched independently against the same period list, so several files may
         * share one period.
         */
        return metadataWithFileNameData.mapNotNull { data ->
            findMatchingInspectionPeriod(data.fileNameData, inspectionPeriods)?.let { period ->
                InspectionPeriodMatch(data.metadata, data.fileNameData, period)
            }
        }
    }

    private fun findMatchingInspectionPeriod(
        fileNameData: FileNameInspectionReportData,
        inspectionPeriods: List<AssetInspectionPeriod>
    ): AssetInspectionPeriod? {
        // Periods with a null asset name never match. `minByOrNull` returns null for no candidates
        // and keeps the first period on equal distances.
        return inspectionPeriods
            .filter { period -> period.assetName?.let { isSameAssetName(fileNameData.assetName, it) } == true }
            .minByOrNull { period -> getInspectionPeriodDistance(fileNameData.createTimestamp, period) }
    }

    private fun getInspectionPeriodDistance(createTimestamp: Long, period: AssetInspectionPeriod): Long =
        when {
            // Bounds are inclusive. For a period from 1000 to 2000, a timestamp of 1500 gives 0,
            // 700 gives 300, and 2300 gives 300.
            period.startTime <= createTimestamp && createTimestamp <= period.endTime -> 0L
            createTimestamp < period.startTime -> period.startTime - createTimestamp
            else -> createTimestamp - period.endTime
        }

    private fun isSameAssetName(assetNameFromFileName: String, reportAssetName: String): Boolean {
        // A name that normalizes to null matches nothing, not even another null.
        val normalizedFileNameAssetName = FormatUtils.normalizeAssetName(assetNameFromFileName) ?: return false
        val normalizedReportAssetName = FormatUtils.normalizeAssetName(reportAssetName) ?: return false
        return normalizedFileNameAssetName == normalizedReportAssetName
    }

    private data class FileNameInspectionReportData(val assetName: String, val createTimestamp: Long, val timeZone: String)

    private data class InspectionPeriodMatch(
        val metadata: MediaFileMetadata,
        val fileNameData: FileNameInspectionReportData,
        val period: AssetInspectionPeriod
    )

    // File name parts: [1] asset name, [2] date, [3] time, [4] time zone id with "/" written as "__"
    private fun extractInspectionReportDataFromFileName(fileName: String): FileNameInspectionReportData? {
        /**
         * Without a dot, the whole name is kept.
         */
        val fileNameWithoutExtension = fileName.substringBeforeLast(".")
        val fileNameParts = fileNameWithoutExtension.split(FILE_NAME_PART_SEPARATOR)
        /**
         * Index 0 is never read, and indexes 1 to 4 hold asset, date, time and zone. Parts beyond
         * index 4 are ignored.
         */
        if (fileNameParts.size < 5) return null

        val assetName = FormatUtils.normalizeAssetName(fileNameParts[1]) ?: return null
        val date = fileNameParts[2]
        val time = fileNameParts[3]
        val timeZone = parseTimeZone(fileNameParts[4]) ?: return null
        val createTimestamp = parseFileNameTimestamp(date, time, timeZone) ?: return null

        return FileNameInspectionReportData(assetName, createTimestamp, timeZone)
    }

    private fun parseFileNameTimestamp(date: String, time: String, timeZoneId: String): Long? {
        val timeZone = TimeZone.getTimeZone(timeZoneId)
        // `getTimeZone` falls back to GMT for unknown ids, and this comparison rejects that
        // fallback instead of parsing in GMT.
        if (timeZone.id != timeZoneId) return null

        // Time uses hyphens, as in "14-05-09-123" for 14:05:09.123. Strict parsing makes
        // out-of-range fields fail rather than roll over.
        val dateFormat = SimpleDateFormat(FILE_NAME_DATE_TIME_PATTERN, Locale.getDefault()).apply {
            isLenient = false
            this.timeZone = timeZone
        }

        // A `ParseException` becomes null, so a malformed date or time drops the file.
        return runCatching { dateFormat.parse("$date $time")?.time }.getOrNull()
    }

    /**
     * Scans every available id and returns the canonical form with "/". It returns null when no id
     * encodes to the given text.
     */
    private fun parseTimeZone(timeZoneIdFromFileName: String): String? =
        TimeZone.getAvailableIDs()
            .firstOrNull { timeZoneId ->
                timeZoneId.replace("/", FILE_NAME_TIME_ZONE_SEPARATOR) == timeZoneIdFromFileName
            }
}
