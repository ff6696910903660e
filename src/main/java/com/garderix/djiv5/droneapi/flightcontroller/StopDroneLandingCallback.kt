/*
 * Reports the result of the stop-landing action through a CompletableEmitter. On success it calls
 * FlightControllerDroneDataApi.notifyAircraftFinishedLanding before completing, so that call runs
 * before subscribers see completion. A failure errors the emitter with the bare SDK description.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.CompletableEmitter

internal class StopDroneLandingCallback(
    private val emitter: CompletableEmitter,
) : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
    override fun onSuccess(t: EmptyMsg?) {
        FlightControllerDroneDataApi.notifyAircraftFinishedLanding()
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description()))
    }
}
