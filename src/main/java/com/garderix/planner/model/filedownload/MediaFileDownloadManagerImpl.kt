/*
 * Implements the download manager as a singleton that keeps one StateFlowable of download updates
 * per file id in a map. Downloads and remote deletions go through the connected camera API's
 * action API and are held in downloadDisposables. That container is disposed and replaced when the
 * camera API reports Disconnected or errors, or when cancelAllDownloads runs. Cache cleanup and
 * metadata storing go through the repositories and are held in commonDisposables, which is never
 * reset. A Completed update reaches watchers only after its metadata is stored.
 */
package com.garderix.planner.model.filedownload

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadStatus
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadUpdate
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason
import com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles.DownloadedFilesRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.previews.PreviewRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.thumbnails.ThumbnailRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaFileDownloadManagerImpl @Inject constructor(
    private val coreApi: CoreApi,
    private val downloadedFilesRepository: DownloadedFilesRepository,
    private val thumbnailRepository: ThumbnailRepository,
    private val previewRepository: PreviewRepository
): MediaFileDownloadManager {

    /**
     * Shared by downloaders and watchers: getFileDownloadUpdates and downloadFileWithId use the
     * same entry for an id, so progress pushed by a download reaches anyone already watching.
     */
    private val fileIdToDownloadUpdateSubject = mutableMapOf<String, StateFlowable<MediaFileDownloadUpdate>>()

    private val commonDisposables = CompositeDisposable()
    /**
     * Kept as a var so it can be swapped for a new instance, because a disposed
     * CompositeDisposable immediately disposes anything added to it later.
     */
    private var downloadDisposables = CompositeDisposable()

    init {
        // Runs during construction, so a camera API that is already disconnected resets downloads
        // at once.
        startObservingCameraApi()
    }

    override fun cancelAllDownloads() {
        // Watchers holding the old streams stop getting updates; the next request for an id
        // creates a fresh subject.
        fileIdToDownloadUpdateSubject.clear()
        resetDownloadDisposables()
    }

    override fun downloadFileWithId(id: String) {
        initDownloadProgressForId(id)

        // Captured before the early returns, so the subscription updates this exact instance even
        // if the map entry is later replaced or removed.
        val currentProgressSubject = fileIdToDownloadUpdateSubject[id]

        val connectedCameraApi = coreApi.connectedCameraApi ?: return

        // If no camera API is connected or the download directory path is null, the method returns
        // with the subject created but never updated.
        downloadDisposables.add(connectedCameraApi.actionApi.downloadToDiskFileWithId(
            id = id,
            downloadDirectoryPath = downloadedFilesRepository.getDownloadDirectoryPath() ?: return
        ).subscribe(
            {
                onFileDownloadUpdate(it, currentProgressSubject)
            },
            {
                // Errors are only logged; the progress subject receives no Failed status here.
                Logger.logError("Download file $id error: ${it.localizedMessage}")
            }
        ))
    }

    override fun stopFilesDownloading() {
        val connectedCameraApi = coreApi.connectedCameraApi ?: return
        connectedCameraApi.actionApi.stopFilesDownloading()
    }

    override fun deleteDroneMediaByIds(ids: List<String>, onComplete: (() -> Unit)?) {
        ids.forEach {
            fileIdToDownloadUpdateSubject.remove(it)
        }
        // Map entries are removed before this check, so they are dropped even when no camera is
        // connected and nothing is deleted.
        val connectedCameraApi = coreApi.connectedCameraApi ?: return

        // Held in downloadDisposables, so a camera disconnect also cancels a pending deletion.
        downloadDisposables.add(connectedCameraApi.actionApi.deleteFilesWithIds(ids)
            .subscribe({
                clearCacheForFileWithId(ids)
                // Runs right after the cache cleanup is subscribed, without waiting for its
                // result.
                onComplete?.invoke()
            }, {
                Logger.logError("Delete file error: ${it.localizedMessage}")
            }))
    }

    override fun deleteFileFromDroneWithId(id: String) {
        deleteDroneMediaByIds(listOf(id)) { }
    }

    override fun deleteFileFromDownloadWithId(id: String): Completable {
        // The progress entry is removed at once, whatever the outcome of the returned deletion.
        fileIdToDownloadUpdateSubject.remove(id)
        return downloadedFilesRepository.deleteDownloadedFileWithId(id)
    }

    override fun getFileDownloadUpdates(id: String): Flowable<MediaFileDownloadUpdate> {
        initDownloadProgressForId(id)

        return fileIdToDownloadUpdateSubject[id]?.flowable
            ?: Flowable.empty<MediaFileDownloadUpdate>()
    }

    override fun isFileDownloaded(id: String): Single<Boolean> {
        // The repository query is subscribed on the IO scheduler.
        return downloadedFilesRepository.isFileDownloaded(id).subscribeOn(Schedulers.io())
    }

    override fun getDownloadedFile(id: String): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>> {
        // firstOrNull is wrapped in SingleValue because RxJava streams cannot emit null. An empty
        // result becomes Failure(NoSuchFileInDownloadCache) rather than an error, and any files
        // after the first are ignored.
        return downloadedFilesRepository.getDownloadedFiles(ids = listOf(id))
            .map { SingleValue(it.firstOrNull()) }
            .map<WorkResult<MediaFileSource, MediaGalleryFailureReason>> {
                val file = it.value
                if (file != null) {
                    WorkResult.Success(MediaFileSource.DownloadCache(file))
                } else {
                    WorkResult.Failure(MediaGalleryFailureReason.NoSuchFileInDownloadCache)
                }
            }
            .subscribeOn(Schedulers.io())
    }

    private fun onFileDownloadUpdate(
        update: MediaFileDownloadUpdate,
        currentProgressSubject: StateFlowable<MediaFileDownloadUpdate>?
    ) {
        val status = update.status
        // Completed is forwarded only after metadata is stored. If storing fails, watchers see
        // Failed instead.
        if (status is MediaFileDownloadStatus.Completed) {
            // Held in commonDisposables, so a camera disconnect does not cancel metadata storing.
            commonDisposables.add(storeMetadataOnDisk(update.metadata, update.fileLocation).subscribe(
                {
                    currentProgressSubject?.onNext(update)
                },
                {
                    Logger.logError("Store metadata of downloaded file error: ${it.localizedMessage}")
                    currentProgressSubject?.onNext(update.updateStatus(MediaFileDownloadStatus.Failed(it)))
                }
            ))
        } else {
            currentProgressSubject?.onNext(update)
        }
    }

    private fun clearCacheForFileWithId(ids: List<String>) {
        // Deletes download files, then previews, then thumbnails. An error stops the later steps,
        // and both success and error are ignored.
        commonDisposables.add(downloadedFilesRepository.deleteDownloadedFilesWithIds(ids)
            .andThen(previewRepository.deletePreviewsWithIds(ids))
            .andThen(thumbnailRepository.deleteThumbnailsWithIds(ids))
            .subscribe(
                { },
                { }
            ))
    }

    private fun storeMetadataOnDisk(metadata: MediaFileMetadata, fileLocation: String): Completable {
        return downloadedFilesRepository.storeMetadataOnDisk(metadata, fileLocation)
    }

    // Creates a fresh progress subject when none exists or the previous download was canceled
    @Synchronized
    private fun initDownloadProgressForId(id: String) {
        // For example, an entry whose last update is Canceled is replaced by a new StateFlowable,
        // so a restarted download does not start from Canceled. An entry with a Completed status,
        // or with no value yet, is kept.
        val areEqual = fileIdToDownloadUpdateSubject[id]?.value?.status == MediaFileDownloadStatus.Canceled
        if (fileIdToDownloadUpdateSubject[id] != null && !areEqual) return

        fileIdToDownloadUpdateSubject[id] = StateFlowable()
    }


    private fun startObservingCameraApi() {
        // An error on the camera stream resets downloads; the subscription then ends, as Rx
        // streams terminate after onError.
        commonDisposables.add(coreApi.cameraApi
            .flowable
            .subscribe(
                { onCameraApiGot(it) },
                { resetDownloadDisposables() }
            ))

        // Also checks the current value, defaulting to Disconnected, so downloads are reset at
        // startup when no state is held yet.
        onCameraApiGot(
            coreApi.cameraApi.getValueOrDefault(
                CameraApiConnectionState.Disconnected
            )
        )
    }

    private fun onCameraApiGot(connectionState: CameraApiConnectionState) {
        // Only Disconnected triggers a reset; any other state leaves running downloads alone.
        val isDisconnected = connectionState is CameraApiConnectionState.Disconnected
        if (isDisconnected) {
            resetDownloadDisposables()
        }
    }

    private fun resetDownloadDisposables() {
        // Disposing cancels every running download and deletion subscription; the fresh instance
        // accepts new ones.
        downloadDisposables.dispose()
        downloadDisposables = CompositeDisposable()
    }
}
