/*
 * Switches the camera between manual and automatic focus. It translates the launch-level focus
 * mode to the SDK enum and passes the camera's completion result to the progress listener.
 */
package com.garderix.dji.droneapi.camera.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.launch_new.RLaunchCameraFocusMode
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.common.camera.SettingsDefinitions

class SetCameraFocusMode(
    private val cameraFocusMode: RLaunchCameraFocusMode,
    logger: Logger
) : DjiCommand(logger) {
    override fun executeInternal(progressListener: Command.CommandProgressListener) {
        progressListener.onStartedWithoutProgress()
        // A null error in the callback means the mode was applied; otherwise the error's
        // description becomes the failure.
        withCamera(progressListener) { camera ->
            camera.setFocusMode(dhFocusModeToDji(cameraFocusMode)) { error ->
                if(error == null) {
                    progressListener.onCommandExecutedSuccessfully()
                } else {
                    progressListener.onCommandExecutionFailed(RuntimeException(error.description))
                }
            }
        }
    }

    private fun dhFocusModeToDji(focusMode: RLaunchCameraFocusMode) : SettingsDefinitions.FocusMode
    {
        // With no else branch, this when expression must cover every RLaunchCameraFocusMode value,
        // so any new value needs its own mapping here before the code compiles.
        return when(focusMode)
        {
            RLaunchCameraFocusMode.MANUAL -> SettingsDefinitions.FocusMode.MANUAL
            RLaunchCameraFocusMode.AUTO -> SettingsDefinitions.FocusMode.AUTO
        }
    }

    override fun clearState() {
        // nothing
    }

    override val name: String get() {
        return "Set camera focus mode"
    }

    override val timeOutSeconds: Int get() {
        return 5
    }
}
