/*
 * Declares how the media gallery chooses its image source: start observing source states, read or
 * switch the selected source by type, list connected sources once or as a stream, and get the
 * selected source and its media operations, both nullable.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryprovidermanager

import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.model.mediagallery.providers.GalleryProviderItem
import com.garderix.planner.model.mediagallery.providers.GalleryProviderType
import com.garderix.planner.model.mediagallery.providers.ImagesProvider
import com.garderix.planner.model.mediagallery.providers.ImagesProviderMediaOperations
import com.garderix.planner.model.mediagallery.providers.ProviderConnectionState
import io.reactivex.rxjava3.core.Flowable

interface GalleryProviderManager {
    fun getSelectedProvider(): FlowableWrapper<ProviderConnectionState>
    fun observeProvidersStateChanges()
    fun getAvailableProviders(): List<GalleryProviderItem>
    fun getAvailableProvidersFlow(): Flowable<List<GalleryProviderItem>>
    fun getCurrentProviderName(): String
    /**
     * Takes a source type rather than an instance, so callers can only pick among the types that
     * getAvailableProviders reports.
     */
    fun setProvider(newProviderType: GalleryProviderType)
    fun getCurrentProvider(): ImagesProvider?
    fun getCurrentProviderMediaOperations(): ImagesProviderMediaOperations?
}
