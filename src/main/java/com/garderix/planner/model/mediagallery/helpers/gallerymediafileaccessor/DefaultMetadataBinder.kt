/*
 * Matches gallery media metadata to asset inspection periods and stamps every entry with the
 * upload targets recorded for its file name. bind sweeps the metadata and period lists together
 * with two indices. Entries whose creation time falls inside a period are verified and may get
 * inspection report data; all other entries only get upload targets. The list passed in is
 * overwritten in place and returned, except when there are no periods, where a new mapped list is
 * returned.
 */
package com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileUploadTarget
import com.garderix.planner.entities.AssetInspectionPeriod
import com.garderix.planner.utils.InspectionReportVerificationResult
import com.garderix.planner.utils.verifyInspectionReport
import java.io.UnsupportedEncodingException

class DefaultMetadataBinder(
    private val metadata: MutableList<MediaFileMetadata>,
    private val periods: List<AssetInspectionPeriod>,
    private val exportedTargetsByFileName: Map<String, Set<MediaFileUploadTarget>>,
    private val existsRecentMetadataCallbacks: Boolean,
) : MetadataInspectionBinder {

    @Throws(UnsupportedEncodingException::class)
    override fun bind(): List<MediaFileMetadata> {
        if (periods.isEmpty()) return metadata.map { it.applyExportedFilesData() }
        // Walks metadata and periods side by side, both expected in ascending time order
        var periodIndex = 0
        var metadataIndex = 0
        while (periodIndex < periods.size && metadataIndex < metadata.size) {
            val fileMetadata = metadata[metadataIndex]
            val period = periods[periodIndex]
            // If the current period hasn't ended before this file, the file is consumed here;
            // otherwise the period is passed over. With periods 10..20 and 30..40 and timestamps
            // 5, 15, 25, 35, 50: 5 and 25 precede a period's start and get only upload targets, 15
            // and 35 are verified, and 50 exhausts the periods and goes to the tail loop.
            if (period.endTime >= fileMetadata.createTimestamp) {
                metadata[metadataIndex] = if (period.startTime <= fileMetadata.createTimestamp) {
                    fileMetadata.verifyAndApplyPeriod(period).applyExportedFilesData()
                } else {
                    fileMetadata.applyExportedFilesData()
                }
                metadataIndex++
            } else {
                periodIndex++
            }
        }
        // Entries newer than the last period still need their upload targets.
        while (metadataIndex < metadata.size) {
            metadata[metadataIndex] = metadata[metadataIndex].applyExportedFilesData()
            metadataIndex++
        }
        return metadata
    }

    @Throws(UnsupportedEncodingException::class)
    private fun MediaFileMetadata.verifyAndApplyPeriod(period: AssetInspectionPeriod): MediaFileMetadata {
        val inspectionReportData = when (
            val result = verifyInspectionReport(
                metadata = this,
                reportAssetName = period.assetName,
                reportInspectionType = period.inspectionType,
                reportDroneModelId = period.droneModelId,
                existsRecentMetadataCallbacks = existsRecentMetadataCallbacks,
            )
        ) {
            InspectionReportVerificationResult.Correct -> {
                period.createInspectionReportData()
            }
            InspectionReportVerificationResult.IncorrectSkipping -> {
                // Clears any report data the entry already had.
                null
            }
            is InspectionReportVerificationResult.IncorrectWithAssetNameInFolder -> {
                // Searches all periods, not only the current one, for the asset named by the
                // folder, and takes the one nearest in time: distance 0 inside a period, else the
                // gap to its nearer end. For timestamp 100, 60..90 (gap 10) beats 120..150 (gap
                // 20). Ties keep the earlier period, and no match yields null.
                periods
                    .filter { it.assetName == result.assetNameInFolder }
                    .minByOrNull { period ->
                        when {
                            createTimestamp in period.startTime..period.endTime -> 0L
                            createTimestamp < period.startTime -> period.startTime - createTimestamp
                            else -> createTimestamp - period.endTime
                        }
                    }?.createInspectionReportData()
            }
        }
        return copy(group = group.copy(inspectionReportData = inspectionReportData))
    }

    /**
     * Yields null when the period has no target, so even a Correct verification can leave the
     * entry without report data.
     */
    private fun AssetInspectionPeriod.createInspectionReportData(): MediaFileMetadata.Group.InspectionReportData? {
        return target?.let {
            MediaFileMetadata.Group.InspectionReportData(id, it, imagesCount)
        }
    }

    private fun MediaFileMetadata.applyExportedFilesData(): MediaFileMetadata {
        // Files missing from the map get an empty set, so uploadedTargets is always replaced.
        return copy(uploadedTargets = exportedTargetsByFileName[fileName].orEmpty())
    }
}
