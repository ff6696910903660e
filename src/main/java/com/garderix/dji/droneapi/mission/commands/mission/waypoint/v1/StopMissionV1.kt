/*
 * Stops the waypoint mission through the waypoint mission operator and reports success as soon as
 * the stop request is accepted without an error.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint.v1

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand

/**
 * Stop executing the global mission.
 */
internal class StopMissionV1(logger: Logger) : DjiCommand(logger)
{
    override val name: String get()
    {
        return "Stop mission"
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
        listener.onStartedWithoutProgress()
        this.withWaypointMissionOperator(listener) {
            it.stopMission {
                // A null error is the only path to success; any non-null error fails the command
                // with its description.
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
