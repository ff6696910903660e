/*
 * Starts the live stream through the injected stream manager and reports the result to the command
 * listener. An already running stream ends the command with a warning before
 * onStartedWithoutProgress is called. Otherwise the SDK callback logs the outcome and reports
 * either success or failure.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.interfaces.ILiveStreamManager

internal class StartLiveStreaming(private val streamManager: ILiveStreamManager) : DjiCommand() {

    override val name: String = "Start live streaming"

    /**
     * Half the ten-second timeout used by the other camera commands here.
     */
    override val timeOutSeconds = 5

    override fun executeInternal(listener: Command.CommandProgressListener) {
        if (streamManager.isStreaming) {
            listener.onCommandCompletedWithWarning("Stream has already started.")
            return
        }

        listener.onStartedWithoutProgress()

        streamManager.startStream(object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    Logger.logInfo("Live streaming started successfully.")
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Failed to start live streaming ${error.description()}.")
                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                }
            })
    }

    /**
     * No state to reset; the stream manager is supplied through the constructor.
     */
    override fun clearState() {

    }
}
