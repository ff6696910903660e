/*
 * Gallery row kinds with distinct integer codes used as adapter view types. fromValue maps any
 * unknown code, as well as 0, to UNDEFINED.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters

enum class GalleryViewType(val value: Int) {
    UNDEFINED(0),
    DATE_HEADER(1),
    GROUP_HEADER(2),
    PREVIEW_IMAGE(4),
    HIDDEN_IMAGE(8),
    LOADING(16);

    fun isHeader() = this == DATE_HEADER || this == GROUP_HEADER

    fun isPreviewImage() = this == PREVIEW_IMAGE

    companion object {
        fun fromValue(value: Int): GalleryViewType {
            return GalleryViewType.entries.firstOrNull { it.value == value } ?: UNDEFINED
        }
    }
}
