/*
 * Decides whether a media file belongs to the inspection report it was matched to. It compares the
 * report's asset name with the file name and, for SD-card files, with the asset name taken from
 * the parent folder. The second verifyInspectionReport does the pure check and returns an
 * InspectionReportVerificationResult. The first wraps that check in a Maybe: it emits the same
 * report when the result is correct and nothing when it is skipped. Otherwise it asks the
 * repository for the report with the folder's asset name that is closest to the file's creation
 * time.
 */
package com.garderix.planner.utils

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.utils.isValidAssetNameForFolderMatching
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import io.reactivex.rxjava3.core.Maybe
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

fun verifyInspectionReport(
    metadata: MediaFileMetadata,
    inspectionReport: InspectionReport,
    userDataManager: UserDataManager,
    inspectionReportRepository: InspectionReportRepository,
    inspectionTypes: List<String>
): Maybe<InspectionReport> {
    // Without current user details no lookup is possible, so nothing is emitted.
    val currentUserDetails = userDataManager.currentUserDetails ?: return Maybe.empty()
    // A report with no asset name is accepted as it is.
    val assetName = inspectionReport.assetName ?: return Maybe.just(inspectionReport)
    val verificationResult: InspectionReportVerificationResult = verifyInspectionReport(
        metadata,
        reportAssetName = assetName,
        reportInspectionType = inspectionReport.inspectionType,
        reportDroneModelId = inspectionReport.droneModelId
    )
    return when (verificationResult) {
        is InspectionReportVerificationResult.IncorrectWithAssetNameInFolder -> {
            val assetNameInFolder = verificationResult.assetNameInFolder
            if (assetNameInFolder != null) {
                inspectionReportRepository.getClosestInspectionReportWithAssetName(
                    currentUserDetails.dhUserId,
                    currentUserDetails.currentOrganizationId ?: 0L,
                    assetNameInFolder,
                    metadata.createTimestamp,
                    inspectionTypes
                )
            } else {
                Maybe.empty()
            }
        }
        InspectionReportVerificationResult.Correct -> Maybe.just(inspectionReport)
        InspectionReportVerificationResult.IncorrectSkipping -> Maybe.empty()
    }
}

/**
 * Only reports from drone model m300 or m350 with a valid asset name and an inspection type
 * without MISSION are checked; all others are Correct. For files not on an SD card,
 * existsRecentMetadataCallbacks set to false skips the check, while null or true keeps it.
 */
fun verifyInspectionReport(
    metadata: MediaFileMetadata,
    reportAssetName: String?,
    reportInspectionType: String,
    reportDroneModelId: String?,
    existsRecentMetadataCallbacks: Boolean? = null
): InspectionReportVerificationResult {
    val filePath = metadata.filePath
    val containsAssetNameInFolder = reportInspectionType.contains("MISSION")
    return when {
        reportDroneModelId in listOf("m300", "m350")
            && reportAssetName != null && isValidAssetNameForFolderMatching(reportAssetName)
            && !containsAssetNameInFolder
            && (metadata.origin == MediaFileOrigin.SD_CARD || existsRecentMetadataCallbacks != false) -> {
            // Example: for the path a/X_TowerA/IMG1.JPG, a report asset of TowerA gives Correct. A
            // report asset of TowerB, with a file name that lacks TowerB, gives
            // IncorrectWithAssetNameInFolder("TowerA").
            if (metadata.origin == MediaFileOrigin.SD_CARD && filePath != null) {
                val assetNameInFolder = extractAssetNameFromFolderName(filePath)
                // Incorrect only if neither the folder name nor the file name carries the asset name
                if (assetNameInFolder != reportAssetName && !metadata.fileName.contains(reportAssetName)) {
                    return InspectionReportVerificationResult.IncorrectWithAssetNameInFolder(assetNameInFolder)
                } else {
                    return InspectionReportVerificationResult.Correct
                }
            } else {
                // Other files, and SD-card files without a path, are judged by file name alone; a
                // mismatch is IncorrectSkipping, so no replacement report is looked up.
                if (metadata.fileName.contains(reportAssetName)) {
                    return InspectionReportVerificationResult.Correct
                } else {
                    return InspectionReportVerificationResult.IncorrectSkipping
                }
            }
        }
        else -> InspectionReportVerificationResult.Correct
    }
}

/**
 * Returns the part after the last underscore in the name of the file's parent folder
 */
private fun extractAssetNameFromFolderName(path: String): String? {
    // The path is URL-decoded before splitting, so an encoded slash (%2F) would create an extra
    // segment.
    val decodedPath = URLDecoder.decode(path, StandardCharsets.UTF_8.name())
    val pathParts = decodedPath.split("/")
    // The second-to-last segment is the parent folder; a path with no slash yields null.
    val parentDir: String? = if (pathParts.size > 1) pathParts[pathParts.size - 2] else null
    // A folder name with no underscore is returned whole.
    return parentDir?.split("_")?.lastOrNull()
}
