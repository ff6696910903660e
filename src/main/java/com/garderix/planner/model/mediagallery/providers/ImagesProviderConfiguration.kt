package com.garderix.planner.model.mediagallery.providers

/**
 * Holds one provider's boolean capability flags, such as whether deletion or pagination is
 * available or uploads are allowed during FPV.
 */
data class ImagesProviderConfiguration(
    val isSubscriptionUpdateOnOpenNeeded: Boolean,
    val isUploadAllowedDuringFPV: Boolean,
    val isUploadAllowedOutOfGallery: Boolean,
    val isDeleteFilesAvailable: Boolean,
    val isPaginationAvailable: Boolean,
    val isLoadingProgressPercentageRequired: Boolean,
    val supportsAgnosticImagesImport: Boolean,
    val isFullMediaListRequiredForUpload: Boolean,
)
