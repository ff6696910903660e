/*
 * Stops a waypoint V2 mission as a command. It reports a start without progress, calls the
 * operator's stopMission, and succeeds or fails the listener from that callback.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint.v2

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.dji.droneapi.mission.commands.DjiCommand

class StopMissionV2(logger: Logger?) : DjiCommand(logger) {

    override fun executeInternal(listener: CommandProgressListener) {
        listener.onStartedWithoutProgress()
        withWaypointMissionV2Operator(listener) { operator ->
            operator.stopMission { error ->
                if (error == null) {
                    listener.onCommandExecutedSuccessfully()
                } else {
                    // The exception message is the operator's error description alone, without the
                    // firmware hint that the launch command adds.
                    listener.onCommandExecutionFailed(RuntimeException(error.description))
                }
            }
        }
    }

    override fun clearState() {}

    override val name: String
        get() = "Stop mission"

    override val timeOutSeconds: Int
        get() = 10
}
