/*
 * Lifecycle states of a media file download; only Downloading carries byte counts and only Failed
 * carries an error.
 */
package com.garderix.core.common.entities.mediagallery

sealed class MediaFileDownloadStatus {
    object NotStarted : MediaFileDownloadStatus()
    object DownloadRequested : MediaFileDownloadStatus()

    data class Downloading(val totalSize: Long, val currentProgress: Long) :
        MediaFileDownloadStatus() {
        /**
         * Truncates toward zero, so 512 of 2048 bytes gives 25, and 999 of 1000 gives 99, not 100.
         */
        val completionPercent
            get() = ((currentProgress.toDouble() / totalSize) * 100).toInt()
        /**
         * True only once the truncated percent reaches exactly 100.
         */
        val isFinished
            get() = completionPercent == 100
    }

    object Completed : MediaFileDownloadStatus()
    object Canceled : MediaFileDownloadStatus()
    data class Failed(val error: Throwable) : MediaFileDownloadStatus()
}
