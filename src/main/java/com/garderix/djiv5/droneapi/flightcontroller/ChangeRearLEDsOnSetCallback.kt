/*
 * Ends the rear-LED toggle: completes the shared emitter when the settings write succeeds, or
 * errors it with a RuntimeException carrying the SDK error description.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import io.reactivex.rxjava3.core.CompletableEmitter

class ChangeRearLEDsOnSetCallback(private val emitter: CompletableEmitter) : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description()))
    }
}
