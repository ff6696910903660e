/*
 * Publishes image metadata read from an additional external storage card through the Android
 * Storage Access Framework. From construction it watches the storage connection flow: a disconnect
 * publishes an empty list, and a connection with granted access starts a rescan. A scan builds a
 * document tree URI for the card from its access type and finds the DCIM folder, or uses the
 * access folder itself in debug builds with DEBUG access. It then collects matching image files
 * recursively, turns them into metadata sorted newest first and pushes the result into a state
 * flowable. A shared counter lets a newer scan abandon an older one, and progress percent is
 * emitted while metadata is built.
 */
package com.garderix.planner.model.mediagallery.providers.additionalexternalstorage

import android.content.Context
import android.net.Uri

import androidx.documentfile.provider.DocumentFile

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaCaptureCamera
import com.garderix.core.common.entities.mediagallery.MediaFileCacheStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.entities.mediagallery.MediaFileType
import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.entities.database.ExternalStorageAccessType
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason
import com.garderix.planner.model.externalstorages.ExternalStorageManager
import com.garderix.planner.model.externalstorages.utils.ExternalStorageConnectionState
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManager
import com.garderix.planner.model.mediagallery.providers.ImagesProviderConfiguration
import com.garderix.planner.model.mediagallery.providers.ImagesProviderMediaOperations
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.files.FileUtils

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class AdditionalExternalStorageImagesProviderMediaOperations(
    private val externalStorageManager: ExternalStorageManager,
    private val context: Context,
    private val fileUploadManager: FileUploadManager
) : ImagesProviderMediaOperations {

    /**
     * Eight positional flags; cancelFileUploads reads isUploadAllowedDuringFPV from this instance.
     */
    private val configuration =
        ImagesProviderConfiguration(
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            false
        )

    override fun getConfiguration(): ImagesProviderConfiguration = configuration

    /**
     * Holds the percent of files converted during a scan and is set back to an empty value once a
     * scan finishes.
     */
    private val loadingProgressPercentSubject = StateFlowable<SingleValue<Int?>>()
    /**
     * Starts with an empty NewMetadata rather than NotLoaded.
     */
    private val mediaFileMetadataSubject =
        StateFlowable<MetadataResult>(MetadataResult.NewMetadata(emptyList()))
    private val disposables = CompositeDisposable()

    /**
     * Each scan takes its own index from this counter; a scan whose index no longer matches has
     * been superseded and stops at its next file.
     */
    @Volatile
    private var fetchOperationCounter = 0

    companion object {
        /**
         * Images smaller than this many bytes are skipped during the scan.
         */
        private const val FILE_SIZE_THRESHOLD = 20000L
    }

    init {
        // The connection subscription runs for the whole life of the object, so storage changes
        // are handled even with no gallery subscriber.
        observeStorageAccessProvided()
    }

    override fun getCurrentMediaFileMetadataResult(): MetadataResult =
        mediaFileMetadataSubject.getValueOrDefault(MetadataResult.NotLoaded)


    /**
     * The stored path is the file's content URI string, so it is returned as-is; metadata without
     * a path yields the NoSuchFileInSdCardCache failure.
     */
    override fun fetchHighestResolutionFile(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>> {
        return metadata.filePath?.let {
            Single.just(WorkResult.Success(MediaFileSource.SdCardCache(it)))
        } ?: Single.just(WorkResult.Failure(MediaGalleryFailureReason.NoSuchFileInSdCardCache))
    }

    override fun fetchThumbnail(metadata: MediaFileMetadata): Single<SingleValue<String?>> =
        Single.just(SingleValue(metadata.filePath))

    /**
     * Always true, because the files are read in place from the card.
     */
    override fun isFileDownloaded(id: String): Single<Boolean> =
        Single.just(true)

    override fun cancelFileUploads(isUploadForceStop: Boolean?) {
        // Uploads are broken off when the configuration forbids uploading during FPV or when a
        // force stop is requested; a null flag counts as not forced.
        if (!configuration.isUploadAllowedDuringFPV || isUploadForceStop == true) {
            fileUploadManager.mediaFilesUploadStateObserver.breakFileUpload()
        }
    }

    /**
     * The returned Completable never completes and never errors.
     */
    override fun disableMediaProvidingMode(): Completable = Completable.never()

    override fun getLoadingProgressPercentFlow(): Flowable<SingleValue<Int?>> =
        loadingProgressPercentSubject.flowable

    /**
     * Re-emits the current value so subscribers re-evaluate it after a database sync; nothing is
     * emitted while the value is null.
     */
    override fun updateDataAfterDatabaseSync() {
        mediaFileMetadataSubject.value?.let { mediaFileMetadataSubject.onNext(it) }
    }

    override fun getMediaFileMetadataResultFlow(): Flowable<MetadataResult> {
        // defer makes every new subscription trigger its own fetch attempt.
        return Flowable.defer { listenToMetadataFlow() }
    }

    override fun loadNewImagesBatch() = Unit

    override fun getIsFullMediaFilesListLoaded(): Boolean = true

    override fun handleGroupMetadata(metadata: MediaFileMetadata): MediaFileMetadata = metadata

    private fun listenToMetadataFlow(): Flowable<MetadataResult> {
        // Runs inside the defer supplier, so the first scan blocks the thread that subscribes; the
        // subscribeOn below only moves the subject subscription. It allows up to three retries.
        tryToFetchMetadata(3)

        // Buffers every emitted result when downstream is slower than the scans.
        return mediaFileMetadataSubject.flowable
            .onBackpressureBuffer()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    private fun observeStorageAccessProvided() {
        val disposable = externalStorageManager.getAdditionalStorageConnectionFlow()
            .doOnNext {
                // The empty list is published before the ofType filter drops Disconnected states,
                // so the gallery clears on removal.
                if (it is ExternalStorageConnectionState.Disconnected) {
                    mediaFileMetadataSubject.onNext(MetadataResult.NewMetadata(emptyList()))
                }
            }
            .ofType(ExternalStorageConnectionState.Connected::class.java)
            .distinctUntilChanged()
            .map { it.storage.isAccessProvided }
            .observeOn(Schedulers.io())
            .subscribe(
                { isAccessProvided: Boolean ->
                    handleDataForNewStorageState(isAccessProvided)
                },
                { error: Throwable ->
                    Logger.logError("Failed to observe SD card access: " + error.localizedMessage)
                }
            )
        disposables.add(disposable)
    }

    /**
     * With access, NotLoaded is published first so observers see loading, then the scan result. A
     * superseded scan returns null and publishes nothing, leaving NotLoaded until the newer scan
     * emits. An exception is only logged, so the subject keeps whatever it last held.
     */
    private fun handleDataForNewStorageState(isAccessProvided: Boolean) {
        try {
            val newMetadata: MetadataResult.NewMetadata? =
                if (isAccessProvided) {
                    mediaFileMetadataSubject.onNext(MetadataResult.NotLoaded)
                    val metadataFromSdCard = getMetadataFromSdCard()
                    metadataFromSdCard?.let { MetadataResult.NewMetadata(it) }
                } else {
                    MetadataResult.NewMetadata(emptyList())
                }
            newMetadata?.let { mediaFileMetadataSubject.onNext(it) }
        } catch (e: Exception) {
            Logger.logError("Error retrieving metadata from additional storage: " + e.localizedMessage)
        }
    }

    /**
     * A successful or empty result is published immediately, and a null result from a superseded
     * scan is dropped without a retry. Only exceptions retry: starting from 3, attempts run with
     * 3, 2, 1 and 0 retries left, so there are at most four tries, 2 seconds apart.
     */
    private fun tryToFetchMetadata(retriesLeft: Int) {
        try {
            getMetadataFromSdCard()?.let { metadata ->
                mediaFileMetadataSubject.onNext(MetadataResult.NewMetadata(metadata))
                return
            }
        } catch (e: Exception) {
            if (retriesLeft > 0) {
                Logger.logError("Failed to get metadata from SD Card. Trying again. " + e.localizedMessage)
                startRetry(retriesLeft - 1)
            } else {
                Logger.logError("Failed to get metadata from SD Card. " + e.localizedMessage)
            }
        }
    }

    private fun startRetry(retriesLeft: Int) {
        // Each retry gets its own Timer; cancelling it inside run stops that timer thread after
        // the task, and the next attempt runs on that thread.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                tryToFetchMetadata(retriesLeft)
            }
        }, 2000)
    }

    private fun getMetadataFromSdCard(): List<MediaFileMetadata>? {
        // The increment is synchronized so concurrent scans get distinct indices even though the
        // field is only volatile.
        val currentOperationIndex = synchronized(this) { ++fetchOperationCounter }

        val sdCard: EntityExternalStorageData? =
            externalStorageManager.getConnectedAdditionalStorage().let { additionalStorage ->
                if (additionalStorage is ExternalStorageConnectionState.Connected) additionalStorage.storage
                else null
            }

        // A missing card gives an empty list rather than null, so callers publish an empty
        // gallery.
        if (sdCard == null) {
            Logger.logError("SD Card is not connected.")
            return emptyList()
        }

        val externalDocumentFile = getSdCardDocumentFileWithAccess(sdCard)

        // In debug builds with DEBUG access, the chosen access folder itself is scanned; in every
        // other case a DCIM folder must be found at or under the access tree.
        val dirDocumentFile =
            if (AndroidUtils.isDebugVersion() && sdCard.getAccessTypeFromString() == ExternalStorageAccessType.DEBUG)
                externalDocumentFile
            else
                getDcimFolder(externalDocumentFile)

        if (dirDocumentFile == null) return emptyList()

        val startFileReadingTime = System.currentTimeMillis()

        // The scan returns null only when a newer scan has started; the null is passed up so the
        // caller discards this result.
        val files = getDocumentFiles(
            documentFile = dirDocumentFile,
            currentOperationIndex = currentOperationIndex
        ) ?: return null

        val metadata: List<MediaFileMetadata> = getMetadataFromFiles(files)
            .sortedByDescending { it.createDate }

        Logger.logInfo("Time to read sd-card files: ${System.currentTimeMillis() - startFileReadingTime}")
        // An empty progress value tells observers that loading has finished.
        loadingProgressPercentSubject.onNext(SingleValue(null))

        return metadata
    }

    private fun getSdCardDocumentFileWithAccess(data: EntityExternalStorageData): DocumentFile? {
        val sdCardId = data.uuid
        val accessType = data.getAccessTypeFromString()

        // A stored access type is used directly. Otherwise every type is tried in enum order, and
        // the first one whose tree exists wins.
        return if (accessType != null) {
            getSdCardDocumentFileWithAccess(sdCardId, accessType, data.accessFolder)
        } else {
            for (type in ExternalStorageAccessType.entries) {
                val documentFile = getSdCardDocumentFileWithAccess(sdCardId, type, data.accessFolder)
                if (documentFile != null) return documentFile
            }
            null
        }
    }

    /**
     * Prefix of a tree URI for the external storage documents provider; the caller appends a
     * document id of the form "<uuid>:<path>".
     */
    private fun baseBuilder() =
        Uri.Builder()
            .scheme("content")
            .authority("com.android.externalstorage.documents")
            .appendPath("tree")

    private fun getSdCardDocumentFileWithAccess(
        sdCardId: String,
        accessType: ExternalStorageAccessType,
        accessFolder: String?
    ): DocumentFile? {
        // With uuid ABCD-1234: FOLDER or DEBUG with accessFolder Photos gives id
        // "ABCD-1234:Photos"; ROOT gives "ABCD-1234:"; DCIM tries "ABCD-1234:DCIM", then
        // "ABCD-1234:dcim". FOLDER or DEBUG with a null accessFolder returns null.
        return when (accessType) {
            ExternalStorageAccessType.DEBUG, ExternalStorageAccessType.FOLDER ->
                accessFolder?.let {
                    val uri = baseBuilder()
                        .appendPath("$sdCardId:${accessFolder}")
                        .build()

                    // The exists check turns a tree that cannot be resolved into null, which lets
                    // the type loop move on to the next candidate.
                    DocumentFile.fromTreeUri(context, uri)?.takeIf { it.exists() }
                }
            ExternalStorageAccessType.ROOT -> {
                val uri = baseBuilder()
                    .appendPath("$sdCardId:")
                    .build()

                DocumentFile.fromTreeUri(context, uri)?.takeIf { it.exists() }
            }
            ExternalStorageAccessType.DCIM -> {
                val uriDcim = baseBuilder()
                    .appendPath("$sdCardId:DCIM")
                    .build()

                val uriDcimLowerCase = baseBuilder()
                    .appendPath("$sdCardId:${"DCIM".lowercase()}")
                    .build()

                val documentFile = DocumentFile.fromTreeUri(context, uriDcim)
                    ?.takeIf { it.exists() }

                documentFile
                    ?: DocumentFile.fromTreeUri(context, uriDcimLowerCase)?.takeIf { it.exists() }
            }
        }
    }

    /**
     * Accepts the folder itself if its name is DCIM in any case; otherwise it looks for a child
     * named exactly DCIM, then exactly dcim. A null input returns null.
     */
    private fun getDcimFolder(documentFile: DocumentFile?): DocumentFile? {
        if (documentFile?.name?.equals("DCIM", ignoreCase = true) == true) return documentFile
        if (documentFile?.findFile("DCIM") != null) return documentFile.findFile("DCIM")
        if (documentFile?.findFile("DCIM".lowercase()) != null) return documentFile.findFile("DCIM".lowercase())
        return null
    }

    // Returns null when a newer fetch has started in the meantime.
    private fun getDocumentFiles(
        documentFile: DocumentFile,
        currentOperationIndex: Int,
        alreadyCheckedFiles: MutableSet<Uri> = mutableSetOf()
    ): List<ImageDocumentInfo>? {
        val documentFiles = mutableListOf<ImageDocumentInfo>()
        // Tracks visited URIs so a directory reached twice is scanned only once; a repeat visit
        // contributes an empty list.
        if (!alreadyCheckedFiles.add(documentFile.uri)) return documentFiles

        val directoryName = documentFile.name

        for (file: DocumentFile in documentFile.listFiles()) {
            // Checked before every entry, so a newer scan stops this one within one file and the
            // null travels up through every recursion level.
            if (currentOperationIndex != fetchOperationCounter) return null
            // If storage disappears mid-scan this directory returns empty, and each parent also
            // returns empty at its next entry.
            if (!externalStorageManager.isAnyExternalStoragesConnected()) return emptyList()

            // The file name is taken as the last "/"-separated segment of the decoded URI path,
            // falling back to the DocumentFile name when the path is null.
            val fullUri = file.uri.path
            val fileNameArray = fullUri?.split("/")

            val fileName =
                if (!fileNameArray.isNullOrEmpty()) fileNameArray[fileNameArray.size - 1]
                else file.name ?: continue

            if (FileUtils.isMacOsSystemFile(fileName)) continue

            // The check ignores case. For example "dji_0001.dng" becomes "DJI_0001.DNG" and
            // passes, while "IMG_0001.DNG" fails because only DJI-prefixed DNG files qualify.
            val nameForCheckDji = fileName.uppercase()
            val isJpg = nameForCheckDji.endsWith(".JPG") || nameForCheckDji.endsWith(".JPEG")
            val isDng = nameForCheckDji.endsWith(".DNG") && nameForCheckDji.startsWith("DJI")
            val isValidSize = file.length() >= FILE_SIZE_THRESHOLD

            // An entry is searched as a directory only if it is not an accepted image, so small or
            // unsupported files are simply skipped.
            if ((isJpg || isDng) && isValidSize) {
                documentFiles.add(ImageDocumentInfo(file, fileName, directoryName))
            } else if (file.isDirectory) {
                // A null from any subdirectory aborts the whole scan.
                getDocumentFiles(file, currentOperationIndex, alreadyCheckedFiles)?.let {
                    documentFiles.addAll(it)
                } ?: return null
            }
        }
        return documentFiles
    }

    private fun getMetadataFromFiles(files: List<ImageDocumentInfo>): List<MediaFileMetadata> {
        val totalFiles = files.size
        // A disconnect during conversion returns an empty list for the whole call through a
        // non-local return.
        return files.mapIndexed { index, document ->
            if (!externalStorageManager.isAnyExternalStoragesConnected()) return emptyList()

            // Integer percent of files done before this one, e.g. index 2 of 8 gives 25; it never
            // reaches 100, and an empty list never divides because the lambda does not run.
            val progressPercent = (index * 100) / totalFiles
            loadingProgressPercentSubject.onNext(SingleValue(progressPercent))
            createMediaFileMetadata(document)
        }
    }

    private fun createMediaFileMetadata(info: ImageDocumentInfo): MediaFileMetadata {
        val file = info.file
        val fileName = info.fileName
        val fileFolder = info.fileFolder

        // The second "_"-separated token of the file name is parsed as yyyyMMddHHmmss. When that
        // token is missing or does not parse, the file's lastModified value is used, e.g. for a
        // name with no underscore.
        val createDate = parseDateTime(fileName.split("_").getOrNull(1)) ?: file.lastModified()
        return MediaFileMetadata(
            id = generateGuid(),
            group = MediaFileMetadata.Group(
                id = MediaFileMetadata.ID.Integer(
                    value = fileFolder?.split("_")?.getOrNull(2)?.toIntOrNull() ?: 0
                ),
            ),
            fileName = fileName,
            fileSizeBytes = file.length(),
            createTimestamp = createDate,
            previewAspectRatio = MediaFileMetadata.AspectRatio(1, 1),
            downloadableFileType = MediaFileType.Photo,
            cacheStatus = MediaFileCacheStatus.CACHED,
            origin = MediaFileOrigin.SD_CARD,
            filePath = file.uri.toString(),
            captureCamera = MediaCaptureCamera.OTHER
        )
    }

    /**
     * Returns null for a null or empty token and for any parse failure.
     */
    private fun parseDateTime(dateTaken: String?): Long? {
        return try {
            if (dateTaken.isNullOrEmpty()) {
                null
            } else {
                val date: Date? = getFileNameTime().parse(dateTaken)
                date?.time
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * A new formatter is built on every call, so scans on different threads never share one
     * SimpleDateFormat, which is not thread-safe.
     */
    private fun getFileNameTime(): SimpleDateFormat {
        return (SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()))
    }

    /**
     * Pairs a found image with the file name resolved during the scan and the name of the
     * directory it was found in.
     */
    private data class ImageDocumentInfo(
        val file: DocumentFile,
        val fileName: String,
        val fileFolder: String?,
    )
}
