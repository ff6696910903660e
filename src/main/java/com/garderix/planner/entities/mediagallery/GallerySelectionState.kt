/*
 * Serializable selection state that is either nothing selected or a set of image item IDs, where a
 * repeated ID counts only once.
 */
package com.garderix.planner.entities.mediagallery

import kotlinx.serialization.Serializable

@Serializable
sealed class GallerySelectionState {

    @Serializable
    object NotSelected : GallerySelectionState()

    @Serializable
    data class Selected(
        val selectedItemIds: Set<GalleryItem.ImageItem.ID>,
    ) : GallerySelectionState()
}
