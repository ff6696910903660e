/*
 * Turns high-level drone actions into DJI SDK calls or Command objects. init must run before any
 * executeFlightCommand method, because reading the lateinit aircraft earlier throws
 * UninitializedPropertyAccessException. Entering and leaving virtual stick mode and starting the
 * simulator are returned as Command lists or Completables for the caller to run. The three
 * executeFlightCommand methods each send one virtual stick sample and one gimbal rotation straight
 * to the SDK. They differ only in yaw control mode and gimbal rotation mode, and SDK errors are
 * only logged.
 */
package com.garderix.dji.droneapi.flightcontroller

import com.garderix.core.common.entities.DroneDirectionVector
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.utils.NumberUtils
import com.garderix.dji.droneapi.flightcontroller.commands.StartSimulation
import com.garderix.dji.droneapi.mission.commands.mission.TakeOff
import com.garderix.dji.droneapi.mission.commands.mission.virtualstick.SetVirtualStickModeEnabled
import dji.common.flightcontroller.virtualstick.FlightControlData
import dji.common.flightcontroller.virtualstick.YawControlMode
import dji.common.gimbal.Rotation
import dji.common.gimbal.RotationMode
import dji.sdk.products.Aircraft
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

object FlightControllerDroneActionApi : Disposable {

    private lateinit var aircraft: Aircraft
    private var logger: Logger? = null

    /**
     * Each call replaces both fields. Commands created before a later init keep the logger they
     * were constructed with.
     */
    fun init(aircraft: Aircraft, logger: Logger?) {
        this.aircraft = aircraft
        this.logger = logger
    }

    override fun dispose() {
    }

    /**
     * Commands are built in order but not run here. Virtual stick is enabled first, and TakeOff is
     * added only when the latest flying state is not true. Example: a state of null or false gives
     * two commands, while true gives only the virtual stick command.
     */
    fun enterVSAndTakeOff(): List<Command> {

        val commandList = mutableListOf<Command>()

        commandList.add(SetVirtualStickModeEnabled(true, logger))
        if (FlightControllerDroneDataApi.getLatestIsFlyingState() != true) {
            commandList.add(TakeOff(logger))
        }

        return commandList
    }

    fun exitVirtualStickMode(): Completable {
        val command: Command = SetVirtualStickModeEnabled(false, logger)
        // subscribeOn moves the subscription onto the IO scheduler. startSimulation leaves
        // scheduling to the caller instead.
        return command.asCompletable().subscribeOn(Schedulers.io())
    }

    fun startSimulation(
        startPosition: Position2d,
        updateFrequency: Int,
        satCount: Int
    ): Completable? {
        // Passes the start position, update frequency and satellite count unchanged into the
        // StartSimulation command.
        val command: Command = StartSimulation(startPosition, updateFrequency, satCount, logger)
        return command.asCompletable()
    }

    /**
     * Yaw is treated as an angle and gimbal pitch as an absolute angle. FlightControlData takes
     * roll first, then pitch, yaw and altitude, which differs from the order the locals are read.
     */
    fun executeFlightCommandWithAbsoluteOrientation(
        droneDirectionVector: DroneDirectionVector,
        yaw: Float,
        gimbalPitch: Float
    ) {
        val pitch = droneDirectionVector.pitch.toFloat()
        val roll = droneDirectionVector.roll.toFloat()
        val alt = droneDirectionVector.alt.toFloat()

        val flightController = aircraft.flightController
        // Writes the mode only when it differs, so repeated samples don't reset a mode that
        // already matches.
        if (flightController.yawControlMode != YawControlMode.ANGLE) {
            flightController.yawControlMode = YawControlMode.ANGLE
        }
        // Fire-and-forget: the callback only logs failures, falling back to a fixed message when
        // the error has no description.
        flightController.sendVirtualStickFlightControlData(
            FlightControlData(roll, pitch, yaw, alt)
        ) { error ->
            if (error != null) {
                logger?.logError(error.description ?: "Error on sending VS command")
            }
        }

        val gimbal = aircraft.gimbal
        // When the aircraft reports no gimbal, the rotation is skipped without logging. Only this
        // method sets a rotation time, computed from constant arguments.
        gimbal?.rotate(
            Rotation.Builder()
                .mode(RotationMode.ABSOLUTE_ANGLE)
                .pitch(gimbalPitch)
                .time(NumberUtils.minMaxBounds(1f, 0.1f, 25.5f))
                .build()
        ) { error ->
            if (error != null) {
                logger?.logError(error.description ?: "Error on sending gimbal command")
            }
        }
    }

    /**
     * Yaw is sent as an angular velocity, and gimbalSpeed is sent as a pitch rate in SPEED mode.
     */
    fun executeFlightCommandWithRelativeOrientation(
        droneDirectionVector: DroneDirectionVector,
        yaw: Float,
        gimbalSpeed: Float
    ) {
        val pitch = droneDirectionVector.pitch.toFloat()
        val roll = droneDirectionVector.roll.toFloat()
        val alt = droneDirectionVector.alt.toFloat()

        val flightController = aircraft.flightController
        // Same guard as in the absolute variant: switch the yaw mode only when it isn't
        // ANGULAR_VELOCITY already.
        if (flightController.yawControlMode != YawControlMode.ANGULAR_VELOCITY) {
            flightController.yawControlMode = YawControlMode.ANGULAR_VELOCITY
        }
        flightController.sendVirtualStickFlightControlData(
            FlightControlData(roll, pitch, yaw, alt)
        ) { error ->
            if (error != null) {
                logger?.logError(error.description ?: "Error on sending VS command")
            }
        }

        val gimbal = aircraft.gimbal
        // No rotation time is set in SPEED mode, and a null gimbal skips the call.
        gimbal?.rotate(
            Rotation.Builder()
                .mode(RotationMode.SPEED)
                .pitch(gimbalSpeed)
                .build()
        ) { error ->
            if (error != null) {
                logger?.logError(error.description ?: "Error on sending gimbal command")
            }
        }
    }

    /**
     * Mixes both styles: yaw is an angular velocity while the gimbal goes to an absolute pitch
     * angle.
     */
    fun executeFlightCommandWithRelativeOrientationAbsoluteGimbal(
        droneDirectionVector: DroneDirectionVector,
        yaw: Float,
        gimbalAngle: Float
    ) {
        val pitch = droneDirectionVector.pitch.toFloat()
        val roll = droneDirectionVector.roll.toFloat()
        val alt = droneDirectionVector.alt.toFloat()

        val flightController = aircraft.flightController
        if (flightController.yawControlMode != YawControlMode.ANGULAR_VELOCITY) {
            flightController.yawControlMode = YawControlMode.ANGULAR_VELOCITY
        }
        flightController.sendVirtualStickFlightControlData(
            FlightControlData(roll, pitch, yaw, alt)
        ) { error ->
            if (error != null) {
                logger?.logError(error.description ?: "Error on sending VS command")
            }
        }

        val gimbal = aircraft.gimbal
        // Absolute gimbal angle without the rotation time used by
        // executeFlightCommandWithAbsoluteOrientation.
        gimbal?.rotate(
            Rotation.Builder()
                .mode(RotationMode.ABSOLUTE_ANGLE)
                .pitch(gimbalAngle)
                .build()
        ) { error ->
            if (error != null) {
                logger?.logError(error.description ?: "Error on sending gimbal command")
            }
        }
    }
}
