/*
 * Steps the camera aperture one position up or down in the range reported for the lens that
 * currently feeds the video stream. It chains asynchronous KeyManager reads: active stream source,
 * then exposure mode, then current aperture, then the supported aperture range, and finally writes
 * the neighbouring value. A shared flag on CameraDroneDataApi is claimed before the first read, so
 * an overlapping exposure command from another instance ends at once as a success.
 * clearStateFinally releases that flag only when this instance claimed it, and only a failed final
 * write leaves the command retryable.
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
import dji.sdk.keyvalue.value.camera.CameraAperture
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/**
 * When increase is true the command moves to the following entry of the filtered range list,
 * otherwise to the preceding one.
 */
internal class SetCameraAperture(private val increase: Boolean) : DjiCommand() {

    /**
     * Set to true only when the final write fails, and set to false by failCommand, so canRetry
     * allows retries after a rejected write and not after failed reads or states that cannot be
     * stepped.
     */
    private var shouldRetry = false
    /**
     * Lets a retry of this same instance pass the busy check, which it would otherwise treat as
     * another command's work.
     */
    private var ownsExposureFlag = false
    /**
     * Null is included so that removeAll also strips null entries from the range, leaving only
     * concrete f-stops to step between.
     */
    private val unsupportedAperture = setOf(null, CameraAperture.F_AUTO, CameraAperture.UNKNOWN)
    /**
     * This key carries no lens, because its value is what identifies the active lens.
     */
    private val lensKey = KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, componentIndexType)
    /**
     * These lens-less keys are placeholders until the lens is known; the callback then replaces
     * them, so setNewApertureValue writes through the lens-specific aperture key.
     */
    private var exposureModeKey: DJIKey<CameraExposureMode?> =
        KeyTools.createKey(CameraKey.KeyExposureMode, componentIndexType)
    private var apertureKey: DJIKey<CameraAperture?> =
        KeyTools.createKey(CameraKey.KeyAperture, componentIndexType)
    private var apertureRangeKey: DJIKey<List<CameraAperture>> =
        KeyTools.createKey(CameraKey.KeyCameraApertureRange, componentIndexType)

    override val name get() = "Set Camera Aperture"
    override val timeOutSeconds get() = 10
    override val retryCount get() = 5
    override val retryDelayMillis get() = 500L
    override fun canRetry() = shouldRetry

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        // While another command holds the flag, this one reports success without touching the
        // camera instead of failing.
        if (CameraDroneDataApi.exposureCommandInProgress && !ownsExposureFlag) {
            listener.onCommandExecutedSuccessfully()
            return
        } else {
            // The flag is claimed before the first asynchronous read, so a command started
            // meanwhile already sees it as busy.
            CameraDroneDataApi.setExposureCommandInProgress()
            ownsExposureFlag = true
        }

        val keyManager = KeyManager.getInstance()
        keyManager.getValue(lensKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraVideoStreamSourceType> {
            override fun onSuccess(streamSource: CameraVideoStreamSourceType?) {
                val lens = streamSource?.toCameraLensType()
                if (lens == null || lens == CameraLensType.UNKNOWN) {
                    failCommand(listener, "Failed to resolve currently active lens!")
                    return
                }

                // Rebuilding the keys for the resolved lens makes the mode, aperture and range
                // reads, and the later write, all refer to the same lens.
                exposureModeKey = KeyTools.createCameraKey(CameraKey.KeyExposureMode, componentIndexType, lens)
                apertureKey = KeyTools.createCameraKey(CameraKey.KeyAperture, componentIndexType, lens)
                apertureRangeKey = KeyTools.createCameraKey(CameraKey.KeyCameraApertureRange, componentIndexType, lens)

                keyManager.getValue(exposureModeKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraExposureMode?> {
                    override fun onSuccess(mode: CameraExposureMode?) {
                        // A null mode also lands here, and the message then reads "null" for the
                        // mode.
                        if (mode != CameraExposureMode.MANUAL && mode != CameraExposureMode.APERTURE_PRIORITY) {
                            failCommand(listener, "Aperture change is unsupported in ${mode?.name?.prettify()} exposure mode!")
                            return
                        }

                        keyManager.getValue(
                            apertureKey,
                            object : CommonCallbacks.CompletionCallbackWithParam<CameraAperture?> {
                                override fun onSuccess(currentAperture: CameraAperture?) {

                                    // Besides rejecting auto and unknown, the explicit null test
                                    // smart-casts currentAperture to non-null for the lookup and
                                    // write below.
                                    if (currentAperture == null || unsupportedAperture.contains(currentAperture)) {
                                        failCommand(
                                            listener,
                                            "Can't change Aperture, when it is ${currentAperture?.name?.prettify()}!"
                                        )
                                        return
                                    }

                                    keyManager.getValue(
                                        apertureRangeKey,
                                        object : CommonCallbacks.CompletionCallbackWithParam<List<CameraAperture>> {
                                            override fun onSuccess(range: List<CameraAperture>?) {
                                                if (range == null) {
                                                    failCommand(listener, "Camera's Aperture range is null!")
                                                    return
                                                }

                                                // The reported range is copied before filtering so
                                                // the list returned by the callback is not modified.
                                                // With range [F_AUTO, A, B, C] and current B, the
                                                // filtered list is [A, B, C], currentIndex is 1, and
                                                // an increase selects C at index 2.
                                                val supportedApertureValues = range.toMutableList()
                                                supportedApertureValues.removeAll(unsupportedAperture)

                                                val currentIndex = supportedApertureValues.indexOf(currentAperture)
                                                val nextIndex =
                                                    currentIndex + if (increase) 1 else -1

                                                // The currentIndex test is needed because a value
                                                // missing from the range gives -1, and -1 + 1 = 0
                                                // would otherwise pick the first entry. Stepping
                                                // past either end, as in an increase from C at index
                                                // 2 to 3, also fails.
                                                if (currentIndex != -1 && nextIndex in supportedApertureValues.indices) {
                                                    val nextAperture = supportedApertureValues[nextIndex]
                                                    setNewApertureValue(listener, nextAperture)
                                                } else {
                                                    failCommand(listener, "Failed to find next Aperture value to set!")
                                                    return
                                                }
                                            }

                                            override fun onFailure(error: IDJIError) {
                                                failCommand(listener, "Failed to get camera's Aperture range!")
                                            }
                                        })
                                }

                                override fun onFailure(error: IDJIError) {
                                    failCommand(listener, "Failed to get current camera Aperture value!")
                                }
                            }
                        )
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

    private fun setNewApertureValue(listener: Command.CommandProgressListener, aperture: CameraAperture) {
        KeyManager.getInstance().setValue(apertureKey, aperture,
            object : CommonCallbacks.CompletionCallback {

                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    val message = "Failed to set new Aperture value (${aperture.name.prettify()})!"
                    Logger.logError("$message. Dji error: ${error.description()}, ${error.errorCode()}")
                    // Only this write failure is marked retryable, so the framework can try again
                    // after retryDelayMillis, up to retryCount times.
                    shouldRetry = true
                    listener.onCommandExecutionFailed(RuntimeException(message))
                }
            })
    }

    /**
     * Shared exit for every read failure and every unusable state; it resets shouldRetry so these
     * outcomes are final.
     */
    private fun failCommand(listener: Command.CommandProgressListener, errorMessage: String) {
        shouldRetry = false
        listener.onCommandExecutionFailed(RuntimeException(errorMessage))
    }

    /**
     * Nothing is reset between attempts, so the lens-specific keys and flag ownership carry over
     * into a retry.
     */
    override fun clearState() {}

    /**
     * Releases the shared exposure flag if this command set it at the start, whether the command
     * succeeded or failed.
     */
    override fun clearStateFinally() {
        super.clearStateFinally()
        if (ownsExposureFlag) {
            // Ownership is dropped before the reset, so a second call does not release a flag that
            // another command may hold by then.
            ownsExposureFlag = false
            CameraDroneDataApi.resetExposureCommandInProgress()
        }
    }
}
