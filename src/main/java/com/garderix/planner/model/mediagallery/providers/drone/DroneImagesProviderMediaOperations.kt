/*
 * Serves a drone camera's media to the gallery. The camera's media list is exposed as a flow of
 * MetadataResult, and every list received first prunes the download, preview and thumbnail caches
 * against its ids, then is stored in mediaFileMetadataSubject, which
 * getCurrentMediaFileMetadataResult reads. Full-resolution sources are looked up in order: a path
 * in the metadata, then the download cache, then the preview manager. Thumbnails are looked up in
 * order: the metadata path, the thumbnail repository, then the camera, and a bitmap the camera
 * gives is cached before its location is returned. Batch loading, upload cancelling and
 * gallery-mode commands go straight to the camera and upload APIs.
 */
package com.garderix.planner.model.mediagallery.providers.drone

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.GalleryModeState
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.camera.CameraApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.switchIfFailure
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.filepreview.MediaFilePreviewManager
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManager
import com.garderix.planner.model.mediagallery.providers.GlideThumbnailLoader
import com.garderix.planner.model.mediagallery.providers.ImagesProviderConfiguration
import com.garderix.planner.model.mediagallery.providers.ImagesProviderMediaOperations
import com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles.DownloadedFilesRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.previews.PreviewRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.thumbnails.ThumbnailRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DroneImagesProviderMediaOperations (
    @ApplicationContext private val context: Context,
    private val cameraApi: CameraApi,
    private val coreApi: CoreApi,
    private val downloadedFilesRepository: DownloadedFilesRepository,
    private val previewRepository: PreviewRepository,
    private val thumbnailRepository: ThumbnailRepository,
    private val fileUploadManager: FileUploadManager,
    private val mediaFilePreviewManager: MediaFilePreviewManager,
    private val mediaFileDownloadManager: MediaFileDownloadManager,
    private val commonDisposables: CompositeDisposable,
) : ImagesProviderMediaOperations {
    /**
     * Created with no value, so reads fall back to NotLoaded until the first list has been pruned
     * and stored.
     */
    private val mediaFileMetadataSubject = StateFlowable<MetadataResult>()
    /**
     * Starts as Disabled, and setGalleryModeDisabled is the only code here that writes to it.
     */
    private val galleryModeStateSubject = StateFlowable<GalleryModeState>(GalleryModeState.Disabled)
    private val thumbnailLoader: GlideThumbnailLoader = GlideThumbnailLoader(context, "drone")

    /**
     * A new configuration is built on every call, so the third argument always reflects the
     * current coreApi provider setting; cancelFileUploads depends on this.
     */
    override fun getConfiguration(): ImagesProviderConfiguration = ImagesProviderConfiguration(
        true,
        false,
        coreApi.droneProviderSettings.isUploadAllowedOutOfGallery,
        true,
        true,
        false,
        false,
        true,
    )

    /**
     * Kotlin runs initializers in declaration order, so the fields above already exist when the
     * first metadata subscription starts here.
     */
    init {
        startObservingMediaFileMetadata()
    }

    override fun getCurrentMediaFileMetadataResult() : MetadataResult {
        // Before any list has passed through the pruning flow, this returns NotLoaded.
        return mediaFileMetadataSubject.getValueOrDefault(MetadataResult.NotLoaded)
    }

    override fun getMediaFileMetadataResultFlow(): Flowable<MetadataResult> {
        // Each emission first prunes the on-disk caches, and only then is it stored and passed on.
        // Prunes run one at a time; while one runs, only the newest list is kept for the next.
        // Any error, including a failed prune, ends the stream with an empty NewMetadata. That
        // fallback is emitted after doOnNext, so it neither updates the stored result nor
        // triggers a prune.
        // A camera without a media list gives an empty result.
        val mediaFileMetadata = cameraApi.dataApi.mediaFileMetadata
            ?: return Flowable.just(MetadataResult.NewMetadata(emptyList()))
        // distinctUntilChanged comes after the prune, so a repeated identical list still triggers
        // a prune; it is just not stored or passed on a second time.
        return mediaFileMetadata.flowable
            .onBackpressureLatest()
            .flatMap({ removeOldFilesFromDisk(it) }, 1)
            .distinctUntilChanged()
            .doOnNext { result -> mediaFileMetadataSubject.onNext(result) }
            .onErrorReturn { MetadataResult.NewMetadata(emptyList()) }
    }

    override fun getLoadingProgressPercentFlow(): Flowable<SingleValue<Int?>> {
        // Never emits and never completes, so subscribers get no loading progress from this
        // provider.
        return Flowable.never()
    }

    override fun handleGroupMetadata(metadata: MediaFileMetadata): MediaFileMetadata {
        // Drone media groups need no handling; the metadata is returned as it is.
        return metadata
    }

    override fun cancelFileUploads(isUploadForceStop: Boolean?) {
        // If uploads aren't allowed during FPV, uploads always stop. If they are, uploads stop
        // only for an explicit true, and both null and false leave them running.
        if (!getConfiguration().isUploadAllowedDuringFPV || isUploadForceStop == true) {
            fileUploadManager.mediaFilesUploadStateObserver.breakFileUpload()
        }
    }

    override fun disableMediaProvidingMode(): Completable {
        // The local state becomes Disabled as soon as someone subscribes, before the camera action
        // finishes and whatever its outcome.
        return cameraApi.actionApi.disableMediaGalleryMode()
            .doOnSubscribe { setGalleryModeDisabled() }
    }

    override fun updateDataAfterDatabaseSync() {
        // not used in current implementation
    }

    /**
     * A path already present in the metadata gives a DroneCache source at once, with no disk or
     * camera access.
     */
    override fun fetchHighestResolutionFile(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>> {
        val filePath = metadata.filePath
        if (filePath != null) {
            return Single.just(
                WorkResult.Success(
                    MediaFileSource.DroneCache(
                        location = filePath
                    )
                )
            )
        }
        // Otherwise the download-cache lookup is combined through switchIfFailure with the preview
        // manager's disk-or-fetch Single. That Single is built up front, and whether it runs
        // depends on switchIfFailure. The chain runs on the IO scheduler.
        return tryGetFileFromDownloadCache(metadata = metadata).switchIfFailure(
            mediaFilePreviewManager.getFilePreviewFromDiskOrFetch(metadata = metadata),
        )
            .subscribeOn(Schedulers.io())
    }

    override fun loadNewImagesBatch() {
        cameraApi.dataApi.getNewMediaFilesBatch()
    }

    override fun getIsFullMediaFilesListLoaded(): Boolean {
        return cameraApi.dataApi.isFullMediaFilesListLoaded
    }

    /**
     * A thumbnailPath in the metadata is returned unchanged. Without one, the repository is asked
     * by id, and only a null location from it leads to getThumbnailWithFile. Errors from the
     * repository lookup are not caught here.
     */
    override fun fetchThumbnail(metadata: MediaFileMetadata): Single<SingleValue<String?>> {
        val thumbnailPath = metadata.thumbnailPath
        return (
            if (thumbnailPath != null) {
                Single.just(SingleValue<String?>(thumbnailPath))
            } else {
                thumbnailRepository.getThumbnailFileById(metadata.id)
            }
        )
            .flatMap { thumbnailLocation ->
                if (thumbnailLocation.value != null) {
                    Single.just(thumbnailLocation)
                } else {
                    getThumbnailWithFile(metadata = metadata)
                }
            }
    }

    override fun isFileDownloaded(id: String): Single<Boolean> {
        return mediaFileDownloadManager.isFileDownloaded(id = id)
    }

    private fun startObservingMediaFileMetadata() {
        // firstOrError takes only the first list, so construction stores one result and runs one
        // prune. The subscription is kept in commonDisposables, and errors are only logged.
        getMediaFileMetadataResultFlow()
            .firstOrError()
            .subscribe(
                { /* nothing to do */ },
                { errors -> Logger.logError("Failed to observe media file metadata: ${errors.localizedMessage}") },
            )
            .let(commonDisposables::add)
    }

    /**
     * Any failure while getting or caching the bitmap is logged and turned into a null location,
     * so callers see "no thumbnail" rather than an error.
     */
    private fun getThumbnailWithFile(metadata: MediaFileMetadata): Single<SingleValue<String?>> {
        return getThumbnail(metadata = metadata)
            .flatMap<SingleValue<String?>> { thumbnailData ->
                val thumbnail = thumbnailData.value
                if (thumbnail != null) {
                    cacheThumbnailAndGetFile(metadata = metadata, thumbnail = thumbnail)
                } else {
                    // With no bitmap, the cache is left untouched.
                    Single.just(SingleValue<String?>(null))
                }
            }
            .onErrorReturn { errors ->
                Logger.logError("Failed to get thumbnail with file: ${errors.localizedMessage}")
                SingleValue(null)
            }
    }

    private fun getThumbnail(metadata: MediaFileMetadata): Single<SingleValue<Bitmap?>> {
        val thumbnailPath = metadata.thumbnailPath
        return if (thumbnailPath != null) {
            getThumbnailFromExistingFilePath(filePath = thumbnailPath)
        } else {
            // A camera that can't give thumbnails gives none.
            cameraApi.dataApi.getThumbnailForMediaFileWithId(id = metadata.id)
                ?.map { SingleValue<Bitmap?>(it) }
                ?: Single.just(SingleValue(null))
        }
    }

    private fun getThumbnailFromExistingFilePath(filePath: String): Single<SingleValue<Bitmap?>> {
        // The path is parsed into a Uri for the loader, and the loader's value is rewrapped as a
        // nullable bitmap.
        return thumbnailLoader.loadThumbnail(Uri.parse(filePath)).map { SingleValue<Bitmap?>(it.value) }
    }

    private fun cacheThumbnailAndGetFile(
        metadata: MediaFileMetadata,
        thumbnail: Bitmap,
    ): Single<SingleValue<String?>> {
        // The location that the repository reports for the cached bitmap is what fetchThumbnail
        // finally returns.
        return thumbnailRepository.cacheThumbnailForMediaFile(
            metadata = metadata,
            thumbnail = thumbnail,
        )
    }

    private fun tryGetFileFromDownloadCache(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>> {
        // The download-manager lookup is moved onto the IO scheduler.
        return mediaFileDownloadManager.getDownloadedFile(id = metadata.id)
            .subscribeOn(Schedulers.io())
    }

    private fun setGalleryModeDisabled() {
        galleryModeStateSubject.onNext(GalleryModeState.Disabled)
    }

    private fun removeOldFilesFromDisk(result: MetadataResult): Flowable<MetadataResult> {
        return when (result) {
            is MetadataResult.NewMetadata -> {
                // Null entries are skipped and duplicate ids collapse. For example, a list of a,
                // null and a gives the set {a}, and an empty list gives an empty set.
                val exceptedIds = result.metadata.mapNotNull { it?.id }.toSet()
                removeFilesFromDisk(exceptedIds = exceptedIds)
                    .andThen(Flowable.just(result))
            }
            // Nothing has been listed yet, so the caches are left alone and NotLoaded passes
            // straight through.
            MetadataResult.NotLoaded -> Flowable.just(result)
        }
    }

    private fun removeFilesFromDisk(exceptedIds: Set<String>): Completable {
        // The clears run one after another: downloads, then previews, then thumbnails. If one
        // fails, the later ones don't run and the error reaches the metadata flow.
        return downloadedFilesRepository.clearDownloadedFilesCache(exceptedIds = exceptedIds)
            .andThen(previewRepository.clearPreviewImageCache(exceptedIds = exceptedIds))
            .andThen(thumbnailRepository.clearThumbnailCache(exceptedIds = exceptedIds))
    }

    private fun isNewFolderCreationSupported(): Boolean {
        return cameraApi.dataApi.isNewFolderCreationSupported
    }
}
