/*
 * Holds the full ordered list of gallery items with a map from each item's ID to its position, so
 * lookups by ID avoid scanning the list. Every public method takes one shared lock, and the
 * private helpers rely on the caller already holding it. Headers name their children by ID, and
 * the date, group and file lookups resolve those IDs through the map.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel.indexers

import com.garderix.planner.entities.mediagallery.GalleryItem

class AllGalleryItemsIndexer {

    private val lock = Any()
    private val items = arrayListOf<GalleryItem>()
    private val itemIdToGalleryItemIndex = mutableMapOf<GalleryItem.ID, Int>()

    fun getAllItemsSnapshot(): List<GalleryItem> {
        synchronized(lock) {
            // Returns a copy, so the caller can iterate it while later updates change the list.
            return items.toList()
        }
    }

    fun updateAllGalleryItems(newItems: List<GalleryItem>) {
        synchronized(lock) {
            // The map is built before anything is cleared. With duplicate IDs, associate keeps the
            // last index, so an ID at positions 0 and 3 maps to 3.
            val newItemIdToGalleryItemIndex = newItems.withIndex().associate { (idx, item) ->
                item.id to idx
            }
            items.clear()
            items.addAll(newItems)

            itemIdToGalleryItemIndex.clear()
            itemIdToGalleryItemIndex.putAll(newItemIdToGalleryItemIndex)
        }
    }

    /**
     * O(n)
     */
    fun getGroupItemsForDate(dateId: GalleryItem.DateHeader.ID): List<GalleryItem.GroupHeader> {
        synchronized(lock) {
            // An unknown ID, or one that belongs to a different kind of item, gives an empty list.
            // Child IDs that are missing or of the wrong kind are dropped.
            val dateHeader = getItemForId(dateId) as? GalleryItem.DateHeader ?: return emptyList()
            return dateHeader.childGroupIds.mapNotNull { getItemForId(it) as? GalleryItem.GroupHeader }
        }
    }

    fun getFileItemsForGroup(groupId: GalleryItem.GroupHeader.ID): List<GalleryItem.ImageItem> {
        synchronized(lock) {
            val groupHeader = getItemForId(groupId) as? GalleryItem.GroupHeader ?: return emptyList()
            return groupHeader.childFileItemIds.mapNotNull { getItemForId(it) as? GalleryItem.ImageItem }
        }
    }

    fun getDateItem(dateId: GalleryItem.DateHeader.ID): GalleryItem.DateHeader? {
        synchronized(lock) {
            return getItemForId(dateId) as? GalleryItem.DateHeader
        }
    }

    fun getGroupItem(groupId: GalleryItem.GroupHeader.ID): GalleryItem.GroupHeader? {
        synchronized(lock) {
            return getItemForId(groupId) as? GalleryItem.GroupHeader
        }
    }

    fun getFileItem(fileId: GalleryItem.ImageItem.ID): GalleryItem.ImageItem? {
        synchronized(lock) {
            return getItemForId(fileId) as? GalleryItem.ImageItem
        }
    }

    fun getItemAtIndexOrNull(index: Int): GalleryItem? {
        synchronized(lock) {
            return items.getOrNull(index)
        }
    }

    fun updateDateHeaderItem(headerItem: GalleryItem.DateHeader) {
        synchronized(lock) {
            updateItem(headerItem)
        }
    }

    fun updateGroupHeaderItem(headerItem: GalleryItem.GroupHeader) {
        synchronized(lock) {
            updateItem(headerItem)
        }
    }

    fun updateFileItem(fileItem: GalleryItem.ImageItem) {
        synchronized(lock) {
            updateItem(fileItem)
        }
    }

    fun getIndexOfItemForId(id: GalleryItem.ID): Int? {
        synchronized(lock) {
            return itemIdToGalleryItemIndex[id]
        }
    }

    /**
     * Caller must hold the lock. An ID whose index is out of range gives null.
     */
    private fun getItemForId(id: GalleryItem.ID): GalleryItem? {
        val index = itemIdToGalleryItemIndex[id] ?: return null
        return items.getOrNull(index)
    }

    private fun updateItem(itemToUpdate: GalleryItem) {
        // Unknown IDs are ignored, so this only replaces items in place. Positions never change,
        // which keeps the map valid.
        val index = itemIdToGalleryItemIndex[itemToUpdate.id] ?: return
        if (index < 0 || index >= items.size) return
        items[index] = itemToUpdate
    }

}
