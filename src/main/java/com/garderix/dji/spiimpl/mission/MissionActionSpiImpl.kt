/*
 * Adapts the core mission action interface to the mission action API. The launch command list and
 * the pause, resume and stop calls are all forwarded without change.
 */
package com.garderix.dji.spiimpl.mission

import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.mission.action.MissionActionSpi
import com.garderix.dji.droneapi.mission.MissionDroneActionApi
import io.reactivex.Observable

/**
 * DJI implementation for the mission SPI.
 */
class MissionActionSpiImpl(private val missionDroneActionApi: MissionDroneActionApi) : AbstractSupportsSpiFeatures(), MissionActionSpi {

    /**
     * The returned list is whatever createLaunchingCommandsForMission builds from the mission and
     * launch parameters; this class adds, removes or reorders nothing.
     */
    override fun createLaunchWaypointsMissionCommands(mission: Mission, launchParams: RLaunchParams, waypointIdToContinueFrom: String?): List<Command> {
        return missionDroneActionApi.createLaunchingCommandsForMission(mission, launchParams)
    }

    /**
     * Pause, resume and stop each return the API's nullable Observable of execution states
     * untouched. Callers must handle a null result as well as the emitted states.
     */
    override fun pauseWaypointMission(): Observable<ActionExecutionState>? {
        return missionDroneActionApi.pauseMission()
    }

    override fun resumeWaypointMission(): Observable<ActionExecutionState>? {
        return missionDroneActionApi.resumeMission()
    }

    override fun stopWaypointMission(): Observable<ActionExecutionState>? {
        return missionDroneActionApi.stopMission()
    }
}
