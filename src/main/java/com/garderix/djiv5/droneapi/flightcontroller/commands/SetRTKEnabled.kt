/*
 * Turns the aircraft's RTK module on or off as a single command by calling the RTKCenter singleton
 * and relaying its completion callback to the command progress listener. The listener is told the
 * command has started before the SDK call, and later gets either success or a failure built from
 * the SDK error.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

/**
 * The enabled flag is fixed at construction, so one instance always asks for the same state, and
 * name is derived from it.
 */
class SetRTKEnabled(private val enabled: Boolean) : DjiCommand() {
    override val name get(): String = if (enabled) "Enable RTK" else "Disable RTK"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        // Called before the SDK request so the listener knows the command is running even though
        // no progress values follow.
        listener.onStartedWithoutProgress()

        RTKCenter.getInstance().setAircraftRTKModuleEnabled(
            enabled,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    // Built from name, so the text shows the direction, e.g. "Disable RTK:
                    // failure - <description>, <code>".
                    val message = "${name}: failure - ${error.description()}, ${error.errorCode()}"
                    Logger.logError(message)
                    listener.onCommandExecutionFailed(RuntimeException(message))
                }
            }
        )
    }

    override val timeOutSeconds: Int
        get() = 10

    /**
     * Nothing to reset: the only state is the immutable enabled flag, and the callback keeps none.
     */
    override fun clearState() {
    }
}
