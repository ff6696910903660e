/*
 * Two states for the GimbalSpi link; being sealed, a when over them needs no else branch.
 */
package com.garderix.core.common.entities.connection.spi

import com.garderix.core.endpoints.spi.drone.gimbal.GimbalSpi

sealed class GimbalSpiConnectionState {
    object GimbalSpiDisconnected : GimbalSpiConnectionState()
    data class GimbalSpiConnected(val spi: GimbalSpi) : GimbalSpiConnectionState()
}
