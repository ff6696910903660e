/*
 * Finds or creates the "tiles" folder through getOrMakeFilesSubdirWithName and can empty it.
 * clearTileDirectory deletes the folder's contents but keeps the folder. Any exception is logged
 * instead of thrown.
 */
package com.garderix.core.common.utils.tiles

import android.content.Context
import com.garderix.core.common.utils.getOrMakeFilesSubdirWithName
import com.garderix.core.common.utils.logger.Logger
import java.io.File

private const val TILE_CACHE_DIR_NAME = "tiles"

fun getAndMakeTileCacheDirectoryPath(context: Context): String =
    getOrMakeFilesSubdirWithName(TILE_CACHE_DIR_NAME, context).absolutePath

fun clearTileDirectory(context: Context) = tryClearDirectoryOrLogError(getAndMakeTileCacheDirectoryPath(context))

private fun tryClearDirectoryOrLogError(directoryPath: String) {
    try {
        clearDirectory(directoryPath)
    } catch (e: Exception) {
        Logger.logError("Failed to clear tile cache directory: ${e.localizedMessage}")
    }
}


private fun clearDirectory(directoryPath: String) {
    val file = File(directoryPath)
    if (file.exists() && file.isDirectory) {
        // listFiles gives null when the folder cannot be read; then nothing is deleted.
        file.listFiles()?.forEach {
            if (it.isDirectory) {
                // The subfolder is emptied first because File.delete does not remove a folder that
                // still has entries. Delete results are not checked.
                clearDirectory(it.absolutePath)
                it.delete()
            } else {
                it.delete()
            }
        }
    }
}
