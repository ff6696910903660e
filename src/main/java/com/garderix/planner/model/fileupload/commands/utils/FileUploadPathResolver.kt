/*
 * Works out where an uploaded media file should go, either as an S3 key under the bucket's
 * configured prefix or as a local relative path. Both public entry points format a yyyy-MM-dd
 * folder date and pass it to getEnrichedPath. That method runs the server-configured resolving
 * steps for the file's origin in order, and each step tries to match the file to an inspection
 * report or to a stored advanced-metadata record. The first step that produces a path wins, and
 * otherwise a fallback path is used. A matched record supplies the folder segments through
 * buildPath and the file name through buildFileName, whose style depends on an app setup metadata
 * preference; every segment is stripped of characters outside a fixed allowed set before the
 * segments are joined with slashes.
 */
package com.garderix.planner.model.fileupload.commands.utils

import android.content.Context
import com.garderix.core.common.entities.UploadFilePathResolvingStep.StepType
import com.garderix.core.common.entities.mediagallery.MediaCaptureCamera
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStep
import com.garderix.planner.entities.ServerS3BucketRecord
import com.garderix.planner.entities.database.EntityAdvancedMediaFileData
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exifparser.ExifPropertyParser
import com.garderix.planner.model.exifparser.ExifPropertyParserImpl
import com.garderix.planner.model.exifparser.parseUtcGpsTimestampMillisFromExifResult
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.RequestAdvancedMediaFileDataByTimestampAndSizeEntry
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.utils.getCurrentTimeZone
import com.garderix.planner.utils.verifyInspectionReport
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Keeps no per-file state beyond its collaborators; the user details, the resolving steps and the
 * naming preference are read anew on each call, while the date formatters in the companion are
 * shared by all instances.
 */
