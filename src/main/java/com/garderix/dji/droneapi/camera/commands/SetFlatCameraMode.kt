/*
 * Sets the camera's flat mode to single photo, interval photo or normal video from the launch
 * parameters. For timer-based photo it also writes the shooting interval. Control runs from
 * withCamera to getFlatMode, then to setFlatMode only when the mode differs, then to
 * writeIntervalSettingsThenSucceed. That method is the only place a successful run is reported.
 */
package com.garderix.dji.droneapi.camera.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.common.camera.SettingsDefinitions.FlatCameraMode
import dji.common.camera.SettingsDefinitions.PhotoTimeIntervalSettings
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import dji.sdk.camera.Camera

internal class SetFlatCameraMode(private val launchParams: RLaunchParams, logger: Logger) : DjiCommand(logger) {
    override fun executeInternal(listener: Command.CommandProgressListener) {
        withCamera(listener) { camera: Camera ->
            camera.getFlatMode(object : CommonCallbacks.CompletionCallbackWith<FlatCameraMode?> {
                override fun onSuccess(value: FlatCameraMode?) {
                    if (value != null) {
                        logInfo("Current DJI mode: ${value.name}")
                        logInfo("New DH mode: ${launchParams.recordingParams.recordingType.name}")
                        // For example, PHOTO with TIMER_BASED gives PHOTO_INTERVAL, and PHOTO with
                        // any other photo mode gives PHOTO_SINGLE.
                        val djiMode = dhModeToDjiFlatMode(launchParams)
                        logInfo("New DJI mode: ${djiMode.name}")
                        // If the flat mode already matches, the mode is not written again; timer-based
                        // photo still gets its interval settings written before success is reported.
                        if (value != djiMode) {
                            camera.setFlatMode(djiMode) { djiError ->
                                if (djiError == null) {
                                    logInfo("Camera recording type set successfully")
                                    // Interval settings are written only after the flat-mode change has succeeded.
                                    writeIntervalSettingsThenSucceed(camera, listener)
                                } else {
                                    logInfo(djiError.description)
                                    // A failed mode change reports failure without writing the
                                    // interval.
                                    listener.onCommandExecutionFailed(RuntimeException(djiError.description))
                                }
                            }
                        } else {
                            logInfo("Success")
                            writeIntervalSettingsThenSucceed(camera, listener)
                        }
                    } else {
                        logInfo("Could not get camera mode")
                        // A null flat mode counts as a failed read, with the same message as
                        // onFailure's fallback.
                        listener.onCommandExecutionFailed(RuntimeException("Could not get camera mode"))
                    }
                }

                override fun onFailure(djiError: DJIError?) {
                    // Falls back to the fixed message when the error or its description is null.
                    listener.onCommandExecutionFailed(RuntimeException(djiError?.description ?: "Could not get camera mode"))
                    logInfo("Fail: Could not get camera mode")
                }
            })


        }
    }

    /** Interval settings are written only for timer-based photo. */
    private fun writeIntervalSettingsThenSucceed(camera: Camera, listener: Command.CommandProgressListener) {
        // Both checks must hold; this matches exactly the case dhModeToDjiFlatMode maps to
        // PHOTO_INTERVAL.
        if (launchParams.recordingParams.recordingType == RLaunchRecordingType.PHOTO
            && launchParams.recordingParams.photoMode == RLaunchRecordingPhotoMode.TIMER_BASED
        ) {
            // If this write fails after the mode change succeeded, the camera stays in
            // PHOTO_INTERVAL. A later run reads a matching mode and only repeats the interval
            // write. The interval is passed on from intervalSeconds without any check here.
            camera.setPhotoTimeIntervalSettings(PhotoTimeIntervalSettings(255, launchParams.recordingParams.intervalSeconds)) {
                if (it == null) {
                    listener.onCommandExecutedSuccessfully()
                }else{
                    listener.onCommandExecutionFailed(RuntimeException(it.description))
                }
            }
        } else {
            // Video, single photo and NOTHING need no interval, so success follows at once.
            listener.onCommandExecutedSuccessfully()
        }
    }

    /**
     * The when is exhaustive over the recording type; NOTHING maps to UNKNOWN, which then goes
     * through the same compare-and-set path as the other modes.
     */
    internal fun dhModeToDjiFlatMode(launchParams: RLaunchParams): FlatCameraMode {
        return when (launchParams.recordingParams.recordingType) {
            RLaunchRecordingType.PHOTO -> {
                if (launchParams.recordingParams.photoMode == RLaunchRecordingPhotoMode.TIMER_BASED) {
                    FlatCameraMode.PHOTO_INTERVAL
                } else {
                    FlatCameraMode.PHOTO_SINGLE
                }
            }
            RLaunchRecordingType.VIDEO -> FlatCameraMode.VIDEO_NORMAL
            RLaunchRecordingType.NOTHING -> FlatCameraMode.UNKNOWN
        }
    }

    override fun clearState() {}
    /**
     * Same name as SetCameraRecordingType returns, so text built from it cannot tell the two
     * commands apart.
     */
    override val name: String
        get() = "Set camera mode"
    override val timeOutSeconds: Int
        get() = 15
    override val retryCount: Int
        get() = 5
}
