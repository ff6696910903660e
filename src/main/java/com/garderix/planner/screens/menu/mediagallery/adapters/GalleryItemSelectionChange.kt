/*
 * Payload carrying an image item's new selection state for partial rebinding.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters

data class GalleryItemSelectionChange(val isSelected: Boolean)
