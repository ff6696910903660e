/*
 * Reports the result of unlocking enhanced warning fly zones. Each outcome is logged first, then
 * the optional caller action for that outcome runs, and only after that is the emitter completed
 * or errored. The failure message includes both the SDK description and the error code, and it is
 * reused as the exception text.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.utils.logger.Logger

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.CompletableEmitter

internal class UnlockEnhancedWarningFlyZonesCallback(
    private val successAction: (() -> Unit)?,
    private val emitter: CompletableEmitter,
    private val failureAction: (() -> Unit)?,
) : CommonCallbacks.CompletionCallback {

    override fun onSuccess() {
        Logger.logInfo("Successfully unlocked all enhanced warning fly zones")
        successAction?.invoke()
        emitter.onComplete()
    }

    override fun onFailure(error: IDJIError) {
        val message = "Failed to unlock all enhanced warning fly zone: ${error.description()}, ${error.errorCode()}"
        Logger.logError(message)
        failureAction?.invoke()
        emitter.onError(RuntimeException(message))
    }
}
