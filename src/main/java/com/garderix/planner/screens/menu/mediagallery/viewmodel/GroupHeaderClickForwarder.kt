/*
 * Passes a clicked group header's position unchanged to the gallery view model's click handler.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

internal class GroupHeaderClickForwarder(
    private val viewModel: GalleryViewModelImpl,
) : (Int) -> Unit {
    override fun invoke(position: Int) =
        viewModel.onGroupHeaderClick(position)

}
