/*
 * Pauses the running waypoint mission through the waypoint mission operator. The command succeeds
 * when the pause request returns without an error, and otherwise it fails with the error's
 * description.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint.v1

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand

/**
 * Pause executing the global waypoint mission.
 */
internal class PauseMissionV1(logger: Logger) : DjiCommand(logger)
{
    override val name: String get()
    {
        return "Pause mission"
    }

    override fun clearState()
    {
    }

    override val timeOutSeconds: Int get()
    {
        return 10
    }

    override fun executeInternal(listener: Command.CommandProgressListener)
    {
        // The command is reported as started without progress because the operator gives only a
        // single completion callback.
        listener.onStartedWithoutProgress()
        this.withWaypointMissionOperator(listener) {
            it.pauseMission {
                if (it == null)
                {
                    listener.onCommandExecutedSuccessfully()
                }
                else
                {
                    listener.onCommandExecutionFailed(RuntimeException(it.description))
                }
            }
        }
    }
}
