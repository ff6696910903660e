/*
 * Four singleton states that the media gallery mode can be in.
 */
package com.garderix.core.common.entities.mediagallery

sealed class GalleryModeState {
    object Unknown : GalleryModeState()
    object Enabled : GalleryModeState()
    object Processing : GalleryModeState()
    object Disabled : GalleryModeState()
}
