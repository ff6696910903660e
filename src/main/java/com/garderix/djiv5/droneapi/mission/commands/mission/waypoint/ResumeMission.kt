/*
 * Resumes a paused waypoint mission through the DJI waypoint manager. A breakpoint resume is used
 * only when the drone supports resuming with progress, a progress value was given and a latest
 * reached waypoint index is known. It is built from that index and progress. Otherwise a plain
 * resume is issued, and either way the SDK result goes straight to the listener.
 */
package com.garderix.djiv5.droneapi.mission.commands.mission.waypoint

import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.djiv5.droneapi.mission.MissionDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.utils.droneSupportsResumeMissionWithProgress
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager
import dji.v5.manager.aircraft.waypoint3.model.BreakPointInfo

/**
 * A null resumeWithProgress always selects the plain resume.
 */
class ResumeMission(private val resumeWithProgress: Double?) : DjiCommand() {

    override val name get() = "Resume core"

    override fun executeInternal(listener: CommandProgressListener) {

        listener.onStartedWithoutProgress()

        val missionManager = WaypointMissionManager.getInstance()
        // Read at each execution rather than at construction, so it reflects the latest waypoint
        // reached.
        val waypointIndex = MissionDroneDataApi.getLatestReachedWaypointIndex()
        if (droneSupportsResumeMissionWithProgress() && resumeWithProgress != null && waypointIndex != null) {
            // For example, index 3 and progress 0.4 give BreakPointInfo(0, 3, 0.4). The first
            // argument is always 0 here.
            missionManager.resumeMission(
                BreakPointInfo(0, waypointIndex, resumeWithProgress),
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        listener.onCommandExecutedSuccessfully()
                    }

                    override fun onFailure(djiError: IDJIError) {
                        listener.onCommandExecutionFailed(RuntimeException(djiError.description()))
                    }
                })
        }
        else {
            // Used when any of the three conditions fails, including on drones without progress
            // support.
            missionManager.resumeMission(object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(djiError: IDJIError) {
                    listener.onCommandExecutionFailed(RuntimeException(djiError.description()))
                }
            })
        }
    }

    /**
     * Seconds allowed for the resume callback to arrive.
     */
    override val timeOutSeconds: Int
        get() = 10

    override fun clearState() {
    }
}
