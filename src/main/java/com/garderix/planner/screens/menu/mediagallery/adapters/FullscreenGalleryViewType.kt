/*
 * Maps adapter view type integers to kinds, falling back to UNDEFINED for any unknown value.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters

enum class FullscreenGalleryViewType(val value: Int) {
    UNDEFINED(0),
    PREVIEW_IMAGE(4);


    companion object {
        fun fromValue(value: Int): FullscreenGalleryViewType {
            return FullscreenGalleryViewType.entries.find { it.value == value } ?: UNDEFINED
        }
    }
}
