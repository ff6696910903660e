/*
 * Implements PreviewRepository around one lazily built ImageCachingService. That service combines
 * an ImageSaver that writes JPEG at quality 90 with a FileIndexer, and both point at the preview
 * cache directory. Each reactive method puts its service call inside an Rx source subscribed on
 * the io scheduler, so no disk work starts until subscription. reloadIndexFromDisk alone calls the
 * service directly on the caller's thread.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.previews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.mediagallery.getAndMakePreviewImageCacheDirectoryPath
import com.garderix.planner.model.persistance.repositories.mediagallery.utils.FileIndexer
import com.garderix.planner.model.persistance.repositories.mediagallery.utils.ImageCachingService
import com.garderix.planner.model.persistance.repositories.mediagallery.utils.ImageSaver

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreviewRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : PreviewRepository {

    /**
     * Built on first access, so the saver, the indexer and their directory providers are not
     * created during injection. Kotlin's default lazy is synchronized, so concurrent first calls
     * from io threads still share one instance.
     */
    private val cachingService by lazy {
        makeImageCachingService()
    }

    override fun reloadIndexFromDisk() {
        // Runs on the calling thread with no scheduler, and if it is the first access it also
        // forces the caching service to be constructed there.
        cachingService.reloadMetadata()

    }

    override fun cachePreviewPictureForMediaFile(
        metadata: MediaFileMetadata,
        previewPicture: Bitmap
    ): Completable {
        // fromAction defers the write until subscription, and any exception thrown by the service
        // becomes the Completable's onError.
        return Completable
            .fromAction {
                cachingService.cachePreviewPictureForMediaFile(metadata, previewPicture)
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getPreviewPictureById(id: String): Maybe<Bitmap> {
        return Maybe
            .create<Bitmap> { emitter ->
                val cachedImagePath = cachingService.getPathByFileId(id)
                // No indexed path means nothing is cached, which is signalled as an empty
                // completion rather than an error.
                if(cachedImagePath == null) {
                    emitter.onComplete()
                    return@create
                }
                // decodeFile returns null when the file is missing or cannot be decoded, so an
                // entry that is indexed but unreadable also completes empty.
                val bitmap = BitmapFactory.decodeFile(cachedImagePath)
                if (bitmap != null) {
                    emitter.onSuccess(bitmap)
                } else {
                    emitter.onComplete()
                }
            }
            .subscribeOn(Schedulers.io())
    }


    /**
     * Always succeeds for a miss, because a Single cannot emit null. For example, an unknown id
     * yields SingleValue(null) instead of an error.
     */
    override fun getPreviewFileById(id: String): Single<SingleValue<String?>> {
        return Single
            .create<SingleValue<String?>> { emitter ->
                val cachedImagePath = cachingService.getPathByFileId(id)
                if(cachedImagePath != null) {
                    emitter.onSuccess(SingleValue(cachedImagePath))
                } else {
                    emitter.onSuccess(SingleValue(null))
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun isPreviewCachedForFileWithId(id: String): Single<Boolean> {
        return Single
            .create<Boolean> { emitter ->
                emitter.onSuccess(cachingService.isPreviewCachedForFileWithId(id))
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Whether a cached preview still matches this metadata is decided entirely by the service;
     * this method only moves the check onto the io scheduler.
     */
    override fun isPreviewCacheValidForMetadata(metadata: MediaFileMetadata): Single<Boolean> {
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
    override fun deletePreviewsWithIds(ids: List<String>): Completable {
        return Completable
            .fromAction {
                cachingService.deleteFilesByIds(ids)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * exceptedIds is handed over as the set of ids to keep; an empty set passes no exceptions.
     */
    override fun clearPreviewImageCache(exceptedIds: Set<String>): Completable {
        return Completable
            .fromAction {
                cachingService.clearImageCache(exceptedIds)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The saver and the indexer each get their own provider lambda, but both lambdas resolve to
     * the same cacheDirectoryLocation.
     */
    private fun makeImageCachingService(): ImageCachingService =
        ImageCachingService(makeImageSaver(), makeFileLocationStorage())

    /**
     * Previews are written as JPEG at quality 90, one step below the 95 used for thumbnails.
     */
    private fun makeImageSaver(): ImageSaver =
        ImageSaver(
            cacheDirectoryLocationProvider = {
                cacheDirectoryLocation
            },
            compressionOptions = ImageSaver.CompressionOptions(
                format = Bitmap.CompressFormat.JPEG,
                quality = 90
            )
        )

    private fun makeFileLocationStorage(): FileIndexer =
        FileIndexer(
            {
                cacheDirectoryLocation
            }
        )

    /**
     * A getter, not a stored value. Every read, including each invocation of the provider lambdas,
     * calls getAndMakePreviewImageCacheDirectoryPath again with the application context.
     */
    private val cacheDirectoryLocation: String
        get() = getAndMakePreviewImageCacheDirectoryPath(context)

}
