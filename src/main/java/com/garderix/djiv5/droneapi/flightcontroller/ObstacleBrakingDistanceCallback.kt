/*
 * Turns the braking distance callback into a Single of Double. A null result becomes 0.0, and a
 * failure becomes an error with the SDK description.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import io.reactivex.rxjava3.core.SingleEmitter

internal class ObstacleBrakingDistanceCallback(private val emitter: SingleEmitter<Double>) : CommonCallbacks.CompletionCallbackWithParam<Double> {
    override fun onSuccess(result: Double?) {
        emitter.onSuccess(result ?: 0.0)
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description()))
    }
}
