/*
 * Resolves a media file's preview to a local path, first from the preview repository and otherwise
 * from the connected camera. The cache route checks two repository flags together and reads the
 * stored path only if both hold. The camera route stores the downloaded image in that same
 * repository and then reads it back, so both routes build their result in
 * getPreviewCacheFetchResult. A missing camera is reported as a WorkResult failure, while a camera
 * with no preview source becomes a stream error.
 */
package com.garderix.planner.model.filepreview

import android.content.Context

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.camera.CameraApi
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.switchIfFailure
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason
import com.garderix.planner.model.persistance.repositories.mediagallery.previews.PreviewRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaFilePreviewManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val coreApi: CoreApi,
    private val previewRepository: PreviewRepository,
) : MediaFilePreviewManager {

    /**
     * Both routes are built before anyone subscribes, so the camera connection and its preview
     * source are read when this method is called, not when the fallback runs.
     */
    override fun getFilePreviewFromDiskOrFetch(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>> {
        val getFileFromPreviewCache = tryGetFileFromPreviewCache(metadata)
        val fetchFileFromDroneApi = tryFetchFileFromDroneApi(metadata)

        return getFileFromPreviewCache.switchIfFailure(fetchFileFromDroneApi)
    }

    /**
     * Zip waits for both flags, so a preview that is cached but not valid (isCached true, isValid
     * false) still ends in NoSuchFileInPreviewCache.
     */
    private fun tryGetFileFromPreviewCache(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>> =
        Single.zip(
            previewRepository.isPreviewCachedForFileWithId(metadata.id),
            previewRepository.isPreviewCacheValidForMetadata(metadata)
        ) { isCached, isValid ->
            isCached to isValid
        }.flatMap { (isCached, isValid) ->
            if (isCached && isValid) {
                previewRepository.getPreviewFileById(metadata.id)
                    .map { getPreviewCacheFetchResult(it.value) }
            } else {
                // The explicit type argument makes this branch produce the same WorkResult type as
                // the other branch.
                Single.just<WorkResult<MediaFileSource, MediaGalleryFailureReason>>(
                    WorkResult.Failure(MediaGalleryFailureReason.NoSuchFileInPreviewCache)
                )
            }
        }

    private fun tryFetchFileFromDroneApi(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>> {
        val cameraApi = coreApi.connectedCameraApi
            ?: return Single.just(WorkResult.Failure(MediaGalleryFailureReason.CameraDisconnected))

        // Reading back through getPreviewFileById means the returned path is whatever the
        // repository stored, just as on a cache hit.
        return fetchAndCachePreviewFromCamera(cameraApi, metadata)
            .andThen(previewRepository.getPreviewFileById(metadata.id))
            .map { getPreviewCacheFetchResult(it.value) }
    }

    private fun fetchAndCachePreviewFromCamera(
        cameraApi: CameraApi,
        metadata: MediaFileMetadata
    ): Completable =
        cameraApi.dataApi.getPreviewImageForMediaFileWithId(metadata.id)?.flatMapCompletable { previewImage ->
            previewRepository.cachePreviewPictureForMediaFile(metadata, previewImage)
        } ?: Completable.error(IllegalStateException("The camera gives no preview of ${metadata.id}"))

    /**
     * A null path is reported as NoSuchFileInPreviewCache, even after the cache flags said the
     * file was present.
     */
    private fun getPreviewCacheFetchResult(path: String?): WorkResult<MediaFileSource, MediaGalleryFailureReason> =
        if (path != null) WorkResult.Success(MediaFileSource.PreviewCache(path))
        else WorkResult.Failure(MediaGalleryFailureReason.NoSuchFileInPreviewCache)
}
