/*
 * Pauses a waypoint V2 mission through the operator's interruptMission call. The listener is told
 * the command started without progress, and that call's callback then either succeeds the command
 * or fails it with the operator's error description.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint.v2

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.dji.droneapi.mission.commands.DjiCommand

class PauseMissionV2(logger: Logger?) : DjiCommand(logger) {

    override fun executeInternal(listener: CommandProgressListener) {
        listener.onStartedWithoutProgress()
        withWaypointMissionV2Operator(listener) { operator ->
            operator.interruptMission { error ->
                if (error == null) {
                    listener.onCommandExecutedSuccessfully()
                } else {
                    listener.onCommandExecutionFailed(RuntimeException(error.description))
                }
            }
        }
    }

    override fun clearState() {}

    override val name: String
        get() = "Pause mission"

    /**
     * The operator callback gets ten seconds, the same as the launch, resume and stop commands.
     */
    override val timeOutSeconds: Int
        get() = 10
}
