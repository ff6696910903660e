/*
 * Starts the flight controller's simulator at a given position, update frequency and satellite
 * count, and reports the result to the listener. If the first start returns an error, a background
 * thread waits one second and checks whether the simulator is active anyway. If it is, the command
 * succeeds. Otherwise start is tried once more with the same InitializationData, and that second
 * result is final. The command therefore reports at most one outcome and makes at most two start
 * attempts.
 */
package com.garderix.dji.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.common.flightcontroller.simulator.InitializationData
import dji.common.model.LocationCoordinate2D

import java.util.concurrent.Executors

/**
 * updateFrequency and satCount go unchanged into InitializationData.createInstance together with
 * the start position.
 */
class StartSimulation(private val startPosition: Position2d, private val updateFrequency: Int, private val satCount: Int, logger: Logger) :
    DjiCommand(logger) {
    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        withFlightController(listener) { flightController ->
            val simulator = flightController.simulator
            if (simulator == null) {
                listener.onCommandExecutionFailed(RuntimeException("Cold not get simulator"))
            } else {
                val initializationData = InitializationData.createInstance(
                    LocationCoordinate2D(startPosition.latitude, startPosition.longitude), updateFrequency, satCount
                )

                simulator.start(initializationData){ error ->
                    if (error == null) {
                        listener.onCommandExecutedSuccessfully()
                    } else {
                        // A new single-thread executor keeps the one-second wait off the thread
                        // that delivered the SDK callback.
                        val executor = Executors.newSingleThreadExecutor()
                        executor.submit {
                            Thread.sleep(1000) //1 sec
                            // An active simulator after the wait counts as success despite the
                            // earlier error.
                            if (simulator.isSimulatorActive) {
                                listener.onCommandExecutedSuccessfully()
                            } else {
                                simulator.start(initializationData){ retryError ->
                                    if (retryError == null) {
                                        listener.onCommandExecutedSuccessfully()
                                    } else {
                                        listener.onCommandExecutionFailed(RuntimeException(retryError.description))
                                    }
                                }
                            }
                        }
                        // shutdown lets the already submitted task finish and then lets the thread
                        // end, since no further tasks are accepted.
                        executor.shutdown()
                    }
                }
            }
        }
    }

    override fun clearState() {}

    override val name: String get() {
        return "Starting simulation"
    }

    override val timeOutSeconds: Int get() {
        return 10
    }
}
