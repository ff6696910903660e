/*
 * Serializable holder pairing one media file's metadata with its group's file count and its
 * position in that group.
 */
package com.garderix.planner.entities.mediagallery

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import kotlinx.serialization.Serializable

@Serializable
data class FullscreenMediaFileData(
    val metadata: MediaFileMetadata,
    val currentGroupFileCount: Int,
    val positionInGroup: Int,
)
