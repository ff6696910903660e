/*
 * Adapts the SDK zoom-level callback to an RxJava Single: a non-null zoom completes the emitter,
 * while a null value or an SDK failure errors it.
 */
package com.garderix.djiv5.droneapi.camera

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.SingleEmitter

class CurrentZoomLevelCallback(private val emitter: SingleEmitter<Double>) :
    CommonCallbacks.CompletionCallbackWithParam<Double> {

    override fun onSuccess(zoom: Double?) {
        if (zoom != null) {
            emitter.onSuccess(zoom)
        } else {
            emitter.onError(RuntimeException("Failed to get zoom level"))
        }
    }

    override fun onFailure(error: IDJIError) {
        // The message keeps the SDK description but not the error code.
        emitter.onError(RuntimeException("Failed to get zoom level: ${error.description()}"))
    }
}
