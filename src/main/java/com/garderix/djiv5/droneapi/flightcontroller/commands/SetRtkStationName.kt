/*
 * Sends a new name for the RTK base station to the RTKCenter station manager and turns the SDK
 * completion callback into the listener's success or failure. The failure text is logged and
 * wrapped in a RuntimeException.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

class SetRtkStationName(private val stationName: String) : DjiCommand() {
    override val name get(): String = "Set RTK Station Name"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        // stationName is passed on exactly as given, with no length, blank or content check here.
        RTKCenter.getInstance().rtkStationManager.setRTKStationName(
            stationName,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    // Uses fixed wording rather than name, so the log reads e.g. "Failed to set
                    // rtk station name: <description>, <code>".
                    val message =
                        "Failed to set rtk station name: " + error.description() + ", " + error.errorCode()
                    Logger.logError(message)
                    listener.onCommandExecutionFailed(RuntimeException(message))
                }
            })
    }

    /**
     * No state to clear: the only field is the constructor's station name.
     */
    override fun clearState() {
    }

    override val timeOutSeconds: Int
        get() = 10
}
