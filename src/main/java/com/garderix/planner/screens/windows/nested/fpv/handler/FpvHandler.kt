/*
 * Contract for the first-person-view window's handler. It covers what the window presents, whether
 * it is at the front, the on-screen target, and live streaming set-up and control.
 */
package com.garderix.planner.screens.windows.nested.fpv.handler

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponent
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponentProvider

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

interface FpvHandler {

    /**
     * Either nothing to show (EMPTY) or a stream source plus a detailed flag; observed through
     * getMode.
     */
    sealed class PresentingMode {
        object EMPTY : PresentingMode()
        class WithFpv(
            val fpvProvider: FpvComponentProvider,
            val detailed: Boolean,
        ) : PresentingMode()
    }

    fun setupHandler()

    fun notifyAfterWindowsStateChange()

    fun getMode(): LiveData<PresentingMode>
    fun isWindowAtFront(): LiveData<Boolean>
    fun isStreaming(): Boolean
    /**
     * Same streaming status as isStreaming, but as a stream of updates instead of a one-off read.
     */
    fun isStreamingFlow(): Flowable<Boolean>
    fun isLiveStreamingSupported(): Boolean
    fun navigateToMediaGallery()

    val isCalibration: Boolean

    fun getTargetType(): LiveData<FpvComponent.TargetType?>
    fun hideTarget()

    fun showTarget(type: FpvComponent.TargetType)

    fun setupRtmpUrl(url: String)

    fun setNewLiveStreamResolution(streamQuality: LiveStreamResolutionType)

    /**
     * Start and stop report completion or failure through the returned Completable rather than by
     * return value.
     */
    fun startStreaming(): Completable
    fun stopStreaming(): Completable
}
