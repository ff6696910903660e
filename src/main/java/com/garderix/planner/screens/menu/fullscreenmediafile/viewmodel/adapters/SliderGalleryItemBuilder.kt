/*
 * Turns fullscreen media file data into slider gallery items, one per entry and in the same order.
 * An entry becomes a Thumbnail item when the cache lookup returns a file location, and a Loading
 * item otherwise.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.adapters

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.mediagallery.FullscreenMediaFileData
import com.garderix.planner.entities.mediagallery.GalleryItem

class SliderGalleryItemBuilder(
        private val data: List<FullscreenMediaFileData>,
        private val getThumbnailFileFromCache: (MediaFileMetadata) -> String? = { null }) {

    fun build(): List<GalleryItem> {
        return data.map { item ->
            val thumbnailFile = getThumbnailFileFromCache(item.metadata)

            if (thumbnailFile != null) {
                // Every built item is visible and has no parent id, whichever branch creates it.
                GalleryItem.ImageItem.Thumbnail(thumbnailFileLocation = thumbnailFile, metadata = item.metadata, isVisible = true, parentId = null)
            } else {
                GalleryItem.ImageItem.Loading(metadata = item.metadata, isVisible = true, parentId = null)
            }
        }
    }

}
