/*
 * Two states for the FpvSpi link; the connected case pairs the FpvSpi with an
 * FpvComponentProvider, and data class equality compares both values.
 */
package com.garderix.core.common.entities.connection.spi

import com.garderix.core.endpoints.spi.drone.fpv.FpvComponentProvider
import com.garderix.core.endpoints.spi.drone.fpv.FpvSpi

sealed class FpvSpiConnectionState {
    object FpvSpiDisconnected : FpvSpiConnectionState()
    data class FpvSpiConnected(
        val provider: FpvComponentProvider,
        val spi: FpvSpi,
    ) : FpvSpiConnectionState()
}
