/*
 * Pairs a media file's metadata with the EXIF values read from it.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

data class MetadataExifReadResult(
    val mediaFileMetadata: MediaFileMetadata,
    val readExifResult: ReadExifResult,
)
