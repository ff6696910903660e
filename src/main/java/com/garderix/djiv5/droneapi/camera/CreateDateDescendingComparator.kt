/*
 * Orders media file metadata newest first by creation date.
 */
package com.garderix.djiv5.droneapi.camera

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

class CreateDateDescendingComparator : Comparator<MediaFileMetadata> {

    override fun compare(first: MediaFileMetadata, second: MediaFileMetadata): Int {
        // The arguments are swapped to reverse natural order; compareValues ranks null below any
        // date, so after the swap entries with a null date sort last.
        return compareValues(second.createDate, first.createDate)
    }
}
