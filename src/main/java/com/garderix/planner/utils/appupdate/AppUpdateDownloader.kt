/*
 * Downloads an update APK from S3 through the Android DownloadManager and reports progress as an
 * Rx stream of installation states. A call to downloadApk resets the shared state to Idle and then
 * launches a coroutine. That coroutine presigns the stored S3 request, deletes any old copy of the
 * target file and enqueues a DownloadManager job. A second coroutine then polls the job by its
 * stored id about once a second. Progress, completion and every failure are pushed into one state
 * holder, and callers read that holder through the Flowable that downloadApk returns.
 */
package com.garderix.planner.utils.appupdate

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment

import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.model.GetObjectRequest
import aws.sdk.kotlin.services.s3.presigners.presignGetObject

import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.appupdate.InstallationState

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each instance is bound to a single S3 object request; the fileName passed per call only chooses
 * where on disk the object lands.
 */
class AppUpdateDownloader(
    private val s3Client: S3Client,
    private val request: GetObjectRequest,
    private val context: Context
) {
    companion object {
        private const val DOWNLOAD_SUBDIR_NAME = "Drone Harmony"
    }

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Holds the latest download state; it starts at Idle and receives every progress, completion
     * and error state emitted below.
     */
    private val downloadProgressSubject = StateFlowable<InstallationState>(InstallationState.Idle)
    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Stays -1 until enqueue returns an id, and the polling query filters on this value. A second
     * downloadApk call on the same instance therefore replaces the id being watched.
     */
    private var downloadId: Long = -1L

    /**
     * Resets the state to Idle, starts the work in the background and returns at once. The
     * returned stream drops consecutive states that compare equal.
     */
    fun downloadApk(fileName: String): Flowable<InstallationState> {
        downloadProgressSubject.onNext(InstallationState.Idle)
        startDownload(fileName)

        return downloadProgressSubject
            .flowable
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
    }

    private fun startDownload(fileName: String) {
        scope.launch {
            try {
                // The presigned URL expires after 15 minutes, so DownloadManager must start
                // fetching within that window. Only the URL is handed on, never the S3 client
                // itself.
                val presigned = s3Client.presignGetObject(
                    input = request,
                    duration = Duration.parse("15m")
                )
                downloadWithDownloadManager(
                    url = presigned.url.toString(),
                    fileName = fileName
                )
            } catch (e: Exception) {
                // Presign and enqueue failures that escape the inner catch end here, so
                // subscribers get an Error state rather than an unreported coroutine failure.
                emitErrorState(e, "Error setting up download")
            }
        }
    }

    private fun downloadWithDownloadManager(url: String, fileName: String) {
        try {
            val targetFile = createDownloadFileWithName(fileName)
            // Clears any earlier copy at the same path, so the existence check after success
            // refers to this download's file.
            deleteFileFromFileSystemAndMediaStoreIfExists(targetFile, context)

            val downloadRequest = makeDownloadManagerRequest(url, targetFile)
            startDownload(downloadRequest)
            // Must run after enqueue, because each poll queries by the id that the enqueue call
            // stores.
            monitorDownloadProgress(targetFile)

        } catch (e: Exception) {
            emitErrorState(e, "Failed to initiate download")
        }
    }

    private fun createDownloadFileWithName(fileName: String): File {
        // The target sits in a fixed subfolder of the public Downloads directory, and the
        // subfolder is created on demand.
        val downloadsDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            DOWNLOAD_SUBDIR_NAME
        )

        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs()
        }

        return File(downloadsDir, fileName)
    }

    private fun makeDownloadManagerRequest(url: String, targetFile: File): DownloadManager.Request {
        // DownloadManager writes straight to this file URI instead of its default location, and
        // the notification stays visible after completion.
        val destinationUri = Uri.fromFile(targetFile)
        return DownloadManager.Request(Uri.parse(url))
            .setTitle(targetFile.name)
            .setDescription("Downloading Update")
            .setDestinationUri(destinationUri)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    }

    private fun startDownload(request: DownloadManager.Request) {
        downloadId = downloadManager.enqueue(request)
    }

    /**
     * Polls on the IO scope until a terminal status or a missing row is seen. Pending and paused
     * statuses fall into the else branch and keep the loop going. The cursor is closed on every
     * pass before the one-second delay.
     */
    private fun monitorDownloadProgress(targetFile: File) = scope.launch {
        var isDownloading = true

        while (isDownloading) {
            val cursor = queryDownloadStatus()
            if (cursor.moveToFirst()) {
                // When extractStatusInfo returns null, isDownloading is left unchanged, so the row
                // is simply read again on the next pass.
                extractStatusInfo(cursor)?.let { statusInfo ->
                    isDownloading = handleDownloadStatus(statusInfo, targetFile)
                }
            } else {
                // No row for the id means the job is unknown to DownloadManager, so polling ends
                // with an error.
                emitErrorState(Exception("Download not found"), "Downloading update")
                isDownloading = false
            }

            cursor.close()
            delay(1000)
        }
    }

    private fun queryDownloadStatus(): Cursor = downloadManager.query(
        DownloadManager.Query().setFilterById(downloadId)
    )

    /**
     * Returns null unless the status column and both byte columns are present; the reason column
     * is optional and defaults to -1.
     */
    private fun extractStatusInfo(cursor: Cursor): DownloadStatusInfo? {
        val statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
        val bytesDownloadedColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
        val bytesTotalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)

        return if (statusColumn != -1 && bytesDownloadedColumn != -1 && bytesTotalColumn != -1) {
            val errorColumn = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
            DownloadStatusInfo(
                status = cursor.getInt(statusColumn),
                bytesDownloaded = cursor.getLong(bytesDownloadedColumn),
                bytesTotal = cursor.getLong(bytesTotalColumn),
                reason = if (errorColumn != -1) cursor.getInt(errorColumn) else -1
            )
        } else null
    }

    // Returns true while the download should keep being polled.
    private fun handleDownloadStatus(statusInfo: DownloadStatusInfo, targetFile: File): Boolean {
        return when (statusInfo.status) {
            DownloadManager.STATUS_SUCCESSFUL -> {
                handleSuccessfulDownload(targetFile)
                false
            }

            DownloadManager.STATUS_FAILED -> {
                handleFailedDownload(statusInfo.reason)
                false
            }

            DownloadManager.STATUS_RUNNING -> {
                updateDownloadProgress(statusInfo)
                true
            }

            else -> true
        }
    }

    /**
     * Nothing is emitted while the total is unknown, which covers values of 0 or below. Example:
     * 3,500,000 of 10,000,000 bytes gives 0.35 * 100 = 35. Because toInt truncates, 99.9% shows as
     * 99.
     */
    private fun updateDownloadProgress(statusInfo: DownloadStatusInfo) {
        if (statusInfo.bytesTotal > 0) {
            val percentage = ((statusInfo.bytesDownloaded.toDouble() / statusInfo.bytesTotal) * 100).toInt()
            downloadProgressSubject.onNext(InstallationState.Downloading(percentage))
        }
    }

    private fun handleSuccessfulDownload(targetFile: File) {
        // Success is checked against the requested path before Downloaded is emitted; if the file
        // is absent, an Error carrying that path is sent instead.
        if (targetFile.exists()) {
            emitDownloadComplete(targetFile)
        } else {
            emitErrorState(Exception("Downloaded file not found at expected location: ${targetFile.absolutePath}"), "Downloading update")
        }
    }

    private fun handleFailedDownload(reason: Int) {
        // A reason of 404 is mapped to NoSuchElementException, so callers can tell a missing
        // object apart from other failures by the exception type.
        if (reason == 404) {
            emitErrorState(NoSuchElementException("Download Manager threw: Not Found"), "Downloading update")
        } else {
            emitErrorState(Exception("Download failed with reason code: $reason"), "Downloading update")
        }
    }

    private fun emitDownloadComplete(downloadedFile: File) {
        downloadProgressSubject.onNext(
            InstallationState.Downloaded(downloadedFile)
        )
        Logger.logInfo("APK download completed: ${downloadedFile.absolutePath}")
    }

    /**
     * With an empty logMessage the Error state is still emitted, but nothing is logged.
     */
    private fun emitErrorState(error: Throwable, logMessage: String = "") {
        downloadProgressSubject.onNext(InstallationState.Error(error))
        if (logMessage.isNotEmpty()) {
            Logger.logError("$logMessage: ${error.localizedMessage}")
        }
    }

    private data class DownloadStatusInfo(
        val status: Int,
        val bytesDownloaded: Long,
        val bytesTotal: Long,
        val reason: Int = -1
    )
}
