/*
 * Turns a list of media file metadata into command queues that fetch files where needed and upload
 * them to a cloud target, and hands each queue to onAddQueueForExecution together with the
 * metadata it covers. scheduleUploadJobs resolves the target from its argument or the last
 * remembered one and stores the metadata. startUploadingJob then takes and clears that metadata,
 * splits it by cache status, and builds at most two queues: cached files get only upload commands,
 * uncached files get a download followed by an upload. Each queue starts the exiftool process
 * first and stops it last. The progress notification callback runs after every scheduling call
 * that has a target, even when the metadata list is empty.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils

import android.content.Context
import aws.sdk.kotlin.services.s3.S3Client
import com.garderix.core.common.entities.command.CommandQueue
import com.garderix.core.common.entities.mediagallery.MediaFileCacheStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.UploadTargetItem
import com.garderix.planner.entities.mediagallery.MediaFileDownloadStatusPartition
import com.garderix.planner.entities.mediagallery.MediaFileMetadataToDownloadStatus
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.filepreview.MediaFilePreviewManager
import com.garderix.planner.model.fileupload.commands.DownloadFileFromDrone
import com.garderix.planner.model.fileupload.commands.StartExiftoolProcess
import com.garderix.planner.model.fileupload.commands.StopExiftoolProcess
import com.garderix.planner.model.fileupload.commands.UploadFileToCloud
import com.garderix.planner.model.fileupload.commands.utils.driveupload.GalleryExternalStorageUpload
import com.garderix.planner.model.fileupload.utils.MediaSdCardManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository

class MediaUploadJobScheduler(
    private val coreApi: CoreApi,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager,
    private val userDataRepository: UserDataRepository,
    private val mediaSdCardManager: MediaSdCardManager,
    private val mediaFilePreviewManager: MediaFilePreviewManager,
    private val mediaFileDownloadManager: MediaFileDownloadManager,
    private val advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    private val metadataExifParseResultRepository: MetadataExifParseResultRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val appSetupManager: AppSetupManager,
    private val context: Context,
    private val exiftoolManager: ExiftoolManager,
    private val currentS3ClientProvider: () -> S3Client?,
    private val galleryExternalStorageUpload: GalleryExternalStorageUpload,
    private val onAddQueueForExecution: (CommandQueue, List<MediaFileMetadata>) -> Unit,
    private val onStartUpdatingProgressNotification: () -> Unit,
) {
    /**
     * Last target used, reused when scheduleUploadJobs gets no target. It is volatile so that
     * writes from the unsynchronized cleanCurrentMetadataToUpload are seen by other threads.
     */
    @Volatile
    private var currentUploadTarget: UploadTargetItem? = null

    /**
     * Holds the batch only between scheduleUploadJobs and startUploadingJob, which empties it
     * again.
     */
    @Volatile
    private var currentMetadataToUpload: List<MediaFileMetadata> = emptyList()

    /**
     * Synchronized so that concurrent calls cannot interleave storing the batch and taking it in
     * startUploadingJob.
     */
    @Synchronized
    fun scheduleUploadJobs(
        metadata: List<MediaFileMetadata>,
        uploadTarget: UploadTargetItem? = null
    ) {
        // For example, a first call with target T remembers T, so a later call with metadata only
        // also uploads to T. A call made before any target, or after cleanCurrentMetadataToUpload,
        // logs an error and schedules nothing.
        val target = uploadTarget ?: currentUploadTarget
        if (target == null) {
            Logger.logError("Failed to start uploading: no upload target available")
            return
        }
        currentMetadataToUpload = metadata
        currentUploadTarget = target

        startUploadingJob(target)
        onStartUpdatingProgressNotification()
    }

    /**
     * Forgets the remembered target, so the next scheduleUploadJobs call must pass one explicitly.
     * Queues already handed off are not affected.
     */
    fun cleanCurrentMetadataToUpload() {
        currentMetadataToUpload = emptyList()
        currentUploadTarget = null
    }

    private fun startUploadingJob(uploadTarget: UploadTargetItem) {
        // Takes a copy and clears the field at once, so the same batch cannot be scheduled a
        // second time.
        val savedMetadataToUpload = currentMetadataToUpload.toList()
        currentMetadataToUpload = emptyList()

        if (savedMetadataToUpload.isEmpty()) return

        // For example, with A cached and B and C not, the first queue is start, upload A, stop.
        // The second is start, download B, upload B, download C, upload C, stop.
        val metadataPartition = getMediaFilesMetadata(savedMetadataToUpload)

        startUploadingDownloadedFiles(metadataPartition.downloadedMetadata, uploadTarget)
        startUploadingNonDownloadedFiles(metadataPartition.nonDownloadedMetadata, uploadTarget)
    }

    private fun getMediaFilesMetadata(metadataToUpload: List<MediaFileMetadata>): MediaFileDownloadStatusPartition {
        val downloadStatuses =
            metadataToUpload.map {
                MediaFileMetadataToDownloadStatus(
                    metadata = it,
                    isDownloaded = it.cacheStatus == MediaFileCacheStatus.CACHED
                )
            }

        val (downloaded, nonDownloaded) = downloadStatuses.partition {
            it.isDownloaded
        }

        return MediaFileDownloadStatusPartition(
            downloadedMetadata = downloaded.map { it.metadata },
            nonDownloadedMetadata = nonDownloaded.map { it.metadata }
        )
    }

    @Synchronized
    private fun startUploadingDownloadedFiles(
        downloadedMetadata: List<MediaFileMetadata>,
        mediaFilesUploadTarget: UploadTargetItem,
    ) {
        if (downloadedMetadata.isEmpty()) return

        val commandQueue = makeCommandQueue()
        // Exiftool is started once per queue, before any upload, and stopped after the last
        // command.
        commandQueue.enqueue(makeStartExiftoolProcessCommand())
        for (metadata in downloadedMetadata) {
            val command = makeUploadFileToCloudCommand(metadata, mediaFilesUploadTarget)
            commandQueue.enqueue(command)
        }
        commandQueue.enqueue(makeStopExiftoolProcessCommand())

        onAddQueueForExecution(commandQueue, downloadedMetadata)
    }

    @Synchronized
    private fun startUploadingNonDownloadedFiles(
        nonDownloadedMetadata: List<MediaFileMetadata>,
        uploadTarget: UploadTargetItem,
    ) {
        if (nonDownloadedMetadata.isEmpty()) return

        val commandQueue = makeCommandQueue()
        commandQueue.enqueue(makeStartExiftoolProcessCommand())
        for (metadata in nonDownloadedMetadata) {
            // Each download is enqueued directly before the upload of the same file, so in queue
            // order every upload follows its file's fetch.
            val downloadFileCommand = makeDownloadFileFromDroneCommand(metadata)
            commandQueue.enqueue(downloadFileCommand)

            val uploadFileCommand = makeUploadFileToCloudCommand(metadata, uploadTarget)
            commandQueue.enqueue(uploadFileCommand)
        }
        commandQueue.enqueue(makeStopExiftoolProcessCommand())

        onAddQueueForExecution(commandQueue, nonDownloadedMetadata)
    }

    private fun makeStartExiftoolProcessCommand(): StartExiftoolProcess {
        return StartExiftoolProcess(
            exiftoolManager = exiftoolManager
        )
    }

    private fun makeStopExiftoolProcessCommand(): StopExiftoolProcess {
        return StopExiftoolProcess(
            exiftoolManager = exiftoolManager
        )
    }

    private fun makeDownloadFileFromDroneCommand(metadata: MediaFileMetadata): DownloadFileFromDrone {
        return DownloadFileFromDrone(
            metadata = metadata,
            downloadManager = mediaFileDownloadManager
        )
    }

    /**
     * Builds a new upload command per file with the shared collaborators. It passes the S3 client
     * provider function rather than a client instance.
     */
    private fun makeUploadFileToCloudCommand(
        metadata: MediaFileMetadata,
        uploadTarget: UploadTargetItem,
    ): UploadFileToCloud {
        return UploadFileToCloud(
            coreApi = coreApi,
            networkManager = networkManager,
            metadata = metadata,
            appSetupManager = appSetupManager,
            userDataManager = userDataManager,
            uploadTarget = uploadTarget,
            userDataRepository = userDataRepository,
            mediaSdCardManager = mediaSdCardManager,
            mediaFilePreviewManager = mediaFilePreviewManager,
            mediaFileDownloadManager = mediaFileDownloadManager,
            inspectionReportRepository = inspectionReportRepository,
            galleryExternalStorageUpload = galleryExternalStorageUpload,
            advancedMediaFileDataRepository = advancedMediaFileDataRepository,
            metadataExifParseResultRepository = metadataExifParseResultRepository,
            currentS3ClientProvider = currentS3ClientProvider,
            context = context,
            exiftoolManager = exiftoolManager
        )
    }

    /**
     * A fresh queue per batch, so the cached and uncached batches run as separate queues.
     */
    private fun makeCommandQueue(): CommandQueue {
        return CommandQueue()
    }
}
