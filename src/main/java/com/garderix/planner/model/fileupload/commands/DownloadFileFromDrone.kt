/*
 * Runs the download of one media file from the drone as a Command and turns the download manager's
 * status stream into listener calls. The download is started first, and then the updates for the
 * same id are subscribed to and handed to addDisposable. Completed ends in success, while Failed
 * and stream errors end in failure and Canceled in a warning.
 */
package com.garderix.planner.model.fileupload.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.model.filedownload.MediaFileDownloadManager

class DownloadFileFromDrone(
    val metadata: MediaFileMetadata,
    private val downloadManager: MediaFileDownloadManager,
) : Command() {
    override val name get() = "Download file from Drone ${metadata.fileName}"
    /**
     * The Command base gets a retry count of 1 and a timeout of 60 seconds (60_000 ms).
     */
    override val retryCount: Int get() = 1
    override val timeoutMillis get() = 60_000L

    override fun executeInternal(listener: CommandProgressListener) {
        downloadFileAndTrackProgress(listener)
    }

    private fun downloadFileAndTrackProgress(listener: CommandProgressListener) {
        downloadManager.downloadFileWithId(metadata.id)

        addDisposable(downloadManager.getFileDownloadUpdates(metadata.id)
            .subscribe(
                { downloadUpdate ->
                    when (val status = downloadUpdate.status) {
                        // Statuses from before the transfer begins cause no callback.
                        MediaFileDownloadStatus.DownloadRequested, MediaFileDownloadStatus.NotStarted -> Unit
                        is MediaFileDownloadStatus.Downloading -> listener.onCommandExecutionProgressUpdate(status.completionPercent.toFloat())
                        MediaFileDownloadStatus.Completed -> listener.onCommandExecutedSuccessfully()
                        is MediaFileDownloadStatus.Failed -> listener.onCommandExecutionFailed(status.error)
                        // A cancellation is reported as a warning that names the file, not as a
                        // failure.
                        MediaFileDownloadStatus.Canceled -> listener.onCommandCompletedWithWarning(
                            message = "Media file downloading was cancelled: ${metadata.fileName}"
                        )
                    }
                },
                { throwable ->
                    Logger.logError("Can't get file download updates: ${throwable.localizedMessage}")
                    // An error in the update stream itself is logged and fails the command.
                    listener.onCommandExecutionFailed(throwable)
                }
            )
        )
    }

    override fun clearState() = Unit
}
