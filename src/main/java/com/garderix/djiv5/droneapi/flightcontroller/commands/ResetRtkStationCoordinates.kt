/*
 * Asks the SDK station manager to reset the RTK station reference position, with no input. The
 * completion callback's result goes to the listener, and failures are logged with the SDK
 * description and error code. ChangeRtkStationCoordinates is its counterpart, setting an explicit
 * position instead.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

class ResetRtkStationCoordinates : DjiCommand() {
    override val name get(): String = "Reset RTK Station Coordinates"

    override fun executeInternal(commandProgressListener: Command.CommandProgressListener) {
        // Unlike ConnectRTK, no started notification is sent before this call; the listener hears
        // only the final outcome.
        RTKCenter.getInstance().rtkStationManager.resetRTKStationReferencePosition(object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                commandProgressListener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                val message = "Failed to reset rtk station coordinates: ${error.description()}, ${error.errorCode()}"
                Logger.logError(message)
                commandProgressListener.onCommandExecutionFailed(RuntimeException(message))
            }
        })
    }

    override fun clearState() {}
    override val timeOutSeconds get(): Int = 10
}
