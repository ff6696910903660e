/*
 * Maps each item ID in the most recently indexed visible list to its position in that list. Each
 * indexing call replaces the whole map, and with duplicate IDs the last position wins.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel.indexers

import com.garderix.planner.entities.mediagallery.GalleryItem

class VisibleGalleryItemsIndexer {

    private val itemIdToGalleryPosition = mutableMapOf<GalleryItem.ID, Int>()

    @Synchronized
    fun indexVisibleItems(items: List<GalleryItem>) {
        mapFileIdToGalleryItemPosition(items)
    }

    @Synchronized
    fun getVisibleGalleryItemPosition(itemId: GalleryItem.ID): Int? {
        return itemIdToGalleryPosition[itemId]
    }

    private fun mapFileIdToGalleryItemPosition(items: List<GalleryItem>) {
        itemIdToGalleryPosition.clear()
        items.forEachIndexed { index, item ->
            itemIdToGalleryPosition[item.id] = index
        }
    }

}
