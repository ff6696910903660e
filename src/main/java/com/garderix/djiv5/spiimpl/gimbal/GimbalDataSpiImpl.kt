/*
 * Exposes the gimbal pitch and yaw streams of the drone data api through the core gimbal data
 * interface, forwarding each property access to the api without caching.
 */
package com.garderix.djiv5.spiimpl.gimbal

import com.garderix.core.endpoints.spi.drone.gimbal.data.GimbalDataSpi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.djiv5.droneapi.gimbal.GimbalDroneDataApi
import com.garderix.shared.entities.Yaw

internal class GimbalDataSpiImpl(
    private val gimbalDroneDataApi: GimbalDroneDataApi
) : GimbalDataSpi {

    /**
     * The getter runs on every access, so callers always get whatever wrapper the api currently
     * returns.
     */
    override val gimbalPitchDegrees: SubjectWrapper<Double> get() {
        return gimbalDroneDataApi.gimbalPitchDegrees
    }

    override val gimbalYaw: SubjectWrapper<Yaw> get() {
        return gimbalDroneDataApi.gimbalYaw
    }
}
