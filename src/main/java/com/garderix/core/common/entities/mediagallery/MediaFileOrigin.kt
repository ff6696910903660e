/*
 * A serializable marker for whether a media file comes from the SD card or the drone.
 */
package com.garderix.core.common.entities.mediagallery

import kotlinx.serialization.Serializable

@Serializable
enum class MediaFileOrigin {
    SD_CARD,
    DRONE,
}
