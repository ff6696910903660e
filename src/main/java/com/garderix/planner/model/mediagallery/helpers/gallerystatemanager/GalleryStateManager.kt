/*
 * Declares the gallery's shared state: a provider-update flag and a gallery-open flag, each set by
 * a method pair and read back as streams, plus a loading-percentage stream.
 */
package com.garderix.planner.model.mediagallery.helpers.gallerystatemanager

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

import io.reactivex.rxjava3.core.Flowable

interface GalleryStateManager {
    fun setProviderUpdatingStarted()
    fun setProviderUpdatingEnded()

    fun setGalleryOpened()
    fun setGalleryClosed()

    fun isProviderUpdatingInProgress(): FlowableWrapper<Boolean>
    fun getLoadingProgressPercent(): Flowable<SingleValue<Int?>>

    fun isGalleryVisible(): FlowableWrapper<Boolean>
}
