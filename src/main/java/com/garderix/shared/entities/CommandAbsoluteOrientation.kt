/*
 * Absolute flight command in which yaw and both gimbal angles may be null; gimbal yaw defaults to
 * null when omitted.
 */
package com.garderix.shared.entities

data class CommandAbsoluteOrientation(
    val droneDirectionVector: DroneDirectionVector,
    val yaw: Yaw?,
    val gimbalPitchDeg: Float?,
    val gimbalYawDeg: Float? = null,
) {
    companion object {
        /**
         * Uses a zero direction vector, default yaw and level gimbal pitch, and leaves gimbal yaw
         * null.
         */
        val STAY_STILL = CommandAbsoluteOrientation(
            droneDirectionVector = DroneDirectionVector.STEADY,
            yaw = Yaw.DEFAULT,
            gimbalPitchDeg = 0f,
        )
    }
}
