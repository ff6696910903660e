/*
 * Stores the serial from an SDK completion callback in FlightControllerDroneDataApi.droneSerial; a
 * failure clears it to null without logging.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

class DroneSerialCallback : CommonCallbacks.CompletionCallbackWithParam<String?> {
    override fun onSuccess(value: String?) {
        FlightControllerDroneDataApi.droneSerial = value
    }

    override fun onFailure(error: IDJIError) {
        FlightControllerDroneDataApi.droneSerial = null
    }
}
