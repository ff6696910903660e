/*
 * Switches the camera between manual and automatic focus by translating the launch setting into
 * the DJI focus mode and writing it with one asynchronous key set. The command reports start
 * without progress, then finishes from the set callback.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.shared.entities.launch_new.LaunchCameraFocusMode

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraFocusMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SetCameraFocusMode(private val cameraFocusMode: LaunchCameraFocusMode) : DjiCommand() {

    override val name get() = "Set camera focus mode"

    private val cameraVideoStreamSourceKey =
        KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, getComponentIndexType())

    override fun clearState() {

    }

    override val timeOutSeconds get() = 5

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        // The key is built on each execution for the current component index.
        val focusModeKey = KeyTools.createKey(CameraKey.KeyCameraFocusMode, getComponentIndexType())
        KeyManager.getInstance().setValue(focusModeKey, dhFocusModeToDji(cameraFocusMode), object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                listener.onCommandExecutionFailed(RuntimeException(error.description()))
            }
        })

    }

    /**
     * AUTO maps to the DJI AF mode. The when expression has no else branch, so every
     * LaunchCameraFocusMode value needs its own case for this to compile.
     */
    private fun dhFocusModeToDji(focusMode: LaunchCameraFocusMode): CameraFocusMode = when (focusMode) {
        LaunchCameraFocusMode.MANUAL -> CameraFocusMode.MANUAL
        LaunchCameraFocusMode.AUTO -> CameraFocusMode.AF
    }
}
