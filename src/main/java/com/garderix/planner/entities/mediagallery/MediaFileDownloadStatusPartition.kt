/*
 * Holds media file metadata split into two lists according to whether each file has been
 * downloaded.
 */
package com.garderix.planner.entities.mediagallery

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

data class MediaFileDownloadStatusPartition(
    val downloadedMetadata: List<MediaFileMetadata>,
    val nonDownloadedMetadata: List<MediaFileMetadata>,
)
