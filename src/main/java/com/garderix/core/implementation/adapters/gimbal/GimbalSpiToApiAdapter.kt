/*
 * Assembles the gimbal API from an action adapter over the action SPI and a data adapter over a
 * handler supplied by the caller.
 */
package com.garderix.core.implementation.adapters.gimbal

import com.garderix.core.endpoints.api.drone.gimbal.GimbalApi
import com.garderix.core.endpoints.api.drone.gimbal.action.GimbalActionApi
import com.garderix.core.endpoints.api.drone.gimbal.data.GimbalDataApi
import com.garderix.core.endpoints.spi.drone.gimbal.action.GimbalActionSpi

internal class GimbalSpiToApiAdapter(
    actionSpi: GimbalActionSpi,
    dataHandler: GimbalSpiDataHandler,
) : GimbalApi {

    private val actionAdapter = GimbalActionSpiToApiAdapter(actionSpi)
    private val dataAdapter = GimbalDataSpiToApiAdapter(dataHandler)

    override val actionApi: GimbalActionApi get() = actionAdapter

    override val dataApi: GimbalDataApi get() = dataAdapter

    /**
     * Disposes both adapters built here, actions first. The handler was created elsewhere.
     */
    override fun dispose() {
        actionAdapter.dispose()
        dataAdapter.dispose()
    }
}
