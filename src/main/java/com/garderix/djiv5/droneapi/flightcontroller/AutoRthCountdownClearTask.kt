package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.utils.logger.Logger
import java.util.TimerTask

/**
 * Timer task to clear the auto RTH countdown state
 */
class AutoRthCountdownClearTask : TimerTask() {
    override fun run() {
        // Exceptions are caught so the Timer thread is not terminated and later scheduled tasks
        // still run.
        try {
            FlightControllerDroneDataApi.clearAutoRthCountdownState()
        } catch (e: Exception) {
            Logger.logError("Failed to clearAutoRthCountdownState: ${e.localizedMessage}")
        }
    }
}
