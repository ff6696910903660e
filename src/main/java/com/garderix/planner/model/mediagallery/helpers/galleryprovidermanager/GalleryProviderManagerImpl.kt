/*
 * Picks which of three image sources backs the gallery and publishes that choice as a state
 * stream. observeProvidersStateChanges combines the sources' connection states. On each change it
 * keeps the current source if it is still connected, otherwise the saved type, otherwise the first
 * connected source in list order, and passes the result to setProvider. performProviderUpdating
 * does the switch: it closes the old source on an io thread under a lock and queues the latest
 * request while the close runs. Applying a source saves its type, publishes its state and calls
 * onProviderUpdated.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryprovidermanager

import android.content.Context
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.model.externalstorages.ExternalStorageManager
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.filepreview.MediaFilePreviewManager
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManager
import com.garderix.planner.model.mediagallery.helpers.gallerystatemanager.GalleryStateManager
import com.garderix.planner.model.mediagallery.providers.GalleryProviderItem
import com.garderix.planner.model.mediagallery.providers.GalleryProviderType
import com.garderix.planner.model.mediagallery.providers.ImagesProvider
import com.garderix.planner.model.mediagallery.providers.ImagesProviderMediaOperations
import com.garderix.planner.model.mediagallery.providers.ProviderConnectionState
import com.garderix.planner.model.mediagallery.providers.additionalexternalstorage.AdditionalExternalStorageImagesProvider
import com.garderix.planner.model.mediagallery.providers.drone.DroneImagesProvider
import com.garderix.planner.model.mediagallery.providers.mainexternalstorage.MainExternalStorageImagesProvider
import com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles.DownloadedFilesRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.previews.PreviewRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.thumbnails.ThumbnailRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class GalleryProviderManagerImpl(
    @ApplicationContext private val context: Context,
    private val userDataRepository: UserDataRepository,
    fileUploadManager: FileUploadManager,
    externalStorageManager: ExternalStorageManager,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    downloadedFilesRepository: DownloadedFilesRepository,
    previewRepository: PreviewRepository,
    thumbnailRepository: ThumbnailRepository,
    mediaFilePreviewManager: MediaFilePreviewManager,
    mediaFileDownloadManager: MediaFileDownloadManager,
    private val galleryStateManager: GalleryStateManager,
    private val onProviderUpdated: () -> Unit
) : GalleryProviderManager{
    /**
     * Holds the selected source's connection state; only a Connected value counts as a selection
     * for getCurrentProvider and getCurrentProviderMediaOperations.
     */
    private val selectedProviderSubject = StateFlowable<ProviderConnectionState>()
    /**
     * List order breaks ties when no source matches the current or saved type: drone beats main
     * storage, which beats additional storage.
     */
    private val providers = listOf(
        DroneImagesProvider(
            context,
            coreApi,
            downloadedFilesRepository,
            previewRepository,
            thumbnailRepository,
            fileUploadManager,
            mediaFilePreviewManager,
            mediaFileDownloadManager,
            galleryStateManager,
        ),
        MainExternalStorageImagesProvider(
            context,
            fileUploadManager,
            eventBus,
            navigationManager,
            galleryStateManager,
            externalStorageManager,
            coreApi
        ),
        AdditionalExternalStorageImagesProvider(
            context,
            fileUploadManager,
            eventBus,
            navigationManager,
            galleryStateManager,
            externalStorageManager
        ),
    )

    /**
     * Must stay below providers because initializers run in order and this reads the list.
     * combineLatest emits only once every source has emitted; replay(1).autoConnect() subscribes
     * upstream for the first subscriber and gives later subscribers the last list.
     */
    private val availableProvidersFlow = createAvailableProvidersFlow()

    private val commonDisposables = CompositeDisposable()

    /**
     * Guards isProviderClosing and pendingProvider, which both callers and the close callback on
     * an io thread touch.
     */
    private val providerUpdateLock = Any()
    private var isProviderClosing = false
    /**
     * Holds the last request made during a close; each new request overwrites it, and null ends in
     * Disconnected.
     */
    private var pendingProvider: ImagesProvider? = null

    override fun getSelectedProvider(): FlowableWrapper<ProviderConnectionState> = selectedProviderSubject

    override fun observeProvidersStateChanges() {
        commonDisposables.add(
            providersFlow().subscribe({ connectionStates ->
                getCurrentProvider().let { currentProvider ->
                    // Prefer the current provider, or the saved preference when none is selected
                    getNewProviderTypeFromConnectedProviders(
                        connectionStates.filterIsInstance<ProviderConnectionState.Connected>().sortedByDescending{
                            // True sorts first, and equal keys keep list order. Example: Drone and
                            // Main are connected and the current source is Main. The keys are
                            // false and true, so Main stays and setProvider does nothing. If Main
                            // later drops, Drone alone remains and is picked. With no current
                            // source, a saved preference equal to Drone's type name makes Drone's
                            // key true.
                            currentProvider?.let { current ->
                                it.provider.getType() == current.getType()
                            } ?: isProviderMatchedToSavedPreference(it.provider)
                        }
                    )?.let {
                        // When no source is connected, the elvis branch passes null, and the
                        // selection becomes Disconnected.
                        setProvider(it)
                    } ?: performProviderUpdating(newProvider = null)
                }
            },{ })
        )
    }

    override fun getAvailableProviders(): List<GalleryProviderItem> {
        // Reads each source's current state, not its stream, and drops sources that are not
        // connected.
        return providers.map { it.getCurrentConnectionState() }
            .filterIsInstance<ProviderConnectionState.Connected>()
            .map { GalleryProviderItem(it.provider.getType(), it.provider.getName()) }
    }

    private fun createAvailableProvidersFlow(): Flowable<List<GalleryProviderItem>> {
        return Flowable.combineLatest(providers.map { it.getConnectionStateFlow() }) {
            it.filterIsInstance<ProviderConnectionState.Connected>()
                .map { GalleryProviderItem(it.provider.getType(), it.provider.getName()) }
        }.replay(1).autoConnect()
    }

    override fun getAvailableProvidersFlow(): Flowable<List<GalleryProviderItem>> = availableProvidersFlow

    override fun getCurrentProviderName(): String {
        return getCurrentProvider()?.getName() ?: "Storage"
    }

    /**
     * Does nothing when the requested type is already selected. A non-Connected selection yields a
     * null current type, so any request proceeds. A type whose source is not connected now
     * resolves to null and ends in Disconnected.
     */
    override fun setProvider(newProviderType: GalleryProviderType) {
        (selectedProviderSubject.value as? ProviderConnectionState.Connected)?.provider?.getType()
            .let { currentProviderType ->
                if (currentProviderType != newProviderType) {
                    getProviderMatchingType(newProviderType).let { newProvider ->
                        galleryStateManager.setProviderUpdatingStarted()
                        performProviderUpdating(newProvider)
                    }
                }
            }
    }

    override fun getCurrentProvider(): ImagesProvider? {
        return (selectedProviderSubject.value as? ProviderConnectionState.Connected)?.provider
    }

    override fun getCurrentProviderMediaOperations(): ImagesProviderMediaOperations? {
        return (selectedProviderSubject.value as? ProviderConnectionState.Connected)?.providerMediaOperations
    }

    private fun providersFlow(): Flowable<List<ProviderConnectionState>> {
        // Builds a new unshared stream on each call. combineLatest hands the lambda untyped
        // elements, so each one is cast.
        return Flowable.combineLatest(providers.map { it.getConnectionStateFlow() }) {
            it.map { providerConnectionState ->
                providerConnectionState as ProviderConnectionState
            }
        }
    }

    private fun getNewProviderTypeFromConnectedProviders(connectedProviders: List<ProviderConnectionState.Connected>): GalleryProviderType? {
        return connectedProviders.firstOrNull()?.provider?.getType()
    }

    private fun getProviderMatchingType(newProviderType: GalleryProviderType): ImagesProvider? {
        return providers.find { (it.getCurrentConnectionState() as? ProviderConnectionState.Connected)?.provider?.getType() == newProviderType }
    }

    private fun isProviderMatchedToSavedPreference(provider: ImagesProvider): Boolean =
        userDataRepository.getGalleryTypePreference() == provider.getType().name

    /**
     * If a close is already running, this only stores the request. Otherwise it closes any current
     * source on an io thread and applies whatever is pending when the close completes, so quick
     * successive requests collapse into the last one. With no current source, the request applies
     * at once on the caller's thread.
     */
    private fun performProviderUpdating(newProvider: ImagesProvider?) = synchronized(providerUpdateLock) {
        if (isProviderClosing) {
            pendingProvider = newProvider
            return@synchronized
        }
        getCurrentProvider()?.let { currentProvider ->
            isProviderClosing = true
            pendingProvider = newProvider
            commonDisposables.add(
                currentProvider.onProviderClose()
                    .doOnComplete {
                        // Takes the lock again because this runs after the outer block has
                        // returned. It reads pendingProvider rather than newProvider so that later
                        // requests win.
                        synchronized(providerUpdateLock) {
                            isProviderClosing = false
                            updateProviderBasedOnAvailability(pendingProvider)
                        }
                    }
                    .doOnError {
                        // After a failed close only the flag is cleared, so the next request is
                        // handled directly and not queued.
                        synchronized(providerUpdateLock) { isProviderClosing = false }
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({},{})
            )
        } ?: kotlin.run {
            updateProviderBasedOnAvailability(newProvider)
        }
    }

    private fun updateProviderBasedOnAvailability(newProvider: ImagesProvider?) {
        newProvider?.let {
            updateGalleryStateForNewProvider(it)
        } ?: kotlin.run {
            updateGalleryStateForAbsentProvider()
        }
    }

    private fun updateGalleryStateForNewProvider(newProvider: ImagesProvider) {
        userDataRepository.saveGalleryTypePreference(newProvider.getType().name)
        // Publishes the state the source reports at this moment, after its type name has been
        // saved for isProviderMatchedToSavedPreference.
        selectedProviderSubject.onNext(newProvider.getCurrentConnectionState())
        onProviderUpdated()
    }

    private fun updateGalleryStateForAbsentProvider() {
        // Leaves the saved preference untouched; the current source and its operations now read as
        // null, and the name falls back to the fixed label.
        selectedProviderSubject.onNext(ProviderConnectionState.Disconnected)
        onProviderUpdated()
    }

}
