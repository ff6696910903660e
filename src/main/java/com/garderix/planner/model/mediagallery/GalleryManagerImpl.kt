/*
 * Builds the media gallery's helper objects from injected dependencies and coordinates them around
 * the provider that is currently selected. Navigation events open and close the gallery, and
 * opening or closing decides whether uploads and downloads must stop. When a provider changes, the
 * code re-subscribes to that provider's metadata stream. Local file caches are cleared whenever
 * the metadata is not loaded or is empty, and only then is the result handed to the file accessor.
 * A successful agnostic image import republishes the current metadata and starts a sync of
 * inspection reports and findings.
 */
package com.garderix.planner.model.mediagallery

import android.content.Context

import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.eventbus.navigation.internal.GalleryItemPreview
import com.garderix.planner.entities.eventbus.navigation.internal.MediaGallery
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.externalstorages.ExternalStorageManager
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.filepreview.MediaFilePreviewManager
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManager
import com.garderix.planner.model.mediagallery.fullscreenmedia.FullscreenMediaFileDataManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.GalleryAgnosticImagesImportManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.GalleryAgnosticImagesImportManagerImpl
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryfilemanager.GalleryFileUploadManager
import com.garderix.planner.model.mediagallery.helpers.galleryfilemanager.GalleryFileUploadManagerImpl
import com.garderix.planner.model.mediagallery.helpers.galleryfilescleaner.GalleryFilesCleaner
import com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor.GalleryMediaFileAccessorImpl
import com.garderix.planner.model.mediagallery.helpers.galleryprovidermanager.GalleryProviderManagerImpl
import com.garderix.planner.model.mediagallery.helpers.gallerystatemanager.GalleryStateManagerImpl
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles.DownloadedFilesRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.previews.PreviewRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.thumbnails.ThumbnailRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Application-wide singleton. Construction starts only the import-state collector. Provider-state,
 * navigation observing and cache cleanup begin only when init() is called.
 */
