/*
 * Forwards a thumbnail request for a loading image item to the gallery view model. The position is
 * passed unchanged, and the caller's loaded callback is handed on as onComplete.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.planner.entities.mediagallery.GalleryItem

internal class ThumbnailRequestForwarder(
    private val viewModel: GalleryViewModelImpl,
) : (GalleryItem.ImageItem.Loading, Int, () -> Unit) -> Unit {
    override fun invoke(
        item: GalleryItem.ImageItem.Loading,
        position: Int,
        onThumbnailLoaded: () -> Unit,
    ) =
        viewModel.onThumbnailRequested(
            item = item,
            position = position,
            onComplete = onThumbnailLoaded,
        )

}
