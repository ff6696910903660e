/*
 * Declares reading EXIF data for a media file's metadata, with a nullable ReadExifResult as the
 * answer.
 */
package com.garderix.planner.model.exifparser

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.ReadExifResult

interface ExifPropertyParser {
    fun parseExifForMetadata(metadata: MediaFileMetadata): ReadExifResult?
}
