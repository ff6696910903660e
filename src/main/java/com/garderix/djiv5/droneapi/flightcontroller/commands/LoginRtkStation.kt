/*
 * Logs in to the RTK station with the given password through the SDK station manager. The
 * callback's result reaches the progress listener as either success or a logged failure.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

class LoginRtkStation(private val password: String) : DjiCommand() {
    override val name get(): String {
        return "Login RTK Station"
    }

    override fun executeInternal(commandProgressListener: Command.CommandProgressListener) {
        RTKCenter.getInstance().rtkStationManager.loginRTKStation(password, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                commandProgressListener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                // The message includes only the SDK description and error code; the password never
                // appears in the log or the exception.
                val message = "Failed to login rtk station: ${error.description()}, ${error.errorCode()}"
                Logger.logError(message)
                commandProgressListener.onCommandExecutionFailed(RuntimeException(message))
            }
        })
    }

    /**
     * Nothing to reset, since the password is an immutable constructor value.
     */
    override fun clearState() {}
    override val timeOutSeconds get(): Int = 10
}
