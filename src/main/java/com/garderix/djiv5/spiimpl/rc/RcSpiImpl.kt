/*
 * Builds the RC action and data adapters once at construction and returns those same two instances
 * from the RcSpi getters.
 */
package com.garderix.djiv5.spiimpl.rc

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.endpoints.spi.drone.rc.RcSpi
import com.garderix.core.endpoints.spi.drone.rc.action.RcActionSpi
import com.garderix.core.endpoints.spi.drone.rc.data.RcDataSpi
import com.garderix.djiv5.droneapi.rc.RcDroneActionApi
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi

class RcSpiImpl(
    rcActionApi: RcDroneActionApi,
    rcDataSpi: RcDroneDataApi,
    droneProfileTranslator: DroneProfileTranslator,
) : RcSpi {
    private val rcActionSpi = RcActionSpiImpl(rcActionApi)
    /**
     * Here rcDataSpi names the constructor parameter, the data API, not the property being
     * declared.
     */
    private val rcDataSpi = RcDataSpiImpl(rcDataSpi, droneProfileTranslator)

    override val actionSpi: RcActionSpi get() = rcActionSpi

    override val dataSpi: RcDataSpi get() = rcDataSpi
}
