/*
 * Adapts a DJI SDK completion callback to an RxJava CompletableEmitter for unlocking one
 * authorization fly zone, logging the outcome and running an optional hook before signalling the
 * emitter.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.entities.flyzones.FlyZoneInfo
import com.garderix.core.common.utils.logger.Logger

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.CompletableEmitter

class UnlockAuthorizationFlyZoneCallback(
    private val flyZone: FlyZoneInfo,
    private val successCallback: (() -> Unit)?,
    private val emitter: CompletableEmitter,
    private val failureCallback: (() -> Unit)?
) : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        Logger.logInfo("Successfully unlocked authorization fly zone with id ${flyZone.id}: ${flyZone.name}")
        // The hook runs before onComplete, so it finishes before downstream subscribers react.
        successCallback?.invoke()
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        val errorMsg =
            "Failed to unlock authorization fly zone with id ${flyZone.id}: ${flyZone.name}; error - ${error.description()}, code - ${error.errorCode()}"
        Logger.logError(errorMsg)
        failureCallback?.invoke()
        // The logged message, with the SDK error description and code, becomes the exception
        // message too.
        emitter.onError(RuntimeException(errorMsg))
    }
}
