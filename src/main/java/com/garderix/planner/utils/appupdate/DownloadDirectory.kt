/*
 * Locates and removes a fixed update subdirectory inside the device's public Downloads folder.
 * File lookups resolve names inside that subdirectory without creating it. Deletion walks it
 * depth-first, so files go before their parent directory. Errors are logged rather than thrown.
 */
package com.garderix.planner.utils.appupdate

import android.os.Environment

import com.garderix.core.common.utils.logger.Logger

import java.io.File

object DownloadDirectory {
    private const val DOWNLOAD_SUBDIR_NAME = "Aerial Planner"

    /**
     * Only builds the path; neither the subdirectory nor the file is created or checked here.
     */
    fun getDownloadFileWithName(fileName: String): File {
        val downloadSubDir = getUpdateDirectory()
        return File(downloadSubDir, fileName)
    }

    fun deleteDownloadsDirectory() {
        try {
            val downloadSubdir = getUpdateDirectory()

            if (downloadSubdir.exists()) {
                deleteDirectory(downloadSubdir)
            } else {
                Logger.logError("Public download directory doesn't exist at ${downloadSubdir.absolutePath}")
            }
        } catch (e: Exception) {
            Logger.logError("Error deleting download directory: ${e.message}")
        }
    }

    private fun deleteDirectory(directory: File) {
        Logger.logInfo("Deleting Downloads/$DOWNLOAD_SUBDIR_NAME directory")
        try {
            // listFiles() can return null when the directory cannot be read, in which case no
            // children are visited.
            directory.listFiles()?.forEach { file ->
                if (file.isDirectory) {
                    deleteDirectory(file)
                } else {
                    val deleted = file.delete()
                    Logger.logInfo("Deleted file ${file.name}: $deleted")
                }
            }
            // A directory delete only succeeds once it is empty, so it runs after the children are
            // removed; its result is not checked.
            directory.delete()
        } catch (e: Exception) {
            Logger.logError("Error deleting directory: ${e.message}")
        }
    }

    private fun getUpdateDirectory(): File {
        val publicDownloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        return File(publicDownloadDir, DOWNLOAD_SUBDIR_NAME)
    }

}
