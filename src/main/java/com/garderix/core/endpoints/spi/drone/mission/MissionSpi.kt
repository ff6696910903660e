package com.garderix.core.endpoints.spi.drone.mission

import com.garderix.core.endpoints.spi.drone.mission.action.MissionActionSpi
import com.garderix.core.endpoints.spi.drone.mission.data.MissionDataSpi

/**
 * Pairs mission capability and progress data with the actions that drive a waypoint mission.
 */
interface MissionSpi {

    /**
     * Data responsible for provision of information about mission operations.
     */
    val dataSpi: MissionDataSpi

    /**
     * Action responsible for handling operations on mission.
     */
    val actionSpi: MissionActionSpi
}
