/*
 * Turns the camera's auto-exposure lock on or off according to the flag passed in, as a command
 * with a five-second timeout. Execution reports a start without progress, then reports success or
 * failure from the camera's completion callback, wrapping any SDK error description in a
 * RuntimeException.
 */
package com.garderix.dji.droneapi.camera.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand

class SetAeLock(
    private val isEnabled: Boolean,
    logger: Logger
) : DjiCommand(logger) {
    override fun executeInternal(progressListener: Command.CommandProgressListener) {
        progressListener.onStartedWithoutProgress()
        // Success or failure is signalled only from inside the setAELock callback, and a null
        // error there means the lock setting was applied.
        withCamera(progressListener) { camera ->
            camera.setAELock(isEnabled) { error ->
                if(error == null) {
                    progressListener.onCommandExecutedSuccessfully()
                } else {
                    progressListener.onCommandExecutionFailed(RuntimeException(error.description))
                }
            }
        }
    }

    override fun clearState() {
        // nothing
    }

    override val name: String get() {
        return "Set AE lock"
    }

    override val timeOutSeconds: Int get() {
        return 5
    }
}
