/*
 * Builds an export record for an uploaded image file, stores it, and links it to an inspection
 * report when one can be found. saveLoadedMetadata splits the upload path and calls
 * resolveInspectionReport. That method chains the configured lookup steps as Maybes, so a later
 * step runs only when every earlier step came back empty. getImageExportInfo then reads GPS tags,
 * pixel size and a hash from the local file and combines them with the report and user data. The
 * record is saved through the inspection report repository, and records whose export type is "S3"
 * are also sent through the network manager. Every lookup step except the one handed to
 * dhFileNameResolver returns empty when there is no current user.
 */
package com.garderix.planner.model.fileupload.commands.utils

import android.content.Context
import android.graphics.BitmapFactory

import androidx.exifinterface.media.ExifInterface

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.UploadStatusInspectionReportResolutionStep
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.ImageExportInfo
import com.garderix.planner.entities.ImageExportInfoDto
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.database.EntityAdvancedMediaFileData
import com.garderix.planner.entities.database.MetadataExifParseResultDto
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exifparser.ExifPropertyParser
import com.garderix.planner.model.exifparser.ExifPropertyParserImpl
import com.garderix.planner.model.exifparser.parseUtcGpsTimestampMillisFromExifResult
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.entities.UploadTargetType
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.RequestAdvancedMediaFileDataByTimestampAndSizeEntry
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.core.common.utils.generateGuid
import com.garderix.planner.utils.getCurrentTimeZone
import com.garderix.planner.utils.hashAsAtBE
import com.garderix.planner.utils.verifyInspectionReport

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.TimeZone

/**
 * Holds the repositories and APIs shared by all lookup steps. The context and exiftoolManager are
 * only passed to the EXIF parser built below and are not kept as fields.
 */
