/*
 * Bridges the SDK result of the stop Rth action to a CompletableEmitter. The EmptyMsg payload is
 * ignored on success. A failure errors the emitter with the SDK's description, and there is no
 * fallback message.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.CompletableEmitter

internal class StopRthCallback(
    private val emitter: CompletableEmitter,
) : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
    override fun onSuccess(t: EmptyMsg?) {
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description()))
    }
}
