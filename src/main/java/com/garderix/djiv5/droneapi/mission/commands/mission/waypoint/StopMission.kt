/*
 * Stops the waypoint mission identified by its file name through the DJI waypoint manager. The
 * SDK's success, or its error description, is passed straight to the listener.
 */
package com.garderix.djiv5.droneapi.mission.commands.mission.waypoint

import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager

class StopMission(private val missionFileName: String) : DjiCommand() {

    override val name get() = "Stop mission"

    override fun executeInternal(listener: CommandProgressListener) {
        listener.onStartedWithoutProgress()
        // The stop request is asynchronous. The command completes only inside one of the callbacks
        // below, and this must happen within the 10-second timeout.
        WaypointMissionManager.getInstance().stopMission(missionFileName, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(djiError: IDJIError) {
                listener.onCommandExecutionFailed(RuntimeException(djiError.description()))
            }
        })
    }

    override val timeOutSeconds: Int
        get() = 10

    override fun clearState() {
    }
}
