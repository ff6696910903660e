/*
 * Bundles a list of gallery items with a loading flag that defaults to false.
 */
package com.garderix.planner.entities.mediagallery

data class GalleryItemsUpdate(
    val items: List<GalleryItem>,
    val shouldKeepLoading: Boolean = false,
)
