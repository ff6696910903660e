/*
 * Stops the live stream through the ILiveStreamManager passed to the constructor and reports the
 * result to the command listener. The start is signalled without progress before the stop request.
 * The manager's callback then ends the command with success, or with a failure that carries the
 * error description.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.interfaces.ILiveStreamManager

class StopLiveStreaming(
    private val streamManager: ILiveStreamManager
) : DjiCommand() {

    override val name get() = "Stop live streaming"

    override fun executeInternal(listener: Command.CommandProgressListener) {

        listener.onStartedWithoutProgress()

        // Both outcomes are written with logError. Only the failure branch passes the error
        // description on, wrapped in a RuntimeException.
        streamManager.stopStream(object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                Logger.logError("Live stream was stopped successfully.")
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                Logger.logError("Fail to stop streaming ${error.description()}")
                listener.onCommandExecutionFailed(RuntimeException(error.description()))
            }
        })
    }

    override fun clearState() {
        //nothing to clear
    }

    override val timeOutSeconds get() = 5
}
