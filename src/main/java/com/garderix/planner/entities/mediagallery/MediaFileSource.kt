/*
 * Names the cache a media file was read from; each variant carries the file's location string.
 */
package com.garderix.planner.entities.mediagallery

/**
 * Each subclass overrides location so it becomes part of that data class's equals, hashCode and
 * copy.
 */
sealed class MediaFileSource(
    open val location: String,
) {
    data class PreviewCache(override val location: String) : MediaFileSource(location)
    data class DownloadCache(override val location: String) : MediaFileSource(location)
    data class DroneCache(override val location: String) : MediaFileSource(location)
    data class SdCardCache(override val location: String) : MediaFileSource(location)
}
