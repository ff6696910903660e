/*
 * Puts the camera into the mode mapped from a RecordingMode, writing the mode only when it differs
 * from the current one. Three asynchronous KeyManager calls run nested in callbacks: read the
 * supported range, read the current mode, then set the target mode if needed. Each failure ends
 * the command with a RuntimeException. Success is reported either after the write or straight away
 * when the camera is already in the target mode. The retry count and delay given to the base
 * DjiCommand depend on the withRetry flag.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.camera.utils.dhRecordingModeModeToDjiCameraModeMode
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.shared.entities.RecordingMode
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SetCameraRecordingType(
    private val mode: RecordingMode?,
    private val withRetry: Boolean
) : DjiCommand() {
    override val name get() = "Set camera mode"

    /**
     * With withRetry true the command exposes 6 retries 500 ms apart; with false both values are
     * 0.
     */
    override val retryCount get() = if (withRetry) 6 else 0

    override val retryDelayMillis get() = if (withRetry) 500L else 0L

    private val cameraModeRangeKey: DJIKey<List<CameraMode>> = KeyTools.createKey(CameraKey.KeyCameraModeRange, getComponentIndexType())
    private val cameraModeKey: DJIKey<CameraMode> = KeyTools.createKey(CameraKey.KeyCameraMode, getComponentIndexType())

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        KeyManager.getInstance().getValue(cameraModeRangeKey, object : CommonCallbacks.CompletionCallbackWithParam<List<CameraMode>> {

            override fun onSuccess(availableModes: List<CameraMode>?) {
                availableModes?.let {
                    // The nullable mode is passed as is to the shared mapping helper, whose result
                    // is then checked against the range.
                    val targetMode = dhRecordingModeModeToDjiCameraModeMode(mode)
                    if (availableModes.contains(targetMode)) {
                        KeyManager.getInstance().getValue(cameraModeKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraMode> {
                            override fun onSuccess(currentMode: CameraMode?) {
                                // Comparing first avoids a redundant write; an equal current mode
                                // completes immediately.
                                if (currentMode != targetMode) {
                                    KeyManager.getInstance().setValue(
                                        cameraModeKey,
                                        targetMode,
                                        object : CommonCallbacks.CompletionCallback {
                                            override fun onSuccess() {
                                                listener.onCommandExecutedSuccessfully()
                                            }

                                            override fun onFailure(error: IDJIError) {
                                                // A null error description becomes an empty message
                                                // here.
                                                listener.onCommandExecutionFailed(RuntimeException(error.description() ?: ""))
                                            }
                                        })
                                } else {
                                    listener.onCommandExecutedSuccessfully()
                                }
                            }

                            override fun onFailure(error: IDJIError) {
                                // Logs which read failed before reporting the error.
                                logInfo("Could not get current camera mode")
                                listener.onCommandExecutionFailed(RuntimeException(error.description()))
                            }
                        })
                    } else {
                        listener.onCommandExecutionFailed(RuntimeException("Unavailable camera mode"))
                    }
                } ?: run {
                    // A null range fails here rather than being treated as an empty list.
                    listener.onCommandExecutionFailed(RuntimeException("Could not get camera mode range"))
                }
            }

            override fun onFailure(error: IDJIError) {
                listener.onCommandExecutionFailed(RuntimeException(error.description()))
            }
        })
    }

    override fun clearState() {
    }

    override val timeOutSeconds get() = 5
}
