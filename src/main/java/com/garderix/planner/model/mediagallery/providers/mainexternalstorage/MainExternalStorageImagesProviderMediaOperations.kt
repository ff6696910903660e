/*
 * Publishes the list of photo metadata found on the main external storage, read through Storage
 * Access Framework document trees, and serves each entry's document URI as both its full file and
 * its thumbnail. A connection-state subscription started at construction clears the list on
 * disconnect and rescans when a connected storage's state changes, while each new subscriber to
 * the metadata flow triggers its own scan with timed retries. Every scan takes a new index from a
 * shared counter, and the recursive folder walk abandons itself with null once a newer scan has
 * started, so only the latest scan publishes. Scan progress goes to a separate percent flow and is
 * reset to null when a scan finishes.
 */
package com.garderix.planner.model.mediagallery.providers.mainexternalstorage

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
import com.garderix.core.endpoints.api.CoreApi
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
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class MainExternalStorageImagesProviderMediaOperations(
    private val externalStorageManager: ExternalStorageManager,
    private val context: Context,
    private val fileUploadManager: FileUploadManager,
    private val coreApi: CoreApi,
) : ImagesProviderMediaOperations {

    /**
     * Holds the scan percentage while metadata is built; a SingleValue holding null is emitted
     * once a scan completes.
     */
    private val loadingProgressPercentSubject = StateFlowable<SingleValue<Int?>>()

    /**
     * Incremented under a lock by each scan and read without a lock inside the folder walk;
     * volatile so a running walk sees a newer scan's increment.
     */
    @Volatile
    private var fetchOperationCounter: Int = 0

    private val configuration = makeConfiguration()

    override fun getConfiguration(): ImagesProviderConfiguration = configuration

    /**
     * Starts as an empty list, so subscribers get a value before any scan has run.
     */
    private val mediaFileMetadataSubject = StateFlowable<MetadataResult>(MetadataResult.NewMetadata(emptyList()))

    private val disposables = CompositeDisposable()

    /**
     * Always true because each scan reads the whole tree at once and pagination is switched off in
     * the configuration.
     */
    override fun getIsFullMediaFilesListLoaded(): Boolean = true

    override fun getCurrentMediaFileMetadataResult(): MetadataResult =
        mediaFileMetadataSubject.getValueOrDefault(MetadataResult.NotLoaded)

    override fun getMediaFileMetadataResultFlow(): Flowable<MetadataResult> {
        // defer runs the fetch at each subscription, not when this method is called, so every new
        // subscriber causes a fresh scan.
        return Flowable.defer { listenToMetadataFlow() }
    }

    override fun fetchHighestResolutionFile(metadata: MediaFileMetadata):
            Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>> {
        // filePath holds the document URI string written by createMediaFileMetadata, so the file
        // is served from storage without any download.
        val filePath = metadata.filePath
        return if (filePath == null) {
            Single.just(WorkResult.Failure(MediaGalleryFailureReason.NoSuchFileInSdCardCache))
        } else {
            Single.just(WorkResult.Success(MediaFileSource.SdCardCache(filePath)))
        }
    }

    override fun fetchThumbnail(metadata: MediaFileMetadata): Single<SingleValue<String?>> =
        Single.just(SingleValue(metadata.filePath))

    override fun isFileDownloaded(id: String): Single<Boolean> =
        Single.just(true)

    override fun loadNewImagesBatch() = Unit

    override fun handleGroupMetadata(metadata: MediaFileMetadata): MediaFileMetadata = metadata

    override fun cancelFileUploads(isUploadForceStop: Boolean?) {
        // isUploadAllowedDuringFPV is always true here, so uploads are broken off only when
        // isUploadForceStop is exactly true; null or false leaves them running.
        if (!configuration.isUploadAllowedDuringFPV || isUploadForceStop == true) {
            fileUploadManager.mediaFilesUploadStateObserver.breakFileUpload()
        }
    }

    override fun disableMediaProvidingMode(): Completable = Completable.never()

    override fun getLoadingProgressPercentFlow() = loadingProgressPercentSubject.flowable

    override fun updateDataAfterDatabaseSync() {
        // Re-emits the current value, if there is one, so subscribers receive the same list again.
        mediaFileMetadataSubject.value?.let { mediaFileMetadataSubject.onNext(it) }
    }

    private fun listenToMetadataFlow(): Flowable<MetadataResult> {
        // The scan runs synchronously on the subscribing thread before the flowable is returned;
        // subscribeOn and observeOn below affect only the subject's emissions.
        tryToFetchMetadata(3)
        return mediaFileMetadataSubject.flowable.onBackpressureBuffer().subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    init {
        observeMainStorageAccessProvided()
    }

    private fun observeMainStorageAccessProvided() {
        // Disconnected is handled before the type filter, so it empties the list even though it
        // never reaches the subscriber; an error ends this subscription after being logged.
        val disposable = externalStorageManager.getMainStorageConnectionFlow()
            .doOnNext { state ->
                if (state is ExternalStorageConnectionState.Disconnected) {
                    mediaFileMetadataSubject.onNext(MetadataResult.NewMetadata(emptyList()))
                }
            }
            .ofType(ExternalStorageConnectionState.Connected::class.java)
            .distinctUntilChanged()
            .map { it.storage.isAccessProvided }
            .observeOn(Schedulers.io())
            .subscribe({ isAccessProvided ->
                handleDataForNewStorageState(isAccessProvided)
            }, { error ->
                Logger.logError("Failed to observe SD card access: ${error.localizedMessage}")
            })
        disposables.add(disposable)
    }

    private fun handleDataForNewStorageState(isAccessProvided: Boolean) {
        try {
            val newState = if (isAccessProvided) {
                // NotLoaded is published first so observers show loading; if the scan is
                // superseded it returns null and the newer scan replaces NotLoaded.
                mediaFileMetadataSubject.onNext(MetadataResult.NotLoaded)
                getMetadataFromSdCard()?.let { MetadataResult.NewMetadata(it) }
            } else {
                MetadataResult.NewMetadata(emptyList())
            }
            newState?.let { mediaFileMetadataSubject.onNext(it) }
        } catch (e: Exception) {
            Logger.logError("Error retrieving metadata from Main Storage: ${e.localizedMessage}")
        }
    }

    private fun makeConfiguration() = ImagesProviderConfiguration(
        isSubscriptionUpdateOnOpenNeeded = false,
        isUploadAllowedDuringFPV = true,
        isUploadAllowedOutOfGallery = true,
        isDeleteFilesAvailable = false,
        isPaginationAvailable = false,
        isLoadingProgressPercentageRequired = true,
        supportsAgnosticImagesImport = true,
        isFullMediaListRequiredForUpload = true,
    )

    /**
     * Called with 3 from listenToMetadataFlow, giving up to four attempts in total; only
     * exceptions are retried, and a null result from a superseded scan publishes nothing.
     */
    private fun tryToFetchMetadata(retriesLeft: Int) {
        try {
            getMetadataFromSdCard()?.apply {
                mediaFileMetadataSubject.onNext(MetadataResult.NewMetadata(this))
            }
        } catch (e: Exception) {
            if (retriesLeft > 0) {
                Logger.logError("Failed to get metadata from Main Storage. Trying again. ${e.localizedMessage}")
                startRetry(retriesLeft - 1)
            } else {
                Logger.logError("Failed to get metadata from Main Storage. ${e.localizedMessage}")
            }
        }
    }

    private fun startRetry(count: Int) {
        // A new Timer per retry, cancelled inside its own task so its thread ends after the single
        // run two seconds later.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                tryToFetchMetadata(count)
            }
        }, 2000)
    }

    private fun getMetadataFromSdCard(): List<MediaFileMetadata>? {
        // Any later scan raises the counter past this index, which makes getDocumentFiles return
        // null for this scan.
        val currentFetchOperationIndex = synchronized(this) { ++fetchOperationCounter }

        val sdCardData = if (externalStorageManager.getConnectedMainStorage() is ExternalStorageConnectionState.Connected) {
            (externalStorageManager.getConnectedMainStorage() as ExternalStorageConnectionState.Connected).storage
        } else {
            null
        }
        if (sdCardData == null) {
            Logger.logError("SD Card is not connected.")
            // Missing storage or folders yield an empty list, which callers publish as empty
            // metadata, unlike the null of a superseded scan.
            return emptyList()
        }
        val sdCardDocument = getSdCardDocumentFileWithAccess(sdCardData) ?: return emptyList()
        // Normally descends to DCIM; only a debug build whose storage uses DEBUG access scans the
        // granted folder itself.
        val dcimDocument =
            if (!AndroidUtils.isDebugVersion() || sdCardData.getAccessTypeFromString() != ExternalStorageAccessType.DEBUG) {
                getDcimFolder(sdCardDocument)
            } else {
                sdCardDocument
            } ?: return emptyList()

        val time = System.currentTimeMillis()
        // Despite the name this is the list of matching files; null means a newer scan started,
        // and null is passed up.
        val imagesStoredOnSdCardCount =
            getDocumentFiles(dcimDocument, currentFetchOperationIndex)
                ?: return null
        val metadataFromFiles = getMetadataFromFiles(imagesStoredOnSdCardCount)
            .sortedByDescending { it.createDate }
        Logger.logInfo("Time to read sd-card files: ${System.currentTimeMillis() - time}")

        loadingProgressPercentSubject.onNext(SingleValue(null))

        return metadataFromFiles
    }

    /**
     * A stored access type is used directly; when it cannot be read, every access type is tried in
     * declaration order and the first existing tree wins.
     */
    private fun getSdCardDocumentFileWithAccess(data: EntityExternalStorageData): DocumentFile? {
        val sdCardId = data.uuid
        val accessType = data.getAccessTypeFromString()
        val accessFolder = data.accessFolder

        if (accessType != null) {
            return getSdCardDocumentFileWithAccess(sdCardId, accessType, accessFolder)
        }

        for (type in ExternalStorageAccessType.entries) {
            val accessDocument = getSdCardDocumentFileWithAccess(sdCardId, type, accessFolder)
            if (accessDocument != null) {
                return accessDocument
            }
        }
        return null
    }

    /**
     * Tree URIs of the platform's external storage documents provider; each caller appends a
     * document id of the form "<uuid>:<path>".
     */
    private fun baseBuilder() = Uri.Builder()
        .scheme("content")
        .authority("com.android.externalstorage.documents")
        .appendPath("tree")

    private fun getSdCardDocumentFileWithAccess(
        sdCardId: String,
        accessType: ExternalStorageAccessType,
        accessFolder: String?,
    ): DocumentFile? =
        when (accessType) {
            ExternalStorageAccessType.ROOT -> {
                val builder = baseBuilder()
                // An empty path after the colon addresses the storage root, e.g. uuid "ABCD-1234"
                // gives the id "ABCD-1234:".
                val rootUri = builder.appendPath("$sdCardId:").build()
                DocumentFile.fromTreeUri(context, rootUri)?.takeIf { it.exists() }
            }
            ExternalStorageAccessType.DCIM -> {
                val builderUpperCase = baseBuilder()
                // Both spellings are tried; the upper-case tree wins when both exist, and the
                // lower-case one is used only if it exists.
                val dcimUpperUri = builderUpperCase.appendPath("$sdCardId:DCIM").build()
                val builderLowercase = baseBuilder()
                val dcimLowerUri = builderLowercase.appendPath("$sdCardId:${"DCIM".lowercase()}").build()
                val dcimUpper = DocumentFile.fromTreeUri(context, dcimUpperUri)?.takeIf { it.exists() }
                val dcimLower = DocumentFile.fromTreeUri(context, dcimLowerUri)
                dcimUpper ?: dcimLower?.takeIf { it.exists() }
            }
            ExternalStorageAccessType.DEBUG,
            ExternalStorageAccessType.FOLDER -> {
                // DEBUG and FOLDER both need the stored folder path; without it no document is
                // returned.
                if (accessFolder != null) {
                    val uri = baseBuilder()
                        .appendPath("$sdCardId:$accessFolder")
                        .build()
                    DocumentFile.fromTreeUri(context, uri)?.takeIf { it.exists() }
                } else {
                    null
                }
            }
        }

    private fun getDcimFolder(documentFile: DocumentFile?): DocumentFile? =
        if (documentFile?.name.equals("DCIM", ignoreCase = true)) {
            documentFile
        } else {
            documentFile?.findFile("DCIM") ?: documentFile?.findFile("DCIM".lowercase())
        }

    // Returns null when a newer fetch operation has started in the meantime.
    private fun getDocumentFiles(
        folder: DocumentFile,
        currentOperationIndex: Int,
        processedFolders: MutableSet<Uri> = mutableSetOf(),
    ): List<ImageDocumentInfo>? {
        val documentFiles = mutableListOf<ImageDocumentInfo>()

        val folderUri = folder.uri
        // Skips a folder URI already visited in this walk, returning an empty list so cycles or
        // repeated entries cannot recurse forever.
        if (!processedFolders.add(folderUri)) {
            return documentFiles
        }

        val folderName = folder.name
        val files = folder.listFiles()

        for (file in files) {
            // Checked before every entry, so a superseded walk stops within one file and null
            // travels up through all recursion levels.
            if (currentOperationIndex != fetchOperationCounter) {
                return null
            }
            // Storage removal mid-walk returns an empty list rather than null, so the partial
            // result is dropped but the scan still counts as finished.
            if (!externalStorageManager.isAnyExternalStoragesConnected()) {
                return emptyList()
            }

            // The name comes from the last URI path segment; file.name is consulted only when the
            // URI has no path.
            val pathSegments = file.uri.path?.split("/")
            val fileName = if (!pathSegments.isNullOrEmpty()) {
                pathSegments[pathSegments.size - 1]
            } else {
                file.name ?: continue
            }
            if (FileUtils.isMacOsSystemFile(fileName)) {
                continue
            }

            val upperName = fileName.uppercase()
            // Matching is case-insensitive through upper-casing, e.g. "photo.jpeg" qualifies; DNG
            // files qualify only when the name also starts with the prefix checked here.
            val isImageFile = upperName.endsWith(".JPG") || upperName.endsWith(".JPEG")
            val isDjiDNGFile =
                upperName.endsWith(".DNG") && upperName.startsWith("DJI")

            // Entries below FILE_SIZE_THRESHOLD bytes are skipped, e.g. a 19,999-byte JPG is
            // ignored; directories fall through to the recursive branch.
            val hasExpectedLength = file.length() >= FILE_SIZE_THRESHOLD
            if ((isImageFile || isDjiDNGFile) && hasExpectedLength) {
                documentFiles.add(ImageDocumentInfo(file, fileName, folderName))
            } else if (file.isDirectory) {
                val subFolderImages = getDocumentFiles(file, currentOperationIndex, processedFolders)
                    ?: return null
                documentFiles.addAll(subFolderImages)
            }
        }
        return documentFiles
    }

    private fun getMetadataFromFiles(files: List<ImageDocumentInfo>): List<MediaFileMetadata> {
        // The count includes files later excluded by folder, so percentages are relative to the
        // unfiltered list; with 4 files and none excluded the emitted values are 0, 25, 50 and 75.
        val count = files.size
        val metadata = mutableListOf<MediaFileMetadata>()

        val excludedDirs = coreApi.droneProviderSettings.excludedExternalDriveImageDirectories
        files
            .filterNot { file -> file.isInExcludedDirectory(excludedDirs) }
            .forEachIndexed { index, documentInfo ->
                if (!externalStorageManager.isAnyExternalStoragesConnected()) {
                    return emptyList()
                }
                val progress = index * 100 / count
                loadingProgressPercentSubject.onNext(SingleValue(progress))

                val mediaFileMetadata = createMediaFileMetadata(documentInfo)

                metadata.add(mediaFileMetadata)
            }
        return metadata
    }

    /**
     * Only the immediate parent folder name is compared, case-insensitively; a file with no known
     * folder is never excluded.
     */
    private fun ImageDocumentInfo.isInExcludedDirectory(excludedDirs: List<String>): Boolean {
        val directory = this.fileFolder ?: return false
        excludedDirs.forEach {
            if (directory.equals(it, true)) return true
        }
        return false
    }

    private fun createMediaFileMetadata(documentInfo: ImageDocumentInfo): MediaFileMetadata {
        val file = documentInfo.file
        val fileName = documentInfo.fileName
        val folderName = documentInfo.fileFolder

        // The second underscore-separated token is parsed as the capture time, e.g.
        // "X_yyyyMMddHHmmss_0001.JPG"; if it is missing or unparsable, the file's last-modified
        // time is used.
        val fileNameSplit = fileName.split("_")
        val createDate = parseDateTime(fileNameSplit.getOrNull(1))
        val fileSize = file.length()

        return MediaFileMetadata(
            generateGuid(),
            MediaFileMetadata.Group(
                id = MediaFileMetadata.ID.Integer(
                    folderName?.split("_")?.getOrNull(2)?.toIntOrNull() ?: 0,
                ),
            ),
            fileName,
            fileSize,
            createDate ?: file.lastModified(),
            MediaFileMetadata.AspectRatio(1, 1),
            MediaFileType.Photo,
            MediaFileCacheStatus.CACHED,
            MediaFileOrigin.SD_CARD,
            file.uri.toString(),
            captureCamera = MediaCaptureCamera.OTHER,
        )
    }

    /**
     * Returns epoch milliseconds interpreted in the default time zone, or null for a null, empty
     * or unparsable token.
     */
    private fun parseDateTime(dateTaken: String?): Long? {
        if (dateTaken.isNullOrEmpty()) return null
        try {
            val createDate = getFileNameTime().parse(dateTaken)
            return createDate?.time
        } catch (_: Exception) {
            return null
        }
    }

    private fun getFileNameTime(): SimpleDateFormat {
        // A fresh formatter per call, so no formatter state is shared between scans on different
        // threads.
        return SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
    }

    /**
     * fileFolder is the parent folder's name and is used both for exclusion and for the group
     * number.
     */
    private data class ImageDocumentInfo(
        val file: DocumentFile,
        val fileName: String,
        val fileFolder: String?,
    )

    companion object {
        /**
         * Minimum size in bytes for a file to count as an image.
         */
        private const val FILE_SIZE_THRESHOLD = 20_000L
    }
}
