/*
 * Stops the custom network RTK service. On success it clears the RTK-connected flag in
 * PreferencesManager that ConnectRTK sets, so the stored flag follows the last successful connect
 * or disconnect.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

class DisconnectRTK(
    private val preferencesManager: PreferencesManager,
) : DjiCommand() {
    override val name get(): String {
        return "Disconnecting RTK"
    }

    override fun executeInternal(commandProgressListener: Command.CommandProgressListener) {
        // As in ConnectRTK, the start is reported before the SDK call.
        commandProgressListener.onStartedWithoutProgress()

        RTKCenter.getInstance().customRTKManager.stopNetworkRTKService(object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                // The flag is cleared only on success; a failed stop leaves it at its previous
                // value.
                preferencesManager.saveRTKConnected(false)
                commandProgressListener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                val message = "Disconnect from RTK: failed to disconnect from RTK: ${error.description()}, ${error.errorCode()}"
                // The log and the exception share this one message, which carries the SDK
                // description and error code.
                Logger.logError(message)
                commandProgressListener.onCommandExecutionFailed(RuntimeException(message))
            }
        })
    }

    override fun clearState() {
    }

    override val timeOutSeconds get() = 10
}
