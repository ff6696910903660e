/*
 * Starts the search for RTK base stations, but only when the aircraft's reference source is
 * already the base station. It first reads the source asynchronously. If the source matches, it
 * starts the search through the station manager. Otherwise it sets the source to BASE_STATION and
 * ends with a warning instead of searching, so the command must be run again after the aircraft
 * restarts. Every SDK failure is logged and reported to the listener.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

class StartSearchingRtkStations : DjiCommand() {
    override val name get(): String = "Start Searching RTK Stations"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        val rtkCenter = RTKCenter.getInstance()
        // Control continues inside this callback, so the search call can only happen after the
        // source has been read.
        rtkCenter.getRTKReferenceStationSource(object : CommonCallbacks.CompletionCallbackWithParam<RTKReferenceStationSource> {
            override fun onSuccess(source: RTKReferenceStationSource?) {
                // A null source fails this check and takes the else branch, the same as any other
                // source.
                if(source == RTKReferenceStationSource.BASE_STATION) {
                    startSearchingRtkStations(listener)
                } else {
                    // Switching the source only takes effect after an aircraft restart
                    rtkCenter.setRTKReferenceStationSource(RTKReferenceStationSource.BASE_STATION, object : CommonCallbacks.CompletionCallback{
                        override fun onSuccess() {
                            // Completes with a warning rather than success, because the search
                            // itself has not been started in this run.
                            listener.onCommandCompletedWithWarning("Please, restart the aircraft!")
                        }

                        override fun onFailure(error: IDJIError) {
                            Logger.logError("Failed to set RTK station source to start searching rtk stations: ${error.description()}, ${error.errorCode()}")
                            // The listener gets only the SDK description, while the log line above
                            // also includes the error code.
                            listener.onCommandExecutionFailed(RuntimeException(error.description()))
                        }
                    })
                }
            }

            override fun onFailure(error: IDJIError) {
                Logger.logError("Failed to get RTK station source to start searching rtk stations: ${error.description()}, ${error.errorCode()}")
                listener.onCommandExecutionFailed(RuntimeException(error.description()))
            }
        })
    }

    /**
     * Only reached once the source is confirmed as BASE_STATION; its result is the command's final
     * outcome.
     */
    private fun startSearchingRtkStations(listener: Command.CommandProgressListener) {
        RTKCenter.getInstance().rtkStationManager.startSearchRTKStation(object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                val message =
                    "Failed to start searching rtk stations: " + error.description() + ", " + error.errorCode()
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
