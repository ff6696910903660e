/*
 * Timer task that clears CameraDroneDataApi's exposure-command-in-progress state, logging rather
 * than propagating any exception.
 */
package com.garderix.djiv5.droneapi.camera

import com.garderix.core.common.utils.logger.Logger

import java.util.TimerTask

class ResetExposureCommandTask : TimerTask() {
    override fun run() {
        try {
            CameraDroneDataApi.resetExposureCommandInProgress()
        } catch (ex: Exception) {
            Logger.logError("Failed to resetExposureCommandInProgress in Timer: ${ex.localizedMessage}")
        }
    }
}
