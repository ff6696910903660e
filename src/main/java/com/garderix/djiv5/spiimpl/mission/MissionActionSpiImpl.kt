/*
 * Forwards waypoint mission commands to the drone mission action api. Launch builds a list of
 * commands, while pause, resume and stop each return the api's Observable of ActionExecutionState.
 */
package com.garderix.djiv5.spiimpl.mission

import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.endpoints.spi.drone.mission.action.MissionActionSpi
import com.garderix.djiv5.droneapi.mission.MissionDroneActionApi

import io.reactivex.rxjava3.core.Observable

internal class MissionActionSpiImpl(
    private val missionDroneActionApi: MissionDroneActionApi,
    private val exportBaseDir: String?
) : MissionActionSpi {

    override fun createLaunchWaypointsMissionCommands(
        mission: MissionQueue, isMissionPartAutoUpload: Boolean
    ): List<Command> {
        // exportBaseDir is fixed at construction and may be null; it is handed to the api together
        // with the auto-upload flag for every mission launched.
        return missionDroneActionApi.createLaunchingCommandsForMission(mission, exportBaseDir, isMissionPartAutoUpload)
    }

    override fun pauseWaypointMission(): Observable<ActionExecutionState> {
        return missionDroneActionApi.pauseMission()
    }

    override fun resumeWaypointMission(): Observable<ActionExecutionState> {
        return missionDroneActionApi.resumeMission()
    }

    /**
     * Uses the api's resumeMission overload that takes a progress value, instead of the
     * no-argument overload used by resumeWaypointMission.
     */
    override fun resumeWaypointMissionFromWaypointProgress(progress: Double): Observable<ActionExecutionState> {
        return missionDroneActionApi.resumeMission(progress)
    }

    override fun stopWaypointMission(): Observable<ActionExecutionState> {
        return missionDroneActionApi.stopMission()
    }
}
