/*
 * Starts photo shooting after reading the camera mode. A null mode and non-photo modes fail, and
 * photo modes other than PHOTO_INTERVAL shoot at once. PHOTO_INTERVAL either switches to
 * PHOTO_NORMAL or stops the running interval, applies interval settings and restarts, depending on
 * forceSwitchToSinglePhotoMode. Every successful path ends in startShootingPhoto, whose action
 * result completes the command. For the drone profile id "m4e", the stop step and the interval-set
 * step run one second later on a one-shot Timer.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.shared.entities.launch_new.LaunchRecordingParams

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.PhotoIntervalShootSettings
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

import java.util.Timer
import java.util.TimerTask

class StartTakePhoto(
    private val recordingParams: LaunchRecordingParams,
    private val forceSwitchToSinglePhotoMode: Boolean = false,
    private val setNewIntervalParams: Boolean = true
) :
    DjiCommand() {
    /**
     * Each key is bound to the component from getComponentIndexType and created once per command
     * instance.
     */
    private val cameraModeKey = KeyTools.createKey(CameraKey.KeyCameraMode, getComponentIndexType())
    private val startShootingPhotoKey =
        KeyTools.createKey(CameraKey.KeyStartShootPhoto, getComponentIndexType())
    private val stopShootingPhotoKey = KeyTools.createKey(CameraKey.KeyStopShootPhoto, getComponentIndexType())

    override val name get() = "Start take photo"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        KeyManager.getInstance()
            .getValue(cameraModeKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraMode?> {
                override fun onSuccess(mode: CameraMode?) {
                    // A successful read with no value is treated as a failure, so no shooting is
                    // attempted.
                    if (mode == null) {
                        listener.onCommandExecutionFailed(RuntimeException("Failed to get camera mode"))
                    } else if (mode.isPhotoShootingMode) {
                        if (mode == CameraMode.PHOTO_INTERVAL) {
                            // For example, interval mode with forceSwitchToSinglePhotoMode false
                            // stops shooting, applies the interval and starts again in interval
                            // mode. With the flag true, the camera is moved to PHOTO_NORMAL first.
                            if (forceSwitchToSinglePhotoMode) {
                                forceSwitchToSinglePhotoWhenInInterval(listener)
                            } else {
                                stopShootingIntervalPhotosAndStartAgain(listener)
                            }
                        } else {
                            startShootingPhoto(listener)
                        }
                    } else {
                        listener.onCommandExecutionFailed(RuntimeException("Not in photo shooting mode!"))
                    }
                }

                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutionFailed(RuntimeException("${error.description()}, ${error.errorCode()}"))
                }
            })
    }

    /**
     * Final step of every successful branch. Only this action's outcome calls the listener's
     * success or failure, so the earlier steps just choose the path here.
     */
    internal fun startShootingPhoto(listener: Command.CommandProgressListener) {
        KeyManager.getInstance().performAction(
            startShootingPhotoKey,
            object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                override fun onSuccess(value: EmptyMsg?) {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutionFailed(RuntimeException("${error.description()}, ${error.errorCode()}"))
                }
            })
    }

    private fun stopShootingIntervalPhotosAndStartAgain(listener: Command.CommandProgressListener) {
        // Both outcomes of the stop continue to the interval step, so this path never fails before
        // the shooting start is requested.
        val stopActionFunction: () -> Unit = {
            KeyManager.getInstance().performAction(
                stopShootingPhotoKey,
                object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg?> {
                    override fun onSuccess(value: EmptyMsg?) {
                        setIntervalParamsAndStartShooting(listener)
                    }

                    override fun onFailure(error: IDJIError) {
                        // A failed stop is handled like a successful one
                        setIntervalParamsAndStartShooting(listener)
                    }
                })
        }

        val droneProfile = FlightControllerDroneDataApi.getDroneProfile()
        // For "m4e" the stop runs after a 1000 ms delay. The finally block cancels the Timer, so
        // its thread ends after the single run. An exception thrown while invoking is only logged,
        // and the listener is not called from here.
        if (droneProfile?.id == "m4e") {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        stopActionFunction.invoke()
                    } catch (e: Exception) {
                        Logger.logError("Failed to stopAction in StartTakePhoto in Timer: " + e.localizedMessage)
                    } finally {
                        timer.cancel()
                    }
                }
            }, 1000)
        } else {
            stopActionFunction.invoke()
        }
    }

    /**
     * The interval comes from recordingParams when setNewIntervalParams is true. Otherwise it is
     * read from the camera's current interval settings.
     */
    internal fun setIntervalParamsAndStartShooting(listener: Command.CommandProgressListener) {
        val intervalKey =
            KeyTools.createKey(CameraKey.KeyPhotoIntervalShootSettings, getComponentIndexType())

        // For example, intervalSeconds of 3 becomes 3.0 and is written to the camera. When the
        // flag is false, the existing interval is reused as it is.
        val intervalTime = if (setNewIntervalParams) {
            recordingParams.intervalSeconds.toDouble()
        } else {
            (KeyManager.getInstance().getValue(intervalKey) as PhotoIntervalShootSettings?)?.interval
        }

        if (intervalTime != null) {
            // Int.MAX_VALUE is passed as the first settings argument, together with the chosen
            // interval.
            val setIntervalFunction: () -> Unit = {
                KeyManager.getInstance().setValue(
                    intervalKey,
                    PhotoIntervalShootSettings(Int.MAX_VALUE, intervalTime),
                    object : CommonCallbacks.CompletionCallback {
                        override fun onSuccess() {
                            startShootingPhoto(listener)
                        }

                        override fun onFailure(error: IDJIError) {
                            // Shooting is started anyway, and the failure is logged
                            startShootingPhoto(listener)
                            // The start request's result alone completes the command.
                            Logger.logError("Failed to set interval: ${error.description()}, ${error.errorCode()}")
                        }
                    })
            }

            val droneProfile = FlightControllerDroneDataApi.getDroneProfile()
            // Same one-second delay and cancel-in-finally as the stop step, with thrown exceptions
            // only logged.
            if (droneProfile?.id == "m4e") {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        try {
                            setIntervalFunction.invoke()
                        } catch (e: Exception) {
                            Logger.logError("Failed to setIntervalAction in StartTakePhoto in Timer: " + e.localizedMessage)
                        } finally {
                            timer.cancel()
                        }
                    }
                }, 1000)
            } else {
                setIntervalFunction.invoke()
            }

        } else {
            // When no interval is known, shooting starts without changing the camera's interval
            // settings.
            startShootingPhoto(listener)
        }
    }

    /**
     * Unlike the restart path, a failed stop here fails the command, and the mode is left
     * unchanged.
     */
    private fun forceSwitchToSinglePhotoWhenInInterval(listener: Command.CommandProgressListener) {
        KeyManager.getInstance().performAction(
            stopShootingPhotoKey,
            object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                override fun onSuccess(value: EmptyMsg?) {
                    setPhotoNormalModeAndStartShooting(listener)
                }

                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutionFailed(RuntimeException("Failed to stop interval shooting"))
                }
            })
    }

    private fun setPhotoNormalModeAndStartShooting(listener: Command.CommandProgressListener) {
        // The mode must be set before shooting starts. A failed mode change fails the command, and
        // no shot is requested.
        KeyManager.getInstance().setValue(
            cameraModeKey,
            CameraMode.PHOTO_NORMAL,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    startShootingPhoto(listener)
                }

                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutionFailed(RuntimeException("Failed to set single photo mode"))
                }
            })
    }

    /**
     * Only these five modes count as photo modes, so any other mode, including video modes, fails
     * the command.
     */
    private val CameraMode.isPhotoShootingMode
        get() = this == CameraMode.PHOTO_NORMAL ||
                this == CameraMode.PHOTO_INTERVAL ||
                this == CameraMode.PHOTO_HYPER_LIGHT ||
                this == CameraMode.PHOTO_PANORAMA ||
                this == CameraMode.PHOTO_SUPER_RESOLUTION

    /**
     * Nothing is reset because all configuration comes from constructor values that never change.
     */
    override fun clearState() {

    }

    override val timeOutSeconds get() = 5
}
