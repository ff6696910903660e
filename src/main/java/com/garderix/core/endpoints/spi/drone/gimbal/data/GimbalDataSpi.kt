package com.garderix.core.endpoints.spi.drone.gimbal.data

import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.shared.entities.Yaw

interface GimbalDataSpi {

    /**
     * Updates about gimbal yaw and pitch state.
     */
    val gimbalYaw: SubjectWrapper<Yaw>
    /**
     * Pitch is a plain Double in degrees, while yaw above is carried as a Yaw value.
     */
    val gimbalPitchDegrees: SubjectWrapper<Double>
}
