/*
 * Turns an IntValueConfig callback into a Single of its min and max as a Pair. A null result and a
 * failure both emit defaultValue, so this Single never signals an error.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.sdk.keyvalue.value.common.IntValueConfig
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import io.reactivex.rxjava3.core.SingleEmitter

internal class SingleIntRangeCallback(private val emitter: SingleEmitter<Pair<Int, Int>>, private val defaultValue: Pair<Int, Int>) : CommonCallbacks.CompletionCallbackWithParam<IntValueConfig> {
    override fun onSuccess(result: IntValueConfig?) {
        emitter.onSuccess(result?.let { Pair(it.min, it.max) } ?: defaultValue)
    }

    override fun onFailure(error: IDJIError) {
        emitter.onSuccess(defaultValue)
    }
}
