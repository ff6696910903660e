/*
 * Stores the aircraft name from an SDK completion callback in
 * FlightControllerDroneDataApi.droneName, or clears it to null and logs an error on failure.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.utils.logger.Logger
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

class DroneNameCallback : CommonCallbacks.CompletionCallbackWithParam<String> {
    override fun onSuccess(name: String?) {
        FlightControllerDroneDataApi.droneName = name
    }

    override fun onFailure(error: IDJIError) {
        // Clearing prevents a stale name from surviving a failed query.
        FlightControllerDroneDataApi.droneName = null
        Logger.logError("Didn't manage to get aircraft name")
    }
}
