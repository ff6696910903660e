/*
 * Stops an RTK base station search through the RTKCenter station manager, relaying the SDK
 * completion callback to the listener. On failure it logs the description and code and reports
 * them as a RuntimeException.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

class StopSearchingRtkStations : DjiCommand() {
    override val name get(): String = "Stop Searching RTK Stations"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        RTKCenter.getInstance().rtkStationManager.stopSearchRTKStation(object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                // The same text goes to the log and into the exception, e.g. "Failed to stop
                // searching rtk stations: <description>, <code>".
                val message =
                    "Failed to stop searching rtk stations: " + error.description() + ", " + error.errorCode()
                Logger.logError(message)
                listener.onCommandExecutionFailed(RuntimeException(message))
            }
        })
    }

    override fun clearState() {
    }

    override val timeOutSeconds: Int
        get() = 10
}
