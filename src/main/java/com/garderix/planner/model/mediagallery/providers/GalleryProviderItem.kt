package com.garderix.planner.model.mediagallery.providers

/**
 * A connected gallery provider as offered for choice: its type and its display name.
 */
data class GalleryProviderItem(
    val type: GalleryProviderType,
    val name: String,
)
