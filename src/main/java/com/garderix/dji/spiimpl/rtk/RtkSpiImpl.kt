/*
 * Groups the RTK action and data implementations behind the single RtkSpi entry point, building
 * both once from the flight-controller data API and the logger.
 */
package com.garderix.dji.spiimpl.rtk

import com.garderix.core.common.entities.Logger
import com.garderix.core.endpoints.spi.drone.rtk.RtkSpi
import com.garderix.core.endpoints.spi.drone.rtk.action.RtkActionSpi
import com.garderix.core.endpoints.spi.drone.rtk.data.RtkDataSpi
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneDataApi

class RtkSpiImpl(fcDataApi: FlightControllerDroneDataApi, logger: Logger) : RtkSpi {

    /**
     * Both children are created in the constructor, so each getter returns the same instance on
     * every call.
     */
    private val rtkActionSpi: RtkActionSpi = RtkActionSpiImpl(logger)
    private val rtkDataSpi: RtkDataSpi = RtkDataSpiImpl(fcDataApi)

    override fun getActionSpi(): RtkActionSpi = rtkActionSpi

    override fun getDataSpi(): RtkDataSpi = rtkDataSpi
}
