/*
 * Reads the gallery view model's visible items afresh on each call instead of holding a copy.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.planner.entities.mediagallery.GalleryItem

internal class VisibleItemsProvider(
    private val viewModel: GalleryViewModelImpl,
) : () -> List<GalleryItem> {
    override fun invoke(): List<GalleryItem> =
        viewModel.visibleItems

}
