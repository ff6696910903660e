/*
 * Two states for the RcSpi link; only RcSpiConnected carries an spi, so match it before use.
 */
package com.garderix.core.common.entities.connection.spi

import com.garderix.core.endpoints.spi.drone.rc.RcSpi

sealed class RcSpiConnectionState {
    object RcSpiDisconnected : RcSpiConnectionState()

    data class RcSpiConnected(val spi: RcSpi) : RcSpiConnectionState()
}
