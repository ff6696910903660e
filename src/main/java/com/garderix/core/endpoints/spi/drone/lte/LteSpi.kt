package com.garderix.core.endpoints.spi.drone.lte

import com.garderix.core.endpoints.spi.drone.lte.action.LteActionSpi
import com.garderix.core.endpoints.spi.drone.lte.data.LteDataSpi

/**
 * Pairs LTE status streams with the calls that configure LTE links.
 */
interface LteSpi {

    /**
     * Data responsible for provision of information about LTE.
     */
    val dataSpi: LteDataSpi

    /**
     * Action responsible for handling operations on LTE capable devices.
     */
    val actionSpi: LteActionSpi
}
