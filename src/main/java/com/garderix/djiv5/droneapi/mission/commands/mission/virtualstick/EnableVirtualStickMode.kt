/*
 * Puts the aircraft into virtual stick mode and waits for the flight controller to confirm it. If
 * the mode is already on, it succeeds at once. Otherwise it watches the mode stream and asks the
 * SDK to enable the mode. Once that request succeeds, it sends steady flight commands every 100 ms
 * on its own scheduler until the mode is reported, the request fails or the timeout ends. The
 * future, the executor and the flag are shared by the SDK callbacks, the stream and the scheduler
 * thread, so every access to them locks on the command instance.
 */
package com.garderix.djiv5.droneapi.mission.commands.mission.virtualstick

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneActionApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.gimbal.GimbalDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.shared.entities.CommandAbsoluteOrientation
import com.garderix.shared.entities.DroneDirectionVector

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.virtualstick.VirtualStickManager

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class EnableVirtualStickMode : DjiCommand() {

    override val name: String
        get() = "Enabling virtual stick mode"

    override fun clearState() {
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        if (FlightControllerDroneDataApi.isInVirtualStickMode.value == true) {
            listener.onCommandExecutedSuccessfully()
            return
        }

        // The callbacks below capture these; they stay null until the enable request succeeds.
        var future: ScheduledFuture<*>? = null
        var activeExecutor: ScheduledExecutorService? = null
        var inVirtualStickMode = false
        addDisposable(FlightControllerDroneDataApi.isInVirtualStickMode.flowable.subscribe({
            if (it) {
                synchronized(this@EnableVirtualStickMode) {
                    inVirtualStickMode = true
                    future?.cancel(false)
                    activeExecutor?.shutdownNow()
                }
                listener.onCommandExecutedSuccessfully()
            }
        }, {}))

        val virtualStickManager = VirtualStickManager.getInstance()
        virtualStickManager.enableVirtualStick(object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                virtualStickManager.setVirtualStickAdvancedModeEnabled(true)
                synchronized(this@EnableVirtualStickMode) {
                    // The stream may confirm the mode before this callback runs; in that case no
                    // sender is started.
                    if (inVirtualStickMode) return
                    // Stops any earlier sender, so only one scheduler runs at a time.
                    future?.cancel(false)
                    activeExecutor?.shutdownNow()
                    // Keep sending steady commands until the drone reports virtual stick mode
                    val scheduledExecutor = Executors.newSingleThreadScheduledExecutor()
                    activeExecutor = scheduledExecutor
                    future = scheduledExecutor.scheduleWithFixedDelay({ sendSteadyCommand() }, 100, 100, TimeUnit.MILLISECONDS)
                    // Shuts the scheduler down after timeOutSeconds (10 s), so about 100 steady
                    // commands at most are sent if the mode never arrives.
                    scheduledExecutor.schedule({ scheduledExecutor.shutdownNow() }, timeOutSeconds.toLong(), TimeUnit.SECONDS)
                }
            }

            override fun onFailure(error: IDJIError) {
                synchronized(this@EnableVirtualStickMode) {
                    future?.cancel(false)
                    activeExecutor?.shutdownNow()
                }
                listener.onCommandExecutionFailed(RuntimeException(error.description()))
            }
        })
    }

    private fun sendSteadyCommand() {
        val position = FlightControllerDroneDataApi.aircraftPositionOriented.value
        // A missing gimbal pitch becomes 0, and a missing position passes a null yaw.
        val gimbalCurrentPitch = GimbalDroneDataApi.gimbalPitchDegrees.value?.toFloat() ?: 0.0f

        FlightControllerDroneActionApi.executeFlightCommand(
            CommandAbsoluteOrientation(DroneDirectionVector.STEADY, position?.yaw, gimbalCurrentPitch),
        )
    }

    override val timeOutSeconds: Int
        get() = 10
}
