/*
 * Ties one enrichment step to the set of media file origins it applies to.
 */
package com.garderix.core.common.entities

import com.garderix.core.common.entities.mediagallery.MediaFileOrigin

/**
 * Without an explicit set, the step applies to DRONE and SD_CARD origins only.
 */
data class MetadataMatchingStep(
    val processStep: EnrichMetadataProcessStep,
    val applicableForOrigins: Set<MediaFileOrigin> = setOf(MediaFileOrigin.DRONE, MediaFileOrigin.SD_CARD)
)
