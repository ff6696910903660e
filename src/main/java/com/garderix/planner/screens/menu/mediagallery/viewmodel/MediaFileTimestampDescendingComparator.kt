package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

/**
 * Simple comparator to sort media files from newest to oldest
 */
class MediaFileTimestampDescendingComparator : Comparator<MediaFileMetadata> {
    /**
     * Passing b before a reverses natural order, so larger (newer) timestamps sort first.
     */
    override fun compare(a: MediaFileMetadata, b: MediaFileMetadata) = compareValues(b.createTimestamp, a.createTimestamp)
}
