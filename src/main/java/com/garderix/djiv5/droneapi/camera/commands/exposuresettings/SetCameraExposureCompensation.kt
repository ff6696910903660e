/*
 * Steps the camera's exposure compensation one entry forward or backward in the range the camera
 * reports for its active lens. executeInternal runs a chain of asynchronous KeyManager reads
 * (active video source, exposure mode, current EV, EV range), and each callback starts the next
 * read only when its value passes a check. When the last read gives a usable neighbour,
 * setNewExposureCompensationValue writes it. A flag on CameraDroneDataApi is shared by exposure
 * commands: executeInternal takes it and clearStateFinally releases it. Only a failed write marks
 * the command as retryable.
 */
package com.garderix.djiv5.droneapi.camera.commands.exposuresettings

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.prettify
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureCompensation
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/**
 * The increase flag picks the next entry of the filtered range list when true and the previous
 * entry when false; direction follows the list order as the camera returns it.
 */
class SetCameraExposureCompensation(
    private val increase: Boolean
) : DjiCommand() {
    /**
     * Set to true only when the final write fails and reset to false by failCommand, so canRetry
     * allows retries for write errors but not for failed reads or checks.
     */
    var shouldRetry = false
    /**
     * True once this instance has set the shared in-progress flag. It lets a retry of the same
     * instance pass the busy check, and it makes clearStateFinally release only a flag this
     * instance set.
     */
    private var ownsExposureFlag = false
    /**
     * Includes null so that removeAll also strips null entries from the reported range; the same
     * set rejects an unusable current value.
     */
    private val unsupportedEv = setOf(null, CameraExposureCompensation.FIXED, CameraExposureCompensation.UNKNOWN)

    /**
     * Read first, with no lens, to find which lens is streaming; the three keys below depend on
     * that answer.
     */
    private val lensKey: DJIKey<CameraVideoStreamSourceType> =
        KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, getComponentIndexType())
    /**
     * These three start as keys for the component index alone and are replaced by lens-specific
     * keys once the active lens is known; evKey is also the key the setter writes to.
     */
    private var exposureModeKey: DJIKey<CameraExposureMode> =
        KeyTools.createKey(CameraKey.KeyExposureMode, getComponentIndexType())
    private var evKey: DJIKey<CameraExposureCompensation> =
        KeyTools.createKey(CameraKey.KeyExposureCompensation, getComponentIndexType())
    private var evRangeKey: DJIKey<List<CameraExposureCompensation>> =
        KeyTools.createKey(CameraKey.KeyExposureCompensationRange, getComponentIndexType())


    /**
     * Releases the shared in-progress flag if executeInternal set it. It runs after any outcome,
     * so a failed or timed-out command does not block later exposure commands.
     */
    override fun clearStateFinally() {
        // The base cleanup runs first; the shared flag is released afterwards, and only when this
        // instance owns it.
        super.clearStateFinally()
        // clear state for next command
        if (ownsExposureFlag) {
            ownsExposureFlag = false
            CameraDroneDataApi.resetExposureCommandInProgress()
        }
    }
    override val name get(): String {
        return "Set Camera Exposure Compensation"
    }

    override val timeOutSeconds get(): Int {
        return 10
    }

    override val retryCount get(): Int {
        return 5
    }

    override val retryDelayMillis get(): Long {
        return 500
    }

    /**
     * Stays false until a write fails, so a fresh command is never retried.
     */
    override fun canRetry(): Boolean {
        return shouldRetry
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        // When another command holds the flag, this one reports success without touching the
        // camera, so the caller sees success although EV is unchanged. A retry of this same
        // instance gets past this check because it already owns the flag.
        if(CameraDroneDataApi.exposureCommandInProgress && !ownsExposureFlag){
            // Command already in progress, so don't execute, since it will likely fail
            listener.onCommandExecutedSuccessfully()
            return
        }else{
            // Command is executing, so lock to avoid errors
            CameraDroneDataApi.setExposureCommandInProgress()
            ownsExposureFlag = true
        }
        val keyManager = KeyManager.getInstance()
        // 1. Resolve the currently active lens
        keyManager.getValue(
            lensKey,
            object : CommonCallbacks.CompletionCallbackWithParam<CameraVideoStreamSourceType> {
                override fun onSuccess(source: CameraVideoStreamSourceType?) {
                    // A null source or a conversion to null ends the command, as does UNKNOWN
                    // below.
                    val activeLens = source?.toCameraLensType()
                    // 2. Check if current active Lens is not unknown
                    if(activeLens != null && activeLens != CameraLensType.UNKNOWN){
                        // 3. Recreate the keys for the active lens
                        exposureModeKey =
                            KeyTools.createCameraKey(CameraKey.KeyExposureMode, getComponentIndexType(), activeLens)
                        // Overwriting the field means setNewExposureCompensationValue later writes
                        // to the lens that was active at read time.
                        evKey =
                            KeyTools.createCameraKey(CameraKey.KeyExposureCompensation, getComponentIndexType(), activeLens)
                        evRangeKey =
                            KeyTools.createCameraKey(CameraKey.KeyExposureCompensationRange, getComponentIndexType(), activeLens)

                        // 4. Getting current Exposure mode
                        keyManager.getValue(
                            exposureModeKey,
                            object : CommonCallbacks.CompletionCallbackWithParam<CameraExposureMode>{
                                override fun onSuccess(mode: CameraExposureMode?) {
                                    // 5. Check if Exposure mode is known and not manual, since EV can't be changed in manual mode
                                    if(mode != null && mode != CameraExposureMode.MANUAL){
                                       // 6. Getting current EV value
                                        keyManager.getValue(
                                            evKey,
                                            object : CommonCallbacks.CompletionCallbackWithParam<CameraExposureCompensation>{
                                                override fun onSuccess(ev: CameraExposureCompensation?) {
                                                    // 7. Check if retrieved EV is supported and not fixed
                                                    if(ev != null && !unsupportedEv.contains(ev)){
                                                        // 8. Getting available EV range
                                                        keyManager.getValue(
                                                            evRangeKey,
                                                            object : CommonCallbacks.CompletionCallbackWithParam<List<CameraExposureCompensation>>{
                                                                override fun onSuccess(range: List<CameraExposureCompensation>?) {
                                                                    if(range != null) {
                                                                        // 9. Get range list and remove restricted from the list
                                                                        val rangeList = range.toMutableList()
                                                                        // Filtering before indexOf means neighbours are real
                                                                        // steps; a FIXED entry between two values can never
                                                                        // be chosen.
                                                                        rangeList.removeAll(unsupportedEv)
                                                                        // 10 Getting index of current value
                                                                        val index = rangeList.indexOf(ev)
                                                                        // 11 get index of value to set, according your increase property
                                                                        val indexToSet = index + if(increase) 1 else -1
                                                                        // 12 Check if current index found and next one not out of range
                                                                        if(index != -1 && indexToSet >= 0  && indexToSet < rangeList.size){
                                                                            val evToSet = rangeList[indexToSet]
                                                                            // 13. Calling setter of ev
                                                                            setNewExposureCompensationValue(listener, evToSet)
                                                                        }else{
                                                                            failCommand(listener, "Failed to find next Exposure Compensation value to set!")
                                                                        }
                                                                    }else{
                                                                        failCommand(listener, "Camera's Exposure Compensation range is null!")
                                                                    }
                                                                }

                                                                override fun onFailure(error: IDJIError) {
                                                                    failCommand(listener, "Failed to get camera's Exposure Compensation range!")
                                                                }
                                                            }
                                                        )
                                                    }else{
                                                        failCommand(listener, "Can't change Exposure Compensation, when it is ${ev?.name?.prettify()}!")
                                                    }
                                                }

                                                override fun onFailure(error: IDJIError) {
                                                    failCommand(listener, "Failed to get current camera Exposure Compensation value!")
                                                }
                                            }
                                        )
                                    }else{
                                        failCommand(listener, "Exposure Compensation change is unsupported in ${mode?.name?.prettify()} exposure mode!")
                                    }
                                }

                                override fun onFailure(error: IDJIError) {
                                    failCommand(listener, "Failed to verify current exposure mode!")
                                }
                            }
                        )
                    }else{
                        failCommand(listener, "Failed to resolve currently active lens!")
                    }
                }

                override fun onFailure(error: IDJIError) {
                    // Same message as the null or UNKNOWN lens case, so the two causes can't be
                    // told apart from the error text.
                    failCommand(listener, "Failed to resolve currently active lens!")

                }
            }
        )


    }

    /**
     * Writes the chosen value through the lens-specific evKey resolved during executeInternal and
     * reports the outcome to the same listener.
     */
    private fun setNewExposureCompensationValue(listener: Command.CommandProgressListener, ev: CameraExposureCompensation) {
        KeyManager.getInstance().setValue(
            evKey,
            ev,
            object : CommonCallbacks.CompletionCallback{
                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    // Inside with, this is the message string, so the log line and the exception
                    // carry the same text, plus the DJI description and error code in the log.
                    with("Failed to set new Exposure Compensation value (${ev.name.prettify()})!"){
                        Logger.logError("$this. Dji error: ${error.description()}, ${error.errorCode()}")
                        // Set before notifying the listener, so a canRetry call made from the
                        // failure handling already sees true.
                        shouldRetry = true
                        listener.onCommandExecutionFailed(RuntimeException(this))
                    }
                }
            }
        )
    }

    /**
     * Used for every read or check failure; clearing shouldRetry keeps a retry from repeating a
     * read that would fail the same way.
     */
    private fun failCommand(listener: Command.CommandProgressListener, errorMessage: String){
        shouldRetry = false
        listener.onCommandExecutionFailed(RuntimeException(errorMessage))
    }

    /**
     * Intentionally empty; the shared flag is released in clearStateFinally, which also runs when
     * the command fails.
     */
    override fun clearState() {
    }
}
