/*
 * Bundles the aircraft action and data SPIs behind a single AircraftSpi, building both from the
 * injected drone APIs as soon as the object is constructed.
 */
package com.garderix.djiv5.spiimpl.aircraft

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.endpoints.spi.drone.aircraft.AircraftSpi
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.endpoints.spi.drone.aircraft.data.AircraftDataSpi
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.droneapi.batteries.BatteriesDroneDataApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneActionApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi

class AircraftSpiImpl(
    droneProfileTranslator: DroneProfileTranslator,
    fcDroneActionApi: FlightControllerDroneActionApi,
    fcDroneDataApi: FlightControllerDroneDataApi,
    rcDroneDataApi: RcDroneDataApi,
    batteriesDroneDataApi: BatteriesDroneDataApi,
    preferencesManager: PreferencesManager
) : AircraftSpi {
    /**
     * The action side receives only the flight controller action API and the preferences manager;
     * constructor parameters are not stored, so these two objects are their only holders.
     */
    override val actionSpi: AircraftActionSpiImpl = AircraftActionSpiImpl(fcDroneActionApi, preferencesManager)
    /**
     * Typed as the concrete class, so holders of AircraftSpiImpl reach AircraftDataSpiImpl
     * directly; it is created once and shared by every reader of dataSpi.
     */
    override val dataSpi: AircraftDataSpiImpl = AircraftDataSpiImpl(
        droneProfileTranslator,
        fcDroneDataApi,
        rcDroneDataApi,
        batteriesDroneDataApi
    )
}
