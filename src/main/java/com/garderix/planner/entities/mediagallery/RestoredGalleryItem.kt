/*
 * Holds one gallery item's media metadata together with its visibility and selection flags,
 * serializable through kotlinx.serialization.
 */
package com.garderix.planner.entities.mediagallery

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import kotlinx.serialization.Serializable

@Serializable
data class RestoredGalleryItem(
    val metadata: MediaFileMetadata,
    val isItemVisible: Boolean,
    val isItemSelected: Boolean,
)
