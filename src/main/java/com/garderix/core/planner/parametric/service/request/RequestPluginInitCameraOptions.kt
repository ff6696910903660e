/*
 * Groups drone, camera and lens profiles with an optional gimbal pitch and camera yaw into one
 * immutable value.
 */
package com.garderix.core.planner.parametric.service.request

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens

/**
 * Pitch and yaw may be null; equality compares all five fields.
 */
data class RequestPluginInitCameraOptions(
    val drone: ProfileDrone,
    val camera: ProfileCamera,
    val lens: ProfileLens,
    val gimbalPitch: Double?,
    val cameraYaw: Double?,
)
