/*
 * Lets the gallery view report image item clicks through a plain two-argument function. The item
 * goes to the view model as is, and the index is passed on as its position.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.planner.entities.mediagallery.GalleryItem

internal class GalleryItemClickForwarder(
    private val viewModel: GalleryViewModelImpl,
) : (GalleryItem.ImageItem, Int) -> Unit {
    override fun invoke(
        item: GalleryItem.ImageItem,
        index: Int,
    ) =
        viewModel.onGalleryItemClick(
            item = item,
            position = index,
        )

}
