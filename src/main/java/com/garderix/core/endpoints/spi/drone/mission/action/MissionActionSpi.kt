package com.garderix.core.endpoints.spi.drone.mission.action

import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.mission.MissionQueue

import io.reactivex.rxjava3.core.Observable

interface MissionActionSpi {

    /**
     * Control actions report progress as a stream of ActionExecutionState rather than as a single
     * completion.
     */
    fun stopWaypointMission(): Observable<ActionExecutionState>

    /**
     * Resumes waypoint mission from the given waypoint [progress].
     */
    fun resumeWaypointMissionFromWaypointProgress(progress: Double): Observable<ActionExecutionState>

    /**
     * Takes no progress argument, unlike resumeWaypointMissionFromWaypointProgress.
     */
    fun resumeWaypointMission(): Observable<ActionExecutionState>

    /**
     * Pauses waypoint mission.
     */
    fun pauseWaypointMission(): Observable<ActionExecutionState>

    /**
     * @return commands to launch new waypoints mission
     */
    fun createLaunchWaypointsMissionCommands(mission: MissionQueue, isMissionPartAutoUpload: Boolean): List<Command>
}
