/*
 * Refreshes the drone serial on each timer run through
 * FlightControllerDroneDataApi.updateDroneSerial.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.utils.logger.Logger
import java.util.TimerTask

/** Updates the drone serial number, logging any failure. */
class DroneSerialTimerTask : TimerTask() {
    override fun run() {
        // If an exception escaped run, java.util.Timer would end its thread and cancel all later
        // scheduled runs.
        try {
            FlightControllerDroneDataApi.updateDroneSerial()
        } catch (e: Exception) {
            Logger.logError("Failed to updateDroneSerial in Timer: ${e.localizedMessage}")
        }
    }
}
