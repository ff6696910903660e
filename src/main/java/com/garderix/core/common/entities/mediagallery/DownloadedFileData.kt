/*
 * Pairs a media file's metadata with the location it was downloaded to.
 */
package com.garderix.core.common.entities.mediagallery

data class DownloadedFileData(
    val metadata: MediaFileMetadata,
    val downloadLocation: String,
)
