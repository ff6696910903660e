/*
 * Declares how a media file's preview is obtained as a local source, either from disk or by
 * fetching it.
 */
package com.garderix.planner.model.filepreview

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason

import io.reactivex.rxjava3.core.Single

interface MediaFilePreviewManager {
    /**
     * The result carries either a MediaFileSource or a MediaGalleryFailureReason.
     */
    fun getFilePreviewFromDiskOrFetch(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>>
}
