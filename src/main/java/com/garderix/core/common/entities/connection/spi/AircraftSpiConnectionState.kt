/*
 * Two states for the AircraftSpi link; only AircraftSpiConnected carries the spi, so callers must
 * match that case before using it.
 */
package com.garderix.core.common.entities.connection.spi

import com.garderix.core.endpoints.spi.drone.aircraft.AircraftSpi

sealed class AircraftSpiConnectionState {
    data object AircraftSpiDisconnected : AircraftSpiConnectionState()
    data class AircraftSpiConnected(val spi: AircraftSpi) : AircraftSpiConnectionState()
}
