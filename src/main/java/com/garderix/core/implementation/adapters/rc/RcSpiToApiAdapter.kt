/*
 * Combines the remote-controller action and data adapters behind RcApi. The action adapter wraps
 * spi.actionSpi, and the data adapter wraps the separately supplied data handler. Both are created
 * once in init and returned unchanged by the getters.
 */
package com.garderix.core.implementation.adapters.rc

import com.garderix.core.endpoints.api.drone.rc.RcApi
import com.garderix.core.endpoints.api.drone.rc.action.RcActionApi
import com.garderix.core.endpoints.api.drone.rc.data.RcDataApi
import com.garderix.core.endpoints.spi.drone.rc.RcSpi

class RcSpiToApiAdapter(spi: RcSpi, rcSpiDataHandler: RcSpiDataHandler) : RcApi {
    private val actionAdapter: RcActionSpiToApiAdapter
    private val dataAdapter: RcDataSpiToApiAdapter

    init {
        actionAdapter = RcActionSpiToApiAdapter(spi.actionSpi)
        dataAdapter = RcDataSpiToApiAdapter(rcSpiDataHandler)
    }

    override val actionApi: RcActionApi get() {
        return actionAdapter
    }

    override val dataApi: RcDataApi get() {
        return dataAdapter
    }

    /**
     * Disposes both adapters, the action adapter first and then the data adapter.
     */
    override fun dispose() {
        actionAdapter.dispose()
        dataAdapter.dispose()
    }
}
