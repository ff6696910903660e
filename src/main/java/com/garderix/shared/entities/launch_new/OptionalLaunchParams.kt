/*
 * Carries launch settings in which every field is nullable, so a caller can supply any subset of
 * them.
 */
package com.garderix.shared.entities.launch_new

import kotlinx.serialization.Serializable

/**
 * Java serialization fails at runtime if a non-null nested params object is not itself
 * java.io.Serializable.
 */
@Serializable
data class OptionalLaunchParams(
    val launchType: LaunchType?,
    val speedMs: Float?,
    val recordingParams: LaunchRecordingParams?,
    val cameraParams: LaunchCameraParams?,
    val safetyParams: LaunchSafetyParams?,
    val controlParams: LaunchControlModeParams?
) : java.io.Serializable
