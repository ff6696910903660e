/*
 * Exposes the main external storage as a gallery images provider. It maps the storage manager's
 * connection flow into provider connection states and caches the latest one. When the gallery
 * becomes visible or the provider is opened while the current destination is the media gallery, it
 * posts an access dialog event for each mounted storage lacking permission. The cache is only
 * filled while something subscribes to getConnectionStateFlow, so getCurrentConnectionState
 * reports Disconnected before the first emission.
 */
package com.garderix.planner.model.mediagallery.providers.mainexternalstorage

import android.annotation.SuppressLint
import android.content.Context

import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.eventbus.events.ShowProvideAccessDialog
import com.garderix.planner.entities.eventbus.navigation.internal.MediaGallery
import com.garderix.planner.model.externalstorages.ExternalStorageManager
import com.garderix.planner.model.externalstorages.utils.ExternalStorageConnectionState
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManager
import com.garderix.planner.model.mediagallery.helpers.gallerystatemanager.GalleryStateManager
import com.garderix.planner.model.mediagallery.providers.GalleryProviderType
import com.garderix.planner.model.mediagallery.providers.ImagesProvider
import com.garderix.planner.model.mediagallery.providers.ProviderConnectionState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class MainExternalStorageImagesProvider(
    context: Context,
    fileUploadManager: FileUploadManager,
    private val eventBus: DhEventBus,
    private val navigationManager: NavigationManager,
    private val galleryStateManager: GalleryStateManager,
    private val externalStorageManager: ExternalStorageManager,
    coreApi: CoreApi,
) : ImagesProvider {

    /**
     * Holds the last mapped connection state; it stays empty until the connection flow emits.
     */
    private val currentConnectionStateSubject = BehaviorSubject.create<ProviderConnectionState>()

    private val providerMediaOperations: MainExternalStorageImagesProviderMediaOperations =
        MainExternalStorageImagesProviderMediaOperations(
            externalStorageManager = externalStorageManager,
            context = context,
            fileUploadManager = fileUploadManager,
            coreApi = coreApi,
        )

    init {
        // The visibility subscription starts in the constructor, so access prompts can fire before
        // onProviderOpen is ever called.
        observeGalleryVisibility()
    }

    /**
     * Falls back to Disconnected while the subject has no value yet.
     */
    override fun getCurrentConnectionState(): ProviderConnectionState =
        currentConnectionStateSubject.value ?: ProviderConnectionState.Disconnected

    override fun getConnectionStateFlow(): Flowable<ProviderConnectionState> {
        return externalStorageManager.getMainStorageConnectionFlow()
            .map {
                // Only Connected becomes a connected provider state, carrying this provider and
                // its media operations; every other storage state maps to Disconnected.
                when (it) {
                    is ExternalStorageConnectionState.Connected ->
                        ProviderConnectionState.Connected(this, providerMediaOperations)

                    else -> {
                        ProviderConnectionState.Disconnected
                    }
                }
            }
            .doOnNext {
                // Runs per subscriber, so the cached value is the latest emission seen by any
                // subscription.
                currentConnectionStateSubject.onNext(it)
            }
    }

    override fun onProviderOpen() {
        requestExternalStorageAccessIfNeeded()
    }

    override fun onProviderClose(): Completable {
        return Completable.complete()
    }

    override fun getType(): GalleryProviderType {
        return GalleryProviderType.MAIN_EXTERNAL_STORAGE
    }

    override fun getName(): String {
        // Uses the connected storage's name, falling back to the standard name when the storage is
        // not connected or has no name.
        return when (val connectedMainStorage = externalStorageManager.getConnectedMainStorage()) {
            is ExternalStorageConnectionState.Connected ->
                connectedMainStorage.storage.name ?: STANDARD_PROVIDER_NAME

            else -> STANDARD_PROVIDER_NAME
        }
    }

    private fun observeGalleryVisibility() {
        galleryStateManager.isGalleryVisible()
            .flowable
            .subscribe(
                // onNext
                { isOpen ->
                    if (isOpen) {
                        // Only emissions of true trigger a request; false emissions are ignored.
                        requestExternalStorageAccessIfNeeded()
                    }
                },
                {} // onError - errors are ignored
            )
    }

    @SuppressLint("CheckResult")
    private fun requestExternalStorageAccessIfNeeded() {
        // Skips the lookup entirely unless the media gallery is the current destination.
        if (!shouldRequestExternalStorageAccess()) return

        externalStorageManager.getMountedStoragesWithoutPermission()
            .subscribe({
                // Posts one dialog event per storage; an empty list posts nothing.
                it.forEach { storage -> eventBus.postEvent(ShowProvideAccessDialog(storage)) }
            }, { err ->
                Logger.logError("Failed to get mounted storages without permission from the database: $err")
            })
    }

    /**
     * Peeks without consuming the destination, so this check has no navigation side effect.
     */
    private fun shouldRequestExternalStorageAccess(): Boolean =
        navigationManager.peekDestination() is MediaGallery

    companion object {
        /**
         * Display name used when the connected storage has no name or none is connected.
         */
        private const val STANDARD_PROVIDER_NAME = "Storage 1"
    }
}
