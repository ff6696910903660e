/*
 * Switches the RTK "maintain accuracy" setting on or off through the RTKCenter singleton. It
 * reports the start to the progress listener first, then maps the SDK completion callback onto
 * success, or onto a failure whose message is logged and also carried by the RuntimeException
 * passed on.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

/**
 * enabled is chosen once per instance, so toggling needs two separate command objects, one with
 * true and one with false.
 */
class SetRTKMaintainAccuracyEnabled(private val enabled: Boolean) : DjiCommand() {
    override val name get(): String = if (enabled) "Enable RTK Maintain Accuracy" else "Disable RTK Maintain Accuracy"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        // Reported before the asynchronous SDK call, because no intermediate progress is available
        // for this setting.
        listener.onStartedWithoutProgress()

        RTKCenter.getInstance().setRTKMaintainAccuracyEnabled(
            enabled,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    // Uses name, so the logged and thrown text names the direction, e.g.
                    // "Enable RTK Maintain Accuracy: failure - <description>, <code>".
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
     * Empty because the command holds only its constructor flag and no per-run state.
     */
    override fun clearState() {
    }
}
