/*
 * Configures how the camera takes photos, using the launch recording parameters. The shoot photo
 * mode is set first and, only for timer-based recording, the photo time interval is set
 * afterwards. Each step waits for the previous SDK callback, and the first error reported ends the
 * command as a failure carrying that error's description.
 */
package com.garderix.dji.droneapi.camera.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.launch_new.RLaunchRecordingParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.common.camera.SettingsDefinitions

class SetCameraPhotoShootingMode(
    private val recordingParams: RLaunchRecordingParams,
    logger: Logger
) : DjiCommand(logger) {
    override fun executeInternal(progressListener: Command.CommandProgressListener) {
        progressListener.onStartedWithoutProgress()
        withCamera(progressListener) { camera ->
            camera.setShootPhotoMode(dhToDjiPhotoMode(recordingParams.photoMode)) { error ->
                if(error == null) {
                    // Only TIMER_BASED needs a second call; every other photo mode succeeds as
                    // soon as the shoot mode is applied.
                    if(recordingParams.photoMode == RLaunchRecordingPhotoMode.TIMER_BASED)
                    {
                        // The interval in seconds comes from recordingParams.intervalSeconds and
                        // is passed with 255 as the first constructor argument. Success is
                        // reported only after this second callback returns no error.
                        camera.setPhotoTimeIntervalSettings(SettingsDefinitions.PhotoTimeIntervalSettings(
                            255,
                            recordingParams.intervalSeconds
                        ), { intervalError ->
                            if(intervalError == null)
                            {
                                progressListener.onCommandExecutedSuccessfully()
                            } else {
                                progressListener.onCommandExecutionFailed(RuntimeException(intervalError.description))
                            }
                        })
                    }
                    else {
                        progressListener.onCommandExecutedSuccessfully()
                    }
                } else {
                    progressListener.onCommandExecutionFailed(RuntimeException(error.description))
                }
            }
        }
    }

    private fun dhToDjiPhotoMode(mode: RLaunchRecordingPhotoMode) : SettingsDefinitions.ShootPhotoMode
    {
        return when(mode)
        {
            // TIMER_BASED maps to INTERVAL, and every other value falls through to SINGLE, so
            // modes without their own branch are set to single shots.
            RLaunchRecordingPhotoMode.TIMER_BASED -> SettingsDefinitions.ShootPhotoMode.INTERVAL
            else -> SettingsDefinitions.ShootPhotoMode.SINGLE

        }
    }

    override fun clearState() {
        // nothing
    }

    override val name: String get() {
        return "Setting photo shooting mode"
    }

    override val timeOutSeconds: Int get() {
        return 5
    }
}
