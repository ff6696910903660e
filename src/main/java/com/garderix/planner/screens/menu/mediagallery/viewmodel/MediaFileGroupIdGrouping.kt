/*
 * Exposes media file metadata as a Kotlin Grouping keyed by each element's group id. Operations
 * such as eachCount or fold can then group the source without first building a list of groups.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

import kotlin.collections.Grouping

class MediaFileGroupIdGrouping(
    private val source: Iterable<MediaFileMetadata>,
) : Grouping<MediaFileMetadata, Any> {
    override fun sourceIterator(): Iterator<MediaFileMetadata> =
        source.iterator()

    /**
     * Because the key is typed Any, elements are grouped by the id's equals and hashCode.
     */
    override fun keyOf(element: MediaFileMetadata): Any =
        element.group.id

}
