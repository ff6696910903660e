/*
 * Adapts the gallery file accessor into a plain function from metadata to a thumbnail string.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor.GalleryMediaFileAccessor

internal class CachedThumbnailMapper(
    private val accessor: GalleryMediaFileAccessor,
) : (MediaFileMetadata) -> String {
    /**
     * This reads only the accessor's in-memory cache. It never touches the file itself.
     */
    override fun invoke(metadata: MediaFileMetadata): String =
        accessor.getThumbnailFileFromInMemoryCache(metadata)

}
