/*
 * Starts an already uploaded waypoint mission, named by its file, through the DJI waypoint manager
 * and maps the SDK callback onto the command progress listener. A success callback, or an error
 * saying a wayline is already running, completes the command. A send-pack timeout fails the
 * attempt but leaves retries allowed. Any other error goes through onFailed, which turns retries
 * off, aborts the mission through the flight-controller API and reports the message.
 */
package com.garderix.djiv5.droneapi.mission.commands.mission.waypoint

import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager
import java.io.File

class LaunchMission(
    private val missionFileName: String,
    private val fcDroneDataApi: FlightControllerDroneDataApi,
    private val generatedFile: File,
) : DjiCommand() {

    /**
     * Starts true and is set false only in onFailed. canRetry() returns it, so after a final error
     * no further attempts are offered.
     */
    private var canRetry = true

    /**
     * Together with retryCount below, a retryable failure can be attempted up to 10 times, one
     * second apart.
     */
    override val retryDelayMillis: Long
        get() = 1000

    override val retryCount: Int
        get() = 10

    override val timeOutSeconds: Int
        get() = 300

    override fun canRetry(): Boolean {
        return canRetry
    }

    override val name get() = "Launching mission"

    override fun executeInternal(listener: CommandProgressListener) {
        listener.onStartedWithoutProgress()

        launchMission(listener)
    }

    private fun launchMission(listener: CommandProgressListener) {
        WaypointMissionManager.getInstance().startMission(missionFileName, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                Logger.logInfo("Launch mission command successful in onSuccess callback")
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(djiError: IDJIError) {
                Logger.logError(">>>LaunchMission failed: ${djiError.description()}, ${djiError.errorCode()}")
                // Each branch reports to the listener exactly once, either as success or as
                // failure.
                when (djiError.errorCode()) {
                    "TRAJ_DAMP_DIS_OUT_OF_RANGE" -> {
                        // Going through onFailed makes this error final, so it is not retried.
                        onFailed(listener, "Error code: ${djiError.errorCode()}. Waypoints are too close.")
                    }
                    "SEND_PACK_TIMEOUT" -> {
                        // This branch fails without calling onFailed, so canRetry stays true and
                        // the timeout remains retryable.
                        Logger.logInfo("Launch missing command timed out. Retrying to launch")
                        listener.onCommandExecutionFailed(java.lang.RuntimeException("Launch missing command timed out. Retrying to launch"))
                    }
                    // The drone is already flying the wayline, so the launch counts as done
                    "CANNOT_START_WAYLINE_WHEN_WAYLINE_RUNNING" -> {
                        Logger.logInfo("Launch mission command successful with CANNOT_START_WAYLINE_WHEN_WAYLINE_RUNNING code")
                        listener.onCommandExecutedSuccessfully()
                    }
                    else -> {
                        // Falls back to the error code when the SDK gives no description. For
                        // example, a null description with code "X" becomes "DJI Error code: X".
                        var message = djiError.description()
                        if (message == null && djiError.errorCode() != null) {
                            message = "DJI Error code: ${djiError.errorCode()}"
                        }
                        onFailed(listener, message!!)
                    }
                }
            }
        })
    }

    /**
     * Marks the failure as final, aborts the mission on the flight controller, then reports the
     * message wrapped in a RuntimeException.
     */
    internal fun onFailed(listener: CommandProgressListener, message: String) {
        canRetry = false
        fcDroneDataApi.abortMission()
        Logger.logInfo("Launch mission command failed: $message")
        listener.onCommandExecutionFailed(java.lang.RuntimeException(message))
    }

    override fun clearState() {
    }
}
