/*
 * Two states for the RtkSpi link; only Connected exposes rtkSpi, and matching is exhaustive
 * without else.
 */
package com.garderix.core.common.entities.connection.spi

import com.garderix.core.endpoints.spi.drone.rtk.RtkSpi

sealed class RtkSpiConnectionState {
    object RtkSpiDisconnected : RtkSpiConnectionState()

    data class Connected(val rtkSpi: RtkSpi) : RtkSpiConnectionState()
}
