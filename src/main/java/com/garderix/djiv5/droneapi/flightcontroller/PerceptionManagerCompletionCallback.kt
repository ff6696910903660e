/*
 * Bridges an SDK completion callback to a CompletableEmitter. Success completes the emitter, and
 * failure errors it with a RuntimeException carrying the SDK's error description.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.CompletableEmitter

internal class PerceptionManagerCompletionCallback(
    private val emitter: CompletableEmitter,
) : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description()))
    }
}
