/*
 * Exposes the gallery view model's long-press handler as a plain one-argument function that takes
 * the pressed image item.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.planner.entities.mediagallery.GalleryItem

internal class GalleryItemLongClickForwarder(
    private val viewModel: GalleryViewModelImpl,
) : (GalleryItem.ImageItem) -> Unit {
    override fun invoke(item: GalleryItem.ImageItem) =
        viewModel.onGalleryItemLongClick(item)

}
