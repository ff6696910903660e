/*
 * Keeps the open flag and the provider-update flag in two StateFlowable holders that both start at
 * false. Each setter pair pushes true or false, and each query returns the same holder cast to
 * FlowableWrapper. Loading progress is read from whatever provider the supplied function returns
 * at call time, and only while that provider is connected.
 */
package com.garderix.planner.model.mediagallery.helpers.gallerystatemanager

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.model.mediagallery.providers.ImagesProvider
import com.garderix.planner.model.mediagallery.providers.ImagesProviderMediaOperations
import com.garderix.planner.model.mediagallery.providers.ProviderConnectionState

import io.reactivex.rxjava3.core.Flowable

class GalleryStateManagerImpl(private val currentImagesProvider: () -> ImagesProvider?): GalleryStateManager {

    private val isProviderUpdatingInProgressSubject = StateFlowable(false)
    private val isGalleryOpen = StateFlowable(false)

    override fun setProviderUpdatingStarted() { isProviderUpdatingInProgressSubject.onNext(true) }
    override fun setProviderUpdatingEnded() { isProviderUpdatingInProgressSubject.onNext(false) }
    override fun isProviderUpdatingInProgress() = isProviderUpdatingInProgressSubject as FlowableWrapper<Boolean>
    /**
     * The provider is looked up once per call. If none is connected at that moment, the caller
     * gets a one-item stream holding SingleValue(null), which does not change if a provider
     * connects later.
     */
    override fun getLoadingProgressPercent(): Flowable<SingleValue<Int?>> =
        getProviderMediaOperations()?.getLoadingProgressPercentFlow() ?: Flowable.just(SingleValue( null))

    override fun setGalleryOpened() { isGalleryOpen.onNext(true) }
    override fun setGalleryClosed() { isGalleryOpen.onNext(false) }
    override fun isGalleryVisible() = isGalleryOpen as FlowableWrapper<Boolean>


    /**
     * The result is null both when the function returns no provider and when the provider's state
     * is Disconnected.
     */
    private fun getProviderMediaOperations(): ImagesProviderMediaOperations? =
        (currentImagesProvider()?.getCurrentConnectionState() as? ProviderConnectionState.Connected)?.providerMediaOperations
}
