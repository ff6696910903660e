package com.garderix.planner.model.mediagallery.providers

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * Describes a media source that is opened, closed asynchronously, and reports its connection state
 * both as a stream and on demand, together with its name and kind.
 */
interface ImagesProvider {
    fun onProviderOpen()

    fun onProviderClose(): Completable

    fun getConnectionStateFlow(): Flowable<ProviderConnectionState>
    fun getCurrentConnectionState(): ProviderConnectionState
    fun getName(): String
    fun getType(): GalleryProviderType
}
