/*
 * Logs failures of a laser enable command, adding the key's current value read from KeyManager so
 * the log shows the state right after the failed set.
 */
package com.garderix.djiv5.droneapi.camera

import com.garderix.core.common.utils.logger.Logger

import dji.sdk.keyvalue.key.DJIKey
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class LaserEnabledCallback(
    private val laserEnabledKey: DJIKey<Boolean>
) : CommonCallbacks.CompletionCallback {

    override fun onFailure(error: IDJIError) {
        val enabled = KeyManager.getInstance().getValue(laserEnabledKey)
        Logger.logError("Failed to set laser enabled: ${error.description()}, ${error.errorCode()}; currently enabled: $enabled")
    }

    /**
     * A successful set needs no follow-up here.
     */
    override fun onSuccess() {
    }
}
