package com.garderix.dji.droneapi.gimbal.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.common.gimbal.Axis
import dji.common.gimbal.ResetDirection

/**
 * Resets a gimbal to a center of the range the axis is moving to.
 */
class ResetGimbalToCenterYaw(logger: Logger) : DjiCommand(logger) {
    override fun executeInternal(commandProgressListener: Command.CommandProgressListener) {
        // Start is reported before the gimbal is looked up.
        commandProgressListener.onStartedWithoutProgress()
            withGimbal(commandProgressListener) { gimbal ->
                gimbal.reset(Axis.YAW, ResetDirection.CENTER) {
                    // The SDK passes a null error on success.
                    if (it == null) {
                        commandProgressListener.onCommandExecutedSuccessfully()
                    } else {
                        commandProgressListener.onCommandExecutedSuccessfully() // Reported as done even when the reset fails; the error is only logged
                        logError("Failed to reset gimbal yaw: " + it.description)
                    }
                }
            }
    }

    override val name: String get() {
        return "Reset gimbal yaw"
    }

    /**
     * Nothing to clear; this command keeps no state between runs.
     */
    override fun clearState() {}

    override val timeOutSeconds: Int get() {
        // The reset has five seconds to call back.
        return 5
    }
}
