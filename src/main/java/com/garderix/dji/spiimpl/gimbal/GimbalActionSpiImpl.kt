/*
 * Builds the gimbal setup commands that run at launch. It decides from the optional drone profile
 * whether a yaw reset is needed, and it does not touch the action API.
 */
package com.garderix.dji.spiimpl.gimbal

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.gimbal.action.GimbalActionSpi
import com.garderix.dji.droneapi.gimbal.GimbalDroneActionApi
import com.garderix.dji.droneapi.gimbal.commands.ResetGimbalToCenterYaw

/**
 * DJI implementation of the GimbalActionSPI.
 */
class GimbalActionSpiImpl(private val api: GimbalDroneActionApi, private val droneProfile: ProfileDrone?, private val logger: Logger) : AbstractSupportsSpiFeatures(), GimbalActionSpi {

    override fun createGimbalSetupCommands(launchParams: RLaunchParams): MutableList<Command> {
        val commands = mutableListOf<Command>()

        // A null profile makes both checks false and leaves the list empty. A profile with either
        // flag true, for example only fullYawGimbal, yields exactly one ResetGimbalToCenterYaw,
        // never two.
        if (droneProfile?.cameraWithGimbalYaw == true || droneProfile?.fullYawGimbal == true) {
            commands.add(ResetGimbalToCenterYaw(logger))
        }

        return commands
    }
}
