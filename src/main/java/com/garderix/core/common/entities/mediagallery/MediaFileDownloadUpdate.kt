/*
 * An immutable download record tying metadata and file location to a status, which defaults to
 * NotStarted.
 */
package com.garderix.core.common.entities.mediagallery

data class MediaFileDownloadUpdate(
    val metadata: MediaFileMetadata,
    val fileLocation: String,
    val status: MediaFileDownloadStatus = MediaFileDownloadStatus.NotStarted,
) {
    /**
     * Each update returns a new copy, leaving this instance unchanged.
     */
    fun updateStatus(status: MediaFileDownloadStatus) = copy(status = status)
    fun updateMetadata(metadata: MediaFileMetadata) = copy(metadata = metadata)
}
