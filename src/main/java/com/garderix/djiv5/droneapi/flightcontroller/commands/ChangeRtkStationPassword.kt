/*
 * Changes the RTK station password. The current and new passwords go together to the SDK station
 * manager, and the callback's outcome reaches the command progress listener as either success or a
 * logged failure carrying the SDK error text.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.sdk.keyvalue.value.rtkbasestation.RTKBaseStationResetPasswordInfo
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

class ChangeRtkStationPassword(private val currentPassword: String, private val newPassword: String) : DjiCommand() {
    override val name get(): String = "Change RTK Station Password"

    override fun executeInternal(commandProgressListener: Command.CommandProgressListener) {
        // Argument order matters: the current password comes first and the new one second,
        // matching the constructor.
        RTKCenter.getInstance().rtkStationManager.resetRTKStationPassword(RTKBaseStationResetPasswordInfo(currentPassword, newPassword), object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                commandProgressListener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                // The message holds only the SDK description and error code, so neither password
                // reaches the log or the exception.
                val message = "Failed to change RTK station password: ${error.description()}, ${error.errorCode()}"
                Logger.logError(message)
                commandProgressListener.onCommandExecutionFailed(RuntimeException(message))
            }
        })
    }

    override fun clearState() {}
    override val timeOutSeconds get(): Int = 10
}
