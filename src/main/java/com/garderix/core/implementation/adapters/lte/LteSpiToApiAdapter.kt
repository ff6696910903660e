/*
 * Assembles the LTE API from an action adapter over the action SPI and a data adapter over a
 * caller-supplied handler.
 */
package com.garderix.core.implementation.adapters.lte

import com.garderix.core.endpoints.api.drone.lte.LteApi
import com.garderix.core.endpoints.api.drone.lte.action.LteActionApi
import com.garderix.core.endpoints.api.drone.lte.data.LteDataApi
import com.garderix.core.endpoints.spi.drone.lte.action.LteActionSpi

internal class LteSpiToApiAdapter(
    lteActionSpi: LteActionSpi,
    lteSpiDataHandler: LteSpiDataHandler,
) : LteApi {

    private val actionAdapter = LteActionSpiToApiAdapter(lteActionSpi)
    private val dataAdapter = LteDataSpiToApiAdapter(lteSpiDataHandler)

    override val actionApi: LteActionApi get() = actionAdapter

    override val dataApi: LteDataApi get() = dataAdapter

    /**
     * Disposes the action adapter and then the data adapter. The handler passed in is not disposed
     * directly here.
     */
    override fun dispose() {
        actionAdapter.dispose()
        dataAdapter.dispose()
    }
}
