/*
 * Describes the area search dialog: hidden, or shown with input, a loading flag and result items.
 */
package com.garderix.planner.entities

sealed class SearchAreasDialogState {
    object NotVisible : SearchAreasDialogState()

    data class Visible(
        val input: String,
        val isLoading: Boolean,
        val items: List<AreaListItem>
    ) : SearchAreasDialogState()
}
