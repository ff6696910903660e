/*
 * Serializable flags choosing whether yaw and gimbal are controlled manually.
 */
package com.garderix.core.common.entities.launch_new

import kotlinx.serialization.Serializable

@Serializable
data class RLaunchControlModeParams (
    val manualYawControl: Boolean,
    val manualGimbalControl: Boolean
)
