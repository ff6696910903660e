package com.garderix.planner.screens.menu.mediagallery.adapters.shared

import android.widget.ImageView
import com.garderix.planner.entities.mediagallery.GalleryItem

/**
 * Interface for scheduling and managing thumbnail loading operations
 */
interface ThumbnailLoadScheduler {

    /**
     * Schedules thumbnail loading for an image item
     * @param item The image item to load thumbnail for
     * @param imageView The view to load thumbnail into
     * @param onLoadComplete Callback when loading completes
     * @param onLoadFailed Callback when loading fails
     */
    fun scheduleThumbnailLoad(
        item: GalleryItem.ImageItem.Thumbnail,
        imageView: ImageView,
        onLoadComplete: () -> Unit,
        onLoadFailed: () -> Unit
    )

    /**
     * Cancels any pending thumbnail load for the given view
     */
    fun cancelThumbnailLoad(imageView: ImageView)

    /**
     * Cancels all pending thumbnail loading operations
     */
    fun cancelAllPendingLoads()
}
