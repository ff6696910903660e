/*
 * Pairs one media file's metadata with a flag telling whether that file is downloaded.
 */
package com.garderix.planner.entities.mediagallery

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

data class MediaFileMetadataToDownloadStatus(
    val metadata: MediaFileMetadata,
    val isDownloaded: Boolean
)
