/*
 * Declares the contract for starting and stopping an RTMP live stream, changing its resolution,
 * and reading the streaming state once or as a stream.
 */
package com.garderix.planner.model.livestreaming

import com.garderix.core.common.entities.livestream.LiveStreamResolutionType

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

interface LiveStreamingManager {
    fun startStream(rtmpUrl: String): Completable
    fun stopStream(): Completable
    fun setNewLiveStreamResolution(streamQuality: LiveStreamResolutionType)
    fun isStreaming(): Boolean
    fun isStreamingFlow(): Flowable<Boolean>
}
