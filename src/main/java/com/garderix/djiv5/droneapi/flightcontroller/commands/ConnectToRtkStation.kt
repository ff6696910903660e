/*
 * Connects to one RTK station, identified by its numeric id, through the SDK station manager. The
 * completion callback's result reaches the progress listener as either success or a failure that
 * is also logged.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

class ConnectToRtkStation(private val stationId: Int) : DjiCommand() {
    override val name get(): String = "Connect to RTK Station"

    override fun executeInternal(commandProgressListener: Command.CommandProgressListener) {
        RTKCenter.getInstance().rtkStationManager.startConnectToRTKStation(stationId, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                commandProgressListener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                val message = "Failed to connect to rtk station: ${error.description()}, ${error.errorCode()}"
                Logger.logError(message)
                // The failure message carries the SDK description and error code but not the
                // station id.
                commandProgressListener.onCommandExecutionFailed(RuntimeException(message))
            }
        })
    }

    override fun clearState() {}
    /**
     * Reports a 30-second limit, three times the 10 seconds used by the other RTK station commands
     * in this package.
     */
    override val timeOutSeconds get(): Int = 30
}
