/*
 * Turns an SDK landing result into an RxJava Completable; unlike ConfirmDroneLandingCallback,
 * success only completes and notifies nothing else.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import io.reactivex.rxjava3.core.CompletableEmitter

class ProcessDroneLandingCallback(private val emitter: CompletableEmitter) :
    CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
    override fun onSuccess(result: EmptyMsg?) {
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        // Uses a fixed message when the error has no description.
        emitter.onError(RuntimeException(error.description() ?: "Failed to landing the drone"))
    }
}