@Singleton
class GalleryManagerImpl @Inject constructor(
    @ApplicationContext
    private val context: Context,

    private val applicationScope: CoroutineScope,
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val userDataManager: UserDataManager,
    private val previewRepository: PreviewRepository,
    private val syncManager: SyncManager,

    private val fileUploadManager: FileUploadManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val thumbnailRepository: ThumbnailRepository,
    private val externalStorageManager: ExternalStorageManager,
    private val mediaFilePreviewManager: MediaFilePreviewManager,
    private val mediaFileDownloadManager: MediaFileDownloadManager,

    private val downloadedFilesRepository: DownloadedFilesRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    private val fullscreenMediaFileDataManager: FullscreenMediaFileDataManager,
    private val metadataExifParseResultRepository: MetadataExifParseResultRepository,
    private val exiftoolManager: ExiftoolManager,
) : GalleryManager {

    /**
     * Shared by three paths: the startup cleanup, the index reload on gallery open, and the cache
     * wipe in processMetadataResult.
     */
    private val galleryFilesCleaner = makeGalleryFilesCleaner()

    /**
     * The accessor, upload and state helpers receive lambdas that read galleryProviderManager only
     * when invoked. This lets them be built before the provider manager exists, as long as nothing
     * invokes the lambda during construction.
     */
    override val fileAccessor: GalleryMediaFileAccessorImpl = makeGalleryMediaFileAccessor()
    override val galleryFileUploadManager: GalleryFileUploadManager = makeGalleryFileUploadManager()
    /**
     * This must stay above the galleryProviderManager initializer, because
     * makeGalleryProviderManager passes this instance directly. Reordering them would hand it an
     * uninitialized reference.
     */
    override val galleryStateManager: GalleryStateManagerImpl = makeGalleryStateManager()
    override val galleryProviderManager: GalleryProviderManagerImpl = makeGalleryProviderManager()
    private val galleryAgnosticImagesImportManager: GalleryAgnosticImagesImportManager =
        makeGalleryAgnosticImagesImportManager()

    /**
     * Holds at most the metadata subscription of the latest provider, because
     * updateProviderMetadataListener clears it before subscribing again.
     */
    private val metadataDisposables = CompositeDisposable()

    init {
        // Kotlin runs this init block after the property initializers above it, so the import
        // manager already exists. The collection lasts as long as applicationScope.
        startListeningToAgnosticImagesImportState()
    }

    /*
     * Initialization
     */

    override fun init() {
        // Each call to init() adds new subscriptions here and in observeNavigation, since neither
        // subscription is kept for disposal.
        galleryProviderManager.observeProvidersStateChanges()

        observeNavigation()
        // Removes cached gallery files left from an earlier run. A failure is only logged and does
        // not stop initialization.
        cleanLocalStorageCache()
    }

    override fun cleanInMemoryGalleryCache() {
        fileAccessor.cleanInMemoryGalleryCache()
    }

    /**
     * Returns the same instance built at construction on every access.
     */
    override val galleryAgnosticImagesImport get() = galleryAgnosticImagesImportManager

    private fun startListeningToAgnosticImagesImportState() {
        applicationScope.launch {
            galleryAgnosticImagesImportManager.agnosticImagesImportStateFlow.collect { state ->
                if (state is AgnosticImagesImportState.Outro && state.isSuccessful) {
                    // If the current result is not NewMetadata (for example NotLoaded), the cast
                    // yields null and an empty list is published instead. Otherwise the same list
                    // is re-published in a new NewMetadata object.
                    val metadata = fileAccessor.currentMediaFiles as? MetadataResult.NewMetadata
                    fileAccessor.updateMetadataResult(
                        MetadataResult.NewMetadata(metadata?.metadata ?: emptyList())
                    )

                    syncManager.syncInspectionReportsAndFindings()
                }
            }
        }
    }

    private fun cleanLocalStorageCache(){
        galleryFilesCleaner
            .clearAllFilesFromLocalStorage()
            .subscribe({ }, {
                // Errors are logged and otherwise swallowed.
                Logger.logError("Failed to clean images cache on app started ${it.localizedMessage}")
            })
    }

    /*
     * Navigation
     */

    private fun observeNavigation() {
        // Only crossings of the gallery boundary act. Going from MediaGallery to
        // GalleryItemPreview counts as staying inside, so neither branch runs. Stream errors are
        // ignored.
        eventBus.getEvents(InternalDestination::class).subscribe({ newDestination ->
            if (newDestination.isMediaGallery && !galleryStateManager.isGalleryVisible().getValueOrDefault(false)) {
                onGalleryOpen()
            } else if (!newDestination.isMediaGallery && galleryStateManager.isGalleryVisible().getValueOrDefault(false)) {
                onGalleryClose()
            }
        }, {})
    }

    /*
     * Gallery open/close handling
     */

    override fun onGalleryOpen() {
        // The gallery is marked open before the upload check and the provider refresh below run.
        galleryStateManager.setGalleryOpened()

        if (isUploadCancellationNeededOnGalleryStateChange()) {
            // When the gallery opens, only the upload is broken. The closing path also cancels
            // downloads.
            fileUploadManager.mediaFilesUploadStateObserver.breakFileUpload(false)
        }

        // Reloads the repository indices each time the gallery is opened.
        galleryFilesCleaner.reloadRepositoryIndices()

        // With no provider or no configuration, the metadata listener is not refreshed on open.
        galleryProviderManager.getCurrentProviderMediaOperations()?.getConfiguration()?.let { configuration ->
            if (configuration.isSubscriptionUpdateOnOpenNeeded) {
                updateProviderMetadataListener()
            }
        }
    }

    override fun onGalleryClose() {
        val currentProvider = galleryProviderManager.getCurrentProvider()

        if(currentProvider != null){
            // the gallery is marked closed only after the provider has closed successfully
            currentProvider.onProviderClose().subscribe({
                fullscreenMediaFileDataManager.cleanMediaFileData()
                galleryStateManager.setGalleryClosed()
                if (isUploadCancellationNeededOnGalleryStateChange()) {
                    breakFileUploading()
                }
            }, {})
        } else {
            fullscreenMediaFileDataManager.cleanMediaFileData()
            galleryStateManager.setGalleryClosed()
        }

        // Runs right away on every close, without waiting for the provider to finish closing.
        syncManager.syncInspectionReports()
    }

    private fun isUploadCancellationNeededOnGalleryStateChange(): Boolean {
        val configuration = galleryProviderManager.getCurrentProviderMediaOperations()?.getConfiguration()
        // True only when a configuration exists and explicitly forbids uploads outside the
        // gallery. A missing provider or configuration gives false.
        return configuration?.isUploadAllowedOutOfGallery == false
    }

    private fun breakFileUploading() {
        fileUploadManager.mediaFilesUploadStateObserver.breakFileUpload()
        mediaFileDownloadManager.cancelAllDownloads()
    }

    /**
     * Passed to GalleryProviderManagerImpl as its update callback.
     */
    private fun onProviderUpdated() {
        breakFileUploadingIfInProgress()
        updateProviderMetadataListener()
    }

    private fun breakFileUploadingIfInProgress() {
        // Checks first, so no break is issued when nothing is uploading.
        if (fileUploadManager.mediaFilesUploadStateObserver.isUploadInProgress) {
            breakFileUploading()
        }
    }

    /*
     * Internal utils
     */

    private fun updateProviderMetadataListener() {
        // Disposes the previous provider's subscription, so its late results cannot overwrite the
        // new provider's metadata.
        metadataDisposables.clear()

        val provider = galleryProviderManager.getCurrentProvider()
        if (provider != null) {
            provider.onProviderOpen()
            // NotLoaded is set directly here, not through processMetadataResult, so this step does
            // not wipe the local cache.
            fileAccessor.updateMetadataResult(MetadataResult.NotLoaded)

            // The stream is subscribed on the IO scheduler, so processMetadataResult runs on the
            // thread that emits each result.
            val disposable =
                galleryProviderManager.getCurrentProviderMediaOperations()?.getMediaFileMetadataResultFlow()
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe({ processMetadataResult(it) }, {
                        Logger.logError("Failed to load provider media metadata ${it.localizedMessage}")
                    })
            // If the provider has no media operations or no metadata flow, empty metadata is
            // processed, which clears local storage.
            disposable?.let { metadataDisposables.add(it) }
                ?: processMetadataResult(MetadataResult.NewMetadata(emptyList()))

            // Marked ended right after subscribing, without waiting for the first metadata result.
            galleryStateManager.setProviderUpdatingEnded()
        } else {
            processMetadataResult(MetadataResult.NewMetadata(emptyList()))
            galleryStateManager.setProviderUpdatingEnded()
        }
    }

    private fun processMetadataResult(metadata: MetadataResult) {
        // For example, NotLoaded or NewMetadata(emptyList()) clears all files before the update.
        // NewMetadata with items skips clearing and updates at once.
        val clearFilesCompletable = when {
            metadata is MetadataResult.NotLoaded -> {
                galleryFilesCleaner.clearAllFilesFromLocalStorage()
            }

            metadata is MetadataResult.NewMetadata && metadata.metadata.isEmpty() -> {
                galleryFilesCleaner.clearAllFilesFromLocalStorage()
            }

            else -> {
                Completable.complete()
            }
        }

        // The accessor is updated only after clearing completes. If clearing fails, this result is
        // dropped.
        clearFilesCompletable.subscribe({
            fileAccessor.updateMetadataResult(metadata)
        }, {})
    }

    /*
     * Dependencies initialization
     */

    private fun makeGalleryAgnosticImagesImportManager(): GalleryAgnosticImagesImportManager {
        // These factories are called from the property initializers in declaration order, so each
        // one may use only the properties declared above its call site.
        return GalleryAgnosticImagesImportManagerImpl(
            context,
            applicationScope,
            stateManager,
            navigationManager,
            userDataManager,
            inspectionReportRepository,
            metadataExifParseResultRepository,
            userDataRepository,
            exiftoolManager,
        )
    }

    private fun makeGalleryFilesCleaner(): GalleryFilesCleaner {
        return GalleryFilesCleaner(
            context,
            thumbnailRepository,
            previewRepository,
            downloadedFilesRepository,
        )
    }

    private fun makeGalleryMediaFileAccessor(): GalleryMediaFileAccessorImpl {
        return GalleryMediaFileAccessorImpl(
            eventBus,
            coreApi,
            userDataManager,
            inspectionReportRepository,
            advancedMediaFileDataRepository,
            metadataExifParseResultRepository,
        ) { galleryProviderManager.getCurrentProvider() }
    }

    private fun makeGalleryFileUploadManager(): GalleryFileUploadManager {
        return GalleryFileUploadManagerImpl(
            fileUploadManager,
            userDataRepository
        ) { galleryProviderManager.getCurrentProvider() }
    }

    private fun makeGalleryStateManager(): GalleryStateManagerImpl {
        // The state manager looks up the current provider lazily through this lambda on each call.
        return GalleryStateManagerImpl { galleryProviderManager.getCurrentProvider() }
    }

    private fun makeGalleryProviderManager(): GalleryProviderManagerImpl {
        return GalleryProviderManagerImpl(
            context,
            userDataRepository,
            fileUploadManager,
            externalStorageManager,
            eventBus,
            navigationManager,
            coreApi,
            downloadedFilesRepository,
            previewRepository,
            thumbnailRepository,
            mediaFilePreviewManager,
            mediaFileDownloadManager,
            galleryStateManager,
        ) { onProviderUpdated() }
    }

    /**
     * A single-item preview counts as being inside the gallery, just like the gallery itself.
     */
    private val InternalDestination.isMediaGallery
        get() = this is MediaGallery || this is GalleryItemPreview
}
