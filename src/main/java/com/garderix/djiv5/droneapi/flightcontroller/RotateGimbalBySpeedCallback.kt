/*
 * Handles the result of a gimbal speed command without any emitter. Success does nothing, and a
 * failure is only logged, with a fixed message when the SDK description is null.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.utils.logger.Logger

import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

internal class RotateGimbalBySpeedCallback : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {

    override fun onSuccess(t: EmptyMsg?) = Unit

    override fun onFailure(error: IDJIError) {
        Logger.logError(error.description() ?: "Error on sending gimbal command")
    }
}
