/*
 * Models a gallery file's kind as a serializable sealed hierarchy, where each subtype carries its
 * own data and reports a fixed ResourceType.
 */
package com.garderix.core.common.entities.mediagallery

import kotlinx.serialization.Serializable

@Serializable
sealed class MediaFileType {
    abstract val resourceType: ResourceType

    @Serializable
    data object Photo : MediaFileType() {
        override val resourceType = ResourceType.Photo
    }

    @Serializable
    data class Video(val durationSeconds: Int) : MediaFileType() {
        override val resourceType = ResourceType.Video
    }

    @Serializable
    data class Unknown(val info: String) : MediaFileType() {
        override val resourceType = ResourceType.Unknown
    }
}
