/*
 * Turns the aircraft to an absolute target yaw through virtual stick mode and reports to a
 * progress listener. Execution first listens to attitude and to the virtual stick mode flow, then
 * requests the mode; once the mode is on, a single-thread scheduler sends an absolute orientation
 * command every 100 ms. An attitude update within tolerance arms a two-second Timer, whose
 * finishCommand stops sending and listening and then leaves the mode. If the mode turns off while
 * sending is active, the command fails.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneActionApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.gimbal.GimbalDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.droneapi.mission.commands.mission.virtualstick.DisableVirtualStickMode
import com.garderix.djiv5.droneapi.mission.commands.mission.virtualstick.EnableVirtualStickMode
import com.garderix.djiv5.utils.DJIYawUtils
import com.garderix.shared.entities.CommandAbsoluteOrientation
import com.garderix.shared.entities.DroneDirectionVector
import com.garderix.shared.entities.Yaw
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.v5.manager.KeyManager
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min

internal class TurnDroneToYaw(private val yaw: Yaw) : DjiCommand() {
    private val aircraftAttitudeKey = KeyTools.createKey(FlightControllerKey.KeyAircraftAttitude)
    /**
     * Set while the 100 ms sender is scheduled and reset to null by finishCommand; the mode flow
     * reads it to tell an expected exit from an unexpected one.
     */
    private var future: ScheduledFuture<*>? = null
    private var executor: ScheduledExecutorService? = null

    /**
     * Stops attitude updates, the orientation sender and any pending finish timer, so a cleared
     * command cannot finish later.
     */
    override fun clearState() {
        KeyManager.getInstance().cancelListen(this)
        future?.cancel(false)
        executor?.shutdown()
        yawReachedFinishCommandTask?.cancel()
        yawReachedFinishTimer?.cancel()
    }

    override val name get(): String =
        "Turn drone to ${yaw.clockwiseFromNorthDegrees}°"

    override val timeOutSeconds get(): Int = 30

    /**
     * Set once, on the first update within tolerance; it blocks a second finish timer and keeps
     * the sender from starting afterwards.
     */
    private var yawReached = false
    private var yawReachedFinishCommandTask: TimerTask? = null
    private var yawReachedFinishTimer: Timer? = null

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        val djiYaw = with(DJIYawUtils) { yaw.toDJIYaw() }
        KeyManager.getInstance().listen(aircraftAttitudeKey, this) { _, it ->
            val currentYaw = it?.yaw?.toFloat()

            // Yaw counts as reached within 0.5 degrees; the command finishes 2 s later
            val yawDiff = if (currentYaw != null) abs(currentYaw - djiYaw) % 360 else null
            // The modulo and min measure the shorter way round: a current yaw of 179.8 and a
            // target of -179.9 give 359.7, and min(359.7, 0.3) = 0.3 passes.
            if (!yawReached && yawDiff != null && min(yawDiff, 360 - yawDiff) <= 0.5) {
                this.yawReached = true
                val task = object : TimerTask() {
                    override fun run() {
                        try {
                            finishCommand(listener)
                        } catch (e: Exception) {
                            Logger.logError("Failed to finish yaw reached command: ${e.localizedMessage}")
                        }
                    }
                }
                val timer = Timer()
                timer.schedule(task, 2000L)
                yawReachedFinishCommandTask = task
                yawReachedFinishTimer = timer
            }
        }

        addDisposable(FlightControllerDroneDataApi.isInVirtualStickMode.flowable.subscribe({
            if (it) {
                // Prevents a second executor if the flow emits true again, and prevents restarting
                // the sender once the target is reached.
                if (future == null && !yawReached) {
                    val executor = Executors.newSingleThreadScheduledExecutor()
                    this.executor = executor
                    future = executor.scheduleWithFixedDelay({
                        sendYawCommand()
                    }, 100, 100, TimeUnit.MILLISECONDS)
                }
            } else {
                // finishCommand nulls future before leaving the mode, so its own exit does not
                // count as a failure.
                if (future != null) {
                    yawReachedFinishCommandTask?.cancel()
                    listener.onCommandExecutionFailed(RuntimeException("Virtual stick was disabled unexpectedly."))
                }
            }
        }, {}))

        // Requested last, so the mode flow and the attitude listener are already subscribed when
        // the mode turns on.
        startCommand(listener)
    }

    private fun startCommand(listener: Command.CommandProgressListener) {
        addDisposable(
            EnableVirtualStickMode().asCompletable().subscribe({
            }, {
                listener.onCommandExecutionFailed(RuntimeException("Failed to start virtual stick for turn drone to yaw command."))
            })
        )
    }

    private fun sendYawCommand() {
        val gimbalPitchDegrees: Any? =
            GimbalDroneDataApi.gimbalPitchDegrees.value
        // Falls back to 0 when no gimbal pitch has been read yet.
        val gimbalPitch =
            if (gimbalPitchDegrees != null) {
                gimbalPitchDegrees as Double
                gimbalPitchDegrees.toFloat()
            } else {
                0f
            }
        val command = CommandAbsoluteOrientation(
            DroneDirectionVector.STEADY,
            yaw,
            gimbalPitch
        )
        FlightControllerDroneActionApi.executeFlightCommand(command)
    }

    private fun finishCommand(listener: Command.CommandProgressListener) {
        // The sender stops first, so no orientation command goes out after virtual stick mode is
        // left.
        future?.cancel(false)
        executor?.shutdown()
        future = null
        KeyManager.getInstance().cancelListen(this)
        addDisposable(
            DisableVirtualStickMode().asCompletable().subscribe({
                // Both outcomes report success: the yaw was already reached, so a failure to leave
                // the mode does not fail the command.
                listener.onCommandExecutedSuccessfully()
            }, {
                listener.onCommandExecutedSuccessfully()
            })
        )
    }
}
