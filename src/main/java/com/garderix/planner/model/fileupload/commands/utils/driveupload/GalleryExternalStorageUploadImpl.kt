/*
 * Copies a local media file into a user-chosen folder on an external storage volume through the
 * Storage Access Framework, then records where it was stored. writeFileToExternalStorage takes the
 * storage and access folder from the upload target, opens that folder as a DocumentFile tree and
 * makes sure a DH directory exists in it. It then asks FileUploadPathResolver for the file's
 * relative path, builds the folders on that path, and either reports AlreadySaved or calls
 * writeFileSingle. writeFileSingle replaces any document with the same name, copies and syncs the
 * bytes, checks size and hash against the source, and passes the stored path to
 * DriveUploadMetadataHandler. Each step is an RxJava Single, so a failure at any step ends the
 * chain as an error.
 */
package com.garderix.planner.model.fileupload.commands.utils.driveupload

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.documentfile.provider.DocumentFile
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.UploadTargetItem
import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.externalstorages.ExternalStorageManager
import com.garderix.planner.model.fileupload.commands.utils.FileUploadPathResolver
import com.garderix.planner.model.fileupload.commands.utils.UploadFileResult
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.utils.hashAsAtBE
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton SAF writer; it builds its own path resolver and metadata handler from the injected
 * dependencies instead of receiving them.
 */
