/*
 * Steps the streaming lens's shutter speed one entry up or down its reported range as a retryable
 * drone command. executeInternal chains four asynchronous KeyManager reads (active stream source,
 * exposure mode, current speed, speed range), each started from the previous read's success
 * callback, and then writes the neighbouring value through setNewShutterSpeedValue. A shared
 * in-progress flag on CameraDroneDataApi is claimed at start and released in clearStateFinally,
 * and a second exposure command that starts while it is held reports success without touching the
 * camera. Only a failed final write makes the command retryable.
 */
package com.garderix.djiv5.droneapi.camera.commands.exposuresettings

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.prettify
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.componentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraShutterSpeed
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SetCameraShutterSpeed(private val increase: Boolean) : DjiCommand() {

    /**
     * Returned by canRetry. It becomes true only when the final setValue fails, and failCommand
     * resets it to false, so read and validation failures report no retry.
     */
    private var shouldRetry = false

    /**
     * True while this instance owns the shared exposure flag. It lets a rerun of the same instance
     * pass the in-progress check, and it ensures that only the owner resets the flag.
     */
    private var holdsExposureFlag = false

    /**
     * Includes null so that removeAll also strips null entries from the range list, leaving only
     * speeds that can be stepped between.
     */
    val unsupportedShutter = setOf(CameraShutterSpeed.UNKNOWN, CameraShutterSpeed.SHUTTER_SPEED_AUTO, null)

    /**
     * Not lens-specific, because it is read first to find out which lens is streaming.
     */
    private val lensKey: DJIKey<CameraVideoStreamSourceType> = KeyTools.createKey(
        CameraKey.KeyCameraVideoStreamSource, componentIndexType
    )
    /**
     * These initial keys carry no lens. executeInternal replaces each of them with a lens-specific
     * key before any read, so setNewShutterSpeedValue writes to the lens resolved in the latest
     * run.
     */
    private var exposureModeKey: DJIKey<CameraExposureMode> = KeyTools.createKey(
        CameraKey.KeyExposureMode, componentIndexType
    )
    var shutterKey : DJIKey<CameraShutterSpeed> = KeyTools.createKey(
        CameraKey.KeyShutterSpeed, componentIndexType
    )
    var shutterRangeKey: DJIKey<List<CameraShutterSpeed>> = KeyTools.createKey(
        CameraKey.KeyShutterSpeedRange, componentIndexType
    )

    override val timeOutSeconds get(): Int {
        return 10
    }

    /**
     * Clears the shared exposure-command flag, if this command set it, however the command ends, so the next exposure
     * command does not see it as still running.
     */
    override fun clearStateFinally() {
        super.clearStateFinally()
        if (holdsExposureFlag) {
            holdsExposureFlag = false
            CameraDroneDataApi.resetExposureCommandInProgress()
        }
    }

    override val name get(): String {
        return "Set Camera Shutter Speed"
    }

    override fun canRetry(): Boolean {
        return shouldRetry
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        // Another command holds the flag, so this one finishes as a success and changes nothing.
        if (CameraDroneDataApi.exposureCommandInProgress && !holdsExposureFlag) {
            listener.onCommandExecutedSuccessfully()
            return
        } else {
            // Claimed before the first asynchronous read, so an exposure command started during
            // the callback chain already sees the flag.
            CameraDroneDataApi.setExposureCommandInProgress()
            holdsExposureFlag = true
        }

        val keyManager = KeyManager.getInstance()
        keyManager.getValue(lensKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraVideoStreamSourceType> {
            override fun onSuccess(lens: CameraVideoStreamSourceType?) {
                val currentLensType = if (lens != null) lens.toCameraLensType() else null

                // A null source, an unmappable source or an UNKNOWN lens all end the command here,
                // and the flag is still released through clearStateFinally.
                if (currentLensType == null || currentLensType == CameraLensType.UNKNOWN) {
                    failCommand(listener, "Failed to resolve currently active lens!")
                    return
                }

                exposureModeKey = KeyTools.createCameraKey(
                    CameraKey.KeyExposureMode, componentIndexType, currentLensType
                )
                shutterKey = KeyTools.createCameraKey(
                    CameraKey.KeyShutterSpeed, componentIndexType, currentLensType
                )
                shutterRangeKey = KeyTools.createCameraKey(
                    CameraKey.KeyShutterSpeedRange, componentIndexType, currentLensType
                )

                keyManager.getValue(exposureModeKey, object :
                    CommonCallbacks.CompletionCallbackWithParam<CameraExposureMode> {
                    override fun onSuccess(currentExposureMode: CameraExposureMode?) {

                        // A null mode also fails this check. The message then shows "null" for the
                        // mode.
                        if (currentExposureMode != CameraExposureMode.MANUAL && currentExposureMode != CameraExposureMode.SHUTTER_PRIORITY) {
                            failCommand(listener, "Shutter Speed change is unsupported in ${currentExposureMode?.name?.prettify()} exposure mode!")
                            return
                        }

                        keyManager.getValue(shutterKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraShutterSpeed> {
                            override fun onSuccess(currentSpeed: CameraShutterSpeed?) {
                                // AUTO and UNKNOWN have no position in the filtered range, so no
                                // neighbour can be chosen from them.
                                if (currentSpeed == null || unsupportedShutter.contains(currentSpeed)) {
                                    failCommand(listener, "Can't change Shutter Speed, when it is ${currentSpeed?.name?.prettify()}!")
                                    return
                                }

                                keyManager.getValue(shutterRangeKey, object : CommonCallbacks.CompletionCallbackWithParam<List<CameraShutterSpeed>> {
                                    override fun onSuccess(list: List<CameraShutterSpeed>?) {
                                        if (list == null) {
                                            failCommand(listener, "Camera's Shutter Speed range is null!")
                                            return
                                        }

                                        // Copied before filtering so the list returned by the SDK
                                        // is never modified.
                                        val shutterSpeeds = list.toMutableList()
                                        shutterSpeeds.removeAll(unsupportedShutter)

                                        // Example: the filtered list is [A, B, C] and the current
                                        // speed is B, at index 1. Increasing gives index 2 (C) and
                                        // decreasing gives index 0 (A). At either end, or when the
                                        // current speed is absent, the command fails.
                                        val index = shutterSpeeds.indexOf(currentSpeed)
                                        val nextIndex = index + if (increase) 1 else -1

                                        // The check for index != -1 is needed because an absent
                                        // speed with increase would give nextIndex 0. That index
                                        // is in range and would otherwise pick the first entry.
                                        if (index != -1 && nextIndex >= 0 && nextIndex < shutterSpeeds.size) {
                                            val shutterSpeed: CameraShutterSpeed = shutterSpeeds[nextIndex]
                                            setNewShutterSpeedValue(listener, shutterSpeed)
                                        } else {
                                            failCommand(listener, "Failed to find next Shutter Speed value to set!")
                                        }
                                    }

                                    override fun onFailure(error: IDJIError) {
                                        failCommand(listener, "Failed to get camera's Shutter Speed range!")
                                    }
                                })
                            }

                            override fun onFailure(error: IDJIError) {
                                failCommand(listener, "Failed to get current camera Shutter Speed value!")
                            }
                        })
                    }

                    override fun onFailure(error: IDJIError) {
                        failCommand(listener, "Failed to verify current exposure mode!")
                    }
                })
            }

            override fun onFailure(error: IDJIError) {
                failCommand(listener, "Failed to resolve currently active lens!")
            }
        })
    }

    /**
     * Uses the lens-specific shutterKey from the latest executeInternal run. A failure here is the
     * only case that sets shouldRetry to true.
     */
    fun setNewShutterSpeedValue(listener: Command.CommandProgressListener, shutterSpeed: CameraShutterSpeed) {
        KeyManager.getInstance().setValue(shutterKey, shutterSpeed, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                val message = "Failed to set new Shutter Speed value (${shutterSpeed.name.prettify()})!"
                // The DJI description and error code go only to the log. The listener receives
                // just the message.
                Logger.logError("$message. Dji error: ${error.description()}, ${error.errorCode()}")
                shouldRetry = true
                listener.onCommandExecutionFailed(RuntimeException(message))
            }
        })
    }

    /**
     * Used for every failure before the write. Clearing shouldRetry keeps a retry flag left by an
     * earlier failed write from carrying over into this result.
     */
    fun failCommand(listener: Command.CommandProgressListener, errorMessage: String) {
        shouldRetry = false
        listener.onCommandExecutionFailed(RuntimeException(errorMessage))
    }

    /**
     * Does nothing, so holdsExposureFlag and the shared flag are released only in
     * clearStateFinally.
     */
    override fun clearState() {}

    override val retryCount get() : Int { return 5 }

    override val retryDelayMillis get() : Long { return 500 }

}
