package com.garderix.shared.entities

// movement command expressed as roll, pitch, throttle, yaw angle, and gimbal set point, but in relative (to current values) form.
data class CommandRelativeOrientation(
    val droneDirectionVector: DroneDirectionVector,
    val yaw: Float,
    val gimbalPitchDeg: Float,
) {
    companion object {
        /**
         * Every field is zero, so as relative offsets this leaves yaw and gimbal pitch unchanged.
         */
        val STAY_STILL = CommandRelativeOrientation(
            droneDirectionVector = DroneDirectionVector.STEADY,
            yaw = 0f,
            gimbalPitchDeg = 0f,
        )
    }
}
