/*
 * Routes gallery media requests to the media operations of the current images provider, but only
 * while that provider reports a Connected state. If it is not connected, each call falls back to a
 * fixed default. Thumbnail locations from successful fetches are kept in an in-memory cache.
 * Published metadata results first go through a deferred property setter that is rebuilt for each
 * update. They are stored in one state holder, which mediaFilesFlow and currentMediaFiles read.
 * From construction onward, the class listens for inspection report sync events and tells the
 * connected provider to refresh its data.
 */
package com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.eventbus.InspectionReportSyncFinished
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.mediagallery.providers.ImagesProvider
import com.garderix.planner.model.mediagallery.providers.ImagesProviderMediaOperations
import com.garderix.planner.model.mediagallery.providers.ProviderConnectionState
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.services.eventbus.DhEventBus

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class GalleryMediaFileAccessorImpl(
	private val event: DhEventBus,
	private val coreApi: CoreApi,
	private val userDataManager: UserDataManager,
	private val inspectionReportRepository: InspectionReportRepository,
	private val advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
	private val metadataExifParseResultRepository: MetadataExifParseResultRepository,
	private val currentImagesProvider: () -> ImagesProvider?,
) : GalleryMediaFileAccessor {

    /**
     * Holds the last published MetadataResult. updateMetadataResult writes to it, including on its
     * error path, and republishCurrentMetadata, mediaFilesFlow and currentMediaFiles read from it.
     */
    private var mediaFileSubject: StateFlowable<MetadataResult> = StateFlowable()

    private val thumbnailFileUrlCache = ThumbnailFileUrlInMemoryCache()

    private val disposables = CompositeDisposable()

    /**
     * The sync listener is attached during construction, so sync events are observed for the whole
     * life of the instance.
     */
    init {
        observeDatabaseSync()
    }

	/**
	 * Without a connected provider, the call does not fail with an error. It succeeds with a
	 * NoSuchFileInPreviewCache Failure.
	 */
	override fun fetchHighestResolutionFile(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>> {
        return getProviderMediaOperations()?.fetchHighestResolutionFile(metadata)
            ?.subscribeOn(Schedulers.io())
            ?: Single.just(WorkResult.Failure(MediaGalleryFailureReason.NoSuchFileInPreviewCache))
    }

    /**
     * Unlike the other fetches, a missing or unconnected provider gives an error Single here, not
     * a default value.
     */
    override fun fetchThumbnail(metadata: MediaFileMetadata): Single<SingleValue<String?>> {
        return getProviderMediaOperations()?.fetchThumbnail(metadata)
            ?.doAfterSuccess { thumbnailLocation ->
                val value = thumbnailLocation.value
                // A null location is passed through to the caller but never cached, so a later
                // cache lookup for that file still misses.
                if (value != null) {
                    thumbnailFileUrlCache.saveThumbnailFileToInMemoryCache(metadata, value)
                }
            }
            ?.subscribeOn(Schedulers.io())
            ?: Single.error(Throwable("No images provider available"))
    }

    override fun getThumbnailFileFromInMemoryCache(metadata: MediaFileMetadata): String? {
        return thumbnailFileUrlCache.getThumbnailFileFromInMemoryCache(metadata)
    }

    /**
     * Any result that is not a Failure counts as displayable. With no connected provider, the
     * fallback Failure from fetchHighestResolutionFile makes this false.
     */
    override fun canFileBeDisplayed(metadata: MediaFileMetadata): Single<Boolean> {
        return fetchHighestResolutionFile(metadata)
            .map { it !is WorkResult.Failure }
            .subscribeOn(Schedulers.io())
    }

    override fun isFileDownloaded(id: String): Single<Boolean> {
        return getProviderMediaOperations()?.isFileDownloaded(id) ?: Single.just(false)
    }

    override fun cleanInMemoryGalleryCache() {
        thumbnailFileUrlCache.clearCache()
    }

    override fun republishCurrentMetadata() {
        // Does nothing until something has been published. Otherwise it runs enrichment again on
        // the stored result, which may already have been enriched.
        val currentMetadataResult = mediaFileSubject.value ?: return
        updateMetadataResult(currentMetadataResult)
    }

    override fun loadNewImagesBatch() {
        getProviderMediaOperations()?.loadNewImagesBatch()
    }

    /**
     * Reports the list as fully loaded whenever no provider is connected.
     */
    override val isFullMediaFilesListLoaded: Boolean get() =
        getProviderMediaOperations()?.getIsFullMediaFilesListLoaded() ?: true

    /**
     * Each read builds a new chain. Debounce emits a value only after 200 ms with no newer value.
     * For example, three updates 50 ms apart produce one emission, the third, 200 ms after it
     * arrives.
     */
    override val mediaFilesFlow: Flowable<MetadataResult> get() {
        return mediaFileSubject
            .flowable
            .debounce(DEBOUNCE_TIME_MILLISECONDS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    override val currentMediaFiles: MetadataResult get() {
        // Returns NotLoaded until the first result is published.
        return mediaFileSubject.getValueOrDefault(MetadataResult.NotLoaded)
    }

    /**
     * If enrichment fails, the unenriched result is published instead, so subscribers still
     * receive data. The empty error handler in subscribe only absorbs the error after doOnError
     * has already handled it.
     */
    fun updateMetadataResult(metadataResult: MetadataResult) {
        getEnrichedMetadataResult(metadataResult)
            .doOnError { error ->
                Logger.logError("Could not enrich metadata: ${error.localizedMessage} ")
                mediaFileSubject.onNext(metadataResult)
            }.subscribe(
                mediaFileSubject::onNext,
                {},
            )
    }

    /**
     * Refreshes the provider's data once an inspection report sync has finished.
     */
    private fun observeDatabaseSync() {
        disposables.add(
            event.getEvents(InspectionReportSyncFinished::class)
                .subscribe(
                    {
                        // Refreshes only if a provider is connected at the moment the event
                        // arrives. Otherwise the event is dropped.
                        getProviderMediaOperations()?.updateDataAfterDatabaseSync()
                    },
                    {},
                )
        )
    }

    private fun getProviderMediaOperations(): ImagesProviderMediaOperations? {
        val provider = currentImagesProvider() ?: return null
        val connectionState = provider.getCurrentConnectionState()
        // Every state other than Connected yields null, and null sends each caller to its
        // fallback.
        return (connectionState as? ProviderConnectionState.Connected)?.providerMediaOperations
    }

    private fun getEnrichedMetadataResult(result: MetadataResult): Single<MetadataResult> {
        // With no provider, the result passes through unchanged as an immediate Single.
        return makeMetadataDeferredPropertySetter()?.getEnrichedMetadataResult(result)
            ?: Single.just(result)
    }

    private fun makeMetadataDeferredPropertySetter(): MetadataDeferredPropertySetter? {
        val provider = currentImagesProvider() ?: return null

        // A new setter is built on every call, so it uses whichever provider is current at that
        // moment.
        return MetadataDeferredPropertySetterImpl(
            coreApi,
            provider,
            userDataManager,
            inspectionReportRepository,
            advancedMediaFileDataRepository,
            metadataExifParseResultRepository,
        )
    }

	private companion object {
		const val DEBOUNCE_TIME_MILLISECONDS = 200L
	}
}
