package com.garderix.core.endpoints.spi.drone.gimbal.action

import com.garderix.core.common.entities.command.Command
import com.garderix.shared.entities.launch_new.LaunchParams

import io.reactivex.rxjava3.core.Completable

/**
 * All gimbal moves are reported through a Completable. Only createGimbalSetupCommands returns
 * commands without acting.
 */
interface GimbalActionSpi {
    /**
     * These fixed-target variants take no angle, unlike setGimbalPitch with its [-90, 90] range.
     */
    fun setGimbalPitchDown(): Completable
    fun setGimbalPitchForward(): Completable

    /**
     * Rotates gimbal in pitch axis by altering its pitch angle in degrees
     *
     * Returns [Completable] which completes when movement has been started.
     *
     * @param pitch pitch in [-90, 90] degree range
     */
    fun setGimbalPitch(pitch: Double): Completable
    /**
     * No range is stated for value here, unlike setGimbalPitch.
     */
    fun setGimbalPitchCustomDegree(value: Double): Completable
    /**
     * Pitch and yaw centering are reported by a single Completable.
     */
    fun setGimbalPitchForwardAndYawToCenter(): Completable
    fun setGimbalPitchDownAndYawToCenter(): Completable
    fun setGimbalYawToCenter() : Completable

    /**
     * Toggle gimbal mode between free (gimbal does not follows drone yaw) and follow (gimbal follow the drone yaw) mode.
     * Initial gimbal mode is considered to be follow mode.
     */
    fun toggleGimbalMode(): Completable

    /**
     * @return commands to set the gimbal up
     */
    fun createGimbalSetupCommands(launchParams: LaunchParams): List<Command>
}
