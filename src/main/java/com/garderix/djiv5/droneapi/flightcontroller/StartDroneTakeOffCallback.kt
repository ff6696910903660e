/*
 * Completes the emitter once the SDK reports the take-off action succeeded, and the EmptyMsg
 * payload is ignored. A failure errors the emitter with the SDK description or a fixed take-off
 * message.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.CompletableEmitter

internal class StartDroneTakeOffCallback(
    private val emitter: CompletableEmitter,
) : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {

    override fun onSuccess(t: EmptyMsg?) {
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description() ?: "Failed to take off the drone"))
    }
}
