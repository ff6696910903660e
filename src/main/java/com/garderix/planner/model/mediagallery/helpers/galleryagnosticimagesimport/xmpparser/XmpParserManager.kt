/*
 * Contract for turning a batch of EXIF read results of one source type into parse results on a
 * Single, while publishing progress as a percentage that clearProgress resets.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader.MetadataExifReadResult
import io.reactivex.rxjava3.core.Single

interface XmpParserManager {
    fun parseXmp(
        userId: Int,
        orgId: Long,
        imagesSourceType: ImagesSourceType,
        exifReadResults: List<MetadataExifReadResult>
    ): Single<List<MetadataExifParseResult>>

    val progressPercentsFlow: FlowableWrapper<Double>

    fun clearProgress()
}