class UploadMetadataHandler(
    val userDataManager: UserDataManager,
    val inspectionReportRepository: InspectionReportRepository,
    private val networkManager: NetworkManager,
    private val coreApi: CoreApi,
    private val metadataExifParseResultRepository: MetadataExifParseResultRepository,
    private val advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    context: Context,
    exiftoolManager: ExiftoolManager,
) {
    /**
     * Pairs a resolved report with the EXIF parse result that led to it. Only the
     * FETCH_METADATA_EXIF_PARSE_RESULT step fills exifParseResult, so createTimeUTC in the saved
     * record is null for reports found by any other step.
     */
    private data class ReportResolution(
        val report: InspectionReport,
        val exifParseResult: MetadataExifParseResultDto? = null,
    )

    /**
     * Used only by the EXIF GPS time step to read the file's GPS timestamp.
     */
    private val exifPropertyParser: ExifPropertyParser =
        ExifPropertyParserImpl(applicationContext = context, exiftoolManager = exiftoolManager)

    /**
     * Used only by the INSPECTION_REPORT_BY_DH_FILE_NAME step.
     */
    private val dhFileNameResolver: InspectionReportByDHFileNameResolver =
        InspectionReportByDHFileNameResolver(
            userDataManager = userDataManager,
            inspectionReportRepository = inspectionReportRepository,
        )

    /**
     * The returned Completable does nothing until it is subscribed, and then it runs on the io
     * scheduler. Finding no report is not an error, because the record is still saved with its
     * report, asset and inspection fields null. An error while building the record, such as a
     * missing hash, fails the Completable before anything is saved.
     */
    fun saveLoadedMetadata(
        path: String,
        metadata: MediaFileMetadata,
        alias: String?,
        prefixPath: String,
        uploadTime: Long,
        file: File,
        exportType: UploadTargetType,
    ): Completable {
        /**
         * For "a/b/c.jpg" this gives "a/b/". With no slash in path, substringBeforeLast returns
         * an empty string, so this becomes "/", the root folder, while name is "c.jpg".
         */
        var pathInFolderFormat = path.substringBeforeLast("/", "")
        if (!pathInFolderFormat.endsWith("/")) {
            pathInFolderFormat = "$pathInFolderFormat/"
        }

        val name = path.substringAfterLast("/")
        /**
         * A Maybe cannot carry null, so a found report is wrapped in SingleValue and an empty
         * result becomes SingleValue(null). This turns "no report" into an ordinary value, so
         * flatMapSingle still runs and the record is built.
         */
        return resolveInspectionReport(metadata)
            .map { SingleValue(it) }
            .switchIfEmpty(Maybe.just(SingleValue(null)))
            .flatMapSingle {
                getImageExportInfo(
                    metadata = metadata,
                    report = it.value?.report,
                    alias = alias,
                    prefixPath = prefixPath,
                    path = pathInFolderFormat,
                    name = name,
                    timestamp = uploadTime,
                    file = file,
                    exportType = exportType,
                    metadataExifParseResult = it.value?.exifParseResult,
                )
            }
            .flatMapCompletable {
                // exportType holds the UploadTargetType enum name, which is why it is compared as
                // a string. The upload is started in its own subscription after the local save
                // completes, so its result never reaches the returned Completable, and a failure
                // is only logged.
                inspectionReportRepository.saveImageExportInfo(it)
                    .doOnComplete {
                        if (it.exportType == "S3") {
                            networkManager
                                .uploadImageExportInfos(listOf(ImageExportInfoDto.fromEntity(it)))
                                .subscribe(
                                    {},
                                    {
                                        Logger.logError("Failed to upload image export info: ${it.localizedMessage}")
                                    }
                                )
                        }
                    }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * All file reads happen inside fromCallable when the Single is subscribed, so exceptions from
     * ExifInterface or the hash check reach the caller as Single errors. Values from the file are
     * combined with the report's asset data, the current user's ids, the device time zone and
     * serials from coreApi.
     */
    private fun getImageExportInfo(
        metadata: MediaFileMetadata,
        report: InspectionReport?,
        alias: String?,
        prefixPath: String,
        path: String,
        name: String,
        timestamp: Long,
        file: File,
        exportType: UploadTargetType,
        metadataExifParseResult: MetadataExifParseResultDto?,
    ): Single<ImageExportInfo> {
        return Single.fromCallable {
            val exif = ExifInterface(file)
            // When the file has no usable GPS tags, latLong is null or too short, and both
            // coordinates are stored as null instead of causing an index error.
            val latLong = if ((exif.latLong?.size ?: 0) > 1) {
                exif.latLong?.get(0) to exif.latLong?.get(1)
            } else {
                null to null
            }
            // A missing altitude tag is stored as 0.0, not null, so it cannot be told apart from a
            // real altitude of zero.
            val altitude = exif.getAltitude(0.0)
            // Width and height are both null when the image bounds cannot be read.
            val (width, height) = getImageResolution(file) ?: (null to null)
            val hash = getImageHash(file)
                ?: throw RuntimeException("Failed to save export info: file $name not exist")
            val user = userDataManager.currentUserDetails
            // A new id is generated on every call. exportTime is the uploadTime passed by the
            // caller, not the file's own time. The time zone is the device's default zone id at
            // the moment the record is built, for example "Europe/Berlin".
            ImageExportInfo(
                id = generateGuid(),
                fileName = name,
                reportId = report?.id,
                userId = user?.dhUserId,
                orgId = user?.currentOrganizationId,
                exportType = exportType.name,
                exportTime = timestamp,
                alias = alias,
                containerBlobName = prefixPath,
                pathBlob = path,
                originalFileName = metadata.fileName,
                imageHash = hash,
                fileSize = metadata.fileSizeBytes,
                imageWidth = width,
                imageHeight = height,
                assetId = report?.assetId,
                assetName = report?.assetName,
                inspectionStartTime = report?.startTime,
                gpsLatitude = latLong.first,
                gpsLongitude = latLong.second,
                gpsAltitude = altitude,
                timeZone = TimeZone.getDefault().id,
                deviceSN = coreApi.getRcSerial(),
                droneSN = coreApi.aircraftDataApi?.latestDroneSerial,
                createTimeUTC = metadataExifParseResult?.createTimestamp,
            )
        }.subscribeOn(Schedulers.io())
    }

    /**
     * With inJustDecodeBounds set, decodeFile reads only the image header and returns no bitmap,
     * but it fills outWidth and outHeight. A file that is not a readable image leaves these
     * non-positive, so the method returns null, and any exception also gives null.
     */
    private fun getImageResolution(file: File): Pair<Int, Int>? {
        return try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            if (options.outWidth > 0 && options.outHeight > 0) {
                options.outWidth to options.outHeight
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun getImageHash(file: File): String? = hashAsAtBE(file)

    /**
     * Looks up the stored parse result by agnosticImageMetadataId for the current user. A user
     * without a current organization is queried with orgId 0, the same fallback the other lookups
     * use.
     */
    private fun fetchMetadataExifParseResult(
        metadata: MediaFileMetadata
    ): Maybe<MetadataExifParseResultDto> {
        val user = userDataManager.currentUserDetails ?: return Maybe.empty()
        return metadataExifParseResultRepository.getById(
            userId = user.dhUserId,
            orgId = user.currentOrganizationId ?: 0,
            metadataId = metadata.agnosticImageMetadataId,
        )
    }

    /**
     * The steps come from droneProviderSettings, and only those whose applicableForOrigins
     * contains the file's origin are kept. For steps [CURRENT_TIME_ZONE, EXIF_GPS_TIME], the fold
     * builds empty().switchIfEmpty(currentTz).switchIfEmpty(exifGps). With no applicable steps,
     * the result is empty and the record is saved without a report. An error in a step is not
     * treated as empty, so it ends the chain. Every step's Maybe is built while folding, so code
     * that runs at assembly time, such as reading currentUserDetails, runs for every step, even
     * steps that are never subscribed.
     */
    private fun resolveInspectionReport(metadata: MediaFileMetadata): Maybe<ReportResolution> {
        val tryToResolveReportSteps = coreApi.droneProviderSettings
            .uploadStatusInspectionReportResolutionSteps
            .filter { it.applicableForOrigins.contains(metadata.origin) }

        // Steps are tried in order; the first one that yields a report wins
        return tryToResolveReportSteps
            .mapNotNull { getStatusStepMethod(it.stepType, metadata) }
            .fold(Maybe.empty()) { acc, next ->
                acc.switchIfEmpty(next)
            }
    }

    /**
     * Maps each configured step type to its lookup and wraps the report in ReportResolution. The
     * EXIF parse result step builds its own ReportResolution so that the parse result stays
     * attached. For the DH file name step, only the report is kept from the resolver's result.
     */
    private fun getStatusStepMethod(stepType: UploadStatusInspectionReportResolutionStep.StepType, metadata: MediaFileMetadata): Maybe<ReportResolution>? = when(stepType) {
        UploadStatusInspectionReportResolutionStep.StepType.INSPECTION_REPORT_BY_CURRENT_TIME_ZONE ->
            fetchInspectionReport(metadata)
                .map { ReportResolution(it) }
        UploadStatusInspectionReportResolutionStep.StepType.INSPECTION_REPORT_BY_SHIFTED_TIME_ZONE ->
            fetchInspectionReportTimezoneShifted(metadata)
                .map { ReportResolution(it) }
        UploadStatusInspectionReportResolutionStep.StepType.ADVANCED_METADATA_BY_TIMESTAMP ->
            fetchInspectionReportByAdvancedMetadataTimestamp(metadata)
                .map { ReportResolution(it) }
        UploadStatusInspectionReportResolutionStep.StepType.ADVANCED_METADATA_BY_TIMESTAMP_AND_FILE_SIZE ->
            fetchInspectionReportByAdvancedMetadataTimestampAndSize(metadata)
                .map { ReportResolution(it) }
        UploadStatusInspectionReportResolutionStep.StepType.FETCH_METADATA_EXIF_PARSE_RESULT ->
            fetchInspectionReportByMetadataExifParseResult(metadata)
        UploadStatusInspectionReportResolutionStep.StepType.ADVANCED_METADATA_BY_FILE_NAME ->
            fetchInspectionReportByFileName(metadata)
                .map { ReportResolution(it) }
        UploadStatusInspectionReportResolutionStep.StepType.INSPECTION_REPORT_BY_EXIF_GPS_TIME ->
            fetchInspectionReportByExifGpsTime(metadata)
                .map { ReportResolution(it) }
        UploadStatusInspectionReportResolutionStep.StepType.INSPECTION_REPORT_BY_DH_FILE_NAME ->
            dhFileNameResolver.resolve(metadata).map { ReportResolution(it.report) }
    }

    /**
     * Matches a report by the file's createTimestamp, read in the device's current time zone,
     * across five inspection types. A null from the repository is treated the same as no match.
     */
    private fun fetchInspectionReport(metadata: MediaFileMetadata): Maybe<InspectionReport> {
        val user = userDataManager.currentUserDetails ?: return Maybe.empty()
        return inspectionReportRepository.getInspectionReport(
            userId = user.dhUserId,
            orgId = user.currentOrganizationId ?: 0,
            createTime = metadata.createTimestamp,
            currentTimeZone = getCurrentTimeZone(),
            inspectionTypes = listOf(
                "MISSION",
                "ORBIT",
                "MANUAL",
                "GUIDED",
                "UNKNOWN"
            )
        )
            ?.flatMap {
                // The same types are passed again, so a report found by time is dropped unless
                // verification accepts it.
                verifyInspectionReport(
                    metadata,
                    it,
                    userDataManager,
                    inspectionReportRepository,
                    listOf(
                        "MISSION",
                        "ORBIT",
                        "MANUAL",
                        "GUIDED",
                        "UNKNOWN"
                    )
                )
            }
            ?: Maybe.empty()
    }

    /**
     * fromCallable completes empty when the callable returns null, so a file without a parseable
     * GPS time passes on to the next step. Parsing happens only on subscription. The lookup and
     * verification then match the current-time-zone step, but they use the UTC GPS time instead of
     * createTimestamp.
     */
    private fun fetchInspectionReportByExifGpsTime(metadata: MediaFileMetadata): Maybe<InspectionReport> {
        val userDetails = userDataManager.currentUserDetails ?: return Maybe.empty()

        return Maybe.fromCallable {
            exifPropertyParser.parseExifForMetadata(metadata)?.let { parseUtcGpsTimestampMillisFromExifResult(it) }
        }.flatMap { timestamp ->
            inspectionReportRepository.getInspectionReport(
                userId = userDetails.dhUserId,
                orgId = userDetails.currentOrganizationId ?: 0L,
                createTime = timestamp,
                currentTimeZone = getCurrentTimeZone(),
                inspectionTypes = listOf(
                    "MISSION",
                    "ORBIT",
                    "MANUAL",
                    "GUIDED",
                    "UNKNOWN"
                ),
            )
        }.flatMap {
            verifyInspectionReport(
                metadata,
                it,
                userDataManager,
                inspectionReportRepository,
                listOf(
                    "MISSION",
                    "ORBIT",
                    "MANUAL",
                    "GUIDED",
                    "UNKNOWN"
                )
            )
        }
    }

    /**
     * Uses the repository overload that also takes the metadata. Unlike the current-time-zone
     * step, no verifyInspectionReport check is applied to its result.
     */
    private fun fetchInspectionReportTimezoneShifted(metadata: MediaFileMetadata): Maybe<InspectionReport> {
        val user = userDataManager.currentUserDetails ?: return Maybe.empty()
        return inspectionReportRepository.getInspectionReport(
            userId = user.dhUserId,
            orgId = user.currentOrganizationId ?: 0,
            createTime = metadata.createTimestamp,
            currentTimezone = getCurrentTimeZone(),
            metadata = metadata,
            inspectionTypes = listOf(
                "MISSION",
                "ORBIT",
                "MANUAL",
                "GUIDED",
                "UNKNOWN"
            )
        ) ?: Maybe.empty()
    }

    /**
     * Finds advanced file data by the metadata id and creation time, then loads the report linked
     * to that data.
     */
    private fun fetchInspectionReportByAdvancedMetadataTimestamp(metadata: MediaFileMetadata): Maybe<InspectionReport> {
        val user = userDataManager.currentUserDetails ?: return Maybe.empty()
        return advancedMediaFileDataRepository.get(
            id = metadata.id,
            pilotId = user.dhUserId,
            orgId = user.currentOrganizationId ?: 0,
            creationTime = metadata.createTimestamp,
        ).flatMap { it.resolveInspectionReportFromAdvancedData() }
    }

    /**
     * Requires file name, creation time and size to match together, which is stricter than the
     * timestamp-only step.
     */
    private fun fetchInspectionReportByAdvancedMetadataTimestampAndSize(metadata: MediaFileMetadata): Maybe<InspectionReport> {
        val user = userDataManager.currentUserDetails ?: return Maybe.empty()
        return advancedMediaFileDataRepository.getByTimestampAndSize(
            pilotId = user.dhUserId,
            orgId = user.currentOrganizationId ?: 0,
            request = RequestAdvancedMediaFileDataByTimestampAndSizeEntry(
                fileName = metadata.fileName,
                createTimestamp = metadata.createTimestamp,
                size = metadata.fileSizeBytes,
            ),
        ).flatMap {
            it.resolveInspectionReportFromAdvancedData()
        }
    }

    /**
     * The stored parse result gives the report id, and it travels with the report so that
     * getImageExportInfo can set createTimeUTC from it.
     */
    private fun fetchInspectionReportByMetadataExifParseResult(
        metadata: MediaFileMetadata
    ): Maybe<ReportResolution> {
        return fetchMetadataExifParseResult(metadata).flatMap { mapping ->
            inspectionReportRepository.getInspectionReport(mapping.inspectionReportId)
                .map { ReportResolution(it, mapping) }
        }
    }

    /**
     * Matches advanced data by file name alone, without any time or size check.
     */
    private fun fetchInspectionReportByFileName(metadata: MediaFileMetadata): Maybe<InspectionReport> {
        val user = userDataManager.currentUserDetails ?: return Maybe.empty()
        return advancedMediaFileDataRepository.getAdvancedMetadataByFileName(
            pilotId = user.dhUserId,
            orgId = user.currentOrganizationId ?: 0,
            fileName = metadata.fileName,
        ).flatMap {
            it.resolveInspectionReportFromAdvancedData()
        }
    }

    /**
     * Advanced data without an inspectionReportId gives empty, so the step chain moves on, and a
     * null from the repository is also turned into empty.
     */
    private fun EntityAdvancedMediaFileData.resolveInspectionReportFromAdvancedData(): Maybe<InspectionReport> {
        // Copying the property into a local val lets the null check below smart-cast it to
        // non-null.
        val inspectionReportId = inspectionReportId
        return if (inspectionReportId != null) {
            inspectionReportRepository.getInspectionReport(inspectionReportId) ?: Maybe.empty()
        } else {
            Maybe.empty()
        }
    }
}
