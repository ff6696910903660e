/*
 * Extends the orbit inspection controls with setters that inject the mission, remote-controller,
 * camera, aircraft and gimbal data handlers and the camera and aircraft action interfaces. Every
 * setter takes a nullable argument, so a dependency can be cleared as well as replaced.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiDataHandler
import com.garderix.core.implementation.adapters.camera.CameraSpiDataHandler
import com.garderix.core.implementation.adapters.gimbal.GimbalSpiDataHandler
import com.garderix.core.implementation.adapters.mission.MissionSpiDataHandler
import com.garderix.core.implementation.adapters.rc.RcSpiDataHandler

interface OrbitInspectionManager : OrbitInspectionControlsManager {

    companion object {
        /**
         * Because it sits in the companion object, callers read it as
         * OrbitInspectionManager.FIRST_ORBIT_INDEX without an instance.
         */
        const val FIRST_ORBIT_INDEX = 1
    }

    fun updateMissionSpiDataHandler(missionDataSpiDataHandler: MissionSpiDataHandler?)
    fun updateRcSpiDataHandler(rcDataSpi: RcSpiDataHandler?)
    fun updateCameraSpiDataHandler(cameraDataSpi: CameraSpiDataHandler?)
    fun updateAircraftSpiDataHandler(aircraftDataSpi: AircraftSpiDataHandler?)
    fun updateGimbalSpiDataHandler(gimbalSpiDataHandler: GimbalSpiDataHandler?)
    /**
     * These last two setters take action interfaces, not data handlers like the five above.
     */
    fun updateCameraActionSpi(cameraActionSpi: CameraActionSpi?)
    fun updateAircraftActionSpi(aircraftActionSpi: AircraftActionSpi?)

}
