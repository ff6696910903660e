/*
 * Completes the RxJava emitter once the SDK finishes deleting all fly zone certificates, or errors
 * it with a RuntimeException.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import io.reactivex.rxjava3.core.CompletableEmitter

class DeleteAllFlyZoneCertificatesCallback(private val emitter: CompletableEmitter) : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        // A fixed message replaces a missing SDK error description.
        emitter.onError(RuntimeException(error.description() ?: "Error deleting all fly zone certificates to drone"))
    }
}
