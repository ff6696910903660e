/*
 * Switches the camera's flat mode to match the recording settings in a LaunchParams, using a chain
 * of asynchronous KeyManager reads and one optional write. The chain reads whether flat mode is
 * supported, then the list of allowed modes, then the current mode. It writes the new mode only if
 * it differs from the current one. Each step starts inside the previous step's success callback,
 * so the order is fixed. Every failure ends the command through listener.onCommandExecutionFailed,
 * while a successful write or an already matching mode ends it through
 * onCommandExecutedSuccessfully.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraFlatMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/**
 * The launch parameters are kept from construction and are read only inside executeInternal and
 * dhModeToDjiFlatMode, when the command actually runs.
 */
class SetFlatCameraMode(private val launchParams: LaunchParams) : DjiCommand() {

    /**
     * All three keys are created once per instance, when the command is constructed, so
     * getComponentIndexType is evaluated at that point rather than at execution time.
     */
    private val cameraFlatModeKey: DJIKey<CameraFlatMode> =
        KeyTools.createKey(CameraKey.KeyCameraFlatMode, getComponentIndexType())
    private val cameraFlatModeRange: DJIKey<List<CameraFlatMode>> =
        KeyTools.createKey(CameraKey.KeyCameraFlatModeRange, getComponentIndexType())
    private val cameraFlatModeSupported: DJIKey<Boolean> =
        KeyTools.createKey(CameraKey.KeyCameraFlatModeSupported, getComponentIndexType())

    override val name get(): String {
        return "Set camera mode"
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        logInfo("Starting SetCameraFlatMode")
        // Start is reported before any SDK call, so the listener sees a start even when the very
        // first read fails.
        listener.onStartedWithoutProgress()

        val tmpCameraFlatModeSupportedCallback =
            object : CommonCallbacks.CompletionCallbackWithParam<Boolean> {
                override fun onSuccess(value: Boolean?) {
                    // A null answer is handled the same as false, so an empty support reply fails
                    // the command as unsupported.
                    if (value == true) {
                        KeyManager.getInstance()
                            .getValue(cameraFlatModeRange,
                                object :
                                    CommonCallbacks.CompletionCallbackWithParam<List<CameraFlatMode>> {
                                    override fun onSuccess(value: List<CameraFlatMode>?) {
                                        // A null range, even when it comes through onSuccess,
                                        // fails the command instead of skipping the membership
                                        // check.
                                        if (value != null) {
                                            logInfo("Current available camera flat mode range: $value")

                                            logInfo("New DH mode: ${launchParams.recordingParams.recordingType.name}")
                                            // For example, recordingType PHOTO with photoMode
                                            // TIMER_BASED gives PHOTO_INTERVAL, PHOTO with any
                                            // other photoMode gives PHOTO_NORMAL, and VIDEO gives
                                            // VIDEO_NORMAL.
                                            val newDjiMode = dhModeToDjiFlatMode(launchParams)
                                            logInfo("New DJI mode: ${newDjiMode.name}")

                                            // The requested mode must appear in the reported range
                                            // before anything is read or written. With
                                            // recordingType NOTHING the requested mode is UNKNOWN,
                                            // so the command continues only if the camera lists
                                            // UNKNOWN.
                                            if (!value.contains(newDjiMode)) {
                                                logInfo("Current available camera flat mode range doesn't contain chosen mode: ${newDjiMode.name}")
                                                listener.onCommandExecutionFailed(
                                                    RuntimeException("Unavailable camera flat mode")
                                                )
                                                return
                                            }

                                            KeyManager.getInstance()
                                                .getValue(cameraFlatModeKey,
                                                    object :
                                                        CommonCallbacks.CompletionCallbackWithParam<CameraFlatMode> {
                                                        override fun onSuccess(mode: CameraFlatMode?) {
                                                            logInfo("Current DJI mode: ${mode?.name}")

                                                            // A null current mode also differs from newDjiMode,
                                                            // so it leads to a write; only an exact match skips
                                                            // the write and succeeds at once.
                                                            if (mode != newDjiMode) {
                                                                KeyManager.getInstance()
                                                                    .setValue(cameraFlatModeKey,
                                                                        newDjiMode,
                                                                        object :
                                                                            CommonCallbacks.CompletionCallback {
                                                                            override fun onSuccess() {
                                                                                logInfo("Camera flat mode set successfully")
                                                                                listener.onCommandExecutedSuccessfully()
                                                                            }

                                                                            override fun onFailure(
                                                                                error: IDJIError
                                                                            ) {
                                                                                // The SDK error description is both logged and
                                                                                // reused as the exception message, so the caller
                                                                                // receives the camera's own reason for the failed
                                                                                // write.
                                                                                logInfo(error.description())
                                                                                listener.onCommandExecutionFailed(
                                                                                    RuntimeException(
                                                                                        error.description()
                                                                                    )
                                                                                )
                                                                            }
                                                                        })
                                                            } else {
                                                                logInfo("Success")
                                                                listener.onCommandExecutedSuccessfully()
                                                            }
                                                        }

                                                        override fun onFailure(error: IDJIError) {
                                                            logInfo("Could not get current camera mode")
                                                            listener.onCommandExecutionFailed(
                                                                RuntimeException(error.description())
                                                            )
                                                        }
                                                    })
                                        } else {
                                            logInfo("Failed to get camera flat mode range")
                                            listener.onCommandExecutionFailed(
                                                RuntimeException("Failed to get camera flat mode range")
                                            )
                                        }
                                    }

                                    // A failed range read ends the command here, and the
                                    // current-mode read and the write are never attempted.
                                    override fun onFailure(error: IDJIError) {
                                        logInfo(error.description())
                                        listener.onCommandExecutionFailed(
                                            RuntimeException(
                                                error.description()
                                            )
                                        )
                                    }
                                })
                    } else {
                        listener.onCommandExecutionFailed(
                            RuntimeException("Camera flat mode not supported!")
                        )
                        logInfo("Camera flat mode not supported!")
                    }
                }

                // A failed support query ends the command with the SDK description, and none of
                // the later reads run.
                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                }
            }

        // This single read starts the whole chain; executeInternal returns right after it, before
        // the command has finished.
        KeyManager.getInstance()
            .getValue(cameraFlatModeSupported, tmpCameraFlatModeSupportedCallback)
    }

    /**
     * Maps the recording type to a flat mode; photoMode is consulted only for PHOTO, and the when
     * covers PHOTO, VIDEO and NOTHING.
     */
    private fun dhModeToDjiFlatMode(launchParams: LaunchParams): CameraFlatMode {
        return when (launchParams.recordingParams.recordingType) {
            LaunchRecordingType.PHOTO -> if (launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.TIMER_BASED) CameraFlatMode.PHOTO_INTERVAL else CameraFlatMode.PHOTO_NORMAL

            LaunchRecordingType.VIDEO -> CameraFlatMode.VIDEO_NORMAL

            LaunchRecordingType.NOTHING -> CameraFlatMode.UNKNOWN
        }
    }

    /**
     * Every field is a val set at construction, so there is no per-run state to reset.
     */
    override fun clearState() {}

    /**
     * Gives the DjiCommand base a 15 second limit for this command, and retryCount below gives it
     * 5.
     */
    override val timeOutSeconds get(): Int {
        return 15
    }

    override val retryCount get(): Int {
        return 5
    }
}
