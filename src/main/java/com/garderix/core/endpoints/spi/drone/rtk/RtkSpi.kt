package com.garderix.core.endpoints.spi.drone.rtk

import com.garderix.core.endpoints.spi.drone.rtk.action.RtkActionSpi
import com.garderix.core.endpoints.spi.drone.rtk.data.RtkDataSpi

/**
 * Pairs RTK antenna and base-station status with the calls that enable, connect and configure
 * them.
 */
interface RtkSpi {

    /**
     * Data responsible for provision of information about RTK antenna operations.
     */
    val dataSpi: RtkDataSpi

    /**
     * Action responsible for handling operations on RTK antenna.
     */
    val actionSpi: RtkActionSpi
}
