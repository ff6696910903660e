/*
 * Walks the full gallery list once with a cursor, copying date headers, visible group headers and
 * visible images into the result. Closed visible groups move the cursor past their children, which
 * must directly follow the header. Build once per instance.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters.gallerybuilder

import com.garderix.planner.entities.mediagallery.GalleryItem

/**
 * Helper class for building filtered visible gallery items list.
 *
 * @param allGalleryItems - all initial gallery items
 */
class VisibleItemsBuilder(private val allGalleryItems: List<GalleryItem>) {

    private val visibleItems = mutableListOf<GalleryItem>()
    private var currentItemIndex = 0

    /**
     * A second call finds the cursor at the end and returns the same list unchanged.
     */
    fun build(): List<GalleryItem> {
        while (currentItemIndex < allGalleryItems.size) {
            addItemAndMoveToNext()
        }
        return visibleItems
    }

    private fun addItemAndMoveToNext() {
        when (val item = allGalleryItems[currentItemIndex]) {
            is GalleryItem.DateHeader -> addDateHeader(item)
            is GalleryItem.GroupHeader -> addGroupHeader(item)
            is GalleryItem.ImageItem -> addImageItem(item)
        }
    }

    private fun addDateHeader(dateHeader: GalleryItem.DateHeader) {
        visibleItems.add(dateHeader)
        currentItemIndex++
    }

    private fun addGroupHeader(groupHeader: GalleryItem.GroupHeader) {
        if (groupHeader.isVisible) {
            this.addGroupHeaderAndSkipImageItemsIfClosed(groupHeader)
        } else {
            // A hidden header is dropped, but its children are still checked one by one against
            // their own visibility.
            currentItemIndex++
        }
    }

    private fun addGroupHeaderAndSkipImageItemsIfClosed(groupHeader: GalleryItem.GroupHeader) {
        visibleItems.add(groupHeader)
        currentItemIndex++

        // if group is closed then skip all children
        if (!groupHeader.isOpen) {
            // E.g. a closed header at index 3 with 4 child ids moves the cursor to 4, then to 8,
            // skipping indices 4–7 whatever they hold.
            currentItemIndex += groupHeader.childFileItemIds.size
        }
    }

    private fun addImageItem(imageItem: GalleryItem.ImageItem) {
        if (imageItem.isVisible) {
            visibleItems.add(imageItem)
        }
        currentItemIndex++
    }
}
