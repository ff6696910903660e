/*
 * Points the camera's focus target at the middle of the frame. It first reads the current video
 * stream source and converts it to a lens type, then writes the focus target for that specific
 * lens. The two SDK calls are chained, so the write only starts after the read succeeds. An
 * unmappable source or an error at either step ends the command as a failure.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.common.DoublePoint2D
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class FocusOnCenter() : DjiCommand() {
    override val name get(): String = "Focus on center"

    /**
     * This key is not tied to a lens. The lens-specific focus key can only be built after this
     * value has been read.
     */
    private val currentCameraKey = KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, getComponentIndexType())

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        KeyManager.getInstance().getValue(currentCameraKey, object: CommonCallbacks.CompletionCallbackWithParam<CameraVideoStreamSourceType> {
            override fun onSuccess(it: CameraVideoStreamSourceType?) {
                // A null stream source, or one that toCameraLensType cannot map, makes lens null
                // and leads to the failure branch below.
                val lens = it?.toCameraLensType()
                if (lens != null) {
                    // The key is created per run because the lens is known only once the stream
                    // source has been read.
                    val focusOnCenterKey = KeyTools.createCameraKey(CameraKey.KeyCameraFocusTarget, getComponentIndexType(), lens)
                    // The point (0.5, 0.5) lies halfway along both axes when the target is given
                    // as fractions of the frame.
                    KeyManager.getInstance().setValue(focusOnCenterKey, DoublePoint2D(0.5, 0.5), object: CommonCallbacks.CompletionCallback {
                        override fun onSuccess() {
                            listener.onCommandExecutedSuccessfully()
                        }

                        override fun onFailure(error: IDJIError) {
                            listener.onCommandExecutionFailed(RuntimeException("Failed to focus on center: ${error.description()}, ${error.errorCode()}"))
                        }
                    })
                } else {
                    listener.onCommandExecutionFailed(RuntimeException("Failed get current lens to focus on center"))
                }
            }

            override fun onFailure(error: IDJIError) {
                listener.onCommandExecutionFailed(RuntimeException("Failed get current lens to focus on center: ${error.description()}, ${error.errorCode()}"))
            }
        })
    }

    override fun clearState() {
        // Does nothing.
    }

    /**
     * The 10-second timeout covers both the read and the write.
     */
    override val timeOutSeconds get(): Int = 10
}
