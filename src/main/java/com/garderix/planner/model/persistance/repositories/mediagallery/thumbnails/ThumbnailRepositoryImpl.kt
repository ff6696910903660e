/*
 * Implements ThumbnailRepository with the same structure as the preview repository. One lazily
 * built ImageCachingService combines an ImageSaver (JPEG, quality 95) and a FileIndexer, and both
 * resolve their directory through getThumbnailDirectoryPath. Reactive methods defer their service
 * call to subscription and run it on the io scheduler, while reloadIndexFromDisk and
 * getThumbnailDirectoryPath run on the caller's thread. Caching and lookup reuse the service's
 * preview-named calls.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.thumbnails

import android.content.Context
import android.graphics.Bitmap

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.ResourceType
import com.garderix.core.common.utils.mediagallery.getAndMakeThumbnailCacheDirectoryPath
import com.garderix.planner.model.persistance.repositories.mediagallery.utils.FileIndexer
import com.garderix.planner.model.persistance.repositories.mediagallery.utils.ImageCachingService
import com.garderix.planner.model.persistance.repositories.mediagallery.utils.ImageSaver

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ThumbnailRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : ThumbnailRepository {

    /**
     * Created on first use through a synchronized lazy, so concurrent first calls from io threads
     * share one service, and construction is deferred until after injection.
     */
    private val cachingService by lazy {
        makeImageCachingService()
    }

    override fun reloadIndexFromDisk() {
        // Synchronous; if it is the first access, calling it forces the lazy service to be built
        // on the caller's thread.
        cachingService.reloadMetadata()
    }

    override fun cacheThumbnailForMediaFile(
        metadata: MediaFileMetadata,
        thumbnail: Bitmap
    ): Single<SingleValue<String?>> {
        // Uses the service's preview-named cache call for thumbnails. If that call throws,
        // Single.create routes the exception to onError before any path is read.
        return Single
            .create<SingleValue<String?>> { emitter ->
                cachingService.cachePreviewPictureForMediaFile(metadata, thumbnail)
                // The lookup happens only after caching returns, so it sees the entry just
                // written. It yields SingleValue(null) if the service indexed nothing under
                // metadata.id.
                val cachedImagePath = cachingService.getPathByFileId(metadata.id)
                emitter.onSuccess(SingleValue(cachedImagePath))
            }
            .subscribeOn(Schedulers.io())
    }

    override fun indexDownloadedThumbnail(
        metadata: MediaFileMetadata,
        filePath: String
    ): Completable {
        return Completable
            .fromAction {
                // Only the metadata, the given path and a fixed ResourceType.Photo are handed
                // over; this method writes no bitmap itself.
                cachingService.indexMetadataAndAddToFileOnDisk(
                    metadata,
                    filePath,
                    ResourceType.Photo
                )
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Performs the same lookup as getThumbnailPathById. It returns a SingleValue wrapping the
     * indexed path, or null for an unknown id, and a miss is never an error.
     */
    override fun getThumbnailFileById(id: String): Single<SingleValue<String?>> {
        return Single
            .create<SingleValue<String?>> { emitter ->
                val cachedImagePath = cachingService.getPathByFileId(id)
                emitter.onSuccess(SingleValue(cachedImagePath))
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getThumbnailPathById(id: String): Single<SingleValue<String?>> {
        return Single
            .create<SingleValue<String?>> { emitter ->
                val cachedImagePath = cachingService.getPathByFileId(id)
                emitter.onSuccess(SingleValue(cachedImagePath))
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Uses the same service check that the preview repository uses for previews.
     */
    override fun isThumbnailCachedForFileWithId(id: String): Single<Boolean> {
        return Single
            .create<Boolean> { emitter ->
                emitter.onSuccess(cachingService.isPreviewCachedForFileWithId(id))
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Validity against the metadata is decided entirely by the service; here it is only moved onto
     * the io scheduler.
     */
    override fun isThumbnailCacheValidForMetadata(metadata: MediaFileMetadata): Single<Boolean> {
        return Single
            .create<Boolean> { emitter ->
                emitter.onSuccess(cachingService.isCacheValidForMetadata(metadata))
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The whole id list goes to the service in one call, and an empty list is passed through
     * unchanged.
     */
    override fun deleteThumbnailsWithIds(ids: List<String>): Completable {
        return Completable
            .fromAction {
                cachingService.deleteFilesByIds(ids)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Ids in exceptedIds are handed over as the ones to keep; with an empty set, no ids are passed
     * as exceptions.
     */
    override fun clearThumbnailCache(exceptedIds: Set<String>): Completable {
        return Completable
            .fromAction {
                cachingService.clearImageCache(exceptedIds)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Resolved again on each call, including from both provider lambdas below, so the saver and
     * the indexer see the directory this method currently reports.
     */
    override fun getThumbnailDirectoryPath(): String {
       return getAndMakeThumbnailCacheDirectoryPath(context)
    }

    private fun makeImageCachingService(): ImageCachingService =
        ImageCachingService(makeImageSaver(), makeFileLocationStorage())

    private fun makeFileLocationStorage(): FileIndexer =
        FileIndexer(
            {
                getThumbnailDirectoryPath()
            }
        )


    /**
     * Thumbnails are encoded as JPEG at quality 95, higher than the 90 used for previews.
     */
    private fun makeImageSaver(): ImageSaver =
        ImageSaver(
            cacheDirectoryLocationProvider = {
                getThumbnailDirectoryPath()
            },
            compressionOptions = ImageSaver.CompressionOptions(
                format = Bitmap.CompressFormat.JPEG,
                quality = 95
            )
        )

}
