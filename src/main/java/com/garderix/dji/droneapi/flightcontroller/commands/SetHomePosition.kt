/*
 * Sets the aircraft's home location to a given latitude and longitude and completes the command
 * when the SDK callback arrives. A null error means success; otherwise the error description
 * becomes the message of a RuntimeException passed to the listener.
 */
package com.garderix.dji.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.common.error.DJIError
import dji.common.model.LocationCoordinate2D

/**
 * homePosition is two-dimensional, so only latitude and longitude reach the SDK, and no altitude
 * is set here.
 */
class SetHomePosition(private val homePosition: Position2d, logger: Logger) : DjiCommand(logger) {
    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        withFlightController(listener) { flightController ->
            flightController.setHomeLocation(
                LocationCoordinate2D(
                    homePosition.latitude, homePosition.longitude
                )
            ) { homeLocationSetError: DJIError? ->
                if (homeLocationSetError == null) {
                    // The command completes only from this callback, not when setHomeLocation
                    // returns.
                    listener.onCommandExecutedSuccessfully()
                } else {
                    listener.onCommandExecutionFailed(
                        RuntimeException(
                            homeLocationSetError.description
                        )
                    )
                }
            }
        }
    }

    override fun clearState() {}

    override val name: String get() {
        return "Setting home position"
    }

    override val timeOutSeconds: Int get() {
        return 10
    }
}
