/*
 * Bundles the DJI aircraft action and data adapters behind the AircraftSpi interface. It builds
 * one AircraftActionSpiImpl and one AircraftDataSpiImpl at construction from the given APIs. Every
 * getter call returns those same instances, so features registered in their constructors stay
 * available.
 */
package com.garderix.dji.spiimpl.aircraft

import com.garderix.core.common.entities.Logger
import com.garderix.core.endpoints.spi.drone.aircraft.AircraftSpi
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.endpoints.spi.drone.aircraft.data.AircraftDataSpi
import com.garderix.dji.droneapi.batteries.BatteriesDroneDataApi
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneActionApi
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.dji.droneapi.rc.RcDroneDataApi

class AircraftSpiImpl(
    logger: Logger,
    fcDroneActionApi: FlightControllerDroneActionApi,
    fcDroneDataApi: FlightControllerDroneDataApi,
    rcDroneDataApi: RcDroneDataApi,
    batteriesDroneDataApi: BatteriesDroneDataApi
) : AircraftSpi {
    /**
     * The constructor parameters are not kept as fields; only these two adapters hold on to them.
     */
    private val actionSpi = AircraftActionSpiImpl(logger, fcDroneActionApi)
    private val dataSpi = AircraftDataSpiImpl(fcDroneDataApi, rcDroneDataApi, batteriesDroneDataApi)

    override fun getActionSpi(): AircraftActionSpi = actionSpi

    override fun getDataSpi(): AircraftDataSpi = dataSpi
}