@Singleton
class GalleryExternalStorageUploadImpl @Inject constructor(
    @ApplicationContext val context: Context,
    private val externalStorageManager: ExternalStorageManager,
    userDataManager: UserDataManager,
    inspectionReportRepository: InspectionReportRepository,
    advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    metadataExifParseResultRepository: MetadataExifParseResultRepository,
    appSetupManager: AppSetupManager,
    networkManager: NetworkManager,
    coreApi: CoreApi,
    exiftoolManager: ExiftoolManager
) : GalleryExternalStorageUpload {

    companion object {
        /**
         * Name of the directory created inside the selected folder; every write lands under it,
         * and it is also appended to the folder path recorded with the metadata.
         */
        private const val EXTERNAL_STORAGE_DH_FOLDER = "DH"
    }

    /**
     * Supplies the path under DH for each file, derived from its metadata; the last segment is
     * taken as the file name.
     */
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

    /**
     * Records the stored location after a verified write; its failures do not change the upload
     * result.
     */
    private val driveUploadMetadataHandler = DriveUploadMetadataHandler(
        userDataManager,
        inspectionReportRepository,
        networkManager,
        coreApi,
        metadataExifParseResultRepository,
        advancedMediaFileDataRepository,
        context,
        exiftoolManager
    )

    override fun writeFileToExternalStorage(
        file: File,
        metadata: MediaFileMetadata,
        uploadTarget: UploadTargetItem
    ): Single<UploadFileResult> {
        // Deferred, so the storage lookup and directory work run when the Single is subscribed,
        // not when this method is called.
        return Single.defer {
            getStorageWithSelectedFolderAccess(uploadTarget).flatMap { storage ->
                val selectedFolder = getSelectedFolderDocumentFile(storage)
                    ?: return@flatMap Single.error(
                        IllegalStateException(context.getString(R.string.root_document_file_is_not_available))
                    )

                // Looks up or creates the DH directory first; a creation failure arrives here as
                // an error and stops the chain before any path is resolved.
                getOrCreateTargetDirectory(
                    selectedFolder,
                    EXTERNAL_STORAGE_DH_FOLDER
                )
                    .flatMap { dhFolder ->
                        fileUploadPathResolver.getLocalDiskPathForFile(metadata).map { dhRelativePath ->
                            dhFolder to dhRelativePath
                        }
                    }
                    .flatMap { (dhFolder, dhRelativePath) ->
                        val fileName = extractFileName(
                            dhRelativePath,
                            metadata.fileName
                        )
                        // A null here yields an error, so the file is not reported as stored.
                        val targetDir = createSubdirectories(dhFolder, dhRelativePath)
                            ?: return@flatMap Single.error(
                                IllegalStateException("Failed to create subdirectories for ${metadata.id}")
                            )
                        // Skips the copy only when the source record already points at the
                        // document found at the target.
                        if (isSourceFileAlreadyAtTarget(metadata, targetDir, fileName)) {
                            Logger.logInfo(
                                "File '${metadata.fileName}' is already at selected target storage",
                            )
                            Single.just(UploadFileResult.AlreadySaved)
                        } else {
                            writeFileSingle(file, targetDir, fileName, metadata, storage)
                        }
                    }
            }
        }.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
    }

    private fun getStorageWithSelectedFolderAccess(
        uploadTarget: UploadTargetItem
    ): Single<EntityExternalStorageData> {
        // The storage is matched by the target's name; if nothing is connected under that name,
        // the result is an error and nothing is written.
        val storage = externalStorageManager.getExternalStorageByName(uploadTarget.name)
            ?: return Single.error(
                IllegalStateException(context.getString(R.string.no_connected_storage_found))
            )

        // The access folder comes from the upload target, not from the stored storage entity; a
        // null folder is an error.
        val selectedAccessFolder = uploadTarget.accessFolder
            ?: return Single.error(
                IllegalStateException(context.getString(R.string.root_document_file_is_not_available))
            )

        // The copy carries the target's folder, so the tree URI and the recorded DH path below
        // both use the folder the user chose.
        return Single.just(storage.copy(accessFolder = selectedAccessFolder))
    }

    @VisibleForTesting
    internal fun isSourceFileAlreadyAtTarget(
        metadata: MediaFileMetadata,
        targetDir: DocumentFile,
        fileName: String
    ): Boolean {
        // Without a recorded source path, nothing can match, so the file is written.
        val sourcePath = metadata.filePath ?: return false

        return try {
            val targetFile = targetDir.findFile(fileName) ?: return false
            // Compares the whole URI string, so the same file reached through a differently formed
            // URI counts as not present.
            targetFile.uri.toString() == sourcePath
        } catch (e: Exception) {
            // A lookup failure is logged and treated as "not present", so the write goes ahead
            // instead of failing.
            Logger.logError("Failed to check if file exists at target: ${e.localizedMessage}")
            false
        }
    }

    @VisibleForTesting
    internal fun getSelectedFolderDocumentFile(storage: EntityExternalStorageData): DocumentFile? {
        // A null access folder leaves the part after the colon empty, which points the tree at the
        // root of the volume.
        val relativePath = storage.accessFolder ?: ""
        // Tree URI of the selected folder on the storage volume
        val treeUri: Uri = Uri.Builder()
            .scheme("content")
            .authority("com.android.externalstorage.documents")
            .appendPath("tree")
            .appendPath("${storage.uuid}:$relativePath")
            .build()

        // May return null; the caller turns null into an error with the same message used for a
        // missing access folder.
        return DocumentFile.fromTreeUri(context, treeUri)
    }

    @VisibleForTesting
    internal fun getOrCreateTargetDirectory(
        root: DocumentFile,
        folderName: String
    ): Single<DocumentFile> {
        return Single.fromCallable {
            Logger.logDebug("Searching for directory '$folderName' in root: ${root.uri}",)

            val existingDir = findDirectoryByName(root, folderName)
            if (existingDir != null) {
                Logger.logInfo("Directory '$folderName' already exists at: ${existingDir.uri}")
                return@fromCallable existingDir
            }

            Logger.logInfo("Directory '$folderName' not found. Attempting to create...")

            val newDir = root.createDirectory(folderName)
            if (newDir != null) {
                Logger.logInfo("Created directory '$folderName' at: ${newDir.uri}",)
                // Blocks the io thread for 200 ms before a newly created directory is returned; an
                // existing directory returns without this pause.
                Thread.sleep(200)
                return@fromCallable newDir
            } else {
                Logger.logError("Failed to create directory '$folderName' in: ${root.uri}")
                // Thrown inside fromCallable, so it reaches the subscriber as an error.
                throw IllegalStateException("Directory creation failed for: $folderName")
            }
        }.subscribeOn(Schedulers.io())
    }

    private fun findDirectoryByName(directory: DocumentFile, name: String): DocumentFile? {
        // Both the name and isDirectory must match, so a plain file named DH is not reused.
        return directory.listFiles().firstOrNull { it.name == name && it.isDirectory }
    }

    @VisibleForTesting
    internal fun extractFileName(relativePath: String, defaultFileName: String): String {
        // For "site/roof/photo.jpg" this yields "photo.jpg"; a path ending in "/" gives a blank
        // last segment, so the metadata's file name is used.
        return relativePath.split("/").takeLast(1).firstOrNull()?.ifBlank {
            defaultFileName
        } ?: defaultFileName
    }

    @VisibleForTesting
    internal fun createSubdirectories(root: DocumentFile, relativePath: String): DocumentFile? {
        var currentDir = root
        // All path segments except the last one, which is the file name
        val folderParts = relativePath.split("/").dropLast(1)

        // For "site/roof/photo.jpg" this walks into "site" and then "roof", creating each one only
        // when findFile finds no child with that name.
        for (folder in folderParts) {
            // Skips empty segments from a leading slash or a double slash.
            if (folder.isBlank()) continue
            currentDir = currentDir.findFile(folder)
                ?: currentDir.createDirectory(folder)
                        ?: run {
                    Logger.logError("Failed to create subdirectory: $folder")
                    // Returns null at the first segment that can be neither found nor created; the
                    // folders already created stay in place.
                    return null
                }

        }

        return currentDir
    }

    @VisibleForTesting
    internal fun writeFileSingle(
        sourceFile: File,
        targetDirectory: DocumentFile,
        fileName: String,
        metadata: MediaFileMetadata,
        storage: EntityExternalStorageData
    ): Single<UploadFileResult> {
        // Computed once, when writeFileSingle is called and before subscription, so each retry
        // compares against the same source hash.
        val sourceHash = hashAsAtBE(sourceFile)
        // With this value the retry logic below allows two attempts in all.
        val maxRetries = 2

        return Single.fromCallable {
            // Removes an existing document with the same name so that createFile is not asked for
            // a name that is already taken.
            targetDirectory.findFile(fileName)?.delete()

            val newFile = targetDirectory.createFile("application/octet-stream", fileName)
                ?: throw IllegalStateException("Failed to create target file for ${metadata.id}")

            var copiedBytes: Long = 0
            // Opened through the content resolver because the document is only reachable by its
            // URI, not as a plain file path.
            val outputStream = context.contentResolver.openOutputStream(newFile.uri)
                ?: throw IllegalStateException("Failed to open output stream for ${metadata.id}")

            // Nested use blocks close the input, buffered and raw streams even when the copy
            // throws.
            outputStream.use { out ->
                BufferedOutputStream(out).use { buffered ->
                    FileInputStream(sourceFile).use { input ->
                        copiedBytes = input.copyTo(buffered)
                        buffered.flush()
                    }
                }
            }

            // Force the written data down to the storage device
            context.contentResolver.openFileDescriptor(newFile.uri, "rw")?.use { pfd ->
                pfd.fileDescriptor.sync()
            }

            // Not seeing the file only logs a message; the size and hash checks below decide
            // whether the write succeeded.
            if (!waitForFileToAppear(targetDirectory, fileName)) {
                Logger.logInfo("File metadata not committed or file not visible in directory: $fileName")
            }

            // A source of zero bytes also fails here, so an empty file is never reported as
            // written.
            if (copiedBytes <= 0) {
                throw IllegalStateException("No bytes were copied for ${metadata.fileName}")
            }

            // Reads the whole written document into memory to count its bytes; -1 means the
            // document could not be opened for reading.
            val copiedBytesCount = context.contentResolver.openInputStream(newFile.uri)
                ?.use { it.readBytes().size } ?: -1
            if (copiedBytesCount <= 0) {
                throw IllegalStateException("No bytes were copied for ${metadata.fileName}")
            }

            val writtenHash = hashAsAtBE(newFile, context)
            // A null hash of the written document counts as a mismatch, so any error thrown here
            // triggers the retry.
            if (writtenHash == null || writtenHash != sourceHash) {
                throw IllegalStateException("Hash mismatch for ${metadata.fileName}")
            }

            Logger.logInfo(
                "File '${metadata.fileName}' written successfully " +
                        "($copiedBytes bytes) to ${storage.name}"
            )

            // Only the path part of the document URI is recorded; a URI without a path is recorded
            // as "UnresolvedPath".
            val storedPath = newFile.uri.path ?: "UnresolvedPath"
            val dhPath = getSelectedFolderPathWithDhRoot(storage)

            // The recorded modification time is the time of this call, not a value read back from
            // the written document.
            val lastModifiedMillis = System.currentTimeMillis()

            // The callable returns an inner Single that the flatMap below unwraps; the cast widens
            // Success to UploadFileResult for the retry chain.
            return@fromCallable driveUploadMetadataHandler.saveLoadedMetadata(
                storedPath,
                metadata,
                dhPath,
                lastModifiedMillis,
                sourceFile
            ).doOnError {
                // A failure to save metadata is logged and then dropped, so the file is still
                // reported as FirstTimeSaved.Success.
                Logger.logError("Failed to save loaded metadata: ${it.message}")
            }.onErrorComplete()
                .toSingleDefault(UploadFileResult.FirstTimeSaved.Success)
        }
            .flatMap { it }
            .cast(UploadFileResult::class.java)
            .subscribeOn(Schedulers.io())
            // Resubscribes after an error until the attempt counter reaches maxRetries
            .retryWhen { errors ->
                errors
                    .zipWith(Flowable.range(1, maxRetries)) { error, retryCount ->
                        error to retryCount
                    }
                    .flatMap { (error, retryCount) ->
                        Logger.logInfo("Retry attempt $retryCount due to: ${error.message}")
                        // The first error pairs with 1, and since 1 is below 2, the chain is
                        // resubscribed; the second error pairs with 2 and is passed on to the
                        // subscriber.
                        if (retryCount < maxRetries) Flowable.just(Unit)
                        else Flowable.error(error)
                    }
            }
    }

    private fun getSelectedFolderPathWithDhRoot(storage: EntityExternalStorageData) =
        (storage.accessFolder ?: "").let {
            // An access folder "Photos" gives "Photos/DH"; a null or blank folder gives just "DH".
            if (it.isBlank()) EXTERNAL_STORAGE_DH_FOLDER else "$it/$EXTERNAL_STORAGE_DH_FOLDER"
        }

    private fun waitForFileToAppear(
        directory: DocumentFile,
        fileName: String,
        retries: Int = 3,
        delayMillis: Long = 200
    ): Boolean {
        // Makes up to three lookups and sleeps 200 ms after each miss, including the last one, so
        // a missing file costs about 600 ms.
        repeat(retries) {
            val file = directory.findFile(fileName)
            if (file != null && file.exists()) return true
            Thread.sleep(delayMillis)
        }
        return false
    }
}
