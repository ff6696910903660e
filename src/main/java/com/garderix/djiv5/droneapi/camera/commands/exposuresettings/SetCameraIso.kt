/*
 * Steps the camera's ISO one notch up or down on the active lens, as a retryable drone command.
 * executeInternal first claims a shared exposure-in-progress flag. It then chains asynchronous
 * KeyManager reads: the video stream source (to choose lens-specific keys), the exposure mode, the
 * current ISO and the supported ISO range. setNewIsoValue then writes the neighbouring value. Read
 * and validation failures go through failCommand, which turns retry off, while a failed write
 * turns it on; clearStateFinally releases the flag whenever this instance holds it.
 */
package com.garderix.djiv5.droneapi.camera.commands.exposuresettings

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.prettify
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraISO
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/**
 * increase picks the direction: true moves to the next higher entry of the filtered range list,
 * false to the previous one.
 */
class SetCameraIso(private val increase: Boolean) : DjiCommand() {

    /**
     * Read by canRetry. It is set true only when the final write fails and false by failCommand,
     * so lens, mode or range problems are never retried.
     */
    private var shouldRetry = false
    /**
     * True once this instance has set the shared flag. On a retry of the same instance it lets the
     * check in executeInternal pass, and it tells clearStateFinally to reset the flag.
     */
    private var ownsExposureFlag = false

    /**
     * Values that cannot be stepped from or to. It includes null so that removeAll on the nullable
     * copy of the range also strips null entries.
     */
    private val unsupportedISO = setOf(null, CameraISO.ISO_AUTO, CameraISO.ISO_FIXED, CameraISO.UNKNOWN)

