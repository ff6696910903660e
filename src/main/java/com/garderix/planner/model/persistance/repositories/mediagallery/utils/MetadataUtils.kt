/*
 * Embeds a MediaFileMetadata record inside the media file itself and reads it back. The record is
 * serialized to JSON, gzipped and Base64 encoded. Photos store it in the EXIF image description.
 * Videos store it in the container comment tag: FFmpeg writes a temporary copy, which then
 * replaces the original. Reading tries EXIF first, falls back to FFprobe, and yields null when
 * neither gives a decodable record.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.utils

import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.ResourceType
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.utils.GzipUtil
import java.io.File
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

fun writeMetadataForFile(mediaFileMetadata: MediaFileMetadata, fileLocation: String, resourceType: ResourceType) {
    when (resourceType) {
        is ResourceType.Photo -> {
            writeMetadataForImageFile(mediaFileMetadata = mediaFileMetadata, fileLocation = fileLocation)
        }
        is ResourceType.Video -> {
            writeMetadataForVideoFile(mediaFileMetadata = mediaFileMetadata, fileLocation = fileLocation)
        }
        is ResourceType.Unknown -> {
            // Nothing is written for unknown types; the file is left unchanged.
            Logger.logError("Writing metadata for unknown file type: $mediaFileMetadata")
        }
    }
}

fun getMetadataFromFile(file: File): MediaFileMetadata? {
    if (!file.isFile) return null
    val filePath = file.absolutePath
    // The image parser returns null both for unreadable files and for missing or undecodable tags,
    // so any such file is then probed as a video.
    return parseMetadataForImageFileAtPath(filePath) ?: parseMetadataForVideoFileAtPath(filePath)
}

/**
 * Subdirectories are emptied and then deleted. The nested calls use the default empty set, so no
 * file below a subdirectory is kept. The top directory itself is never deleted.
 */
fun clearDirectory(directoryPath: String, exceptedIds: Set<String> = emptySet()) {
    val directory = File(directoryPath)
    if (directory.exists() && directory.isDirectory) {
        directory.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                clearDirectory(file.absolutePath)
                file.delete()
            } else {
                deleteFile(
                    file = file,
                    exceptedIds = exceptedIds
                )
            }
        }
    }
}

private fun deleteFile(file: File, exceptedIds: Set<String>) {
    val metadata = try {
        getMetadataFromFile(file)
    } catch (e: Throwable) {
        Logger.logError("Failed to delete file: $e")
        null
    }
    // A Set<String> never contains null, so a file whose metadata cannot be read, or holds none,
    // is deleted.
    if (!exceptedIds.contains(metadata?.id)) {
        file.delete()
    }
}

private fun writeMetadataForImageFile(mediaFileMetadata: MediaFileMetadata, fileLocation: String) {
    // If EXIF cannot be opened for this path, the function returns without writing.
    val exifMetadata = makeExifMetadataForPath(
        filePath = fileLocation
    ) ?: return
    exifMetadata.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, encodeMetadata(mediaFileMetadata))
    exifMetadata.saveAttributes()
}

private fun writeMetadataForVideoFile(mediaFileMetadata: MediaFileMetadata, fileLocation: String) {
    val tempFileLocation = getTempFileName(fileLocation)
    // Stream copy rewrites only the container with the new comment tag, without re-encoding.
    // Output goes to a separate path that later replaces the input.
    val ffmpegCommand = "-i $fileLocation -metadata comment=\"${encodeMetadata(mediaFileMetadata)}\" -codec copy $tempFileLocation"
    val session = FFmpegKit.execute(ffmpegCommand)
    if (ReturnCode.isSuccess(session.returnCode)) {
        replaceOriginalFile(tempFileLocation, fileLocation)
    } else {
        // On failure the partial output is removed and the original stays untouched.
        File(tempFileLocation).delete()
        println("Failed to write metadata")
    }
}

