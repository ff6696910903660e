/*
 * Command that hands a mission queue and its waypoints to VirtualStickManager once the flight mode
 * allows it, reporting success as soon as startMission returns rather than waiting for the flight.
 */
package com.garderix.core.implementation.adapters.mission.logic.virtstick

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiDataHandler
import com.garderix.shared.entities.Waypoint

class LaunchVsMissionCommand(
    private val mission: MissionQueue,
    private val waypoints: List<Waypoint>,
    private val aircraftSpi: AircraftSpiDataHandler,
    private val virtualStickManager: VirtualStickManager
) : Command() {
    override val name = "Starting VS core"
    override val timeoutMillis: Long = 5000

    override fun executeInternal(listener: CommandProgressListener) {
        listener.onStartedWithoutProgress()
        val currentFlightMode: ProfileFlightMode? = aircraftSpi.flightMode.value
        // A null flight mode lets the start go ahead; only a known mode whose autoCapable is false
        // fails the command.
        if (currentFlightMode != null && !currentFlightMode.autoCapable) {
            listener.onCommandExecutionFailed(RuntimeException("Wrong flight mode"))
            return
        }
        virtualStickManager.startMission(mission, waypoints)
        listener.onCommandExecutedSuccessfully()
    }

    /**
     * No field changes during execution, so there is nothing to reset.
     */
    override fun clearState() {}
}
