/*
 * Writes bitmap previews into the cache directory in one configured format and quality, naming
 * each file after the media file's name plus the format's extension.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.utils

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

import java.io.File
import java.io.FileOutputStream

class ImageSaver(
    val cacheDirectoryLocationProvider: () -> String?,
    val compressionOptions: CompressionOptions
) {

    data class CompressionOptions(
        val format: CompressFormat,
        val quality: Int
    )

    /**
     * Computed at construction, so any format other than PNG or JPEG makes the constructor throw
     * IllegalArgumentException.
     */
    private val previewFileExtension = when(compressionOptions.format) {
        CompressFormat.PNG -> "png"
        CompressFormat.JPEG -> "jpg"
        else -> throw IllegalArgumentException("Compression format should be PNG or JPG")
    }

    fun storePreviewImageOnDiscAndGetPath(image: Bitmap, metadata: MediaFileMetadata): String? {
        val file = getPreviewFileForMetadata(metadata) ?: return null

        // The stream is closed whether or not compression succeeds. An existing file with the same
        // name is overwritten, and the path is returned only on success.
        return FileOutputStream(file).use { out ->
            image.compress(compressionOptions.format, compressionOptions.quality, out)
        }.let {
            if (it) {
                return file.absolutePath
            } else null
        }
    }

    fun getPreviewFileForMetadata(metadata: MediaFileMetadata): File? {
        val cacheDir = cacheDirectoryLocationProvider() ?: return null

        return File(
            cacheDir,
            getPreviewFileNameWithExtension(metadata.fileName)
        )
    }

    private fun getPreviewFileNameWithExtension(fileName: String): String {
        // Example: fileName IMG_1 with JPEG gives IMG_1.jpg, so metadata with the same fileName
        // share one preview file.
        return "$fileName.$previewFileExtension"
    }
}