private fun parseMetadataForImageFileAtPath(filePath: String): MediaFileMetadata? {
    val exifMetadata = makeExifMetadataForPath(
        filePath = filePath
    ) ?: return null
    val encodedMetadata = exifMetadata.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION) ?: ""
    return decodeMetadata(encodedMetadata)
}

private fun parseMetadataForVideoFileAtPath(filePath: String): MediaFileMetadata? {
    return try {
        // Asks FFprobe to print only the container's comment tag, without section wrappers; the
        // text is parsed by extractBase64Comment.
        val ffmpegCommand = "-hide_banner -show_entries format_tags=comment -of default=noprint_wrappers=1 $filePath"
        val session = FFprobeKit.execute(ffmpegCommand)
        if (ReturnCode.isSuccess(session.returnCode)) {
            val rawOutput = session.output
            val base64Comment = extractBase64Comment(rawOutput.trim())
            decodeMetadata(base64Comment)
        } else {
            println("Failed to retrieve metadata")
            null
        }
    } catch (e: Throwable) {
        Logger.logError("Failed to delete video file: $e")
        null
    }
}

/**
 * Example: "/a/clip.mp4" becomes "/a/clip_tmp.mp4"; a path with no dot gets "_tmp" appended.
 */
private fun getTempFileName(originalFileLocation: String): String{
    val lastDotIndex = originalFileLocation.lastIndexOf('.')
    return if (lastDotIndex != -1) {
        val originalName = originalFileLocation.substring(0, lastDotIndex)
        val extension = originalFileLocation.substring(lastDotIndex)
        "${originalName}_tmp${extension}"
    } else {
        "${originalFileLocation}_tmp"
    }
}

private fun extractBase64Comment(rawOutput: String): String {
    // Lazily captures the text after "comment" and a colon, up to the first newline whose next
    // non-space character is a letter or underscore. With no such following line there is no match
    // and "" is returned. Example: "comment: AAAA\nx=1" yields "AAAA".
    val commentPattern = Regex("comment\\s*:\\s*([\\s\\S]*?)(?=\\n\\s*[A-Za-z_])")
    val matchResult = commentPattern.find(rawOutput)
    val commentLine = matchResult?.groups?.get(1)?.value ?: return ""
    // Strips line breaks and other whitespace, which Base64.DEFAULT inserts when wrapping, from
    // the captured value.
    val withoutWhitespaces = commentLine.replace("\\s+".toRegex(), "")
    val withoutColons = withoutWhitespaces.replace(":", "")
    return withoutColons.trim()
}

private fun replaceOriginalFile(tempFileLocation: String, originalFileLocation: String) {
    val tempFile = File(tempFileLocation)
    if (tempFile.exists()) {
        val originalFile = File(originalFileLocation)
        // The original is deleted first so renameTo can take its path.
        originalFile.delete()
        tempFile.renameTo(originalFile)
        println("File replaced successfully")
    } else {
        println("Temporary file does not exist, cannot replace original file")
    }
}

/**
 * Encoding order is JSON, then gzip, then Base64; decodeMetadata reverses it.
 */
private fun encodeMetadata(mediaFileMetadata: MediaFileMetadata): String{
    return Base64.encodeToString(
        GzipUtil.gzip(
            Json.encodeToString(
                serializer = MediaFileMetadata.serializer(),
                value = mediaFileMetadata
            )
        ),
        Base64.DEFAULT
    )
}

private fun decodeMetadata(encodedMetadata: String): MediaFileMetadata? {
    // Any failure in Base64, gunzip or JSON parsing yields null, as does a JSON null.
    return runCatching {
        Json.decodeFromString(
            MediaFileMetadata.serializer().nullable,
            GzipUtil.unGzip(
                Base64.decode(encodedMetadata, Base64.DEFAULT)
            )
        )
    }.getOrNull()
}

private fun makeExifMetadataForPath(filePath: String): ExifInterface? {
    // Returns null when the ExifInterface constructor throws for this path.
    return runCatching { ExifInterface(filePath) }.getOrNull()
}
