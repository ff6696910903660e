/*
 * Receives the callbacks of a DJI media file download, appends each received chunk to a local file
 * and pushes status updates to a Flowable emitter. A buffered append-mode stream is opened when
 * the listener is built. onProgress emits Downloading updates and remembers the last one.
 * onFinish, onFailure and onCancelDownload close the stream and then emit Completed, Canceled or
 * Failed. Every update is derived from one NotStarted template built from the file's metadata and
 * local path.
 */
package com.garderix.djiv5.droneapi.camera.helpers

import com.garderix.core.common.entities.mediagallery.MediaFileDownloadStatus
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadUpdate
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.camera.utils.getMetadataFromDjiMediaFile
import dji.v5.common.error.IDJIError
import dji.v5.manager.datacenter.media.MediaFile
import dji.v5.manager.datacenter.media.MediaFileDownloadListener
import io.reactivex.rxjava3.core.FlowableEmitter
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileDownloadListener(
    private val mediaFile: MediaFile,
    private val downloadedFile: File,
    private val index: String,
    private val emitter: FlowableEmitter<MediaFileDownloadUpdate>
) : MediaFileDownloadListener {
    private val metadata: MediaFileMetadata = getMetadataFromDjiMediaFile(mediaFile)
    /**
     * Opened in append mode at construction, so existing bytes in the file are kept and new chunks
     * go after them.
     */
    private val outputStream = getOutputStreamForFile(downloadedFile)
    /**
     * Last progress seen; onFinish reads its isFinished to choose between Completed and Canceled.
     */
    private var downloadProgress: MediaFileDownloadStatus.Downloading? = null
    /**
     * Holds only the first write failure; onFinish reports it as Failed ahead of any progress
     * state.
     */
    private var writeError: RuntimeException? = null

    private val baseErrorMessage = "File ${mediaFile.fileName ?: ""} ($index) download error: "
    private val update = MediaFileDownloadUpdate(metadata, downloadedFile.absolutePath, MediaFileDownloadStatus.NotStarted)

    override fun onStart() { Logger.logInfo("File ${mediaFile.fileName} ($index) download started") }

    override fun onProgress(total: Long, current: Long) {
        val downloading = MediaFileDownloadStatus.Downloading(total, current)
        // The progress is emitted before it is stored, so onFinish judges completion by the last
        // update subscribers received.
        emitter.onNext(update.updateStatus(downloading))
        downloadProgress = downloading
    }

    override fun onRealtimeDataUpdate(data: ByteArray?, position: Long) {
        // Null chunks are skipped. A write error is logged and reported as Failed when the download finishes.
        if (data == null) return

        try {
            outputStream.write(data)
            outputStream.flush()
        } catch (ex: IOException) {
            Logger.logError(baseErrorMessage + ex.localizedMessage)
            // Later write errors are only logged, so Failed carries the earliest cause.
            if (writeError == null) writeError = RuntimeException(baseErrorMessage + ex.localizedMessage, ex)
        }
    }

    /**
     * The status is Completed only if the last progress reported isFinished. With no progress or
     * only partial progress it is Canceled. A chunk that could not be written makes it Failed.
     */
    override fun onFinish() {
        // Closing first flushes any buffered bytes to disk before the final status reaches
        // subscribers.
        closeStream()
        val writeFailure = writeError
        if (writeFailure != null)
            emitter.onNext(update.copy(status = MediaFileDownloadStatus.Failed(writeFailure)))
        else if (downloadProgress != null && downloadProgress!!.isFinished)
            onDownloadComplete()
        else
            onDownloadCanceled()
    }

    override fun onFailure(error: IDJIError?) {
        closeStream()
        // A DJI error keeps only its own description, without the file name and index prefix.
        val errorCause = if (error != null) RuntimeException(error.description())
                         else RuntimeException("$baseErrorMessage unknown DJI error")
        emitter.onNext(update.copy(status = MediaFileDownloadStatus.Failed(errorCause)))
    }

    /**
     * Not part of the DJI listener interface, so it runs only when called directly.
     */
    fun onCancelDownload() {
        closeStream()
        emitter.onNext(update.updateStatus(MediaFileDownloadStatus.Canceled))
    }
    private fun onDownloadComplete() { emitter.onNext(update.updateStatus(MediaFileDownloadStatus.Completed)) }
    private fun onDownloadCanceled() { emitter.onNext(update.updateStatus(MediaFileDownloadStatus.Canceled)) }

    private fun getOutputStreamForFile(file: File): BufferedOutputStream =
        BufferedOutputStream(FileOutputStream(file, true))

    /**
     * Close errors are only logged, so the callers still emit their status afterwards.
     */
    private fun closeStream() {
        try {
            outputStream.close()
        } catch (ex: IOException) {
            Logger.logError(baseErrorMessage + ex.localizedMessage)
        }
    }
}
