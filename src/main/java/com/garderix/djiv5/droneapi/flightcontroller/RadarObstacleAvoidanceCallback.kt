/*
 * Completes the RxJava emitter when the SDK accepts the radar obstacle-avoidance change, or errors
 * it with a RuntimeException holding the SDK error description.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import io.reactivex.rxjava3.core.CompletableEmitter

class RadarObstacleAvoidanceCallback(private val emitter: CompletableEmitter) : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description()))
    }
}