@Suppress("kotlin:S3776")
class FileUploadPathResolver(
    private val coreApi: CoreApi,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val inspectionReportRepository: InspectionReportRepository,
    private val advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    private val metadataExifParseResultRepository: MetadataExifParseResultRepository,
    context: Context,
    exiftoolManager: ExiftoolManager,
) {
    /**
     * Only the EXIF GPS time step uses this parser.
     */
    private val exifPropertyParser: ExifPropertyParser =
        ExifPropertyParserImpl(context, exiftoolManager)
    /**
     * Only the INSPECTION_REPORT_BY_DH_FILE_NAME step uses this resolver; it is given the same
     * user manager and report repository as this class.
     */
    private val dHFileNameResolver = InspectionReportByDHFileNameResolver(
        userDataManager,
        inspectionReportRepository
    )
    companion object {
        // Produces a 15-character stamp from the file's create date, used in composed file names
        // for non-DH cameras.
        private val FILE_NAME_FORMAT_DEFAULT = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        // Adds milliseconds, giving 18 characters, so DH captures taken within the same second
        // still get distinct names.
        private val FILE_NAME_FORMAT_DH_MEDIA = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault())
        // Gives the 10-character date that forms the first folder segment of every path.
        private val FOLDER_DATE_NAME_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Stands in for a missing site name, both as a folder segment and as the first part of a
        // composed file name.
        private const val FALLBACK_UNASSIGNED_FOLDER = "Unassigned"
        // Appended to a composed file name when the closest asset was used because the record had
        // no asset of its own.
        private const val CLOSEST_ASSET_POSTFIX = "CLOSEST_ASSET"
        // Key in the asset metadata JSON whose value takes the place of the asset name as the
        // first part of the file name.
        private const val IMPORTED_METADATA_IMAGE_NAME_ID = "IMAGE_NAME"
        // Value of the naming preference that selects the original file name.
        private const val KEEP_ORIGINAL_KEY = "KEEP_ORIGINAL"
        // Key looked up in the app setup metadata to choose the naming style.
        private const val FILE_NAME_PREFERENCE_METADATA_KEY = "DEFAULT_EXPORTED_IMAGE_NAME_PATTERN"
    }

    /**
     * The result begins with the normalized bucket prefix followed by a slash; a bucket without a
     * path yields a leading slash.
     */
    fun getS3PathForFile(metadata: MediaFileMetadata, bucketData: ServerS3BucketRecord): Single<String> {
        val normalizedPathPreference = normalizePathPrefix(bucketData)
        val date = FOLDER_DATE_NAME_FORMAT.format(metadata.createDate)
        return getEnrichedPath(metadata, date, normalizedPathPreference)
    }

    /**
     * An empty prefix is passed, and buildPath always puts a slash after the prefix, so local
     * paths come back starting with "/".
     */
    fun getLocalDiskPathForFile(metadata: MediaFileMetadata): Single<String> {
        val date = FOLDER_DATE_NAME_FORMAT.format(metadata.createDate)
        return getEnrichedPath(metadata, date, "")
    }

    /**
     * Example: the path "\Reports//Site A/ " becomes "/Reports//Site A/ ", splits into "",
     * "Reports", "", "Site A", " ", loses the empty and blank pieces, and yields "Reports/Site A";
     * a null path gives "".
     */
    private fun normalizePathPrefix(bucket: ServerS3BucketRecord): String {
        return (bucket.path ?: return "")
            .replace("\\", "/")
            .split("/")
            .map { removeUnsafeS3Characters(it).trim() }
            .filter { it.isNotEmpty() }
            .joinToString("/")
    }

    private fun getEnrichedPath(metadata: MediaFileMetadata, date: String, pathPrefix: String): Single<String> {
        // The order of steps comes from the server settings, and any step not listed for the
        // file's origin is dropped.
        val steps = coreApi.droneProviderSettings.uploadFilePathResolverSteps
            .filter { it.applicableForOrigins.contains(metadata.origin) }
        // Every step's Maybe, and the fallback path below, is built at once, so user details and
        // the naming preference are read now; the repository queries themselves run only on
        // subscription.
        val pathCalculators = steps.map {
            getPathStepMethod(it.stepType, metadata, date, pathPrefix)
        }

        // Steps are tried in order; the first one that yields a path wins
        return pathCalculators
            .fold(Maybe.empty<String>()) {result, calculation -> result.switchIfEmpty(calculation) }
            .defaultIfEmpty(
                getFallbackPath(metadata, pathPrefix, date)
            )
    }

    /**
     * Because this when is an expression with no else branch, a new StepType value will not
     * compile until it gets a branch here.
     */
    private fun getPathStepMethod(
        stepType: StepType,
        metadata: MediaFileMetadata,
        date: String,
        pathPrefix: String
    ): Maybe<String> = when (stepType) {
        // Looks up the report by the file's create timestamp, in the file's time zone or else the
        // device's current one.
        StepType.INSPECTION_REPORT_BY_CURRENT_TIME_ZONE -> pathFromInspectionReport(
            fetchInspectionReportCurrentTimeZone(metadata), metadata, date, pathPrefix
        )

        // Uses the same timestamp and time zone as the branch above, but also passes the whole
        // metadata to the repository lookup.
        StepType.INSPECTION_REPORT_BY_SHIFTED_TIME_ZONE -> pathFromInspectionReport(
            fetchInspectionReportTimezoneShifted(metadata), metadata, date, pathPrefix
        )

        // Matches through the report already linked to the file's agnostic image metadata id in
        // the EXIF parse results.
        StepType.INSPECTION_REPORT_BY_AGNOSTIC_IMAGE_METADATA_ID -> pathFromInspectionReport(
            fetchInspectionReportByAgnosticMetadataId(metadata), metadata, date, pathPrefix
        )

        // Each of these three steps fills in the path from an advanced-metadata record and differs
        // only in how the record is found.
        StepType.ADVANCED_METADATA_BY_TIMESTAMP -> pathFromAdvancedMetadata(
            fetchAdvancedMetadataByTimestamp(metadata),
            metadata,
            date,
            pathPrefix
        )

        StepType.ADVANCED_METADATA_BY_TIMESTAMP_AND_FILE_SIZE -> pathFromAdvancedMetadata(
            fetchAdvancedMetadataByTimestampAndSize(metadata),
            metadata,
            date,
            pathPrefix
        )

        StepType.ADVANCED_METADATA_BY_FILE_NAME -> pathFromAdvancedMetadata(
            fetchAdvancedMetadataByFileName(metadata),
            metadata,
            date,
            pathPrefix
        )

        // Reads the GPS timestamp from the file's EXIF data in place of its create timestamp.
        StepType.INSPECTION_REPORT_BY_EXIF_GPS_TIME -> pathFromInspectionReport(
            fetchInspectionReportByExifGpsTime(metadata), metadata, date, pathPrefix
        )

        // Does not use the date computed by the caller, because the matched report's timestamp
        // sets the folder date.
        StepType.INSPECTION_REPORT_BY_DH_FILE_NAME -> pathFromDHFileNameInspectionReport(
            metadata,
            pathPrefix
        )
    }

    /**
     * The folder date and the step lookup both use the timestamp from the file name match, not the
     * file's create date, and unlike pathFromInspectionReport the report is not passed through
     * verifyInspectionReport.
     */
    private fun pathFromDHFileNameInspectionReport(
        metadata: MediaFileMetadata,
        pathPrefix: String
    ): Maybe<String> = dHFileNameResolver.resolve(metadata)
        .flatMapSingle { match ->
            val date = FOLDER_DATE_NAME_FORMAT.format(Date(match.createTimestamp))

            // A missing step becomes NotFound, so the report still yields a path; path building is
            // deferred to subscription by fromCallable.
            inspectionReportRepository
                .getReportStep(match.report.id, match.createTimestamp)
                .map<ReportStepResult> { step -> ReportStepResult.Found(match.report, step) }
                .defaultIfEmpty(ReportStepResult.NotFound(match.report))
                .flatMap { result ->
                    Single.fromCallable {
                        when (result) {
                            is ReportStepResult.Found -> {
                                getDetailedPathFromInspectionReport(
                                    metadata,
                                    pathPrefix,
                                    date,
                                    result.report,
                                    result.step
                                )
                            }

                            is ReportStepResult.NotFound -> {
                                getDetailedPathFromInspectionReport(
                                    metadata,
                                    pathPrefix,
                                    date,
                                    result.report
                                )
                            }
                        }
                    }
                }
        }

    private fun pathFromInspectionReport(
        inspectionReportSource: Maybe<InspectionReport>,
        metadata: MediaFileMetadata,
        date: String,
        pathPrefix: String
    ): Maybe<String> {
        // These are the same five inspection types that the fetch methods pass to the repository.
        val inspectionTypes = listOf(
            "MISSION",
            "ORBIT",
            "MANUAL",
            "GUIDED",
            "UNKNOWN"
        )

        return inspectionReportSource
            .flatMap {
                // Returns a Maybe; if it completes empty, this step yields nothing and the chain
                // moves on to the next step.
                verifyInspectionReport(
                    metadata,
                    it,
                    userDataManager,
                    inspectionReportRepository,
                    inspectionTypes
                )
            }
            .flatMap { report ->
                inspectionReportRepository
                    .getReportStep(report.id, metadata.createTimestamp)
                    .map<ReportStepResult> { step -> ReportStepResult.Found(report, step) }
                    .defaultIfEmpty(ReportStepResult.NotFound(report))
                    .map { result ->
                        buildPathFromReportStepResult(
                            result,
                            metadata,
                            pathPrefix,
                            date
                        )
                    }
                    .toMaybe()
            }
    }

    /**
     * Carries the report whether or not a step was found, so that a missing step affects only the
     * guidance part of the file name and never drops the report.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal sealed class ReportStepResult {
        data class Found(val report: InspectionReport, val step: InspectionReportStep) : ReportStepResult()
        data class NotFound(val report: InspectionReport) : ReportStepResult()
    }

    /**
     * An empty source gives an empty result, which lets the next resolving step run.
     */
    private fun pathFromAdvancedMetadata(
        advancedMetadataSource: Maybe<EntityAdvancedMediaFileData>,
        metadata: MediaFileMetadata,
        date: String,
        pathPrefix: String
    ): Maybe<String> = advancedMetadataSource.map {
        getDetailedPathFromAdvancedMetadata(metadata, pathPrefix, date, it)
    }

    private fun fetchAdvancedMetadataByTimestampAndSize(metadata: MediaFileMetadata): Maybe<EntityAdvancedMediaFileData> {
        // With no signed-in user the step yields nothing, and a missing organization id is sent as
        // 0; the other fetch methods follow the same rule.
        val userDetails = userDataManager.currentUserDetails ?: return Maybe.empty()
        // Matches on file name, create timestamp and size in bytes together.
        return advancedMediaFileDataRepository.getByTimestampAndSize(
            userDetails.dhUserId,
            userDetails.currentOrganizationId ?: 0,
            RequestAdvancedMediaFileDataByTimestampAndSizeEntry(
                metadata.fileName,
                metadata.createTimestamp,
                metadata.fileSizeBytes
            )
        )
    }

    private fun fetchAdvancedMetadataByFileName(metadata: MediaFileMetadata): Maybe<EntityAdvancedMediaFileData> {
        val userDetails = userDataManager.currentUserDetails ?: return Maybe.empty()
        // Matches on the file name alone.
        return advancedMediaFileDataRepository.getAdvancedMetadataByFileName(
            userDetails.dhUserId,
            userDetails.currentOrganizationId ?: 0,
            metadata.fileName
        )
    }

    private fun fetchInspectionReportByAgnosticMetadataId(metadata: MediaFileMetadata): Maybe<InspectionReport> {
        val userDetails = userDataManager.currentUserDetails ?: return Maybe.empty()
        // Returns the report linked to the parse result for this metadata id, if there is one.
        return metadataExifParseResultRepository.getInspectionReportByMetadataId(
            userDetails.dhUserId,
            userDetails.currentOrganizationId ?: 0,
            metadata.agnosticImageMetadataId
        )
    }

    private fun fetchAdvancedMetadataByTimestamp(metadata: MediaFileMetadata): Maybe<EntityAdvancedMediaFileData> {
        val userDetails = userDataManager.currentUserDetails ?: return Maybe.empty()
        // Matches on the media file id and the create timestamp.
        return advancedMediaFileDataRepository.get(
            metadata.id,
            userDetails.dhUserId,
            userDetails.currentOrganizationId ?: 0,
            metadata.createTimestamp
        )
    }


    private fun fetchInspectionReportTimezoneShifted(metadata: MediaFileMetadata): Maybe<InspectionReport> {
        val userDetails = userDataManager.currentUserDetails ?: return Maybe.empty()
        // Unlike the current-time-zone lookup, this call also receives the metadata itself.
        return inspectionReportRepository.getInspectionReport(
            userDetails.dhUserId,
            userDetails.currentOrganizationId ?: 0,
            metadata.createTimestamp,
            metadata.timeZone ?: getCurrentTimeZone(),
            metadata,
            listOf(
                "MISSION",
                "ORBIT",
                "MANUAL",
                "GUIDED",
                "UNKNOWN"
            ),
        )
    }

    private fun fetchInspectionReportByExifGpsTime(metadata: MediaFileMetadata): Maybe<InspectionReport> {
        val userDetails = userDataManager.currentUserDetails ?: return Maybe.empty()
        // EXIF parsing runs only when this step is subscribed, so it is skipped if an earlier step
        // matched; when the parser or the timestamp extraction returns null, the Maybe completes
        // empty.
        return Maybe.fromCallable {
                exifPropertyParser.parseExifForMetadata(metadata)?.let { parseUtcGpsTimestampMillisFromExifResult(it) }
            }
            .flatMap { gpsTimestamp ->
                inspectionReportRepository.getInspectionReport(
                    userDetails.dhUserId,
                    userDetails.currentOrganizationId ?: 0,
                    gpsTimestamp,
                    getCurrentTimeZone(),
                    listOf(
                        "MISSION",
                        "ORBIT",
                        "MANUAL",
                        "GUIDED",
                        "UNKNOWN"
                    ),
                )
            }
    }

    private fun fetchInspectionReportCurrentTimeZone(metadata: MediaFileMetadata): Maybe<InspectionReport> {
        val userDetails = userDataManager.currentUserDetails ?: return Maybe.empty()
        return inspectionReportRepository.getInspectionReport(
            userDetails.dhUserId,
            userDetails.currentOrganizationId ?: 0,
            metadata.createTimestamp,
            metadata.timeZone ?: getCurrentTimeZone(),
            listOf(
                "MISSION",
                "ORBIT",
                "MANUAL",
                "GUIDED",
                "UNKNOWN"
            ),
        )
    }

    /**
     * The object folder falls back to the mission name when the record has no asset name.
     */
    private fun getDetailedPathFromAdvancedMetadata(
        metadata: MediaFileMetadata,
        pathPrefix: String,
        date: String,
        item: EntityAdvancedMediaFileData
    ): String = buildPath(
        pathPrefix,
        date,
        item.pilotName,
        item.siteName,
        getMetadataSiteName(item.assetMetadata),
        item.assetName ?: item.missionName,
        formatFileNameFromAdvancedMetadata(metadata, item)
    )

    /**
     * Gives a path in both cases; NotFound only leaves out the step-derived guidance part of the
     * file name.
     */
    internal fun buildPathFromReportStepResult(
            result: ReportStepResult,
            metadata: MediaFileMetadata,
            pathPrefix: String,
            date: String
        ): String = when (result) {
            is ReportStepResult.Found -> {
                getDetailedPathFromInspectionReport(
                    metadata,
                    pathPrefix,
                    date,
                    result.report,
                    result.step
                )
            }

            is ReportStepResult.NotFound -> {
                getDetailedPathFromInspectionReport(
                    metadata,
                    pathPrefix,
                    date,
                    result.report
                )
            }
        }

    /**
     * Leaving step as null means the file name has no guidance part from a report step.
     */
    private fun getDetailedPathFromInspectionReport(
        metadata: MediaFileMetadata,
        pathPrefix: String,
        date: String,
        it: InspectionReport,
        step: InspectionReportStep? = null
    ): String = buildPath(
        pathPrefix, date, it.pilotName, it.siteName, getMetadataSiteName(it.assetMetadata),
        it.assetName, formatFileNameFromInspectionReport(metadata, it, step)
    )

    /**
     * Only the date, the "Unassigned" site folder and a file name built with no record remain.
     */
    private fun getFallbackPath(
        metadata: MediaFileMetadata,
        pathPrefix: String,
        date: String
    ): String = buildPath(
        pathPrefix, date, null, null, null,
        null, formatFileNameFromAdvancedMetadata(metadata, null)
    )

    /**
     * Example: prefix "Reports", no pilot, site "North", metadata site "Zone A/Row 3", object
     * "Tower#7" and file "T7.jpg" give "Reports/<date>/Zone A/Row 3/Tower7/T7.jpg"; the metadata
     * path replaces the site name and "#" is removed.
     */
    private fun buildPath(
        pathPrefix: String,
        date: String,
        pilotName: String?,
        siteName: String?,
        metadataSiteName: String?,
        objectName: String? = null,
        formattedFileName: String
    ): String {
        // Splitting before cleaning keeps the metadata folder hierarchy, because the cleaning step
        // removes any slash left inside a segment.
        val metadataSiteNameParts = metadataSiteName?.split('/')?.map { removeUnsafeS3Characters(it) }
        val normalizedSiteName = siteName ?: FALLBACK_UNASSIGNED_FOLDER
        // Segments that are null or empty are dropped before trimming and cleaning, so a missing
        // pilot or object adds no empty folder.
        return (listOf(date)
                .plus(pilotName)
                .plus(metadataSiteNameParts ?: listOf(normalizedSiteName))
                .plus(objectName)
                .plus(formattedFileName))
                .filterNotNull()
                .filter { it.isNotNullOrEmpty() }
                .map { removeUnsafeS3Characters(it.trim()) }
                .joinToString(separator = "/")
                .let { "$pathPrefix/$it" }
    }

    /**
     * Takes RELATIVE_PATH from the asset metadata and strips slashes, backslashes and whitespace
     * from its ends, so " /Zone A/Row 3/ " becomes "Zone A/Row 3".
     */
    private fun getMetadataSiteName(metadata: String?): String? {
        return parseAssetMetadata(metadata)["RELATIVE_PATH"]?.trim {
            it == '/' || it == '\\' || it.isWhitespace()
        }
    }

    /**
     * The IMAGE_NAME value is trimmed the same way as the relative path.
     */
    private fun getMetadataImageName(metadata: String?): String? {
        return parseAssetMetadata(metadata)[IMPORTED_METADATA_IMAGE_NAME_ID]?.trim {
            it == '/' || it == '\\' || it.isWhitespace()
        }
    }

    /**
     * Null input, or any text that does not decode as a flat JSON object of strings to strings,
     * gives an empty map, so every lookup on it returns null.
     */
    private fun parseAssetMetadata(metadata: String?): Map<String, String> {
        return try {
            Json.decodeFromString(
                MapSerializer(String.serializer(), String.serializer()),
                metadata ?: return emptyMap()
            )
        } catch (e: Exception) {
            emptyMap()
        }
    }

    private fun formatFileNameFromAdvancedMetadata(
        metadata: MediaFileMetadata,
        data: EntityAdvancedMediaFileData?
    ): String {
        // A blank asset name falls back to the asset id, and the closest asset is treated the same
        // way.
        val nonBlankAssetName = data?.assetName?.takeIf { it.isNotBlank() } ?: data?.assetId
        val nonBlankClosestAssetName =
            data?.closestAssetName?.takeIf { it.isNotBlank() } ?: data?.closestAssetId

        // The closest asset counts only when the record has neither an asset name nor an asset id;
        // its metadata then supplies the site part of the name.
        val isClosestAssetUsed = nonBlankAssetName == null && nonBlankClosestAssetName != null
        val resolvedAssetName = nonBlankAssetName ?: nonBlankClosestAssetName
        val closestAssetMetadata =
            if (isClosestAssetUsed) data?.closestAssetMetadata else data?.assetMetadata
        // The orbit media name is used only for ORBIT inspections.
        val orbitMediaName =
            when {
                data?.inspectionType == "ORBIT" -> data.orbitMediaName
                else -> null
            }

        return buildFileName(
            metadata,
            siteName = data?.siteName,
            metadataSiteName = closestAssetMetadata,
            assetName = resolvedAssetName,
            pilotName = data?.pilotName,
            guidanceStep = data?.guidanceStep,
            missionName = data?.missionName,
            isClosestAssetUsed = isClosestAssetUsed,
            metadataAltImageName = getMetadataImageName(data?.assetMetadata),
            orbitMediaName = orbitMediaName,
            waypointsPositionNames = data?.waypointsPositionNames,
        )
    }

    private fun formatFileNameFromInspectionReport(
        metadata: MediaFileMetadata,
        data: InspectionReport,
        step: InspectionReportStep? = null
    ): String {
        // Reports have no closest asset, so isClosestAssetUsed is always false on this path.
        val nonBlankAssetName = data.assetName?.takeIf { it.isNotBlank() } ?: data.assetId
        val orbitMediaName =
            when {
                data.inspectionType == "ORBIT" ->
                    getOrbitMediaNameFromInspectionReport(metadata, data)

                else -> null
            }

        // The guidance part prefers the step's image postfix over its name, and the inspection
        // type name fills the mission slot.
        return buildFileName(
            metadata,
            siteName = data.siteName,
            metadataSiteName = data.assetMetadata,
            assetName = nonBlankAssetName,
            pilotName = data.pilotName,
            guidanceStep = step?.imagePostfix ?: step?.name,
            missionName = data.inspectionTypeName,
            isClosestAssetUsed = false,
            metadataAltImageName = getMetadataImageName(data.assetMetadata),
            orbitMediaName = orbitMediaName,
            waypointsPositionNames = data.androidMetadata?.waypointsPositionNames,
        )
    }

    /**
     * The preference is read on every call, so a change in app setup applies to the next file.
     */
    private fun buildFileName(
        metadata: MediaFileMetadata,
        siteName: String? = null,
        metadataSiteName: String? = null,
        assetName: String? = null,
        pilotName: String? = null,
        guidanceStep: String? = null,
        missionName: String? = null,
        isClosestAssetUsed: Boolean = false,
        metadataAltImageName: String? = null,
        orbitMediaName: String? = null,
        waypointsPositionNames: List<String>? = null,
    ): String = when (getUploadFileNamingStylePreference()) {
        UploadFileNamingStyle.KeepOriginal -> handleKeepOriginalFileNamingStyle(
            metadata
        )

        UploadFileNamingStyle.Default -> handleDefaultFileNamingStyle(
            metadata = metadata,
            siteName = siteName,
            metadataSiteName = metadataSiteName,
            assetName = assetName,
            pilotName = pilotName,
            guidanceStep = guidanceStep,
            missionName = missionName,
            isClosestAssetUsed = isClosestAssetUsed,
            metadataAltImageName = metadataAltImageName,
            orbitMediaName = orbitMediaName,
            waypointsPositionNames = waypointsPositionNames,
        )
    }

    @SuppressWarnings("CyclomaticComplexMethod", "CognitiveComplexMethod")
    @Suppress("kotlin:S1481", "LoopWithTooManyJumpStatements")
    private fun handleDefaultFileNamingStyle(
        metadata: MediaFileMetadata,
        siteName: String? = null,
        metadataSiteName: String? = null,
        assetName: String? = null,
        pilotName: String? = null,
        guidanceStep: String? = null,
        missionName: String? = null,
        isClosestAssetUsed: Boolean = false,
        metadataAltImageName: String? = null,
        orbitMediaName: String? = null,
        waypointsPositionNames: List<String>? = null,
    ): String {
        // Used only when neither the asset nor the guidance branch applies.
        val normalizedSiteName = siteName ?: FALLBACK_UNASSIGNED_FOLDER
        // Shadows the raw JSON parameter with its RELATIVE_PATH value, using underscores for
        // slashes, so "Zone A/Row 3" becomes "Zone A_Row 3".
        val metadataSiteName = getMetadataSiteName(metadataSiteName)?.replace('/', '_')
        val fileSuffix = metadata.fileIdInDirectory
        val fileDate = if (metadata.captureCamera == MediaCaptureCamera.DH)
            FILE_NAME_FORMAT_DH_MEDIA.format(metadata.createDate)
        else
            FILE_NAME_FORMAT_DEFAULT.format(metadata.createDate)
        // For "DJI_0042_V.JPG", the extension is "JPG" and the base name is "DJI_0042_V".
        val fileExtension = metadata.fileName.substringAfterLast(".")
        val fileNameWithoutExtension = metadata.fileName.substringBeforeLast(".")
        // The first underscore-separated token of exactly one character ("V" in the example above)
        // is appended near the end of the new name.
        val numericalFileInfo =
            fileNameWithoutExtension
                .split("_")
                .firstOrNull { it.length == 1 }

        // Keeps position names whose "name-digits" form ends the base name, or that the base name
        // ends with, and picks the longest name. For example, with names "P1" and "P12" and base
        // "X_P12-3", only "P12" matches and gives "P12-3".
        val positionNameFromCurrentFile = if (waypointsPositionNames != null) {
            waypointsPositionNames
                .filter { it.isNotBlank() }
                .mapNotNull { positionName ->
                    when {
                        getPositionNameWithCounterRegex(positionName).find(fileNameWithoutExtension) != null ->
                            positionName.length to getPositionNameWithCounterRegex(positionName)
                                .find(fileNameWithoutExtension)!!
                                .value

                        fileNameWithoutExtension.endsWith(positionName) -> {
                            positionName.length to positionName
                        }

                        else -> null
                    }
                }
                .maxByOrNull { it.first }
                ?.second
        } else {
            null
        }

        // A guidance step or an asset name leads to the asset-led name, and an IMAGE_NAME from the
        // metadata overrides the asset name.
        val parts = if (guidanceStep.isNotNullOrEmpty() || assetName != null) {
            listOf(
                metadataAltImageName ?: assetName,
                guidanceStep,
                positionNameFromCurrentFile,
                orbitMediaName,
                fileDate,
            )
        } else {
            when {
                // With no asset but a mission, the name is site, mission, file index, date, then
                // pilot.
                missionName.isNotNullOrEmpty() ->
                    listOf(
                        metadataSiteName ?: normalizedSiteName,
                        missionName,
                        fileSuffix,
                        fileDate,
                        pilotName,
                    )

                // Without a mission, a pilot or site still gives a site-led name; otherwise only
                // the date and the file index are left.
                pilotName.isNotNullOrEmpty() || siteName.isNotNullOrEmpty() ->
                    listOf(
                        metadataSiteName ?: normalizedSiteName,
                        fileSuffix,
                        fileDate,
                        pilotName,
                    )

                else -> listOf(fileDate, fileSuffix)
            }
        }

        // Example: the parts "Tower 7", "Step 2" and the date stamp, with "V" and the closest
        // asset flag, give "Tower 7_Step 2_<stamp>_V_CLOSEST_ASSET"; null and empty parts leave no
        // double underscore.
        val fileName =
            parts
                .filterNotNull()
                .filter { it.isNotNullOrEmpty() }
                .map { it.trim() }
                .joinToString(separator = "_") { removeUnsafeS3Characters(it) }
                .plus(numericalFileInfo?.let { "_$it" } ?: "")
                .plus(if (isClosestAssetUsed) "_$CLOSEST_ASSET_POSTFIX" else "")
        // The original extension is kept unchanged and unfiltered.
        return "$fileName.$fileExtension"
    }

    /**
     * The position name is escaped, so characters such as "." or "+" in it match literally; the
     * regex requires a hyphen and digits at the very end.
     */
    private fun getPositionNameWithCounterRegex(positionName: String): Regex =
        "${Regex.escape(positionName)}-\\d+$".toRegex()

    /**
     * The original name is still passed through removeUnsafeS3Characters in buildPath, so
     * characters outside the allowed set are removed from it there.
     */
    private fun handleKeepOriginalFileNamingStyle(metadata: MediaFileMetadata) = metadata.fileName

    private fun getUploadFileNamingStylePreference(): UploadFileNamingStyle {
        val preferredStyleKey = appSetupManager.metadata[FILE_NAME_PREFERENCE_METADATA_KEY]
        // A missing key or any value other than KEEP_ORIGINAL selects the default style.
        return when (preferredStyleKey) {
            KEEP_ORIGINAL_KEY -> UploadFileNamingStyle.KeepOriginal
            else -> UploadFileNamingStyle.Default
        }
    }

    private fun String?.isNotNullOrEmpty() = !(this.isNullOrEmpty())

    /**
     * Keeps only ASCII letters, digits, "!", "-", "_", ".", "*", "'", "(", ")" and spaces, so
     * "Tower #7/é" becomes "Tower 7".
     */
    internal fun removeUnsafeS3Characters(s: String): String =
        s.replace(Regex("[^a-zA-Z0-9!\\-_.\\*'() ]"), "")

    /**
     * Uses the same allowed set as above plus "/".
     */
    private fun removeUnsafeS3CharactersWithoutSlash(s: String): String =
        s.replace(Regex("[^a-zA-Z0-9!\\-_.\\*'()/ ]"), "")

    /**
     * Selects between the composed name and the file's original name.
     */
    sealed class UploadFileNamingStyle {
        object Default : UploadFileNamingStyle()
        object KeepOriginal : UploadFileNamingStyle()
    }

    /**
     * Both ends are inclusive, and a window with no end time never matches.
     */
    private fun isTimestampInOrbitWindow(
        timestamp: Long,
        startTime: Long,
        endTime: Long?,
    ): Boolean =
        endTime != null &&
                timestamp >= startTime &&
                timestamp <= endTime

    /**
     * Returns null when the report has no Android metadata or no orbit info, or when no window
     * contains the file's create timestamp.
     */
    private fun getOrbitMediaNameFromInspectionReport(
        metadata: MediaFileMetadata,
        data: InspectionReport,
    ): String? {
        val androidMetadata = data.androidMetadata ?: return null
        val orbitInspectionReportInfo = androidMetadata.orbitInspectionReportInfo ?: return null

        // Check calibration info first
        val calibrationInfo = orbitInspectionReportInfo.calibrationOrbitInspectionInfo
        // The calibration window is checked first, so a timestamp that falls in both it and an
        // orbit window is named CALIBRATION.
        if (calibrationInfo != null &&
            isTimestampInOrbitWindow(
                metadata.createTimestamp,
                calibrationInfo.startTimeMillis,
                calibrationInfo.endTimeMillis
            )
        ) {
            return "CALIBRATION"
        }

        // Check single orbit inspected infos
        return orbitInspectionReportInfo
            .singleOrbitInspectedInfos
            .firstOrNull { orbitInfo ->
                isTimestampInOrbitWindow(
                    metadata.createTimestamp,
                    orbitInfo.startTimeMillis,
                    orbitInfo.endTimeMillis
                )
            }
            ?.orbitName
    }
}
