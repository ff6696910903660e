/*
 * Exposes the additional external storage as a gallery images provider: it turns the storage
 * manager's connection flow into provider connection states and asks for access to storages that
 * lack permission. getConnectionStateFlow maps each storage state and records the result, which
 * getCurrentConnectionState reads back. Access requests start both when the provider opens and
 * whenever the gallery becomes visible, and go ahead only while the current navigation destination
 * is the media gallery. Each storage without permission gets its own ShowProvideAccessDialog
 * event.
 */
package com.garderix.planner.model.mediagallery.providers.additionalexternalstorage

import android.annotation.SuppressLint
import android.content.Context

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

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AdditionalExternalStorageImagesProvider(
    context: Context,
    fileUploadManager: FileUploadManager,
    private val eventBus: DhEventBus,
    private val navigationManager: NavigationManager,
    private val galleryStateManager: GalleryStateManager,
    private val externalStorageManager: ExternalStorageManager
) : ImagesProvider {
    /**
     * Written only by getConnectionStateFlow's doOnNext, so until that flow is subscribed and
     * emits, getCurrentConnectionState reports Disconnected.
     */
    private val currentConnectionStateSubject = BehaviorSubject.create<ProviderConnectionState>()
    private val providerMediaOperations = AdditionalExternalStorageImagesProviderMediaOperations(
        externalStorageManager,
        context,
        fileUploadManager
    )

    init {
        observeGalleryVisibility()
    }

    override fun getCurrentConnectionState(): ProviderConnectionState =
        currentConnectionStateSubject.value ?: ProviderConnectionState.Disconnected

    /**
     * Every state other than Connected collapses to Disconnected; a Connected state carries this
     * provider and the single shared media operations instance.
     */
    override fun getConnectionStateFlow(): Flowable<ProviderConnectionState> =
        externalStorageManager.getAdditionalStorageConnectionFlow().map { state ->
            when(state) {
                is ExternalStorageConnectionState.Connected -> {
                    ProviderConnectionState.Connected(this, providerMediaOperations)
                }

                else -> {
                    ProviderConnectionState.Disconnected
                }
            }
        }.doOnNext { currentConnectionStateSubject.onNext(it) }

    override fun onProviderOpen() {
        requestExternalStorageAccessIfNeeded()
    }

    override fun onProviderClose(): Completable = Completable.complete()

    override fun getType(): GalleryProviderType = GalleryProviderType.ADDITIONAL_EXTERNAL_STORAGE

    /**
     * Falls back to the standard name both when no additional storage is connected and when the
     * connected storage has a null name.
     */
    override fun getName(): String = when(val state = externalStorageManager.getConnectedAdditionalStorage()) {
        is ExternalStorageConnectionState.Connected -> state.storage.name ?: STANDARD_PROVIDER_NAME
        else -> STANDARD_PROVIDER_NAME
    }

    private fun observeGalleryVisibility() {
        galleryStateManager.isGalleryVisible().flowable.subscribe({ isOpen ->
            if (isOpen) requestExternalStorageAccessIfNeeded()
        }, { })
    }

    /**
     * The returned subscription is not kept, which is why the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun requestExternalStorageAccessIfNeeded() {
        if (!shouldRequestExternalStorageAccess()) {
            return
        }

        // Posts one dialog event per returned storage, so an empty result posts nothing.
        externalStorageManager.getMountedStoragesWithoutPermission()
            .subscribe({ storages ->
                for (storage in storages) {
                    eventBus.postEvent(ShowProvideAccessDialog(storage))
                }
            }, {
                Logger.logError("Failed to get mounted storages without permission from the database: $it")
            })
    }

    /**
     * Peeks without popping, so checking leaves the navigation stack unchanged.
     */
    private fun shouldRequestExternalStorageAccess() =
        navigationManager.peekDestination() is MediaGallery

    companion object {
        private const val STANDARD_PROVIDER_NAME = "Storage 2"
    }
}
