/*
 * Puts the camera into the photo or video mode that matches a requested recording type, as one
 * asynchronous command. It reports a start without progress and gets the camera through
 * withCamera. It then reads the current mode and writes the new mode only when the two differ.
 * Each branch of the getMode callbacks ends in one success or failure call on the listener.
 */
package com.garderix.dji.droneapi.camera.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.common.camera.SettingsDefinitions.CameraMode
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import dji.sdk.camera.Camera

internal class SetCameraRecordingType(private val mode: RLaunchRecordingType, logger: Logger) : DjiCommand(logger) {
    override fun executeInternal(listener: Command.CommandProgressListener) {
        logInfo("Starting SetCameraRecordingType")
        listener.onStartedWithoutProgress()
        withCamera(listener) { camera: Camera ->
            logInfo("Camera got")
            camera.getMode(object : CommonCallbacks.CompletionCallbackWith<CameraMode?> {
                override fun onSuccess(value: CameraMode?) {
                    if (value != null) {
                        logInfo("Current DJI mode: ${value.name}")
                        logInfo("New DH mode: ${mode.name}")
                        // NOTHING maps to UNKNOWN, so a NOTHING request against a camera in
                        // SHOOT_PHOTO asks the camera to enter UNKNOWN.
                        val djiMode = dhModeToDjiMode(mode)
                        logInfo("New DJI mode: ${djiMode.name}")
                        // Equal modes skip the write: a VIDEO request while the camera is already
                        // in RECORD_VIDEO reports success without calling setMode.
                        if (value != djiMode) {
                            camera.setMode(djiMode) { djiError ->
                                if (djiError == null) {
                                    logInfo("Camera recording type set successfully")
                                    listener.onCommandExecutedSuccessfully()
                                } else {
                                    logInfo(djiError.description)
                                    // The SDK error text is the only failure detail passed on; no
                                    // mode is retried here.
                                    listener.onCommandExecutionFailed(RuntimeException(djiError.description))
                                }
                            }
                        } else {
                            logInfo("Success")
                            listener.onCommandExecutedSuccessfully()
                        }
                    } else {
                        logInfo("Could not get camera mode")
                        // A null mode counts as a failed read, with the same message as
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

    /**
     * Every mode other than SHOOT_PHOTO and RECORD_VIDEO collapses to NOTHING, so PLAYBACK mapped
     * here and back through dhModeToDjiMode comes out as UNKNOWN.
     */
    private fun djiModeToDhMode(djiMode: CameraMode): RLaunchRecordingType {
        return when (djiMode) {
            CameraMode.SHOOT_PHOTO -> RLaunchRecordingType.PHOTO
            CameraMode.RECORD_VIDEO -> RLaunchRecordingType.VIDEO
            CameraMode.PLAYBACK -> RLaunchRecordingType.NOTHING
            CameraMode.MEDIA_DOWNLOAD -> RLaunchRecordingType.NOTHING
            CameraMode.BROADCAST -> RLaunchRecordingType.NOTHING
            CameraMode.UNKNOWN -> RLaunchRecordingType.NOTHING
        }
    }

    /**
     * The when is exhaustive over RLaunchRecordingType, so a new enum value will not compile until
     * it gets a mapping here.
     */
    internal fun dhModeToDjiMode(mode: RLaunchRecordingType): CameraMode {
        return when (mode) {
            RLaunchRecordingType.PHOTO -> CameraMode.SHOOT_PHOTO
            RLaunchRecordingType.VIDEO -> CameraMode.RECORD_VIDEO
            RLaunchRecordingType.NOTHING -> CameraMode.UNKNOWN
        }

    }

    override fun clearState() {}
    /**
     * Same name as SetFlatCameraMode returns, so text built from it cannot tell the two commands
     * apart.
     */
    override val name: String
        get() = "Set camera mode"
    override val timeOutSeconds: Int
        get() = 15
    override val retryCount: Int
        get() = 5
}
