/*
 * Sets the camera's auto-exposure lock on or off through three chained asynchronous SDK calls. It
 * reads the current video stream source and maps it to a lens type. It then sets that lens's
 * exposure mode to PROGRAM and, only after that succeeds, writes isEnabled to the AE lock key.
 * Each step starts only in the previous step's success callback, and any error or an unmapped
 * source ends the command as a failure.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SetAeLock(
    val isEnabled: Boolean
) : DjiCommand() {

    override val name get() = "Set AE lock"

    /**
     * This key is not tied to a lens. Its value is used to pick which lens the exposure-mode key
     * targets.
     */
    private val cameraVideoStreamSourceKey = KeyTools.createKey(
        CameraKey.KeyCameraVideoStreamSource,
        getComponentIndexType()
    )

    /**
     * Unlike the exposure-mode key, the AE lock key is created without a lens type and only once,
     * at construction.
     */
    val aeLockEnabledKey = KeyTools.createKey(CameraKey.KeyAELockEnabled, getComponentIndexType())

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        KeyManager.getInstance()
            .getValue(
                cameraVideoStreamSourceKey,
                object : CommonCallbacks.CompletionCallbackWithParam<CameraVideoStreamSourceType> {
                    override fun onSuccess(data: CameraVideoStreamSourceType?) {
                        val cameraLensType = getCameraLensTypeByVideoSourceType(data)

                        // The elvis branch runs only when cameraLensType is null. The let block
                        // ends with a setValue call that returns nothing, so it never yields null.
                        cameraLensType?.let {
                            val key = KeyTools.createCameraKey(
                                CameraKey.KeyExposureMode,
                                getComponentIndexType(),
                                it
                            )
                            KeyManager.getInstance()
                                .setValue(
                                    key,
                                    CameraExposureMode.PROGRAM,
                                    object : CommonCallbacks.CompletionCallback {
                                        override fun onSuccess() {
                                          // The lock is written only after the exposure mode has
                                          // been set to PROGRAM for the same lens.
                                          KeyManager.getInstance()
                                              .setValue(
                                                  aeLockEnabledKey, isEnabled, object : CommonCallbacks.CompletionCallback {
                                                      override fun onSuccess() {
                                                          listener.onCommandExecutedSuccessfully()
                                                      }

                                                      override fun onFailure(error: IDJIError) {
                                                          listener.onCommandExecutionFailed(RuntimeException(error.description()))
                                                      }
                                                  }
                                              )
                                        }

                                        override fun onFailure(error: IDJIError) {
                                            listener.onCommandExecutionFailed(RuntimeException(error.description()))
                                        }
                                    }
                                )
                        } ?: listener.onCommandExecutionFailed(RuntimeException("Unknown camera lens type!"))
                    }

                    override fun onFailure(error: IDJIError) {
                        listener.onCommandExecutionFailed(RuntimeException(error.description()))
                    }
                }
            )
    }

    /**
     * Only four source types are mapped, for example INFRARED_CAMERA to CAMERA_LENS_THERMAL. Null
     * or any other source returns null.
     */
    private fun getCameraLensTypeByVideoSourceType(data: CameraVideoStreamSourceType?): CameraLensType? {
        return when {
            data == CameraVideoStreamSourceType.DEFAULT_CAMERA -> CameraLensType.CAMERA_LENS_DEFAULT
            data == CameraVideoStreamSourceType.WIDE_CAMERA -> CameraLensType.CAMERA_LENS_WIDE
            data == CameraVideoStreamSourceType.ZOOM_CAMERA -> CameraLensType.CAMERA_LENS_ZOOM
            data == CameraVideoStreamSourceType.INFRARED_CAMERA -> CameraLensType.CAMERA_LENS_THERMAL
            else -> null
        }
    }

    override fun clearState() {
        // Does nothing.
    }

    /**
     * The 5-second limit covers all three SDK round trips together.
     */
    override val timeOutSeconds get() = 5
}
