/*
 * Bundles the mission action and data implementations under one MissionSpi. Both are created once
 * in the constructor: the action part from the mission action API and the data part from the
 * flight controller data API.
 */
package com.garderix.dji.spiimpl.mission

import com.garderix.core.endpoints.spi.drone.mission.MissionSpi
import com.garderix.core.endpoints.spi.drone.mission.action.MissionActionSpi
import com.garderix.core.endpoints.spi.drone.mission.data.MissionDataSpi
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.dji.droneapi.mission.MissionDroneActionApi

/**
 * DJI implementation of the mission SPI.
 */
class MissionSpiImpl(actionApi: MissionDroneActionApi,
                     fcDroneDataApi: FlightControllerDroneDataApi) : MissionSpi {

    private val missionActionSpi: MissionActionSpiImpl = MissionActionSpiImpl(actionApi)

    /**
     * The data part takes the flight controller API rather than a mission data API, because both
     * execution state and the profile used for the waypoint limit are read from it.
     */
    private val missionDataSpi: MissionDataSpiImpl = MissionDataSpiImpl(fcDroneDataApi)

    override val actionSpi: MissionActionSpi
        get() = missionActionSpi

    override val dataSpi: MissionDataSpi
        get() = missionDataSpi
}
