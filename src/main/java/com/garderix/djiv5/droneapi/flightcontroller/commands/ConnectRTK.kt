/*
 * Connects the aircraft to a network RTK service in one or two runs. It first reads the reference
 * station source. Only when that source is already the custom network service does it start the
 * service through RtkUtils with the given setup data. Otherwise it switches the source to custom
 * and ends with a restart warning, so the command must be run again after the restart to connect.
 * A successful connection is recorded in PreferencesManager.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.utils.RtkUtils
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.interfaces.IRTKCenter

class ConnectRTK(
    private val rtkSetupData: RTKSetupData,
    private val preferencesManager: PreferencesManager,
) : DjiCommand() {
    private val rtkCenter: IRTKCenter

    init {
        rtkCenter = RTKCenter.getInstance()
    }

    override val name get(): String {
        return "Connecting RTK"
    }

    override fun executeInternal(commandProgressListener: Command.CommandProgressListener) {
        // This is reported before any SDK call, so the listener sees the command as started even
        // if the first query fails at once.
        commandProgressListener.onStartedWithoutProgress()
        rtkCenter.getRTKReferenceStationSource(object : CommonCallbacks.CompletionCallbackWithParam<RTKReferenceStationSource?> {
            override fun onSuccess(rtkReferenceStationSource: RTKReferenceStationSource?) {
                // A null source fails this comparison and takes the switch-and-restart branch, the
                // same as any other non-custom source.
                if (rtkReferenceStationSource == RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE) {
                    startNetworkRtkService(commandProgressListener)
                } else {
                    Logger.logInfo("Connect to RTK: rtk reference station source is not custom, need to restart")
                    rtkCenter.setRTKReferenceStationSource(RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE, object : CommonCallbacks.CompletionCallback {
                        override fun onSuccess() {
                            // The command ends here without starting the network service. Only a
                            // later run that finds the custom source reaches
                            // startNetworkRtkService.
                            commandProgressListener.onCommandCompletedWithWarning("Please, restart the aircraft!")
                        }

                        override fun onFailure(error: IDJIError) {
                            Logger.logError("Connect to RTK: failed to set rtk reference station source to custom: ${error.description()}, ${error.errorCode()}")
                            // When the SDK gives no description, the exception message falls back
                            // to the error code; the query failure below does the same.
                            commandProgressListener.onCommandExecutionFailed(RuntimeException(error.description() ?: error.errorCode()))
                        }
                    })
                }
            }

            override fun onFailure(error: IDJIError) {
                Logger.logError("Connect to RTK: failed to get current rtk reference station source: ${error.description()}, ${error.errorCode()}")
                commandProgressListener.onCommandExecutionFailed(RuntimeException(error.description() ?: error.errorCode()))
            }
        })
    }

    private fun startNetworkRtkService(commandProgressListener: Command.CommandProgressListener) {
        RtkUtils.startNetworkRtkService(
            rtkSetupData,
            {
                // The saved connected flag is set only after the service start succeeds. The
                // failure branch below leaves the flag as it was and logs nothing itself.
                preferencesManager.saveRTKConnected(true)
                commandProgressListener.onCommandExecutedSuccessfully()
            },
            { djiError ->
                commandProgressListener.onCommandExecutionFailed(
                    RuntimeException(
                        djiError.description() ?: djiError.errorCode()
                    )
                )
            }
        )
    }

    /**
     * Nothing to reset: the command holds only constructor values and the RTK center reference
     * taken at construction.
     */
    override fun clearState() {
    }

    override val timeOutSeconds get() = 10
}
