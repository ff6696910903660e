/*
 * Result of updating a media file: a success, as either full-size or preview, carrying the file
 * type, an optional location and a disk cache policy, or a failure with a reason. Code can match
 * on Success to read the shared fields without checking which variant arrived.
 */
package com.garderix.planner.entities.mediagallery

import com.garderix.core.common.entities.mediagallery.MediaFileType
import com.garderix.planner.model.image.ImageDiskCachePolicy

sealed class MediaFileUpdate {
    /**
     * The fields are open so that each data subclass overrides them and includes them in its
     * generated equals and copy.
     */
    sealed class Success(
        open val downloadableFileType: MediaFileType,
        open val location: String?,
        open val cachePolicy: ImageDiskCachePolicy,
    ) : MediaFileUpdate() {
        data class FullSize(
            override val downloadableFileType: MediaFileType,
            override val location: String?,
            override val cachePolicy: ImageDiskCachePolicy,
        ) : Success(downloadableFileType, location, cachePolicy)

        data class Preview(
            override val downloadableFileType: MediaFileType,
            override val location: String?,
            override val cachePolicy: ImageDiskCachePolicy
        ) : Success(downloadableFileType, location, cachePolicy)
    }

    data class Failure(
        val reason: MediaGalleryFailureReason,
    ) : MediaFileUpdate()
}
