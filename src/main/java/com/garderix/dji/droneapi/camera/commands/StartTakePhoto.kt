/*
 * Asks the camera got through withCamera to shoot a photo, reporting success when the SDK
 * callback's error is null and otherwise failing with its description.
 */
package com.garderix.dji.droneapi.camera.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.sdk.camera.Camera

internal class StartTakePhoto(logger: Logger?) : DjiCommand(logger) {
    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        withCamera(listener) { camera: Camera ->
            camera.startShootPhoto { djiError ->
                if (djiError == null) {
                    listener.onCommandExecutedSuccessfully()
                } else {
                    listener.onCommandExecutionFailed(RuntimeException(djiError.description))
                }
            }
        }
    }

    override fun clearState() {}
    override val name: String
        get() = "Start take photo"
    /**
     * Five seconds, against 15 for the mode commands; retryCount is left to the DjiCommand base
     * here, unlike in those two commands.
     */
    override val timeOutSeconds: Int
        get() = 5
}
