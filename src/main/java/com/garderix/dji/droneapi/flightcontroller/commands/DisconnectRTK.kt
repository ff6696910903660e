/*
 * Stops the RTK network service and reports either success or the SDK error description to the
 * listener. The flight controller passed to the block is not used; the call only runs inside
 * withFlightController.
 */
package com.garderix.dji.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.sdk.network.RTKNetworkServiceProvider

class DisconnectRTK(logger: Logger) : DjiCommand(logger) {
    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        withFlightController(listener) { flightController ->
            RTKNetworkServiceProvider.getInstance().stopNetworkService { error ->
                if (error != null) {
                    listener.onCommandExecutionFailed(RuntimeException(error.description))
                    // Returning from the lambda keeps a failure from also being reported as
                    // success.
                    return@stopNetworkService
                }
                listener.onCommandExecutedSuccessfully()
            }
        }
    }

    override fun clearState() {}

    override val name: String get() {
        return "Disconnecting RTK"
    }

    override val timeOutSeconds: Int get() {
        return 10
    }
}
