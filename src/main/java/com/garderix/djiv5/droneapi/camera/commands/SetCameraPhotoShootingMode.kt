/*
 * Switches the camera to normal or interval photo mode according to the recording parameters, and
 * for interval mode also writes the interval shooting settings. The work is a chain of
 * asynchronous KeyManager calls nested in callbacks: read the supported mode range, set the mode,
 * then optionally write the interval settings. Success is reported only at the end of the chain. A
 * failure at any step ends the command with a RuntimeException carrying the SDK error description
 * or a fixed message.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.PhotoIntervalShootSettings
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SetCameraPhotoShootingMode(
    private val recordingParams: LaunchRecordingParams,
) : DjiCommand() {
    override val name get() = "Setting photo shooting mode"

    private val cameraModeKey: DJIKey<CameraMode> = KeyTools.createKey(CameraKey.KeyCameraMode, getComponentIndexType())
    private val cameraModeRangeKey: DJIKey<List<CameraMode>> = KeyTools.createKey(CameraKey.KeyCameraModeRange, getComponentIndexType())
    private val photoIntervalShootKey: DJIKey<PhotoIntervalShootSettings> = KeyTools.createKey(CameraKey.KeyPhotoIntervalShootSettings, getComponentIndexType())

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        // The supported range is read first so an unsupported mode fails before any write reaches
        // the camera.
        KeyManager.getInstance().getValue(cameraModeRangeKey, object : CommonCallbacks.CompletionCallbackWithParam<List<CameraMode>> {

            override fun onSuccess(availableModes: List<CameraMode>?) {
                // A null range is not treated as empty: it skips this block and fails through the
                // run branch below.
                availableModes?.let {
                    val targetMode = dhToDjiPhotoMode(recordingParams.photoMode)
                    if (availableModes.contains(targetMode)) {
                        KeyManager.getInstance().setValue(
                            cameraModeKey,
                            targetMode,
                            object : CommonCallbacks.CompletionCallback {
                                override fun onSuccess() {
                                    // Only interval mode needs the second write; normal mode
                                    // finishes as soon as the mode is set.
                                    if (targetMode == CameraMode.PHOTO_INTERVAL) {
                                        // The first argument is Integer.MAX_VALUE and the second
                                        // is the configured intervalSeconds converted to Double,
                                        // so for example 3 becomes 3.0.
                                        val timerPhotoSetting = PhotoIntervalShootSettings(
                                            Integer.MAX_VALUE,
                                            recordingParams.intervalSeconds.toDouble()
                                        )
                                        KeyManager.getInstance().setValue(photoIntervalShootKey, timerPhotoSetting, object : CommonCallbacks.CompletionCallback {
                                            override fun onSuccess() {
                                                listener.onCommandExecutedSuccessfully()
                                            }

                                            override fun onFailure(error: IDJIError) {
                                                listener.onCommandExecutionFailed(RuntimeException(error.description()))
                                            }
                                        })
                                    } else {
                                        listener.onCommandExecutedSuccessfully()
                                    }
                                }

                                override fun onFailure(error: IDJIError) {
                                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                                }
                            })
                    } else {
                        // Reached when the mapped mode is missing from a non-null range, for
                        // example PHOTO_INTERVAL on a camera that lists only PHOTO_NORMAL.
                        listener.onCommandExecutionFailed(RuntimeException("Unavailable camera mode"))
                    }
                } ?: run {
                    listener.onCommandExecutionFailed(RuntimeException("Could not get camera mode range"))
                }
            }

            override fun onFailure(error: IDJIError) {
                listener.onCommandExecutionFailed(RuntimeException(error.description()))
            }
        })
    }

    /**
     * Only TIMER_BASED maps to PHOTO_INTERVAL; every other photo mode value falls back to
     * PHOTO_NORMAL.
     */
    private fun dhToDjiPhotoMode(photoMode: LaunchRecordingPhotoMode) = when(photoMode) {
        LaunchRecordingPhotoMode.TIMER_BASED -> CameraMode.PHOTO_INTERVAL
        else -> CameraMode.PHOTO_NORMAL
    }

    /**
     * Nothing to reset: the fields are the parameters and keys fixed at construction.
     */
    override fun clearState() {
    }

    override val timeOutSeconds get() = 5
}
