/*
 * Uploads a local media file to an S3 bucket and reports the outcome as an RxJava Single. The
 * public entry point picks a preferred bucket. It then runs a coroutine on the IO dispatcher that
 * resolves the remote path, sends a HEAD request to see whether the object already exists, and
 * either records the existing object's metadata or uploads the file and records metadata
 * afterwards. Rx and coroutine code are joined through suspendCoroutine bridges and by awaiting a
 * Single built inside async. Subscriptions started along the way go into one shared
 * CompositeDisposable.
 */
package com.garderix.planner.model.fileupload.commands.utils.s3upload

import android.content.Context
import aws.sdk.kotlin.services.s3.S3Client
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.ServerS3BucketRecord
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.fileupload.commands.utils.FileUploadPathResolver
import com.garderix.planner.model.fileupload.commands.utils.UploadFileResult
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.shared.utils.getCurrentTimeMillis
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The constructor arguments are only handed on to the path resolver and the metadata handler; the
 * S3 client goes to the wrapper.
 */
class S3Uploader(
    s3Client: S3Client?,
    userDataManager: UserDataManager,
    userDataRepository: UserDataRepository,
    advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    metadataExifParseResultRepository: MetadataExifParseResultRepository,
    inspectionReportRepository: InspectionReportRepository,
    appSetupManager: AppSetupManager,
    networkManager: NetworkManager,
    coreApi: CoreApi,
    context: Context,
    exiftoolManager: ExiftoolManager
) {
    /**
     * Every HEAD and put request in this class goes through this wrapper, built from a client that
     * may be null.
     */
    private val s3ClientWrapper = S3ClientWrapper(s3Client)

    /**
     * Holds the subscriptions for path resolution and for metadata saves of objects found already
     * in the bucket.
     */
    private val disposables = CompositeDisposable()
    /**
     * Each call to uploadMediaFile launches its work in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val fileUploadPathResolver = FileUploadPathResolver(
        coreApi,
        appSetupManager,
        userDataManager,
        inspectionReportRepository,
        advancedMediaFileDataRepository,
        metadataExifParseResultRepository,
        context,
        exiftoolManager
    )
    private val s3UploadMetadataHandler = S3UploadMetadataHandler(
        userDataManager,
        inspectionReportRepository,
        networkManager,
        coreApi,
        metadataExifParseResultRepository,
        advancedMediaFileDataRepository,
        context,
        exiftoolManager,
        userDataRepository,
    )

    /**
     * The returned Single emits AlreadySaved both when nothing was sent and after a successful
     * upload, so callers cannot tell these cases apart from the value.
     */
    fun uploadMediaFile(
        file: File,
        metadata: MediaFileMetadata,
    ): Single<UploadFileResult> {
        // With no preferred bucket the call ends at once with AlreadySaved, without resolving a
        // path or contacting S3.
        val bucket = s3UploadMetadataHandler.getPreferredBucket() ?: return Single.just(UploadFileResult.AlreadySaved)
        return Single.create { emitter ->
            scope.launch {
                // The async block yields a Single instead of a plain value, so a path failure
                // travels as Single.error through the same subscribe below as every other outcome.
                val uploadResult = async {
                    val remoteS3Path = try {
                        getFileS3Path(metadata, bucket)
                    } catch (e: Exception) {
                        return@async Single.error<UploadFileResult>(e)
                    }

                    val isAlreadyUploaded = isFileUploaded(
                        s3Path = remoteS3Path,
                        file = file,
                        bucket = bucket,
                        metadata = metadata,
                    )

                    if (isAlreadyUploaded) {
                        Single.just(UploadFileResult.AlreadySaved)
                    } else {
                        performUpload(
                            s3Path = remoteS3Path,
                            file = file,
                            bucket = bucket,
                            metadata = metadata,
                        )
                    }
                }
                // Awaiting gives the inner Single; subscribing to it forwards its single success
                // or error to the outer emitter.
                uploadResult.await().subscribe(
                    {
                        emitter.onSuccess(it)
                    },
                    {
                        emitter.onError(it)
                    }
                )
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Suspends until the resolver's Single emits. A success resumes with the path, and an error is
     * rethrown here and caught in uploadMediaFile.
     */
    private suspend fun getFileS3Path(metadata: MediaFileMetadata, bucket: ServerS3BucketRecord): String = suspendCoroutine {
        val disposable = fileUploadPathResolver.getS3PathForFile(metadata, bucket)
            .subscribe(
                { result ->
                    it.resume(result)
                },
                { result ->
                    it.resumeWithException(result)
                }
            )
        disposables.add(disposable)
    }

    // A successful HEAD request means the object is already in the bucket
    private suspend fun isFileUploaded(
        s3Path: String,
        file: File,
        bucket: ServerS3BucketRecord,
        metadata: MediaFileMetadata,
    ): Boolean {
        // Any exception from the HEAD request is read as "not present", whatever its cause, and
        // leads to an upload.
        val isAlreadyUploaded = try {
            val response = s3ClientWrapper.fetchHeadObject(s3Path, bucket)
            Logger.logInfo("Object already exists. Skipping S3 bucket upload for ${file.name}")
            val lastModified = response.lastModified
            // S3 gives seconds, stored as milliseconds: epochSeconds 1700000000 becomes
            // 1700000000000. If the header has no timestamp, the current time is used instead.
            val lastUploadDateSaved = lastModified?.epochSeconds?.times(1000) ?: getCurrentTimeMillis()
            // The save runs without being awaited, and true is returned whatever its outcome; a
            // save error is only logged.
            val disposable = s3UploadMetadataHandler.saveLoadedMetadata(
                path = s3Path,
                metadata = metadata,
                bucket = bucket,
                uploadTime = lastUploadDateSaved,
                file = file
            ).subscribe(
                {
                },
                {
                    Logger.logError("Error on saving export info : ${it.message}")
                }
            )
            disposables.add(disposable)
            true
        } catch (e: Exception) {
            Logger.logInfo("Media File not present on s3 (${e.localizedMessage})")
            false
        }
        return isAlreadyUploaded
    }

    /**
     * Unlike isFileUploaded, this path needs a server timestamp: an upload whose follow-up HEAD
     * lacks lastModified counts as failed.
     */
    private suspend fun performUpload(
        s3Path: String,
        file: File,
        bucket: ServerS3BucketRecord,
        metadata: MediaFileMetadata,
    ): Single<UploadFileResult> {
        Logger.logInfo("Start upload to the S3 bucket: ${file.name}")

        // A failure in the put, the HEAD or the timestamp read is replaced by one generic error;
        // the original message appears only in the log.
        return try {
            s3ClientWrapper.uploadFile(s3Path, file, bucket)
            Logger.logInfo("File uploaded successfully: ${file.name}")

            // A second HEAD after the put reads the server-side modification time that is saved as
            // the upload time.
            val response = s3ClientWrapper.fetchHeadObject(s3Path, bucket)
            val lastModifiedDate = response.lastModified
            val lastUploadDateSaved = lastModifiedDate?.epochSeconds?.times(1000)
                ?: throw RuntimeException("Could not read object header from S3 after put object!")

            saveUploadedFileMetadata(
                s3Path = s3Path,
                metadata = metadata,
                bucket = bucket,
                file = file,
                lastUploadDateSaved = lastUploadDateSaved
            )
        } catch (e: Exception) {
            Logger.logError("Failed media file upload:: ${e.localizedMessage}")
            Single.error(RuntimeException("Failed media file upload. Please try again."))
        }
    }

    private fun saveUploadedFileMetadata(
        s3Path: String,
        metadata: MediaFileMetadata,
        bucket: ServerS3BucketRecord,
        file: File,
        lastUploadDateSaved: Long,
    ): Single<UploadFileResult> {
        // The local file is deleted only when the save completes. A save error is logged and
        // turned into completion, so the file stays on disk and the Single still emits
        // AlreadySaved.
        return s3UploadMetadataHandler.saveLoadedMetadata(
            path = s3Path,
            metadata = metadata,
            bucket = bucket,
            uploadTime = lastUploadDateSaved,
            file = file
        ).doOnComplete { file.delete() }
            .doOnError { e -> Logger.logError("Failed to save loaded metadata: ${e.message}") }
            .onErrorComplete()
            .toSingleDefault(UploadFileResult.AlreadySaved)
    }

}
