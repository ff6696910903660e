/*
 * Two states for the MissionSpi link; only MissionSpiConnected holds an spi, and a when over both
 * cases is exhaustive.
 */
package com.garderix.core.common.entities.connection.spi

import com.garderix.core.endpoints.spi.drone.mission.MissionSpi

sealed class MissionSpiConnectionState {
    object MissionSpiDisconnected : MissionSpiConnectionState()
    data class MissionSpiConnected(val spi: MissionSpi) : MissionSpiConnectionState()
}
