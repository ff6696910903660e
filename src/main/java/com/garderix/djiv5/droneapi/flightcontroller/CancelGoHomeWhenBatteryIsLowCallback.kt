/*
 * Turns the SDK's result for cancelling a low-battery return-to-home into an RxJava Completable:
 * success logs, reports the action to FlightControllerDroneDataApi, then completes; failure logs
 * and errors.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.utils.logger.Logger
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import io.reactivex.rxjava3.core.CompletableEmitter

class CancelGoHomeWhenBatteryIsLowCallback(private val emitter: CompletableEmitter) : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
    override fun onSuccess(result: EmptyMsg?) {
        Logger.logInfo("Cancelled Auto RTH")
        // Runs before onComplete, so the data API hears of the action before downstream
        // subscribers react.
        FlightControllerDroneDataApi.onAutoRthActionTaken()
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        Logger.logError("failed to cancel go home: $error")
        emitter.onError(RuntimeException(error.description()))
    }
}
