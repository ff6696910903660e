/*
 * Assembles the mission action and data adapters behind the core mission interface, building each
 * adapter once at construction. The action side receives the export directory, while the data side
 * combines the mission data api with the flight-controller data api.
 */
package com.garderix.djiv5.spiimpl.mission

import com.garderix.core.endpoints.spi.drone.mission.MissionSpi
import com.garderix.core.endpoints.spi.drone.mission.action.MissionActionSpi
import com.garderix.core.endpoints.spi.drone.mission.data.MissionDataSpi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.mission.MissionDroneActionApi
import com.garderix.djiv5.droneapi.mission.MissionDroneDataApi

internal class MissionSpiImpl(
    dataApi: MissionDroneDataApi,
    actionApi: MissionDroneActionApi,
    fcDroneDataApi: FlightControllerDroneDataApi,
    exportBaseDir: String?,
) : MissionSpi {

    /**
     * exportBaseDir goes only to the action adapter and fcDroneDataApi only to the data adapter.
     * Neither of them reaches the other side.
     */
    private val missionActionSpi = MissionActionSpiImpl(actionApi, exportBaseDir)
    private val missionDataSpi = MissionDataSpiImpl(dataApi, fcDroneDataApi)

    override val actionSpi: MissionActionSpi get() = missionActionSpi

    override val dataSpi: MissionDataSpi get() = missionDataSpi
}
