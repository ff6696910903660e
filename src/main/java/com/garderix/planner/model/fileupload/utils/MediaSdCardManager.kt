/*
 * Copies the media file named by the metadata's path into the app's temp directory and reports the
 * copy as an upload source. The path is parsed as a Uri, opened through the content resolver and
 * copied to a UUID-prefixed file. The nullable result then becomes Success with its absolute path
 * or the NoSuchFileInSdCardCache failure. A missing path, temp directory or stream, or a failed
 * copy, all end in that failure.
 */
package com.garderix.planner.model.fileupload.utils

import android.content.Context
import android.net.Uri
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.mediagallery.getAndMakeTempFilesDirectoryPath
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import javax.inject.Inject

class MediaSdCardManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    fun getFileFromSdCard(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>> =
        getFileByMetadata(metadata)
            .map { getSdCardFileFetchResult(it.value?.absolutePath) }
            .subscribeOn(Schedulers.io())


    private fun getFileByMetadata(metadata: MediaFileMetadata): Single<SingleValue<File>> =
        Single.fromCallable {
            val uri = metadata.filePath?.run(Uri::parse)
            val file = uri?.toFile(metadata)

            SingleValue<File>(file)
        }.subscribeOn(Schedulers.io())


    private fun Uri.toFile(metadata: MediaFileMetadata): File? {
        val dir = getAndMakeTempFilesDirectoryPath(context)?.let { File(it) } ?: return null

        // A FileNotFoundException on open becomes null, while other exceptions escape the callable
        // and fail the Single.
        return (try { context.contentResolver.openInputStream(this) } catch (e: FileNotFoundException) { null })?.use { input ->
            File(dir, "${UUID.randomUUID()}$FILE_NAME_SEPARATOR${metadata.fileName}")
                .apply {
                    try {
                        outputStream().use {
                            input.copyTo(it)
                        }
                    } catch (e: Exception) {
                        delete()
                        // This returns from toFile itself through the inline lambdas, after the
                        // partial file is deleted, and use still closes the input stream.
                        return null
                    }
                }
        }
    }


    private fun getSdCardFileFetchResult(path: String?): WorkResult<MediaFileSource, MediaGalleryFailureReason> =
        if (path != null)
            WorkResult.Success(MediaFileSource.SdCardCache(path))
        else
            WorkResult.Failure(MediaGalleryFailureReason.NoSuchFileInSdCardCache)


    companion object {
        private const val FILE_NAME_SEPARATOR = "-"
    }
}
