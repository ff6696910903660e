/*
 * Declares a batch EXIF reader: one call reads a list of media files for a given source type,
 * while a separate stream reports progress in percent and clearProgress resets it.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType

import io.reactivex.rxjava3.core.Single

interface ExifReader {

    val progressPercentsFlow: FlowableWrapper<Double>

    fun readExifForMediaFileMetadatas(
        mediaFileMetadatas: List<MediaFileMetadata>,
        imagesSourceType: ImagesSourceType,
    ): Single<List<MetadataExifReadResult>>

    fun clearProgress()
}
