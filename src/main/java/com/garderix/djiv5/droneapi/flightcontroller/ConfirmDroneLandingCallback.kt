/*
 * Turns the SDK's landing-confirmation result into an RxJava Completable, telling
 * FlightControllerDroneDataApi the aircraft is landing before completing.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import io.reactivex.rxjava3.core.CompletableEmitter

class ConfirmDroneLandingCallback(private val emitter: CompletableEmitter) :
    CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
    override fun onSuccess(result: EmptyMsg?) {
        FlightControllerDroneDataApi.notifyAircraftIsLanding()
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        // Falls back to a fixed message when the SDK error has no description.
        emitter.onError(RuntimeException(error.description() ?: "Failed to confirm landing the drone"))
    }
}
