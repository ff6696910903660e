/*
 * Starts the aircraft simulator at a given latitude and longitude with a satellite count,
 * reporting the outcome to the command progress listener. If the first enable request fails, it
 * tries once more on a background thread after one second. On the retry it first checks whether
 * the simulator is already enabled, and only sends a second request if it is not.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.NumberUtils
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.shared.entities.Point2d
import dji.sdk.keyvalue.value.common.LocationCoordinate2D
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.simulator.InitializationSettings
import dji.v5.manager.aircraft.simulator.SimulatorManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StartSimulation(private val startPosition: Point2d, private val satCount: Int) : DjiCommand() {
    override val name get(): String = "Starting simulation"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        // Built once and reused by the retry, so both attempts use the same start position and
        // satellite setting. satCount goes through NumberUtils.minMaxBounds with 0 and 20 before
        // use.
        val settings = InitializationSettings.createInstance(
            LocationCoordinate2D(startPosition.latitude, startPosition.longitude),
            NumberUtils.minMaxBounds(satCount, 0, 20)
        )

        SimulatorManager.getInstance().enableSimulator(settings, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                // Retry once after a short delay, unless the simulator came up in the meantime
                val executor: ExecutorService = Executors.newSingleThreadExecutor()
                executor.submit {
                    Thread.sleep(1000)
                    // If the simulator is found enabled despite the first failure, the command
                    // counts as successful without a second request.
                    if (SimulatorManager.getInstance().isSimulatorEnabled()) {
                        listener.onCommandExecutedSuccessfully()
                    } else {
                        SimulatorManager.getInstance()
                            .enableSimulator(settings, object : CommonCallbacks.CompletionCallback {
                                override fun onSuccess() {
                                    listener.onCommandExecutedSuccessfully()
                                }

                                override fun onFailure(error: IDJIError) {
                                    // Only the second failure reaches the listener, carrying just
                                    // the description; the first attempt's error is not reported.
                                    listener.onCommandExecutionFailed(
                                        RuntimeException(
                                            error.description()
                                        )
                                    )
                                }
                            })
                    }
                }
                // shutdown still lets the task already submitted run to the end, then lets the
                // executor's thread stop, so no thread is left idle afterwards.
                executor.shutdown()
            }
        })
    }

    override val timeOutSeconds: Int
        get() = 10

    override fun clearState() {
    }
}
