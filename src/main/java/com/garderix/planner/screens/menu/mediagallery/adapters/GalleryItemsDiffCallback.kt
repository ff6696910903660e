/*
 * Decides whether two gallery entries are the same entry for diffing. Only matching subtypes can
 * match: headers by calendar day, groups by id and count, images by id.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters

import com.garderix.planner.entities.mediagallery.GalleryItem
import java.util.Calendar
import java.util.Date

internal fun areItemsIdentitiesEqual(old: GalleryItem, item: GalleryItem) = when {
    old is GalleryItem.DateHeader && item is GalleryItem.DateHeader -> areDatesEqual(
        old.date, item.date
    )

    // Because filesNumber is included, a group whose count changes counts as a different entry, so
    // it is replaced rather than updated.
    old is GalleryItem.GroupHeader && item is GalleryItem.GroupHeader -> {
        old.group.id == item.group.id &&
                old.filesNumber == item.filesNumber
    }

    old is GalleryItem.ImageItem && item is GalleryItem.ImageItem -> {
        old.metadata.id == item.metadata.id
    }

    else -> false
}

/**
 * Uses the default calendar and time zone, so two times on the same local day, e.g. 08:00 and
 * 23:00, match.
 */
private fun areDatesEqual(date1: Date, date2: Date): Boolean {
    val cal1 = Calendar.getInstance().apply { time = date1 }
    val cal2 = Calendar.getInstance().apply { time = date2 }

    return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
            cal1[Calendar.MONTH] == cal2[Calendar.MONTH] &&
            cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
}
