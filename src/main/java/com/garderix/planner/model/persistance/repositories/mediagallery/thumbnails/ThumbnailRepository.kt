/*
 * Declares the asynchronous contract for a thumbnail cache keyed by media file id. It covers
 * storing a bitmap and reporting where it landed, registering a file already on disk, looking up
 * paths, checking validity, and deleting or clearing entries.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.thumbnails

import android.graphics.Bitmap

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface ThumbnailRepository {

    fun reloadIndexFromDisk()

    fun cacheThumbnailForMediaFile(
        metadata: MediaFileMetadata,
        thumbnail: Bitmap
    ): Single<SingleValue<String?>>

    /**
     * Takes the path of an existing file instead of a bitmap, so a thumbnail obtained elsewhere
     * can be registered by its location.
     */
    fun indexDownloadedThumbnail(
        metadata: MediaFileMetadata,
        filePath: String
    ): Completable

    fun getThumbnailFileById(id: String): Single<SingleValue<String?>>

    fun getThumbnailPathById(id: String): Single<SingleValue<String?>>

    fun isThumbnailCachedForFileWithId(id: String): Single<Boolean>

    fun isThumbnailCacheValidForMetadata(metadata: MediaFileMetadata): Single<Boolean>

    fun deleteThumbnailsWithIds(ids: List<String>): Completable

    fun clearThumbnailCache(exceptedIds: Set<String>): Completable

    /**
     * Returns a plain String, not a reactive type, so an implementation answers on the caller's
     * thread.
     */
    fun getThumbnailDirectoryPath(): String
}
