/*
 * Serializable pair holding a drone's yaw and its gimbal pitch.
 */
package com.garderix.shared.entities

import kotlinx.serialization.Serializable

@Serializable
data class DroneOrientation(
    val yaw: Yaw,
    val gimbalPitch: GimbalPitch
)
