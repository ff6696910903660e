package com.garderix.planner.model.fileupload.commands.utils

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.utils.files.FileUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit

class FileReadyChecker(
    private val pollingIntervalMs: Long = 300L,
    private val stablePeriodMs: Long = 250L
) {

    /**
     * Waits until both files are ready for upload.
     *
     * If both files are JPEGs, they are also validated by checking the JPEG header and footer
     * to ensure the files have been fully written to disk.
     *
     * The readiness check is performed by monitoring the size of the final encoded files on disk.
     * The files are considered ready when their sizes remain unchanged over the stable period,
     * and any JPEG files contain both the header (0xFFD8) and footer (0xFFD9) markers.
     *
     * The returned [Single] emits a [Pair] containing both files when they are ready.
     * Polling continues until both file sizes are stable; if the JPEG validation then fails,
     * the [Single] fails with an [IllegalStateException].
     *
     * @param fullSizeFile Final encoded file with the selected real media extension (.jpg, .png, .dng)
     *
     * @param thumbnail Final encoded JPEG thumbnail
     *
     * @return [Single] emitting a [Pair] containing both files when they are ready.
     */
    fun waitUntilFilesReady(fullSizeFile: File?, thumbnail: File?): Single<Pair<File, File>> {
        if (fullSizeFile == null) return Single.error(RuntimeException("Full size file to upload is null"))
        if (thumbnail == null) return Single.error(RuntimeException("Thumbnail file to upload is null"))
        // Polls from time zero with no timeout; the Single succeeds only when one tick sees both
        // sizes stable, so a file that keeps growing keeps it pending.
        return Observable.interval(0, pollingIntervalMs, TimeUnit.MILLISECONDS)
            .flatMap {
                // Each tick runs both stable-period checks in parallel; with the defaults both
                // finish after 250 ms, before the next 300 ms tick.
                Observable.zip(
                    isFileReadyForUpload(fullSizeFile),
                    isFileReadyForUpload(thumbnail)
                ) { fullSizeReady, thumbnailReady -> fullSizeReady && thumbnailReady }
            }
            .doOnNext { if (!it) Logger.logDebug("File(s) not ready yet") }
            .filter { it }
            .map { Pair(fullSizeFile, thumbnail) }
            .firstOrError()
            .flatMap { validateFiles(it.first, it.second) }
            .subscribeOn(Schedulers.io())

    }

    private fun validateFiles(file: File, thumbnail: File): Single<Pair<File, File>> =
        if (FileUtils.isJpegType(file) && FileUtils.isJpegType(thumbnail)) {
            if (isJpegReady(file) && isJpegReady(thumbnail)) Single.just(Pair(file, thumbnail)) else Single.error(
                IllegalStateException("Files not ready")
            )
        } else {
            // If either file is not a JPEG, stable size alone is enough.
            Single.just(Pair(file, thumbnail))
        }

    /**
     * Checks if a JPEG file is complete by verifying:
     * - Presence of the JPEG header (0xFFD8)
     * - Presence of the JPEG footer/EOI marker (0xFFD9)
     * - File size is at least 4 bytes
     */
    private fun isJpegReady(file: File): Boolean {
        // Four bytes is the smallest length holding a two-byte header and a two-byte footer.
        if (!file.exists() || file.length() < 4) return false

        return try {
            RandomAccessFile(file, "r").use { raf ->
                // Check header
                val header = ByteArray(2)
                raf.read(header)
                val hasHeader = header[0] == 0xFF.toByte() && header[1] == 0xD8.toByte()

                // Check footer (scan from the end)
                val footer = ByteArray(2)
                var hasFooter = false
                // Scans backward one byte at a time, so bytes after the last EOI are accepted; the
                // scan stops at the first start-of-scan marker, so EOI markers inside metadata
                // segments (such as an embedded thumbnail) are not counted.
                val scanStart = findScanStart(raf, file.length())
                var pos = file.length() - 2
                while (scanStart > 0 && pos > scanStart) {
                    raf.seek(pos)
                    raf.read(footer)
                    if (footer[0] == 0xFF.toByte() && footer[1] == 0xD9.toByte()) {
                        hasFooter = true
                        break
                    }
                    pos--
                }

                hasHeader && hasFooter
            }
        } catch (e: Exception) {
            // Any I/O error counts as not ready.
            false
        }
    }

    private fun findScanStart(raf: RandomAccessFile, length: Long): Long {
        var pos = 2L
        while (pos + 4 <= length) {
            raf.seek(pos)
            if (raf.read() != 0xFF) return -1
            val marker = raf.read()
            if (marker == 0xFF) { pos++; continue }
            if (marker == 0xDA) return pos
            pos += 2 + raf.readUnsignedShort()
        }
        return -1
    }

    /**
     * Checks once whether a file size did not change within the stable period time window
     */
    private fun isFileReadyForUpload(file: File): Observable<Boolean> = Observable.defer {
        // Size is read at subscription and compared again after stablePeriodMs.
        val sizeSnapshot = file.length()
        Observable.timer(stablePeriodMs, TimeUnit.MILLISECONDS)
            .map { sizeSnapshot > 0 && file.length() == sizeSnapshot }
    }

}
