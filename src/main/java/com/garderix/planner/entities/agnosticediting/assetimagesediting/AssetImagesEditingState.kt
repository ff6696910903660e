package com.garderix.planner.entities.agnosticediting.assetimagesediting

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

/**
 * State of asset images editing.
 *
 * @property fullscreenImage Currently displayed image in full screen.
 */
data class AssetImagesEditingState(
    val mediaFiles: List<ClusterMediaFile>,
    val selectionState: AssetImagesSelectionState,
    val fullscreenImage: MediaFileMetadata?
) {

    /**
     * Any Selected state counts as selection mode, even one holding zero image ids.
     */
    val isSelectionMode: Boolean
        get() = selectionState !is AssetImagesSelectionState.NotSelected

    val isFullscreenMode: Boolean
        get() = fullscreenImage != null

}
