/*
 * Implements live streaming by delegating to the connected camera's action API and mirroring each
 * completed start or stop into a subject that feeds isStreamingFlow. With no connected camera,
 * start and stop return a failed Completable rather than throwing.
 */
package com.garderix.planner.model.livestreaming

import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LiveStreamingManagerImpl @Inject constructor(private val coreApi: CoreApi) : LiveStreamingManager {
    /**
     * Being a PublishSubject it replays nothing, so a new subscriber sees no value until the next
     * completed start or stop.
     */
    private val liveStreamingState: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * The Completable is lazy: true is emitted only after it is subscribed and the camera call
     * completes; a null camera or action API yields the logged error instead.
     */
    override fun startStream(rtmpUrl: String): Completable {
        return coreApi.connectedCameraApi?.actionApi?.startLiveStreaming(rtmpUrl)?.doOnComplete {
            liveStreamingState.onNext(true)
        } ?: run {
            val errorMessage = "Failed to start live streaming: camera is not connected."
            Logger.logError(errorMessage)
            Completable.error(RuntimeException(errorMessage))
        }
    }

    override fun stopStream(): Completable {
        return coreApi.connectedCameraApi?.actionApi?.stopLiveStreaming()?.doOnComplete {
            liveStreamingState.onNext(false)
        } ?: run {
            val errorMessage = "Failed to start live streaming: camera is not connected."
            Completable.error(RuntimeException(errorMessage))
        }
    }

    override fun setNewLiveStreamResolution(streamQuality: LiveStreamResolutionType) {
        coreApi.connectedCameraApi?.actionApi?.setNewLiveStreamResolution(streamQuality) ?: run {
            val errorMessage = "Failed to start live streaming: camera is not connected."
            Logger.logError(errorMessage)
        }
    }

    /**
     * Gives false when no camera action API is available.
     */
    override fun isStreaming(): Boolean = coreApi.cameraActionApi?.isStreaming() ?: false

    /**
     * LATEST keeps only the newest pending value for slow consumers.
     */
    override fun isStreamingFlow(): Flowable<Boolean> = liveStreamingState.toFlowable(BackpressureStrategy.LATEST)
}
