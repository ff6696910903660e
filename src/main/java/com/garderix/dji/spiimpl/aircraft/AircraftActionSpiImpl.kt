/*
 * Exposes drone actions for the DJI backend by delegating to FlightControllerDroneActionApi, and
 * builds the command lists used before and during a launch. The constructor registers a
 * SimulationSpi feature through the AbstractSupportsSpiFeatures base, so simulation is offered as
 * an optional capability. Virtual stick flight commands go straight to the flight controller API.
 * Calibration is forwarded to a VirtualStickManager, which has to be injected with
 * setVirtualStickManager first. That manager reference is the only mutable state.
 */
package com.garderix.dji.spiimpl.aircraft

import com.garderix.core.common.entities.DroneDirectionVector
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.endpoints.spi.drone.aircraft.action.features.SimulationSpi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.VirtualStickManager
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneActionApi
import com.garderix.dji.droneapi.flightcontroller.commands.SetHomePosition
import com.garderix.dji.droneapi.mission.commands.safety.SetRthAltitude

import io.reactivex.Completable

import kotlin.math.roundToInt

class AircraftActionSpiImpl(
    private val logger: Logger,
    private val fcDroneActionApi: FlightControllerDroneActionApi,
) : AbstractSupportsSpiFeatures(), AircraftActionSpi, Disposable {

    /**
     * Null until setVirtualStickManager is called, and each later call replaces it.
     */
    private var virtualStickManager: VirtualStickManager? = null

    init {
        // Registered once at construction. The anonymous SimulationSpi passes position, frequency
        // and satellite count unchanged to the flight controller API.
        addSupportedFeature(object : SimulationSpi {
            override fun startSimulation(startPosition: Position2d, updateFrequency: Int, satCount: Int): Completable {
                return fcDroneActionApi.startSimulation(startPosition, updateFrequency, satCount)
            }
        })
    }

    /**
     * Only returns the commands from enterVSAndTakeOff; running them is left to the caller.
     */
    override fun createVsSetupCommands(): List<Command> {
        return fcDroneActionApi.enterVSAndTakeOff()
    }

    /**
     * Builds the list in a fixed order: the RTH altitude command first, then the home position
     * command when a land position is given.
     */
    override fun createSafetyCommands(
        launchParams: RLaunchParams,
        currentPositionOnLand: Position2d?
    ): List<Command> {
        val list = mutableListOf<Command>()
        // Example: rthAltitudeMeters of 12.6 rounds to 13, which is then passed to
        // NumberUtils.minMaxBounds with 20 and 500 before building SetRthAltitude.
        val rtlHeightRounded = launchParams.safetyParams.rthAltitudeMeters.roundToInt()
        val rtlHeight = NumberUtils.minMaxBounds(rtlHeightRounded, 20, 500)
        list += SetRthAltitude(rtlHeight, logger)
        // When the position is null, the list holds only the altitude command.
        if (currentPositionOnLand != null) {
            list += SetHomePosition(currentPositionOnLand, logger)
        }
        return list
    }

    override fun exitVirtualStickMode(): Completable {
        return fcDroneActionApi.exitVirtualStickMode()
    }

    override fun setVirtualStickManager(virtualStickManager: VirtualStickManager) {
        this.virtualStickManager = virtualStickManager
    }

    /**
     * Because of ?., this does nothing until a manager has been injected.
     */
    override fun finishCalibration() {
        virtualStickManager?.finishCalibration()
    }

    /**
     * All three send methods pass the vector, yaw and gimbal unchanged and differ only in which
     * flight controller call they pick: relative orientation, relative orientation with absolute
     * gimbal, or absolute orientation.
     */
    override fun sendVirtualStickCommandWithRelativeOrientation(
        droneDirectionVector: DroneDirectionVector,
        yaw: Float,
        gimbal: Float,
    ) {
        fcDroneActionApi.executeFlightCommandWithRelativeOrientation(droneDirectionVector, yaw, gimbal)
    }

    override fun sendVirtualStickCommandWithRelativeOrientationAndAbsoluteGimbal(
        droneDirectionVector: DroneDirectionVector,
        yaw: Float,
        gimbal: Float,
    ) {
        fcDroneActionApi.executeFlightCommandWithRelativeOrientationAbsoluteGimbal(droneDirectionVector, yaw, gimbal)
    }

    override fun sendVirtualStickCommandWithAbsoluteOrientation(
        droneDirectionVector: DroneDirectionVector,
        yaw: Float,
        gimbal: Float,
    ) {
        fcDroneActionApi.executeFlightCommandWithAbsoluteOrientation(droneDirectionVector, yaw, gimbal)
    }

    override fun dispose() {
    }
}
