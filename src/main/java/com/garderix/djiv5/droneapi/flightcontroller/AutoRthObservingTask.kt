/*
 * When a timer fires, starts observing auto RTH notifications through
 * FlightControllerDroneDataApi, and catches any exception so that it is only logged.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.utils.logger.Logger
import java.util.TimerTask

/**
 * Timer task to start observing auto RTH notification
 */
class AutoRthObservingTask : TimerTask() {
    override fun run() {
        try {
            FlightControllerDroneDataApi.startObservingAutoRthNotification()
        } catch (e: Exception) {
            Logger.logError("Failed to startObservingAutoRthNotification in Timer: ${e.localizedMessage}")
        }
    }
}
