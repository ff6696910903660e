/*
 * Resolves absolute paths for the gallery's thumbnail, preview, download and temporary-file cache
 * folders. Each public function builds a gallery subpath from a fixed folder name, passes it with
 * the context to getOrMakeFilesSubdirWithName, and returns the absolute path of the directory that
 * helper returns.
 */
package com.garderix.core.common.utils.mediagallery

import android.content.Context
import com.garderix.core.common.utils.getOrMakeFilesSubdirWithName

private const val THUMBNAILS_DIR_NAME = "thumbnails"
private const val PREVIEWS_DIR_NAME = "previews"
private const val DOWNLOADED_FILES_DIR_NAME = "downloaded-files"
private const val TEMP_FILES_DIR_NAME = "sd-card-temp-files"

fun getAndMakeThumbnailCacheDirectoryPath(context: Context): String =
    getOrMakeFilesSubdirWithName(getGalleryDirWithSubdirName(THUMBNAILS_DIR_NAME), context).absolutePath

fun getAndMakePreviewImageCacheDirectoryPath(context: Context): String =
    getOrMakeFilesSubdirWithName(getGalleryDirWithSubdirName(PREVIEWS_DIR_NAME), context).absolutePath

fun getAndMakeDownloadDirectoryPath(context: Context): String =
    getOrMakeFilesSubdirWithName(getGalleryDirWithSubdirName(DOWNLOADED_FILES_DIR_NAME), context).absolutePath

fun getAndMakeTempFilesDirectoryPath(context: Context) =
    getOrMakeFilesSubdirWithName(getGalleryDirWithSubdirName(TEMP_FILES_DIR_NAME), context).absolutePath

/**
 * Prefixes the folder name: for example "thumbnails" becomes "/gallery/thumbnails".
 */
private fun getGalleryDirWithSubdirName(subdirName: String) = "/gallery/$subdirName"
