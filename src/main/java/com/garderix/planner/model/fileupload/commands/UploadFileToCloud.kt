/*
 * Copies one media file, described by metadata, to the configured upload target: the
 * DRONE_HARMONY_SERVER cloud, an S3 bucket, or external storage (DRIVE). executeInternal picks the
 * path by target type, and the S3 and DRIVE paths then pick a source by file origin, capture
 * camera and the drone image delivery type. The source is either the file read from the SD card,
 * the downloaded file alone, or the downloaded file together with its preview thumbnail, waited on
 * until both are ready. Each path builds a Single<UploadFileResult> and reports its outcome to the
 * listener through completeCommand or handleCommandError. Every subscription goes into one shared
 * CompositeDisposable, and clearState empties it.
 */
package com.garderix.planner.model.fileupload.commands

import android.content.Context
import aws.sdk.kotlin.services.s3.S3Client
import com.garderix.core.common.entities.DroneImageDeliveryType
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.mediagallery.MediaCaptureCamera
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.UploadTargetItem
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.filepreview.MediaFilePreviewManager
import com.garderix.planner.model.fileupload.commands.utils.FileReadyChecker
import com.garderix.planner.model.fileupload.commands.utils.UploadFileResult
import com.garderix.planner.model.fileupload.commands.utils.dhupload.DHCloudUploader
import com.garderix.planner.model.fileupload.commands.utils.driveupload.GalleryExternalStorageUpload
import com.garderix.planner.model.fileupload.commands.utils.s3upload.S3Uploader
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.entities.UploadTargetType
import com.garderix.planner.model.fileupload.utils.MediaSdCardManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.HttpException
import java.io.File

