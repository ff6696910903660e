/*
 * Stops an in-progress camera photo shoot as a DjiCommand. It reports a start without progress,
 * then asks the camera supplied by withCamera to stop shooting. The SDK callback becomes either
 * success or a failure that carries the error's description.
 */
package com.garderix.dji.droneapi.camera.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand

class StopTakingPhoto(
    logger: Logger?
) : DjiCommand(logger) {

    override val name: String get() {
        return "Stop taking photo"
    }

    override val timeOutSeconds get() = 5

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        withCamera(listener) { camera ->
            camera.stopShootPhoto { error ->
                if (error == null) {
                    listener.onCommandExecutedSuccessfully()
                } else {
                    // The failure wraps only the SDK error's description text, not the SDK error
                    // object itself.
                    listener.onCommandExecutionFailed(RuntimeException(error.description))
                }
            }
        }
    }

    override fun clearState() {
    }
}
