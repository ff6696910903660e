/*
 * Manages the on-disk tile cache directory. cleanupTileCacheIfNeeded sums all file sizes
 * recursively. Above 100 MiB, it deletes top-level files oldest first until about 80 MiB would
 * remain. cleanupTileCache hands full clearing to a shared helper. Errors in the size-based path
 * are logged rather than thrown.
 */
package com.garderix.planner.model.tiles.manager.utils

import android.content.Context
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.tiles.clearTileDirectory
import com.garderix.core.common.utils.tiles.getAndMakeTileCacheDirectoryPath
import java.io.File

class TileCacheCleaner(private val context: Context) {

    /**
     * The directory path is resolved once, when the cleaner is constructed.
     */
    private val cacheDir = File(getAndMakeTileCacheDirectoryPath(context))

    private companion object {
        @Deprecated("Old caching logic, remove some time soonish")
        const val MAX_CACHE_SIZE_BYTES = 100 * 1024 * 1024L

        @Deprecated("Old caching logic, remove some time soonish")
        const val TARGET_CACHE_SIZE_BYTES = 80 * 1024 * 1024L
    }

    fun cleanupTileCacheIfNeeded() {
        try {
            val totalSize = calculateDirectorySize()
            if (totalSize > MAX_CACHE_SIZE_BYTES) {
                val files = getFilesSortedByLastModified()
                // For example, a 120 MiB cache gives 120 - 80 = 40 MiB to free.
                val bytesToFree = totalSize - TARGET_CACHE_SIZE_BYTES
                deleteOldestFiles(files, bytesToFree)
                // The size is measured again, so files that failed to delete are not reported as
                // removed.
                Logger.logInfo("Cleaned up tile cache. Removed ${totalSize - calculateDirectorySize()} bytes")
            }
        } catch (e: Exception) {
            Logger.logError("Failed to clean up tile cache: ${e.message}")
        }
    }

    fun cleanupTileCache() {
        clearTileDirectory(context)
    }

    /**
     * Subdirectories are included recursively. A directory whose listFiles returns null adds 0.
     */
    private fun calculateDirectorySize(directory: File = cacheDir): Long {
        var size = 0L
        if (directory.exists() && directory.isDirectory) {
            directory.listFiles()?.forEach { file ->
                size += if (file.isDirectory) calculateDirectorySize(file) else file.length()
            }
        }
        return size
    }

    /**
     * Only top-level files are candidates. Files inside subdirectories count toward the size but
     * are never deleted, so the target may not be reached.
     */
    private fun getFilesSortedByLastModified(): List<File> {
        return if (cacheDir.exists() && cacheDir.isDirectory) {
            cacheDir.listFiles()
                ?.filter { it.isFile }
                ?.sortedBy { it.lastModified() }
                ?: emptyList()
        } else {
            emptyList()
        }
    }

    private fun deleteOldestFiles(sortedFiles: List<File>, bytesToFree: Long) {
        var freedBytes = 0L
        for (file in sortedFiles) {
            // The loop stops once the target is met and may overshoot by the last file's size. A
            // failed delete adds nothing and the loop moves on.
            if (freedBytes >= bytesToFree) break
            val fileSize = file.length()
            if (file.delete()) {
                freedBytes += fileSize
            }
        }
    }
}
