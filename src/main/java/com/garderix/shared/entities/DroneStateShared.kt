/*
 * Drone state snapshot in which the gimbal pitch may be null.
 */
package com.garderix.shared.entities

data class DroneStateShared(
    val currentPosition: Point3d,
    val currentVelocity: VelocityShared,
    val droneYaw: Yaw,
    val gimbalPitch: GimbalPitch?
) {
    /**
     * Recomputed from currentVelocity on every read.
     */
    val currentSpeed: Double
        get() = currentVelocity.getVelocity().toDouble()
}
