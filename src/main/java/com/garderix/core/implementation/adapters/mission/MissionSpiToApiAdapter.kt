/*
 * Builds the mission API on top of the drone's service-provider interfaces by wrapping the
 * injected handlers in one action adapter and one data adapter, then exposing them as actionApi
 * and dataApi. The action adapter is created first because the data adapter takes it as a
 * constructor argument. Both adapters share the same mission data handler, waypoint action manager
 * and optional camera SPIs. dispose passes the teardown on to both adapters.
 */
package com.garderix.core.implementation.adapters.mission

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.utils.MissionQueueRepository
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.endpoints.api.drone.mission.MissionApi
import com.garderix.core.endpoints.api.drone.mission.action.MissionActionApi
import com.garderix.core.endpoints.api.drone.mission.data.MissionDataApi
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.endpoints.spi.drone.camera.data.CameraDataSpi
import com.garderix.core.endpoints.spi.drone.gimbal.action.GimbalActionSpi
import com.garderix.core.endpoints.spi.drone.mission.action.MissionActionSpi
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiDataHandler
import com.garderix.core.implementation.adapters.gimbal.GimbalSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionManager
import com.garderix.core.implementation.adapters.mission.logic.virtstick.VirtualStickManager
import com.garderix.shared.entities.WaypointActionManager

/*
 * Class for bridging the mission SPI with the GardeRix mission API
 */
class MissionSpiToApiAdapter(
    aircraftDataHandler: AircraftSpiDataHandler,
    aircraftActionSpi: AircraftActionSpi,
    cameraDataSpi: CameraDataSpi?,
    cameraActionSpi: CameraActionSpi?,
    gimbalDataSpi: GimbalSpiDataHandler?,
    gimbalActionSpi: GimbalActionSpi?,
    missionSpiDataHandler: MissionSpiDataHandler,
    missionActionSpi: MissionActionSpi,
    virtualStickManager: VirtualStickManager,
    waypointActionManager: WaypointActionManager,
    orbitInspectionManager: OrbitInspectionManager,
    droneProfileTranslator: DroneProfileTranslator,
    missionQueueRepository: MissionQueueRepository,
    towerInspectionRepository: TowerInspectionRepository,
) : MissionApi {
    /**
     * Must stay declared above dataAdapter: property initializers run top to bottom, and
     * dataAdapter reads this instance while it is being constructed.
     */
    private val actionAdapter = MissionActionSpiToApiAdapter(
        missionQueueRepository,
        virtualStickManager,
        missionSpiDataHandler,
        missionActionSpi,
        aircraftActionSpi,
        aircraftDataHandler,
        waypointActionManager,
        cameraActionSpi,
        cameraDataSpi,
        gimbalActionSpi,
    )

    /**
     * Gets the same actionAdapter instance, so data and action calls run against one shared action
     * state, not a separate copy.
     */
    private val dataAdapter = MissionDataSpiToApiAdapter(
        waypointActionManager,
        orbitInspectionManager,
        gimbalDataSpi,
        droneProfileTranslator,
        aircraftDataHandler,
        towerInspectionRepository,
        actionAdapter,
        missionSpiDataHandler,
        cameraDataSpi,
        cameraActionSpi
    )

    /**
     * Each read returns the one adapter built at construction, seen only through its API
     * interface.
     */
    override val actionApi: MissionActionApi get() {
        return actionAdapter
    }

    override val dataApi: MissionDataApi get() {
        return dataAdapter
    }

    /**
     * Disposes the action side first, then the data side. The fields are not cleared, so actionApi
     * and dataApi still return the disposed adapters afterwards.
     */
    override fun dispose() {
        actionAdapter.dispose()
        dataAdapter.dispose()
    }
}
