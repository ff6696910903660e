/*
 * Deletes a file from disk and, on Android 10 and later, also removes any MediaStore Downloads row
 * whose DATA column matches the file's absolute path, so no stale index entry remains.
 */
package com.garderix.planner.utils.appupdate

import android.content.Context
import android.os.Build
import android.provider.MediaStore

import java.io.File

fun deleteFileFromFileSystemAndMediaStoreIfExists(file: File, context: Context) {
    // Does nothing when the file is absent. The path is read after the delete, which works because
    // File keeps its path regardless.
    if (file.exists()) {
        file.delete()
        val filePath = file.absolutePath
        deleteFileFromMediaStore(filePath, context)
    }
}

private fun deleteFileFromMediaStore(filePath: String, context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val selection = MediaStore.MediaColumns.DATA + "=?"
        val selectionArgs = arrayOf(filePath)
        context.contentResolver.delete(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            selection,
            selectionArgs
        )
    }
}
