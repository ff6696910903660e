/*
 * A serializable flag for whether a media file is cached or not.
 */
package com.garderix.core.common.entities.mediagallery

import kotlinx.serialization.Serializable

@Serializable
enum class MediaFileCacheStatus {
    NOT_CACHED,
    CACHED,
}