    /**
     * Built without a lens, because it is read first to learn which lens is streaming.
     */
    private val lensKey = KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, getComponentIndexType())

    /**
     * This default key and the two below are replaced by lens-specific keys once the lens is
     * resolved. setNewIsoValue writes through whichever isoKey is current at that moment.
     */
    private var exposureModeKey = KeyTools.createKey(CameraKey.KeyExposureMode, getComponentIndexType())

    private var isoKey = KeyTools.createKey(CameraKey.KeyISO, getComponentIndexType())

    private var isoRangeKey = KeyTools.createKey(CameraKey.KeyISORange, getComponentIndexType())

    /**
     * Nothing to reset per attempt; the shared flag is released only in clearStateFinally.
     */
    override fun clearState() {}

    override fun clearStateFinally() {
        super.clearStateFinally()
        // Clears the shared exposure flag if executeInternal set it, whatever the outcome, so
        // later exposure commands are not blocked.
        if (ownsExposureFlag) {
            ownsExposureFlag = false
            CameraDroneDataApi.resetExposureCommandInProgress()
        }
    }

    override val name get(): String {
        return "Set Camera Iso"
    }

    override val timeOutSeconds get(): Int {
        return 10
    }

    override val retryCount get(): Int {
        return 5 //retry for 2.5 seconds
    }

    override val retryDelayMillis get(): Long {
        return 500
    }

    override fun canRetry(): Boolean {
        return shouldRetry
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        // Another command holds the flag, so this one reports success without touching the ISO and
        // leaves the flag alone.
        if (CameraDroneDataApi.exposureCommandInProgress && !ownsExposureFlag){
            listener.onCommandExecutedSuccessfully()
            return
        } else {
            CameraDroneDataApi.setExposureCommandInProgress()
            ownsExposureFlag = true
        }

        val manager = KeyManager.getInstance()

        manager.getValue(lensKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraVideoStreamSourceType> {
            override fun onSuccess(t: CameraVideoStreamSourceType?) {
                val lens = t?.toCameraLensType()
                // A null source, or one that maps to UNKNOWN, ends the command just like a failed
                // read.
                if (lens != null && lens != CameraLensType.UNKNOWN) {
                    exposureModeKey = KeyTools.createCameraKey(CameraKey.KeyExposureMode, getComponentIndexType(), lens)
                    isoKey = KeyTools.createCameraKey(CameraKey.KeyISO, getComponentIndexType(), lens)
                    isoRangeKey = KeyTools.createCameraKey(CameraKey.KeyISORange, getComponentIndexType(), lens)

                    manager.getValue(exposureModeKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraExposureMode> {
                        override fun onSuccess(t: CameraExposureMode?) {
                            // Only MANUAL allows stepping; any other mode, including null, fails
                            // with the mode named in the message.
                            if(t == CameraExposureMode.MANUAL) {
                                manager.getValue(isoKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraISO> {
                                    override fun onSuccess(currentIso: CameraISO?) {
                                        if (currentIso == null || unsupportedISO.contains(currentIso)) {
                                            failCommand(listener, "Can't change ISO, when it is ${currentIso?.name?.prettify()}!")
                                            return
                                        }

                                        manager.getValue(isoRangeKey, object : CommonCallbacks.CompletionCallbackWithParam<List<CameraISO>> {
                                            override fun onSuccess(isoRange: List<CameraISO>?) {
                                                if (isoRange == null) {
                                                    failCommand(listener, "Camera's ISO range is null!")
                                                    return
                                                }
                                                // The copy is typed nullable so it can be filtered
                                                // with unsupportedISO, which contains null.
                                                val isoList = isoRange.toMutableList<CameraISO?>()
                                                isoList.removeAll(unsupportedISO)
                                                // For example, with the filtered list [ISO_100,
                                                // ISO_200, ISO_400] and current ISO_200, increasing
                                                // gives index 1 → 2, so ISO_400. From ISO_400, 3 >=
                                                // size fails. A current value missing from the list
                                                // gives -1, which also fails rather than wrapping to
                                                // index 0.
                                                val isoIndex = isoList.indexOf(currentIso)
                                                val newIsoIndex = isoIndex + if (increase) 1 else -1

                                                if (isoIndex == -1 || newIsoIndex < 0 || newIsoIndex >= isoList.size) {
                                                    failCommand(listener, "Failed to find next ISO value to set!")
                                                    return
                                                }
                                                // The element is non-null because removeAll stripped
                                                // null and the index was bounds-checked above.
                                                setNewIsoValue(listener, isoList[newIsoIndex]!!)
                                            }

                                            override fun onFailure(error: IDJIError) {
                                                failCommand(listener, "Failed to get camera's ISO range!")
                                            }
                                        })
                                    }

                                    override fun onFailure(error: IDJIError) {
                                        failCommand(listener, "Failed to get current camera ISO value!")
                                    }
                                })
                            } else {
                                failCommand(listener, "Iso change is unsupported in ${t?.name?.prettify()} exposure mode!")
                            }
                        }

                        override fun onFailure(error: IDJIError) {
                            failCommand(listener, "Failed to verify current exposure mode!")
                        }

                    })
                } else {
                    failCommand(listener, "Failed to resolve currently active lens!")
                }
            }

            override fun onFailure(error: IDJIError) {
                failCommand(listener, "Failed to resolve currently active lens!")
            }
        })

    }

    private fun setNewIsoValue(listener: Command.CommandProgressListener, newValue: CameraISO) {
        KeyManager.getInstance().setValue(isoKey, newValue, object: CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(err: IDJIError) {
                val errorMsg = "Failed to set new ISO value (${newValue.name.prettify()})!"
                Logger.logError("$errorMsg. Dji error: ${err.description()}, ${err.errorCode()}")
                // Only a rejected write is retried. Each retry reruns the whole read chain while
                // this instance still holds the flag.
                shouldRetry = true
                listener.onCommandExecutionFailed(RuntimeException(errorMsg))
            }
        })
    }

    private fun failCommand(listener: Command.CommandProgressListener, errorMessage: String) {
        // Turns retry off before reporting, so an earlier write failure cannot leave a stale true
        // for this failure.
        shouldRetry = false
        listener.onCommandExecutionFailed(RuntimeException(errorMessage))
    }
}
