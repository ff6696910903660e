/*
 * Adapts the core gimbal action interface onto the drone gimbal action api, with most methods
 * returning the api's Completable unchanged. Centering the yaw, whether alone or together with a
 * pitch move, takes one of two api paths. The choice depends on the connected drone profile, which
 * the translator supplies. That profile is read again on every such call, so the choice follows
 * whichever drone is connected at that moment.
 */
package com.garderix.djiv5.spiimpl.gimbal

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.command.Command
import com.garderix.core.endpoints.spi.drone.gimbal.action.GimbalActionSpi
import com.garderix.djiv5.droneapi.gimbal.GimbalDroneActionApi
import com.garderix.djiv5.droneapi.gimbal.commands.ResetGimbalToCenterYaw
import com.garderix.djiv5.droneapi.gimbal.commands.SetGimbalYawFollow
import com.garderix.shared.entities.launch_new.LaunchParams

import io.reactivex.rxjava3.core.Completable

internal class GimbalActionSpiImpl(
    private val api: GimbalDroneActionApi,
    private val translator: DroneProfileTranslator
) : GimbalActionSpi {

    /**
     * Builds a new list on each call; the reset to center yaw comes before switching to yaw
     * follow, and callers get the commands in that order.
     */
    override fun createGimbalSetupCommands(launchParams: LaunchParams): List<Command> = mutableListOf<Command>().apply {
        this += ResetGimbalToCenterYaw()
        this += SetGimbalYawFollow()
    }

    override fun setGimbalPitch(pitch: Double): Completable {
        // Only the pitch value is supplied; the yaw argument is given as null.
        return api.setPitchAndYaw(pitch, null)
    }

    override fun setGimbalYawToCenter(): Completable {
        // The profile check runs at call time, not at construction, so a drone change between
        // calls can switch the path taken.
        return if (supportsGimbalResetting())
            api.centerYawByResetting()
        else
            api.centerYawByRotating()
    }

    override fun setGimbalPitchForward(): Completable {
        return api.forwardPitch()
    }

    override fun setGimbalPitchDown(): Completable {
        return api.downPitch()
    }

    override fun setGimbalPitchCustomDegree(value: Double): Completable {
        return api.customDegreePitch(value)
    }

    override fun setGimbalPitchDownAndYawToCenter(): Completable {
        return if (supportsGimbalResetting())
            api.downPitchAndCenterYawByResetting()
        else
            api.downPitchAndCenterYawByRotating()
    }

    override fun setGimbalPitchForwardAndYawToCenter(): Completable {
        return if (supportsGimbalResetting())
            api.forwardPitchAndCenterYawByResetting()
        else
            api.forwardPitchAndCenterYawByRotating()
    }

    override fun toggleGimbalMode(): Completable {
        return api.toggleGimbalMode()
    }

    // Only these drone profiles can center the gimbal yaw by a reset; others rotate it back
    private fun supportsGimbalResetting(): Boolean {
        val connectedDroneProfile = translator.getConnectedDroneProfile()
        // The match is exact and case sensitive: an id of "m30t" takes the reset path, while "M30"
        // or a null profile (contains(null) is false) falls back to rotating.
        return listOf("m30", "m30t", "m300", "m350")
            .contains(connectedDroneProfile?.id)
    }
}
