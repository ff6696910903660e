/*
 * Turns media file metadata plus a time zone string into an optional Long timestamp.
 */
package com.garderix.core.common.utils.mediagallery

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

interface MetadataLocalizedTimestampParser {
    fun parseTimestampFromMetadata(metadata: MediaFileMetadata, timeZone: String): Long?
}
