/*
 * Pairs a kind of path-resolving step with the media origins it applies to, defaulting to DRONE
 * and SD_CARD when none are given.
 */
package com.garderix.core.common.entities

import com.garderix.core.common.entities.mediagallery.MediaFileOrigin

data class UploadFilePathResolvingStep(
    val stepType: StepType,
    val applicableForOrigins: Set<MediaFileOrigin> = setOf(MediaFileOrigin.DRONE, MediaFileOrigin.SD_CARD),
) {
    /**
     * Eight step kinds, matching by file name, time, file size, metadata id or GPS time.
     */
    enum class StepType {
        INSPECTION_REPORT_BY_DH_FILE_NAME,
        INSPECTION_REPORT_BY_CURRENT_TIME_ZONE,
        INSPECTION_REPORT_BY_SHIFTED_TIME_ZONE,
        INSPECTION_REPORT_BY_AGNOSTIC_IMAGE_METADATA_ID,
        ADVANCED_METADATA_BY_TIMESTAMP,
        ADVANCED_METADATA_BY_TIMESTAMP_AND_FILE_SIZE,
        ADVANCED_METADATA_BY_FILE_NAME,
        INSPECTION_REPORT_BY_EXIF_GPS_TIME,
    }
}
