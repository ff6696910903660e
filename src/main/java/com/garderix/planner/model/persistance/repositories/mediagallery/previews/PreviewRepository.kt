/*
 * Declares the asynchronous contract for caching, looking up, checking and removing preview
 * bitmaps of media files, keyed by file id. A miss shows up as an empty Maybe or as a SingleValue
 * holding null, and reloadIndexFromDisk returns no reactive type at all.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.previews

import android.graphics.Bitmap

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface PreviewRepository {
    fun reloadIndexFromDisk()
    fun cachePreviewPictureForMediaFile(metadata: MediaFileMetadata, previewPicture: Bitmap): Completable
    fun getPreviewPictureById(id: String): Maybe<Bitmap>
    fun getPreviewFileById(id: String): Single<SingleValue<String?>>
    fun isPreviewCachedForFileWithId(id: String): Single<Boolean>
    fun isPreviewCacheValidForMetadata(metadata: MediaFileMetadata): Single<Boolean>
    fun deletePreviewsWithIds(ids: List<String>): Completable
    fun clearPreviewImageCache(exceptedIds: Set<String>): Completable
}
