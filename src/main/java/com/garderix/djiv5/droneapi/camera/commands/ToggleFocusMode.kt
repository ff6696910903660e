/*
 * Flips the focus mode of the camera lens that is currently streaming, between auto and manual
 * focus. It first reads the stream source synchronously to learn the lens, builds a focus-mode key
 * for that lens, then reads the current mode asynchronously and, inside that callback, writes the
 * toggled mode. Each failure path after the lens lookup logs its message and ends the command with
 * a failure; only a successful write ends it with success.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraFocusMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class ToggleFocusMode : DjiCommand() {
    private val cameraSourceKey =
        KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, getComponentIndexType())

    override val name get() = "Toggle Focus Mode AF/MF"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        // Synchronous read of the cached value; if the source is absent or maps to no lens type,
        // the command fails before any asynchronous call is made.
        val lensType = KeyManager.getInstance().getValue(cameraSourceKey)?.toCameraLensType()
        if (lensType == null) {
            listener.onCommandExecutionFailed(RuntimeException("Failed to retrieve current lens type."))
            return
        }

        // Built per execution rather than as a field because it depends on the lens found just
        // above.
        val focusModeKey = KeyTools.createCameraKey(
            CameraKey.KeyCameraFocusMode,
            getComponentIndexType(),
            lensType
        )
        KeyManager.getInstance().getValue(
            focusModeKey,
            object : CommonCallbacks.CompletionCallbackWithParam<CameraFocusMode> {
                override fun onSuccess(mode: CameraFocusMode?) {
                    val toggledMode = getToggledFocusMode(mode)

                    // The write happens only after the read succeeds, since the new mode is
                    // derived from the value just read.
                    KeyManager.getInstance().setValue(
                        focusModeKey,
                        toggledMode,
                        object : CommonCallbacks.CompletionCallback {
                            override fun onFailure(djiError: IDJIError) {
                                val message =
                                    "Failed set current focus mode to ${toggledMode.name}: ${djiError.description()}, ${djiError.errorCode()}"
                                Logger.logError(message)
                                listener.onCommandExecutionFailed(RuntimeException(message))
                            }

                            override fun onSuccess() {
                                listener.onCommandExecutedSuccessfully()
                            }
                        }
                    )
                }

                override fun onFailure(djiError: IDJIError) {
                    val message =
                        "Failed get current focus mode: ${djiError.description()}, ${djiError.errorCode()}"
                    Logger.logError(message)
                    listener.onCommandExecutionFailed(RuntimeException(message))
                }
            }
        )
    }

    /**
     * AF and AFC become MANUAL; MANUAL, FINE_TUNE, UNKNOWN and a null read all become AF, so an
     * empty read also yields auto focus.
     */
    private fun getToggledFocusMode(currentFocus: CameraFocusMode?) =
        when (currentFocus) {
            null -> CameraFocusMode.AF
            CameraFocusMode.AF, CameraFocusMode.AFC -> CameraFocusMode.MANUAL
            CameraFocusMode.MANUAL, CameraFocusMode.FINE_TUNE, CameraFocusMode.UNKNOWN -> CameraFocusMode.AF
        }

    override fun clearState() {}
    override val timeOutSeconds get() = 10
}
