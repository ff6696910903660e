/*
 * Starts the waypoint mission through the waypoint mission operator and reports success once the
 * start request is accepted, not when the mission finishes. Any error from the operator fails the
 * command with that error's description.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint.v1

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand

/**
 * Start executing the global mission.
 */
internal class LaunchMissionV1(logger: Logger) : DjiCommand(logger)
{
    override val name: String get()
    {
        return "Launching mission"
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
            it.startMission {
                // A null error is the operator's signal that the start succeeded.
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
