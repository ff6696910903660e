/*
 * Two states for the LteSpi link; only Connected exposes lteSpi, reached after a type check.
 */
package com.garderix.core.common.entities.connection.spi

import com.garderix.core.endpoints.spi.drone.lte.LteSpi

sealed class LteSpiConnectionState {
    object LteSpiDisconnected : LteSpiConnectionState()

    data class Connected(val lteSpi: LteSpi) : LteSpiConnectionState()
}
