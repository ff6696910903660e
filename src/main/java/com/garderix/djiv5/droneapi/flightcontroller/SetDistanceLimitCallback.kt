/*
 * Turns the SDK's result for a distance limit write into a Completable outcome. Success completes
 * the emitter, and failure errors it with the SDK description or a fixed fallback message.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.CompletableEmitter

internal class SetDistanceLimitCallback(
    private val emitter: CompletableEmitter,
) : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description() ?: "Error setting the distance limit"))
    }
}