class UploadFileToCloud(
    private val coreApi: CoreApi,
    private val networkManager: NetworkManager,
    val metadata: MediaFileMetadata,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val uploadTarget: UploadTargetItem,
    private val userDataRepository: UserDataRepository,
    private val mediaSdCardManager: MediaSdCardManager,
    private val mediaFilePreviewManager: MediaFilePreviewManager,
    private val mediaFileDownloadManager: MediaFileDownloadManager,
    private val inspectionReportRepository: InspectionReportRepository,
    private val galleryExternalStorageUpload: GalleryExternalStorageUpload,
    private val advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    private val metadataExifParseResultRepository: MetadataExifParseResultRepository,
    private val currentS3ClientProvider: () -> S3Client?,
    private val context: Context,
    private val exiftoolManager: ExiftoolManager,
) : Command() {
    /**
     * The name includes metadata.fileName, so two commands for files with the same name get the
     * same name.
     */
    override val name: String get() = "Upload file ${metadata.fileName}"

    override fun executeInternal(listener: CommandProgressListener) {
        // Start is reported before dispatch, so the listener hears it even when the S3 path fails
        // at once for lack of a client.
        listener.onStartedWithoutProgress()

        // Each branch only subscribes and returns, so executeInternal ends before the upload does,
        // and the listener is called later from the Rx callbacks.
        when (uploadTarget.type) {
            UploadTargetType.DRONE_HARMONY_SERVER -> executeUploadToDhCloud(listener)
            UploadTargetType.S3 -> executeUploadToS3Cloud(listener)
            UploadTargetType.DRIVE -> executeUploadToLocalDisk(listener)
        }
    }

    override fun clearState() {
        // CompositeDisposable.clear disposes the running uploads but leaves the container usable,
        // so a later execution can add new subscriptions to it.
        disposables.clear()
    }

    /**
     * Unlike the S3 and DRIVE paths, this one ignores origin and capture camera and always uses
     * the downloaded file and its thumbnail.
     */
    private fun executeUploadToDhCloud(listener: CommandProgressListener) {
        disposables.add(
            getFileAndThumbnail()
                .flatMap { files ->
                    dhCloudUploader.uploadToDHCloud(files.first, files.second, metadata)
                }.subscribe({ result ->
                    completeCommand(result, listener)
                }, { error ->
                    handleCommandError(error, listener)
                })
        )
    }

    private fun executeUploadToS3Cloud(listener: CommandProgressListener) {
        // A new uploader is built on every execution, and the provider is called each time, so
        // each attempt takes the S3 client current at that moment.
        // Without a configured bucket there is no client, and the attempt fails.
        val s3Client = currentS3ClientProvider() ?: run {
            // The failure is reported synchronously and nothing is subscribed, so clearState has
            // nothing to dispose for this attempt.
            listener.onCommandExecutionFailed(RuntimeException("No S3 bucket is available for the upload"))
            return
        }
        val s3Uploader = S3Uploader(
            s3Client,
            userDataManager,
            userDataRepository,
            advancedMediaFileDataRepository,
            metadataExifParseResultRepository,
            inspectionReportRepository,
            appSetupManager,
            networkManager,
            coreApi,
            context,
            exiftoolManager,
        )

        // The when covers both MediaFileOrigin values: DRONE files may come from the download
        // manager or the SD card, while SD_CARD files always come from the SD card.
        val uploadTask = when (metadata.origin) {
            MediaFileOrigin.DRONE -> uploadDroneFile(s3Uploader, metadata)
            MediaFileOrigin.SD_CARD -> uploadSdCardOriginFile(s3Uploader)
        }

        disposables.add(
            uploadTask.subscribe({ result ->
                completeCommand(result, listener)
            }, { error ->
                handleCommandError(error, listener)
            })
        )
    }

    /**
     * The DRIVE path needs no client, so it has no early failure like the S3 path; the same origin
     * split decides the source.
     */
    private fun executeUploadToLocalDisk(listener: CommandProgressListener) {
        val uploadTask = when (metadata.origin) {
            MediaFileOrigin.DRONE -> uploadDroneFileToLocalDisk(metadata)
            MediaFileOrigin.SD_CARD -> uploadSdCardOriginFileToLocalDisk()
        }

        disposables.add(
            uploadTask.subscribe({ result ->
                completeCommand(result, listener)
            }, { error ->
                handleCommandError(error, listener)
            })
        )
    }

    private fun uploadDroneFileToLocalDisk(metadata: MediaFileMetadata): Single<UploadFileResult> {
        // DH captures are read from the SD card even when the origin is DRONE. Other cameras
        // depend on droneImageDeliveryType, which is read from coreApi when this runs, so a change
        // in provider settings affects the next execution.
        return if (metadata.captureCamera == MediaCaptureCamera.DH) {
            uploadDroneOriginDHFileToLocalDisk()
        } else {
            when (coreApi.droneProviderSettings.droneImageDeliveryType) {
                DroneImageDeliveryType.RAW_IMAGES -> uploadDroneOriginFileToLocalDisk()
                DroneImageDeliveryType.REMOTE_IMAGES -> uploadDroneWithRemoteImagesOriginFileToLocalDisk()
            }
        }
    }

    private fun uploadDroneOriginFileToLocalDisk(): Single<UploadFileResult> {
        // Through getFileAndThumbnail the write starts only after fileReadyChecker has resolved
        // both files, though only the main file goes to the writer.
        return getFileAndThumbnail()
            .flatMap { files ->
                galleryExternalStorageUpload.writeFileToExternalStorage(
                    files.first,
                    metadata,
                    uploadTarget
                )
            }
    }

    private fun uploadDroneWithRemoteImagesOriginFileToLocalDisk(): Single<UploadFileResult> {
        return getFileToUpload()
            .flatMap { singleValue ->
                val file =
                    singleValue.value ?: return@flatMap Single.error(RuntimeException("Upload file: file to upload is null"))

                galleryExternalStorageUpload.writeFileToExternalStorage(
                    file,
                    metadata,
                    uploadTarget
                ).doFinally {
                    // doFinally runs on success, on error and on dispose, so the downloaded copy
                    // is deleted in each case once the write ends.
                    file.delete()
                }
            }
    }

    private fun uploadSdCardOriginFileToLocalDisk(): Single<UploadFileResult> {
        // getFileFromSdCard always wraps a constructed File, so file.value is passed on without a
        // null check.
        return getFileFromSdCard().flatMap { file ->
            galleryExternalStorageUpload.writeFileToExternalStorage(
                file.value,
                metadata,
                uploadTarget
            )
        }
    }

    private fun uploadDroneOriginDHFileToLocalDisk(): Single<UploadFileResult> {
        return getFileFromSdCard().flatMap { file ->
            galleryExternalStorageUpload.writeFileToExternalStorage(file.value, metadata, uploadTarget)
        }
    }

    private fun uploadDroneFile(s3Uploader: S3Uploader, metadata: MediaFileMetadata): Single<UploadFileResult> {
        // This matches the DRIVE selection in uploadDroneFileToLocalDisk, with the S3 uploader in
        // place of the external storage writer.
        return if (metadata.captureCamera == MediaCaptureCamera.DH) {
            uploadDroneOriginDHCapturedFile(s3Uploader)
        } else {
            when (coreApi.droneProviderSettings.droneImageDeliveryType) {
                DroneImageDeliveryType.RAW_IMAGES -> uploadDroneOriginFile(s3Uploader)
                DroneImageDeliveryType.REMOTE_IMAGES -> uploadDroneWithRemoteImagesOriginFile(s3Uploader)
            }
        }
    }

    private fun uploadDroneOriginFile(s3Uploader: S3Uploader): Single<UploadFileResult> {
        // The pair is used only for readiness: the thumbnail is awaited but only it.first is
        // uploaded.
        return getFileAndThumbnail()
            .flatMap { s3Uploader.uploadMediaFile(it.first, metadata) }
    }

    private fun uploadDroneWithRemoteImagesOriginFile(s3Uploader: S3Uploader): Single<UploadFileResult> {
        return getFileToUpload()
            .flatMap { singleValue ->
                val file =
                    singleValue.value ?: return@flatMap Single.error(RuntimeException("Upload file: file to upload is null"))

                s3Uploader.uploadMediaFile(file, metadata)
                    .doFinally {
                        // As on the DRIVE path, the downloaded copy is removed however the upload
                        // ends, so a retry downloads it again through getFileToUpload.
                        file.delete()
                    }
            }
    }

    private fun uploadDroneOriginDHCapturedFile(s3Uploader: S3Uploader): Single<UploadFileResult> {
        return getFileFromSdCard().flatMap { file ->
            s3Uploader.uploadMediaFile(file.value, metadata)
        }
    }

    private fun uploadSdCardOriginFile(s3Uploader: S3Uploader): Single<UploadFileResult> {
        return getFileFromSdCard().flatMap { file ->
            s3Uploader.uploadMediaFile(file.value, metadata)
        }
    }

    private fun getFileFromSdCard(): Single<SingleValue<File>> {
        // A Failure becomes an error carrying its reason, but handleCommandError only logs that
        // text and shows the user a generic message.
        return mediaSdCardManager.getFileFromSdCard(metadata).flatMap { result ->
            when (result) {
                is WorkResult.Success -> Single.just(SingleValue(File(result.value.location)))
                is WorkResult.Failure -> Single.error(RuntimeException("Get file to upload error (id ${metadata.id}) - ${result.reason}"))
            }
        }
    }

    private fun getFileAndThumbnail(): Single<Pair<File, File>> {
        // zip subscribes to both sources and emits once both succeed; an error from either one
        // fails the whole Single and the other is disposed.
        return Single.zip(
            getFileToUpload(),
            getThumbnailFileToUpload()
        ) { file, thumbnail ->
            Pair(file, thumbnail)
        }.flatMap { result -> fileReadyChecker.waitUntilFilesReady(result.first.value, result.second.value) }
    }

    private fun getFileToUpload(): Single<SingleValue<File>> {
        // Looks up the downloaded file by metadata.id, and the Success location becomes a File
        // path; the file is not checked for existence here.
        return mediaFileDownloadManager.getDownloadedFile(metadata.id).flatMap { result ->
            when (result) {
                is WorkResult.Success -> Single.just(SingleValue(File(result.value.location)))
                is WorkResult.Failure -> Single.error(RuntimeException("Get file to upload error (id ${metadata.id}) - ${result.reason}"))
            }
        }
    }

    private fun getThumbnailFileToUpload(): Single<SingleValue<File>> {
        // Uses the preview on disk, or fetches it, so this step may need the network even when the
        // main file is already local.
        return mediaFilePreviewManager.getFilePreviewFromDiskOrFetch(metadata).flatMap { result ->
            when (result) {
                is WorkResult.Success -> Single.just(SingleValue(File(result.value.location)))
                is WorkResult.Failure -> Single.error(
                    RuntimeException("Get thumbnail to upload error (id ${metadata.id}) - ${result.reason}"),
                )
            }
        }
    }

    private fun completeCommand(result: UploadFileResult, listener: CommandProgressListener) {
        // AlreadySaved counts as success, so uploading a file the target already holds completes
        // the command. FirstTimeSaved.Failure passes its own message to the listener, unlike
        // thrown errors, which handleCommandError replaces with a generic text.
        when (result) {
            is UploadFileResult.FirstTimeSaved.Success,
            is UploadFileResult.AlreadySaved,
            -> {
                listener.onCommandExecutedSuccessfully()
            }
            is UploadFileResult.FirstTimeSaved.Failure -> {
                listener.onCommandExecutionFailed(RuntimeException(result.message))
            }
        }
    }

    private fun handleCommandError(error: Throwable, listener: CommandProgressListener) {
        // The detailed text goes only to the log, keyed by metadata.id, and the listener always
        // gets the same user-facing message built from fileName.
        val errorMessage = getErrorMessage(error)
        Logger.logError("UploadFileToCloud(${metadata.id}) error: $errorMessage")
        listener.onCommandExecutionFailed(
            RuntimeException("File ${metadata.fileName} is failed to upload. Please try again."),
        )
    }

    private fun getErrorMessage(error: Throwable): String {
        // For a Retrofit HttpException the server's error body says more than the exception text,
        // so it is read instead.
        return if (error is HttpException) {
            getHttpErrorMessage(error)
        } else {
            error.localizedMessage ?: "Unknown error"
        }
    }

    private fun getHttpErrorMessage(error: HttpException): String {
        // OkHttp's ResponseBody.string() consumes the body, so it can be read only once; a missing
        // response or body gives "Unknown error".
        return error.response()?.errorBody()?.string() ?: "Unknown error"
    }

    /**
     * Property initializers run at construction, so disposables, fileReadyChecker and
     * dhCloudUploader exist before executeInternal can be called, even though they are declared
     * after the methods.
     */
    private val disposables = CompositeDisposable()

    private val fileReadyChecker = FileReadyChecker()
    /**
     * Built once per command and kept across executions, unlike the S3Uploader, which is rebuilt
     * on every S3 attempt.
     */
    private val dhCloudUploader = DHCloudUploader(networkManager, mediaFileDownloadManager)

    override val retryCount: Int get() = 1
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    override val timeoutMillis: Long get() = 5 * 60 * 1000L
}
