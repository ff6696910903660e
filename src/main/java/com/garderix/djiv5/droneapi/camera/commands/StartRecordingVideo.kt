/*
 * Starts video recording on the camera, but only after confirming that the camera reports
 * VIDEO_NORMAL mode. executeInternal first signals a start without progress and reads the mode
 * asynchronously. Only when that mode matches does it call startRecordingVideo, which performs the
 * start-record action. The mode read, the mode check and the start action each report failure to
 * the same listener, and success comes only from the start action.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class StartRecordingVideo : DjiCommand() {
    /**
     * Both keys target the camera component given by getComponentIndexType and are built once,
     * when the command is constructed.
     */
    private val cameraModeKey = KeyTools.createKey(CameraKey.KeyCameraMode, getComponentIndexType())
    private val startRecordingKey = KeyTools.createKey(CameraKey.KeyStartRecord, getComponentIndexType())

    override val name get() = "Start recording video"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        KeyManager.getInstance()
            .getValue(cameraModeKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraMode> {
                override fun onSuccess(mode: CameraMode?) {
                    // A null mode, or any mode other than VIDEO_NORMAL (for example a photo mode),
                    // fails the command without sending a start request.
                    if (mode === CameraMode.VIDEO_NORMAL) {
                        startRecordingVideo(listener)
                    } else {
                        listener.onCommandExecutionFailed(RuntimeException("Not in video recording mode"))
                    }
                }

                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                }
            })

    }

    /**
     * Called only from the mode check, so recording is never requested unless the camera is in
     * VIDEO_NORMAL mode.
     */
    private fun startRecordingVideo(listener: Command.CommandProgressListener) {
        KeyManager.getInstance().performAction(
            startRecordingKey,
            object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                override fun onSuccess(value: EmptyMsg?) {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                }
            })
    }

    /**
     * Nothing is reset because the command keeps no state of its own between runs.
     */
    override fun clearState() {

    }

    override val timeOutSeconds get() = 5
}
