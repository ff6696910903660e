package com.garderix.core.common.utils

import android.content.Context

import java.io.File

/** Returns the appropriate subdirectory of the app's files, creating it if necessary. */
fun getOrMakeFilesSubdirWithName(dirName: String, context: Context): File {
    val subDir = getFilesSubdirectory(dirName, context)

    // mkdirs also creates missing parents; its result is not checked, so the returned File may not
    // exist.
    if (!subDir.exists()) {
        subDir.mkdirs()
    }

    return subDir
}

private fun getFilesSubdirectory(subdirName: String, context: Context): File {
    // File(parent, child) joins the parts, so the leading slash still gives filesDir/subdirName.
    return File(context.filesDir.absolutePath, "/$subdirName")
}
