/*
 * Combines the LTE action and data adapters into the core LTE interface, building each one once
 * from its api. Note that the constructor takes the data api first and the action api second.
 */
package com.garderix.djiv5.spiimpl.lte

import com.garderix.core.endpoints.spi.drone.lte.LteSpi
import com.garderix.core.endpoints.spi.drone.lte.action.LteActionSpi
import com.garderix.core.endpoints.spi.drone.lte.data.LteDataSpi
import com.garderix.djiv5.droneapi.lte.LteDroneActionApi
import com.garderix.djiv5.droneapi.lte.LteDroneDataApi

internal class LteSpiImpl(
    lteDataApi: LteDroneDataApi,
    lteActionApi: LteDroneActionApi
) : LteSpi {

    private val lteActionSpi = LteActionSpiImpl(lteActionApi)
    private val lteDataSpi = LteDataSpiImpl(lteDataApi)

    override val actionSpi: LteActionSpi get() = lteActionSpi

    override val dataSpi: LteDataSpi get() = lteDataSpi
}
