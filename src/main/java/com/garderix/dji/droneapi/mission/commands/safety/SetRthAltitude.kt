/*
 * Sets the aircraft's return-to-home height in meters as a command with a five-second timeout. It
 * reports start without progress, then treats a null error from the flight controller as success
 * and any other error as a failure carrying its description. Nothing is kept between runs.
 */
package com.garderix.dji.droneapi.mission.commands.safety

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand

class SetRthAltitude(
    private val height: Int,
    logger: Logger?
) : DjiCommand(logger) {

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        withFlightController(listener) { flightController ->
            flightController.setGoHomeHeightInMeters(height) {
                if (it == null) {
                    listener.onCommandExecutedSuccessfully()
                } else {
                    listener.onCommandExecutionFailed(RuntimeException(it.description))
                }
            }
        }
    }

    override fun clearState() = Unit

    override val name: String get() = "Setting Rth Altitude"

    override val timeOutSeconds: Int get() = 5
}
