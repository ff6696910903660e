/*
 * Turns a completion callback into an RxJava Single of Boolean. A null success result becomes
 * false, and a failure becomes an error.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import io.reactivex.rxjava3.core.SingleEmitter

internal class DistanceLimitEnabledCallback(private val emitter: SingleEmitter<Boolean>) : CommonCallbacks.CompletionCallbackWithParam<Boolean> {
    override fun onSuccess(result: Boolean?) {
        emitter.onSuccess(result ?: false)
    }
    
    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description() ?: "Error"))
    }
}
