/*
 * Declares the operations a connected provider offers: metadata as a stream and as a snapshot,
 * batch loading, thumbnail and full-file fetches, upload cancellation and a downloaded check.
 * GalleryStateManagerImpl reaches these only through ProviderConnectionState.Connected.
 */
package com.garderix.planner.model.mediagallery.providers

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface ImagesProviderMediaOperations {
    fun getConfiguration(): ImagesProviderConfiguration
    fun getMediaFileMetadataResultFlow(): Flowable<MetadataResult>
    fun getCurrentMediaFileMetadataResult(): MetadataResult

    fun getLoadingProgressPercentFlow(): Flowable<SingleValue<Int?>>

    fun getIsFullMediaFilesListLoaded(): Boolean

    fun loadNewImagesBatch()

    /**
     * The parameter is nullable with false as the default, so callers may pass null, false or
     * true.
     */
    fun cancelFileUploads(isUploadForceStop: Boolean? = false)

    /**
     * The thumbnail fetch may yield a null string, while the full-file fetch reports failure
     * through WorkResult with a MediaGalleryFailureReason.
     */
    fun fetchThumbnail(metadata: MediaFileMetadata): Single<SingleValue<String?>>
    fun fetchHighestResolutionFile(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>>

    /**
     * Disable media providing mode.
     * If disabling was successful, onComplete will be called, error indicates problem to disable
     */
    fun disableMediaProvidingMode(): Completable

    fun isFileDownloaded(id: String): Single<Boolean>

    /**
     * The return type is nullable, so a given group's metadata may produce no entry.
     */
    fun handleGroupMetadata(metadata: MediaFileMetadata): MediaFileMetadata?

    fun updateDataAfterDatabaseSync()
}
