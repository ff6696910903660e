/*
 * Sends a media file and its thumbnail to the cloud only when the server does not already know the
 * file's hash, then waits for server-side processing and clears the matching download entry. Data
 * flows from the local hash, through a server check, to either an immediate AlreadySaved or an
 * upload followed by status polling on the same hash. Every step is chained in one Single, so any
 * error ends the chain before the download entry is removed.
 */
package com.garderix.planner.model.fileupload.commands.utils.dhupload

import com.garderix.core.common.entities.DHResult
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.mediagallery.SaveFileResult
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.fileupload.commands.utils.UploadFileResult
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.response.AppFlightMedia
import com.garderix.planner.model.network.response.ModelComputingStatus
import com.garderix.planner.utils.getFileHash
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Helper class for uploading files to DH Cloud
 */
class DHCloudUploader(
    private val networkManager: NetworkManager,
    private val mediaFileDownloadManager: MediaFileDownloadManager,
) {
    /**
     * The download entry for metadata.id is removed after any emitted result, including a
     * server-reported Failure; an error earlier in the chain skips the removal.
     */
    fun uploadToDHCloud(
        file: File,
        thumbnail: File,
        metadata: MediaFileMetadata,
    ): Single<UploadFileResult> = checkAndUploadFileWithThumbnailToDHCloud(file, thumbnail)
        .flatMap(::monitorFileStatusOrCompleteIfAlreadyUploaded)
        .flatMap { uploadResult -> mediaFileDownloadManager.deleteFileFromDownloadWithId(metadata.id).andThen(Single.just(uploadResult)) }

    private fun checkAndUploadFileWithThumbnailToDHCloud(
        file: File,
        thumbnail: File,
    ): Single<SaveFileResult> = getFileHashObservable(file)
        .flatMap(networkManager::checkFile)
        .flatMap { fileCheckResult -> getSaveFileResult(fileCheckResult.value, file, thumbnail) }

    /**
     * Hashing runs on the subscribing thread when the Single is subscribed; observeOn only moves
     * the following check request onto the io scheduler.
     */
    private fun getFileHashObservable(file: File): Single<String> = Single
        .create { emitter ->
            when (val fileHash = getFileHash(file)) {
                is DHResult.Success -> {
                    emitter.onSuccess(fileHash.value)
                }

                is DHResult.Failure -> {
                    // A failed hash becomes an error, so no check or upload is attempted for this
                    // file.
                    emitter.onError(RuntimeException("File hash calculation failed: ${fileHash.error}"))
                }
            }
        }.observeOn(Schedulers.io())

    private fun getSaveFileResult(
        fileCheckResult: AppFlightMedia?,
        file: File,
        thumbnail: File,
    ): Single<SaveFileResult> =
        if (fileCheckResult?.isExists == true) {
            Single.just<SaveFileResult>(SaveFileResult.AlreadySaved)
        } else {
            networkManager
                .saveFileWithThumbnail(file, thumbnail)
                .map<SaveFileResult> { flightMedia -> SaveFileResult.FirstTimeSaved(media = flightMedia) }
                .observeOn(Schedulers.io())
        }

    private fun monitorFileStatusOrCompleteIfAlreadyUploaded(saveFileResult: SaveFileResult): Single<UploadFileResult> =
        if (saveFileResult is SaveFileResult.FirstTimeSaved) {
            monitorProcessingUploads(saveFileResult.media)
        } else {
            Single.just(UploadFileResult.AlreadySaved)
        }

    /**
     * Polls with the uploaded file's hash. The first check fires 3 seconds after subscription,
     * then one every 2 seconds (at 3, 5, 7 s and so on), until a response reports SUCCESS or
     * FAILED. take(1) stops the timer at that first terminal status. Other statuses are dropped
     * and polling continues with no time limit, while a failed request ends the chain with an
     * error.
     */
    private fun monitorProcessingUploads(media: AppFlightMedia): Single<UploadFileResult> = Observable
        .interval(INITIAL_UPLOAD_DELAY, UPLOAD_POLLING_INTERVAL, TimeUnit.SECONDS)
        .flatMapSingle { networkManager.checkFile(media.hashFile) }
        .filter { statusResponse ->
            statusResponse.value?.status == ModelComputingStatus.SUCCESS || statusResponse.value?.status == ModelComputingStatus.FAILED
        }.take(1)
        .singleOrError()
        .map(::getFirstUploadFileResult)

    private fun getFirstUploadFileResult(value: SingleValue<AppFlightMedia>): UploadFileResult.FirstTimeSaved {
        val mediaFile = value.value

        return if (mediaFile != null) {
            // Only SUCCESS counts as success; any other status, here FAILED, becomes a Failure
            // carrying the server's message or a fixed fallback text.
            if (mediaFile.status == ModelComputingStatus.SUCCESS) {
                UploadFileResult.FirstTimeSaved.Success
            } else {
                UploadFileResult.FirstTimeSaved.Failure(
                    "Upload file server error: ${mediaFile.errorMessage ?: "Error message not provided by server"}",
                )
            }
        } else {
            UploadFileResult.FirstTimeSaved.Failure("Upload file server error: unable to check file upload status")
        }
    }

    companion object {
        private const val INITIAL_UPLOAD_DELAY = 3L

        // seconds between upload status requests
        private const val UPLOAD_POLLING_INTERVAL = 2L
    }
}
