/*
 * Turns virtual stick mode on or off through the flight controller, and after a successful enable
 * also sets the controller up so that stick inputs act as velocity commands. Success is reported
 * only after the enable or disable callback returns without an error.
 */
package com.garderix.dji.droneapi.mission.commands.mission.virtualstick

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand
import dji.common.flightcontroller.virtualstick.FlightCoordinateSystem
import dji.common.flightcontroller.virtualstick.RollPitchControlMode
import dji.common.flightcontroller.virtualstick.VerticalControlMode
import dji.common.flightcontroller.virtualstick.YawControlMode

/**
 * Controls enabling the virtual joystick mode. When enabling, the velocity-based control modes are set up as well.
 */
internal class SetVirtualStickModeEnabled(private val enabled: Boolean, logger: Logger) : DjiCommand(logger)
{
    override val name: String get() = if (enabled) "Enabling virtual stick mode" else "Disabling virtual stick mode"

    override val timeOutSeconds: Int get() = 10

    override fun executeInternal(listener: Command.CommandProgressListener)
    {
        listener.onStartedWithoutProgress()
        // The controller is captured by name because the inner callback's `it` is the error.
        this.withFlightController(listener) { controller ->
            controller.setVirtualStickModeEnabled(enabled) {
                if (it == null)
                {
                    // The control modes are written only after the mode change has succeeded, and
                    // only when enabling; disabling leaves the previous modes in place.
                    if (enabled)
                    {
                        controller.isVirtualStickAdvancedModeEnabled = true
                        // Roll and pitch use the ground coordinate system with velocity control,
                        // yaw is an angular rate, and vertical control is a velocity.
                        controller.rollPitchCoordinateSystem = FlightCoordinateSystem.GROUND
                        controller.yawControlMode = YawControlMode.ANGULAR_VELOCITY
                        controller.rollPitchControlMode = RollPitchControlMode.VELOCITY
                        controller.verticalControlMode = VerticalControlMode.VELOCITY
                    }
                    listener.onCommandExecutedSuccessfully()
                }
                else
                {
                    listener.onCommandExecutionFailed(RuntimeException(it.description))
                }

            }
        }
    }

    override fun clearState()
    {
    }
}
