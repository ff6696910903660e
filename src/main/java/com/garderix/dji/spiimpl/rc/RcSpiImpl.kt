/*
 * Assembles the rc SPI from an action part and a data part. Each is built once at construction and
 * returned by the same getter on every access.
 */
package com.garderix.dji.spiimpl.rc

import com.garderix.core.endpoints.spi.drone.rc.RcSpi
import com.garderix.core.endpoints.spi.drone.rc.action.RcActionSpi
import com.garderix.core.endpoints.spi.drone.rc.data.RcDataSpi
import com.garderix.dji.droneapi.rc.RcDroneActionApi
import com.garderix.dji.droneapi.rc.RcDroneDataApi

/**
 * DJI implementation of the rc SPI.
 */
class RcSpiImpl(rcActionApi: RcDroneActionApi,
                rcDataSpi: RcDroneDataApi) : RcSpi {

    private val rcActionSpi: RcActionSpiImpl = RcActionSpiImpl(rcActionApi)

    /**
     * Inside this initializer, rcDataSpi refers to the constructor parameter, which is an
     * RcDroneDataApi, not to the property being declared. Elsewhere in the class body the name
     * means the property.
     */
    private val rcDataSpi: RcDataSpiImpl = RcDataSpiImpl(rcDataSpi)

    override val actionSpi: RcActionSpi
        get() = rcActionSpi

    override val dataSpi: RcDataSpi
        get() = rcDataSpi
}
