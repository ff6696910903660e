/*
 * Asks the flight controller to begin takeoff and reports the command finished as soon as the
 * takeoff request is accepted, without waiting for the drone to actually leave the ground.
 */
package com.garderix.dji.droneapi.mission.commands.mission

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand

/**
 * Start taking off. Do not wait until the drone is actually off the ground.
 */
internal class TakeOff(logger: Logger) : DjiCommand(logger)
{
    override fun executeInternal(listener: Command.CommandProgressListener)
    {
        listener.onStartedWithoutProgress()
        this.withFlightController(listener) {
            // The inner `it` is the callback's error, which shadows the controller; a null error
            // means the request succeeded, and otherwise the error's description becomes the
            // failure.
            it.startTakeoff {
                if (it == null)
                    listener.onCommandExecutedSuccessfully()
                else
                    listener.onCommandExecutionFailed(RuntimeException(it.description))
            }
        }
    }

    override val name: String get()
    {
        return "Taking Off"
    }

    override fun clearState()
    {

    }

    override val timeOutSeconds: Int get()
    {
        return 10
    }
}
