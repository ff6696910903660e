/*
 * Locates the file behind a media item's document URI, runs ExifTool on it through ExiftoolManager
 * and decodes the first object of the JSON array that ExifTool prints. When a non-primary volume
 * path is not found on disk, the first megabyte of the content is copied into one fixed-name cache
 * file, and ExifTool reads that copy, which is deleted afterwards. Non-document URIs, missing tool
 * output and any exception all yield null.
 */
package com.garderix.planner.model.exifparser

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.ReadExifResult

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.FileOutputStream

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Reads the exif of a media file via ExifTool into a [ReadExifResult].
 */
class ExifPropertyParserImpl(
    @ApplicationContext private val applicationContext: Context,
    private val exiftoolManager: ExiftoolManager,
) : ExifPropertyParser {
    /**
     * Unknown keys are skipped, so ExifTool tags with no matching ReadExifResult property do not
     * fail decoding. coerceInputValues lets null or unknown enum values fall back to property
     * defaults.
     */
    private val jsonParser =
        Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }

    /**
     * Runs ExifTool on the file of [metadata] and returns the first entry of its JSON output, or null on failure.
     */
    override fun parseExifForMetadata(metadata: MediaFileMetadata): ReadExifResult? {
        val filePath = metadata.filePath ?: return null
        val uri = Uri.parse(filePath) ?: return null
        return try {
            val (imagePath, pathPointerAsFile) = getPathFromUriOrFixAndGet(uri)
            if (imagePath == null) {
                return null
            }
            val rawToolOutput = exiftoolManager.getExifInfo(imagePath)
            // Only the temp copy is deleted. For a real on-disk path the second value is null, so
            // the user's file is never touched.
            pathPointerAsFile?.takeIf { it.exists() }?.delete()
            if (rawToolOutput == null) {
                return null
            }
            jsonParser
                .decodeFromString(ListSerializer(ReadExifResult.serializer()), rawToolOutput)
                .firstOrNull()
        } catch (e: Exception) {
            Logger.logError("Error while reading exif for image ${metadata.fileName}: ${e.localizedMessage}")
            null
        }
    }

    /**
     * Tries to extract image path from uri. If no such file can be found,
     * then it stores first 1mb of image to temp file and returns path to temp file
     */
    private fun getPathFromUriOrFixAndGet(uri: Uri): Pair<String?, File?> {
        if (!DocumentsContract.isDocumentUri(applicationContext, uri)) {
            return null to null
        }

        // Document ids look like volume:relative/path. Limit 2 keeps any later colons in the path,
        // and an id without a colon leaves an empty path. For example, primary:DCIM/a.jpg resolves
        // under the external storage directory, while SDCARD:Pictures/b.jpg tries
        // /storage/SDCARD/Pictures/b.jpg and then /mnt/media_rw/SDCARD/Pictures/b.jpg.
        val documentPathInfo = Uri.decode(DocumentsContract.getDocumentId(uri)).split(":", limit = 2)
        val filePathInfo = documentPathInfo[0]
        val filePath = documentPathInfo.getOrElse(1) { NONE }
        val imagePath: String? =
            if (!filePathInfo.equals(ANDROID_PRIMARY_VOLUME, ignoreCase = true)) {
                val filePathVariants =
                    listOf(
                        "/storage/$filePathInfo/$filePath",
                        "/mnt/media_rw/$filePathInfo/$filePath",
                    )
                filePathVariants.firstOrNull { File(it).exists() }
            } else {
                "${Environment.getExternalStorageDirectory()}/$filePath"
            }

        var tempOutputPathFile: File? = null
        if (imagePath == null) {
            // The same cache file name is reused on every call, so each copy overwrites the
            // previous one.
            val tmpFile = File(applicationContext.cacheDir, EXIF_HEADER_TEMP_FILE_NAME)
            tempOutputPathFile = tmpFile

            applicationContext.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(tmpFile).use { output ->
                    val buffer = ByteArray(FIRST_MB_SIZE)
                    // Reads repeat until the buffer is full or the stream ends; only the bytes
                    // delivered are written.
                    var bytesRead = 0
                    while (bytesRead < FIRST_MB_SIZE) {
                        val n = input.read(buffer, bytesRead, FIRST_MB_SIZE - bytesRead)
                        if (n <= 0) break
                        bytesRead += n
                    }
                    if (bytesRead > 0) {
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }
            return tmpFile.absolutePath to tempOutputPathFile
        } else {
            return imagePath to null
        }
    }

    private companion object {
        private const val ANDROID_PRIMARY_VOLUME = "primary"
        private const val NONE = ""
        private const val EXIF_HEADER_TEMP_FILE_NAME = "exif_header_temp_file.jpg"
        private const val FIRST_MB_SIZE = 1024 * 1024
    }
}
