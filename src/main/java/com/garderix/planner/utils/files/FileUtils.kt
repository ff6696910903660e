/*
 * Stateless helpers for local files: they read a StorageVolume's directory by calling its getPath
 * method through reflection, classify file names by extension, and find a MIME type through a
 * three-step fallback chain.
 */
package com.garderix.planner.utils.files

import android.os.storage.StorageVolume
import com.garderix.core.common.utils.logger.Logger
import java.io.File
import java.net.URLConnection
import java.nio.file.Files
import java.nio.file.Path

object FileUtils {
    fun getDirectoryFileLegacy(volume: StorageVolume): File? {
        // Any reflection failure is logged and turned into null, and a result that is not a String
        // also gives null.
        return try {
            val pathMethod = StorageVolume::class.java.getDeclaredMethod("getPath")
            pathMethod.isAccessible = true
            val path = pathMethod.invoke(volume) as? String
            path?.let { File(it) }
        } catch (e: Exception) {
            Logger.logError("Failed to get path from StorageVolume via reflection: $e")
            null
        }
    }

    fun isJpegType(file: File): Boolean {
        // The check ignores case, so "IMG.JPG" matches; a name with no dot has an empty extension
        // and returns false.
        val ext = file.extension.lowercase()
        return ext == "jpg" || ext == "jpeg"
    }

    /**
     * Detects the MIME type of a file using the file system's content probe.
     * Falls back to guessing from the file name, then to a manual extension mapping.
     */
    fun mimeTypeOf(file: File): String {
        val path: Path = file.toPath()
        // For example, "scan.dng" that neither lookup recognises maps to image/x-adobe-dng, while
        // a file named "notes" with no extension ends as application/octet-stream.
        return Files.probeContentType(path)
            ?: URLConnection.guessContentTypeFromName(file.name)
            ?: when (file.extension.lowercase()) {
                "bmp" -> "image/bmp"
                "dng" -> "image/x-adobe-dng"
                "gif" -> "image/gif"
                "jpg" -> "image/jpeg"
                "png" -> "image/png"
                "svg" -> "image/svg+xml"
                "heic" -> "image/heic"
                "jpeg" -> "image/jpeg"
                "webp" -> "image/webp"
                else -> "application/octet-stream"
            }
    }

    /**
     * Only the "._" prefix is checked, so ".DS_Store" returns false.
     */
    fun isMacOsSystemFile(fileName: String) = fileName.startsWith("._")
}
