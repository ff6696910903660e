/*
 * Logs the description and error code when setting the laser work mode to always-open fails;
 * success is not acted on.
 */
package com.garderix.djiv5.droneapi.camera

import com.garderix.core.common.utils.logger.Logger

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

class LaserModeOpenAlwaysCallback : CommonCallbacks.CompletionCallback {

    override fun onFailure(error: IDJIError) {
        Logger.logError("Set LaserWorkMode.OPEN_ALWAYS failed: ${error.description()}, ${error.errorCode()}")
    }

    override fun onSuccess() {
    }
}
