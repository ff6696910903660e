package com.garderix.core.endpoints.spi.drone.rc

import com.garderix.core.endpoints.spi.drone.rc.action.RcActionSpi
import com.garderix.core.endpoints.spi.drone.rc.data.RcDataSpi

/**
 * Pairs remote controller status streams with the dual-control and failsafe actions on it.
 */
interface RcSpi {

    /**
     * Data responsible for provision of information about remote controller (RC/RC Pro).
     */
    val dataSpi: RcDataSpi

    /**
     * Action responsible for handling operations on remote controller (RC/RC Pro).
     */
    val actionSpi: RcActionSpi
}
