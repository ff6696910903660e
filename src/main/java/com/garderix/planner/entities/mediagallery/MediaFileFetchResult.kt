/*
 * Result of fetching a media file: either the cache source it came from, or a failure reason.
 */
package com.garderix.planner.entities.mediagallery

sealed class MediaFileFetchResult {
    data class Success(
        val source: MediaFileSource,
    ) : MediaFileFetchResult()

    data class Failure(
        val reason: MediaGalleryFailureReason,
    ) : MediaFileFetchResult()
}
