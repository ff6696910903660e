/*
 * Bundles a launch type, a speedMs float and four nested parameter groups into one immutable,
 * serializable value.
 */
package com.garderix.core.common.entities.launch_new

import kotlinx.serialization.Serializable

/**
 * The serialization plugin needs each property type here to be serializable as well.
 */
@Serializable
data class RLaunchParams(
    val launchType: RLaunchType,
    val speedMs: Float,
    val recordingParams: RLaunchRecordingParams,
    val cameraParams: RLaunchCameraParams,
    val safetyParams: RLaunchSafetyParams,
    val controlParams: RLaunchControlModeParams,
)
