/*
 * Switches the aircraft's RTK reference source to a custom network service, then configures and
 * starts that service with the host, port, mount point and credentials from the setup data. Each
 * SDK call runs in the previous call's callback, so the steps happen strictly in order. The first
 * error ends the command as failed, with the SDK error description wrapped in a RuntimeException.
 */
package com.garderix.dji.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.common.flightcontroller.rtk.NetworkServiceSettings
import dji.common.flightcontroller.rtk.ReferenceStationSource
import dji.sdk.network.RTKNetworkServiceProvider

class ConnectRTK(private val rtkSetupData: RTKSetupData, logger: Logger) : DjiCommand(logger) {
    override fun executeInternal(listener: Command.CommandProgressListener) {
        // The command is marked as started without progress before any SDK call, because every
        // later result arrives through asynchronous callbacks.
        listener.onStartedWithoutProgress()
        withFlightController(listener) { flightController ->
            val rtk = flightController.rtk
            // Without an RTK object there is nothing to configure, so the command fails at once.
            if (rtk == null) {
                listener.onCommandExecutionFailed(RuntimeException("Could not get RTK"))
            } else {
                // The custom network settings are only applied after this callback reports no
                // error.
                rtk.setReferenceStationSource(ReferenceStationSource.CUSTOM_NETWORK_SERVICE) { setReferenceStationSourceError ->
                    if (setReferenceStationSourceError != null) {
                        listener.onCommandExecutionFailed(RuntimeException(setReferenceStationSourceError.description))
                        // Returning from the lambda skips the provider setup, so a failure is
                        // never followed by a success report.
                        return@setReferenceStationSource
                    }
                    // If getInstance returns null, the let block is skipped and neither settings
                    // nor start are issued.
                    RTKNetworkServiceProvider.getInstance()?.let { provider ->
                        provider.setCustomNetworkSettings(
                            NetworkServiceSettings.Builder()
                                .ip(rtkSetupData.ntripHost)
                                .port(rtkSetupData.port)
                                .mountPoint(rtkSetupData.mountPoint)
                                .userName(rtkSetupData.user)
                                .password(rtkSetupData.password)
                                .build()
                        )
                        // Success is reported only once the service start callback returns without
                        // an error.
                        provider.startNetworkService { startError ->
                            if (startError != null) {
                                listener.onCommandExecutionFailed(RuntimeException(startError.description))
                                return@startNetworkService
                            }
                            listener.onCommandExecutedSuccessfully()
                        }
                    }
                }
            }
        }
    }

    override fun clearState() {}

    override val name: String get() {
        return "Connecting RTK"
    }

    override val timeOutSeconds: Int get() {
        return 10
    }
}
