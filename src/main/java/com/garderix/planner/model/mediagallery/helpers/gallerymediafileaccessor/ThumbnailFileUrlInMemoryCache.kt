/*
 * Keeps thumbnail file locations in memory, keyed by media file id, using an Android LruCache. A
 * lookup for an unknown id returns null, and saving an id that is already present replaces its
 * location.
 */
package com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor

import android.util.LruCache

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

class ThumbnailFileUrlInMemoryCache {
    private val thumbnailFileLocationCache: ThumbnailFileLocationLruCache = ThumbnailFileLocationLruCache()

    fun getThumbnailFileFromInMemoryCache(metadata: MediaFileMetadata): String? {
        return thumbnailFileLocationCache.get(metadata.id)
    }

    fun saveThumbnailFileToInMemoryCache(metadata: MediaFileMetadata, location: String) {
        thumbnailFileLocationCache.put(metadata.id, location)
    }

    fun clearCache() {
        thumbnailFileLocationCache.evictAll()
    }

    private class ThumbnailFileLocationLruCache :
        LruCache<String, String>(THUMBNAIL_FILE_LOCATION_CACHE_SIZE)

    companion object {
        /**
         * LruCache counts each entry as size one by default, so with Int.MAX_VALUE as the limit
         * entries are effectively never evicted. They are removed only by clearCache.
         */
        private const val THUMBNAIL_FILE_LOCATION_CACHE_SIZE = Int.MAX_VALUE
    }
}
