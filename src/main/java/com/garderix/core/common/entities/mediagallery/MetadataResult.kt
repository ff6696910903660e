/*
 * Separates metadata not yet loaded from a loaded list whose entries may be null.
 */
package com.garderix.core.common.entities.mediagallery

sealed class MetadataResult {
    data object NotLoaded : MetadataResult()

    data class NewMetadata(val metadata: List<MediaFileMetadata?>) : MetadataResult()
}
