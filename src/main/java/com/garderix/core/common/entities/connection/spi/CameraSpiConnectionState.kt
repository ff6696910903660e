/*
 * Three states for the CameraSpi link; CameraSpiPayloadDetected holds no spi, so only
 * CameraSpiConnected yields one to call.
 */
package com.garderix.core.common.entities.connection.spi

import com.garderix.core.endpoints.spi.drone.camera.CameraSpi

sealed class CameraSpiConnectionState {
    object CameraSpiDisconnected : CameraSpiConnectionState()

    object CameraSpiPayloadDetected : CameraSpiConnectionState()

    data class CameraSpiConnected(val spi: CameraSpi) : CameraSpiConnectionState()
}
