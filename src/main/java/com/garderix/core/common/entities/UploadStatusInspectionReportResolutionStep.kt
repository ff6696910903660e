package com.garderix.core.common.entities

import com.garderix.core.common.entities.mediagallery.MediaFileOrigin

/**
 * Single step of resolving the upload status of media files against inspection reports.
 * [applicableForOrigins] limits the step to the given media file origins.
 */
data class UploadStatusInspectionReportResolutionStep(
    val stepType: StepType,
    val applicableForOrigins: Set<MediaFileOrigin> = setOf(MediaFileOrigin.DRONE, MediaFileOrigin.SD_CARD),
) {

    /**
     * Matching strategies. A step runs only for media files whose origin is in
     * applicableForOrigins, which defaults to DRONE and SD_CARD.
     */
    enum class StepType {
        INSPECTION_REPORT_BY_DH_FILE_NAME,

        INSPECTION_REPORT_BY_CURRENT_TIME_ZONE,

        INSPECTION_REPORT_BY_SHIFTED_TIME_ZONE,

        ADVANCED_METADATA_BY_TIMESTAMP,

        FETCH_METADATA_EXIF_PARSE_RESULT,

        ADVANCED_METADATA_BY_TIMESTAMP_AND_FILE_SIZE,

        ADVANCED_METADATA_BY_FILE_NAME,

        INSPECTION_REPORT_BY_EXIF_GPS_TIME
    }
}
