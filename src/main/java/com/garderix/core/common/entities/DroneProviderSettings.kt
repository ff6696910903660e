/*
 * Describes one drone provider as an immutable value: its name and manufacturer, capability flags,
 * image delivery type, the inspection types and extra permissions it needs, and three lists of
 * resolution steps. The boolean flags for generic flavor, wind and low-signal warnings, obstacle
 * awareness, and orbit and automatic missions have no defaults, so every provider must state them.
 * The step lists default to shared lists in the companion object, so a provider overrides only the
 * lists where it differs.
 */
package com.garderix.core.common.entities

import com.garderix.core.common.entities.mediagallery.MediaFileOrigin

/**
 * Settings and restrictions of a supported drone provider.
 */
data class DroneProviderSettings(
    val systemName: String,
    val manufacturer: String?,
    val supportsDrones: Boolean = true,
    val isUploadAllowedOutOfGallery: Boolean = false,
    val isAndroidStatusBarVisible: Boolean = false,

    val supportsOnlyGenericAppFlavor: Boolean,

    val isWindWarningSupported: Boolean,

    val isLowSignalWarningSupported: Boolean,

    val isObstacleAwarenessSupported: Boolean,

    val isOrbitMissionsSupported: Boolean,

    val isAutomaticMissionsSupported: Boolean,

    val droneImageDeliveryType: DroneImageDeliveryType = DroneImageDeliveryType.RAW_IMAGES,

    val requiresDroneReadinessProgressBarDuringConnection: Boolean = false,

    val metadataMatchingSteps: List<MetadataMatchingStep> = DEFAULT_METADATA_MATCHING_STEPS,

    val uploadFilePathResolverSteps: List<UploadFilePathResolvingStep> = DEFAULT_UPLOAD_FILE_PATH_RESOLVER_STEPS,

    val uploadStatusInspectionReportResolutionSteps: List<UploadStatusInspectionReportResolutionStep> =
        DEFAULT_STATUS_SAVING_STEPS,

    val excludedExternalDriveImageDirectories: List<String> = listOf(),

    val supportedInspectionTypes: List<AppFunctionality>,

    val moduleSpecificPermissions: List<CorePermission> = emptyList(),
) {
    /**
     * Private defaults shared by every instance built without its own step lists; because the
     * lists are read-only, sharing one instance is harmless.
     */
    companion object {
        /**
         * Three enrichment steps in list order: by the current time zone, then by a shifted time
         * zone, then by advanced metadata.
         */
        private val DEFAULT_METADATA_MATCHING_STEPS = listOf(
            MetadataMatchingStep(EnrichMetadataProcessStep.ENRICH_BY_CURRENT_TIME_ZONE),
            MetadataMatchingStep(EnrichMetadataProcessStep.ENRICH_BY_SHIFTED_TIME_ZONE),
            MetadataMatchingStep(EnrichMetadataProcessStep.ENRICH_BY_ADVANCED_METADATA),
        )

        /**
         * The last two steps each take an origin set, DRONE for the timestamp-only match and
         * SD_CARD for the timestamp-and-file-size match. The first two omit it and take the
         * constructor's default.
         */
        private val DEFAULT_UPLOAD_FILE_PATH_RESOLVER_STEPS = listOf(
            UploadFilePathResolvingStep(UploadFilePathResolvingStep.StepType.INSPECTION_REPORT_BY_CURRENT_TIME_ZONE),
            UploadFilePathResolvingStep(UploadFilePathResolvingStep.StepType.INSPECTION_REPORT_BY_SHIFTED_TIME_ZONE),
            UploadFilePathResolvingStep(
                UploadFilePathResolvingStep.StepType.ADVANCED_METADATA_BY_TIMESTAMP,
                setOf(MediaFileOrigin.DRONE)
            ),
            UploadFilePathResolvingStep(
                UploadFilePathResolvingStep.StepType.ADVANCED_METADATA_BY_TIMESTAMP_AND_FILE_SIZE,
                setOf(MediaFileOrigin.SD_CARD)
            )
        )

        /**
         * Same step order and origin sets as the upload path list, but a separate list of a
         * separate type, so editing one leaves the other unchanged.
         */
        private val DEFAULT_STATUS_SAVING_STEPS = listOf(
            UploadStatusInspectionReportResolutionStep(UploadStatusInspectionReportResolutionStep.StepType.INSPECTION_REPORT_BY_CURRENT_TIME_ZONE),
            UploadStatusInspectionReportResolutionStep(UploadStatusInspectionReportResolutionStep.StepType.INSPECTION_REPORT_BY_SHIFTED_TIME_ZONE),
            UploadStatusInspectionReportResolutionStep(
                UploadStatusInspectionReportResolutionStep.StepType.ADVANCED_METADATA_BY_TIMESTAMP,
                setOf(MediaFileOrigin.DRONE)
            ),
            UploadStatusInspectionReportResolutionStep(
                UploadStatusInspectionReportResolutionStep.StepType.ADVANCED_METADATA_BY_TIMESTAMP_AND_FILE_SIZE,
                setOf(MediaFileOrigin.SD_CARD)
            )
        )
    }
}
