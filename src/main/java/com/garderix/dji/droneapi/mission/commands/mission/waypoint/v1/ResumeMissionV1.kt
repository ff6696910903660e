/*
 * Resumes a paused waypoint mission through the waypoint mission operator and finishes once the
 * resume callback reports no error; if there is an error, its description becomes the failure
 * cause.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint.v1

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand

/**
 * Resume executing the global waypoint mission.
 */
internal class ResumeMissionV1(logger: Logger) : DjiCommand(logger)
{
    override val name: String get()
    {
        return "Resume mission"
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
            // The inner `it` is the callback's error, not the operator that it shadows.
            it.resumeMission {
                if (it == null)
                {
                    listener.onCommandExecutedSuccessfully()
                }
                else
                {
                    // The SDK error is wrapped in a RuntimeException, so the listener receives a
                    // plain exception that carries only the description text.
                    listener.onCommandExecutionFailed(RuntimeException(it.description))
                }
            }
        }
    }
}
