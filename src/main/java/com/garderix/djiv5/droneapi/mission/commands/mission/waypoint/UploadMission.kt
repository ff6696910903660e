/*
 * Uploads a generated KMZ waypoint mission and completes once the mission execution state reads
 * EXECUTING or a polling limit is reached. It first rejects a failed or missing generated file and
 * a remote-controller flight mode that is not auto capable. It then pushes the file and forwards
 * progress. A successful push starts a 500 ms polling loop on the shared mission execution state.
 * Failures pass through onFailed, whose finished and isUploadSuccessful flags make it ignore late
 * or repeated callbacks.
 */
package com.garderix.djiv5.droneapi.mission.commands.mission.waypoint

import android.os.Handler
import android.os.Looper
import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import com.garderix.djiv5.utils.wpml.utils.MissionGenerationResult
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager
import java.io.File

class UploadMission(
    private val displayName: String,
    private val missionGenerationResult: MissionGenerationResult,
    private val rcDroneDataApi: RcDroneDataApi,
    private val fcDroneDataApi: FlightControllerDroneDataApi,
    private val isMissionPartAutoUpload: Boolean,
) : DjiCommand() {

    override val retryCount: Int
        get() = 3

    override val retryDelayMillis: Long
        get() = 2000L

    override val timeOutSeconds: Int
        get() = 300

    /**
     * Clears finished so that a later execution can report again. It aborts the mission on the
     * flight controller only if no upload has succeeded.
     */
    override fun clearState() {
        finished = false
        if (!isUploadSuccessful) {
            fcDroneDataApi.abortMission()
        }
    }

    /**
     * Set once onFailed has reported a result; later onFailed calls return early.
     */
    private var finished = false

    /**
     * Set true on every path that reports success and never reset in this class, so it also makes
     * later onFailed calls return early.
     */
    private var isUploadSuccessful = false

    override val name get() = "Uploading mission: ${displayName}"

    override fun executeInternal(listener: CommandProgressListener) {

        // Reports zero progress before any checks, so the listener sees the upload as started.
        listener.onCommandExecutionProgressUpdate(0f)


        val generatedFile: File? = if (missionGenerationResult.isSuccessful) {
            missionGenerationResult.generatedMissionFile
        } else null

        // A successful generation result whose file is missing or is a directory fails the same
        // way as a failed generation.
        if (generatedFile == null || !generatedFile.exists() || !generatedFile.isFile) {
            val exceptionMessage = missionGenerationResult.exceptionMessage
            // Prefers the generator's exception message and uses a generic text when there is
            // none.
            onFailed(listener, exceptionMessage ?: "Mission file couldn't have been created", null)
            return
        }

        // The flight mode comes from the remote-controller data. A null value counts as invalid.
        val flightMode = rcDroneDataApi.flightMode.value

        if (!flightModeValidForUpload(flightMode)) {
            onFailed(listener, "Wrong flight mode selected: $flightMode", null)
            return
        }

        WaypointMissionManager.getInstance()
            .pushKMZFileToAircraft(missionGenerationResult.generatedMissionFile!!.absolutePath, object : CommonCallbacks.CompletionCallbackWithProgress<Double?> {
                // Progress arrives as a nullable Double and is forwarded as a Float. Null updates
                // are dropped.
                override fun onProgressUpdate(progress: Double?) {
                    if (progress != null) {
                        listener.onCommandExecutionProgressUpdate(progress.toFloat())
                    }
                }

                override fun onSuccess() {
                    // A finished push does not complete the command by itself. It waits for the
                    // mission state to change first.
                    startCheckingState(generatedFile, listener)
                }

                override fun onFailure(djiError: IDJIError) {
                    var message = djiError.description()
                    if (message == null && djiError.errorCode() != null) {
                        message = "DJI Error code: ${djiError.errorCode()}"
                    }
                    // The error code is passed on so that onFailed can replace the message for a
                    // known status code.
                    onFailed(listener, message!!, djiError.errorCode())
                }
            })
    }

    /**
     * Counts the 500 ms polls made. With RETRY_COUNTS at 10, waiting lasts about 5 s before
     * success is reported anyway.
     */
    private var retryStateCheckCount = 0

    // Polls every 500 ms until the mission is executing, giving up waiting after RETRY_COUNTS checks
    internal fun startCheckingState(file: File?, listener: CommandProgressListener) {

        if (finished) {
            return
        }

        val missionExecutionState = FlightControllerDroneDataApi.missionExecutionState.value
        // Keeps polling while the state is not EXECUTING and fewer than 10 polls have run.
        // Otherwise it completes, so reaching the limit also counts as success.
        if (missionExecutionState != SimplifiedState.EXECUTING && retryStateCheckCount < RETRY_COUNTS) {
            retryStateCheckCount++

            Handler(Looper.myLooper()!!).postDelayed({
                startCheckingState(file, listener)
            }, 500)
        }
        else {
            Logger.logInfo("Upload mission command successfully completed in onSuccess callback")
            isUploadSuccessful = true
            listener.onCommandExecutedSuccessfully()
        }
    }

    private fun flightModeValidForUpload(flightMode: ProfileFlightMode?): Boolean {
        // Only a non-null mode marked autoCapable allows uploading.
        return flightMode != null && flightMode.autoCapable
    }

    internal fun onFailed(listener: CommandProgressListener, messageParam: String?, djiErrorCode: String?) {
        var message = messageParam
        if (finished) {
            Logger.logInfo("got onFailed on Upload AFTER command resolved. Ignoring.")
            return
        }
        if (isUploadSuccessful) {
            Logger.logInfo("got onFailed on Upload AFTER upload successful. Ignoring.")
            return
        }
        // A reported failure while the mission is already executing still means the upload went through
        val missionExecutionState = FlightControllerDroneDataApi.missionExecutionState.value
        if (missionExecutionState == SimplifiedState.EXECUTING) {
            Logger.logInfo("Upload mission command successfully completed in onFailure callback")

            isUploadSuccessful = true

            finished = true

            listener.onCommandExecutedSuccessfully()
        }
        else {
            finished = true

            // A mission part uploaded automatically is not aborted here. For any other upload, the
            // mission is aborted on the flight controller.
            if (!isMissionPartAutoUpload) {
                fcDroneDataApi.abortMission()
            }

            // For this status code, the SDK text is replaced by recovery instructions for the
            // pilot.
            if (djiErrorCode == "CANT_EXCUTE_IN_CURRENT_STATUS") {
                message =
                    "Please try changing mode switch position, then return it back and press repeat. " +
                            "If this doesn't help, you will have to restart drone."
            }
            Logger.logInfo("Upload mission command failed: ${message}")
            listener.onCommandExecutionFailed(RuntimeException(message))
        }
    }

    companion object {
        /**
         * Upper bound on state polls in startCheckingState.
         */
        private const val RETRY_COUNTS = 10
    }
}
