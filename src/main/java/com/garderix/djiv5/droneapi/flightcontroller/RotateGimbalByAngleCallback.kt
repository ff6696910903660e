/*
 * Handles a gimbal rotation command without an emitter, so success is ignored and failure is only
 * logged.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.utils.logger.Logger
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

class RotateGimbalByAngleCallback : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
    override fun onSuccess(result: EmptyMsg?) {
    }

    override fun onFailure(error: IDJIError) {
        // Logs a fixed message when the error has no description.
        Logger.logError(error.description() ?: "Error on sending gimbal command")
    }
}
