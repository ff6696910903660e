/*
 * Bundles the RTK action and data adapters behind one RtkApi: both are created once in the
 * constructor, the getters return those same instances every time, and dispose() releases both.
 */
package com.garderix.core.implementation.adapters.rtk

import com.garderix.core.endpoints.api.drone.rtk.RtkApi
import com.garderix.core.endpoints.api.drone.rtk.action.RtkActionApi
import com.garderix.core.endpoints.api.drone.rtk.data.RtkDataApi
import com.garderix.core.endpoints.spi.drone.rtk.action.RtkActionSpi

class RtkSpiToApiAdapter(
    rtkActionSpi: RtkActionSpi,
    rtkSpiDataHandler: RtkSpiDataHandler,
) : RtkApi {

    private val actionAdapter = RtkActionSpiToApiAdapter(rtkActionSpi)

    private val dataAdapter = RtkDataSpiToApiAdapter(rtkSpiDataHandler)

    override val actionApi: RtkActionApi get() {
        return actionAdapter
    }

    override val dataApi: RtkDataApi get() {
        return dataAdapter
    }

    /**
     * The action adapter is disposed before the data adapter; rtkSpiDataHandler gets no direct
     * call here.
     */
    override fun dispose() {
        actionAdapter.dispose()
        dataAdapter.dispose()
    }
}
