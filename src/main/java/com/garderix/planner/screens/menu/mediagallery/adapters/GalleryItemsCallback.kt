/*
 * Tells DiffUtil which gallery entries are the same entry and whether they changed. It hands back
 * a selection-only payload so an image can rebind partially.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters

import androidx.recyclerview.widget.DiffUtil
import com.garderix.planner.entities.mediagallery.GalleryItem

/**
 * DiffUtil callback that compares [GalleryItem]s.
 */
class GalleryItemsCallback : DiffUtil.ItemCallback<GalleryItem>() {
    override fun areItemsTheSame(old: GalleryItem, item: GalleryItem): Boolean =
        areItemsIdentitiesEqual(old, item)

    override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean =
        oldItem == newItem

    /**
     * Images with the same id whose selection flipped yield the payload even if other fields
     * changed too. Null makes DiffUtil rebind the whole item.
     */
    override fun getChangePayload(oldItem: GalleryItem, newItem: GalleryItem): Any? {
        if (oldItem is GalleryItem.ImageItem && newItem is GalleryItem.ImageItem &&
            oldItem.metadata.id == newItem.metadata.id &&
            oldItem.isSelected != newItem.isSelected
        ) {
            return GalleryItemSelectionChange(newItem.isSelected)
        }
        return null
    }
}
