/*
 * Holds two flags for manual yaw and gimbal control, serializable both ways.
 */
package com.garderix.shared.entities.launch_new

import kotlinx.serialization.Serializable

@Serializable
data class LaunchControlModeParams(
    val manualYawControl: Boolean,
    val manualGimbalControl: Boolean,
) : java.io.Serializable
