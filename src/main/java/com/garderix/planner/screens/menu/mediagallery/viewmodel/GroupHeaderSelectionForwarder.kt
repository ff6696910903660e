/*
 * Passes a selected group header's position unchanged to the gallery view model's selection
 * handler.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

internal class GroupHeaderSelectionForwarder(
    private val viewModel: GalleryViewModelImpl,
) : (Int) -> Unit {
    override fun invoke(position: Int) =
        viewModel.onGroupHeaderSelected(position)

}
