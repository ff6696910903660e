/*
 * Wraps an Int callback result in a SingleValue, passing a null through instead of replacing it. A
 * failure becomes an error with the SDK description or a fallback message.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.entities.SingleValue
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import io.reactivex.rxjava3.core.SingleEmitter

internal class SingleIntValueCallback(private val emitter: SingleEmitter<SingleValue<Int>>) : CommonCallbacks.CompletionCallbackWithParam<Int> {
    override fun onSuccess(result: Int?) {
        emitter.onSuccess(SingleValue(result))
    }
    
    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description() ?: "Error"))
    }
}
