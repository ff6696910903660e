/*
 * Turns the SDK's result for switching the distance limit on or off into a Completable outcome.
 * The enabled flag only words the fallback error message used when the SDK gives no description.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.CompletableEmitter

internal class SetDistanceLimitEnabledCallback(
    private val emitter: CompletableEmitter,
    private val enabled: Boolean,
) : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description() ?: "Error ${if (enabled) "enabling" else "disabling"} the distance limit"))
    }
}
