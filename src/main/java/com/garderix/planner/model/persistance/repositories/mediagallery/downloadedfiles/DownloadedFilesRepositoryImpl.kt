/*
 * Implements the downloaded-files repository by handing every disk operation to a FileIndexer
 * rooted at the app's download directory. Each public method wraps its indexer call in a
 * Completable or Single that subscribes on the io scheduler, so nothing runs until subscription
 * and the work runs off the caller's thread. At construction the instance also subscribes to the
 * camera API connection stream. When that stream reports a disconnect, it swaps its camera
 * disposable group for a new one.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles

import android.content.Context

import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.mediagallery.getAndMakeDownloadDirectoryPath
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.model.persistance.repositories.mediagallery.utils.FileIndexer

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class DownloadedFilesRepositoryImpl @Inject constructor(
    private val coreApi: CoreApi,
    @ApplicationContext private val context: Context
) : DownloadedFilesRepository {

    /**
     * Built on first use, and given a reference to getDownloadDirectoryPath rather than an already
     * resolved path.
     */
    private val fileIndexer: FileIndexer by lazy { FileIndexer(::getDownloadDirectoryPath) }
    private val commonDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * A var because a disposed CompositeDisposable disposes anything later added to it, so a
     * disconnect has to replace the group.
     */
    private var cameraDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * Runs during construction, so the connection stream is observed before any repository method
     * is called.
     */
    init {
        observeCameraApiConnection()
    }

    /**
     * The indexer receives metadata.markCached() rather than the metadata as passed in. Failures
     * are logged and then rethrown, so subscribers still get the error.
     */
    override fun storeMetadataOnDisk(metadata: MediaFileMetadata, fileLocation: String): Completable {
        return Completable.fromAction {
            try {
                fileIndexer.indexMetadataAndAddToFileOnDisk(
                    metadata.markCached(),
                    fileLocation,
                    metadata.downloadableFileType.resourceType
                )
                Logger.logInfo("Metadata successfully indexed for $fileLocation")
            } catch (e: Exception) {
                Logger.logError("Exception while indexing metadata: ${e.message}")
                throw e
            }
        }
        .subscribeOn(Schedulers.io())
        .onErrorResumeNext { error -> Completable.error(error) }
    }

    /**
     * Ids without a stored location are skipped rather than added as null, so the result can be
     * shorter than ids and lose position alignment. For example, ids [a, b, c] with only b stored
     * yield a one-element list.
     */
    override fun getDownloadedFiles(ids: List<String>): Single<List<String?>> {
        return Single.create<List<String?>> { emitter ->
            val filesInCache = ArrayList<String?>()
            ids.forEach { id ->
                fileIndexer.getLocationForFileWithId(id)?.let{
                    filesInCache.add(it)
                }
            }
            emitter.onSuccess(filesInCache)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Emits true whenever the indexer returns any location for the id.
     */
    override fun isFileDownloaded(id: String): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            emitter.onSuccess(fileIndexer.getLocationForFileWithId(id) != null)
        }.subscribeOn(Schedulers.io())
    }

    override fun deleteDownloadedFilesWithIds(ids: List<String>): Completable {
        return Completable.fromAction {
            fileIndexer.deleteFilesWithIds(ids)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Ids in exceptedIds are passed through to the indexer so they can be kept while the rest is
     * cleared.
     */
    override fun clearDownloadedFilesCache(exceptedIds: Set<String>): Completable {
        return Completable.fromAction {
            fileIndexer.clearImageCache(exceptedIds)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Returns a non-null String, narrowing the interface's String? return type.
     */
    override fun getDownloadDirectoryPath(): String = getAndMakeDownloadDirectoryPath(context)

    /**
     * An error on the stream reaches the empty handler, and under RxJava rules no further states
     * arrive after that.
     */
    private fun observeCameraApiConnection() {
        coreApi.cameraApi.flowable.subscribe(
            {
                handleCameraApiConnectionState(it)
            },
            {
                // do nothing
            }
        ).addTo(commonDisposables)
    }

    /**
     * Only Disconnected causes any action. PayloadDetected and Connected are matched and ignored.
     */
    private fun handleCameraApiConnectionState(state: CameraApiConnectionState) {
        when (state) {
            is CameraApiConnectionState.Disconnected -> {
                onCameraApiDisconnected()
            }
            is CameraApiConnectionState.PayloadDetected -> {
            }
            is CameraApiConnectionState.Connected -> {
            }
        }
    }

    /**
     * dispose cancels every subscription currently in the group. The new group that follows
     * accepts later additions without disposing them at once.
     */
    private fun onCameraApiDisconnected() {
        cameraDisposables.dispose()
        cameraDisposables.clear()
        cameraDisposables = CompositeDisposable()
    }
}
