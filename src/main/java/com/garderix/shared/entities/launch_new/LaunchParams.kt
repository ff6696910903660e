/*
 * Holds all settings of one launch as a single serializable value that can be written to a JSON
 * string and read back, or copied field by field into OptionalLaunchParams.
 */
package com.garderix.shared.entities.launch_new

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class LaunchParams(
    val launchType: LaunchType,
    val speedMs: Float,
    val recordingParams: LaunchRecordingParams,
    val cameraParams: LaunchCameraParams,
    val safetyParams: LaunchSafetyParams,
    val controlParams: LaunchControlModeParams,
) {
    /**
     * Passes all six fields unchanged, so the nested parameter objects are shared by reference.
     */
    fun toOptional(): OptionalLaunchParams {
        return OptionalLaunchParams(
            launchType = this.launchType,
            speedMs = this.speedMs,
            recordingParams = this.recordingParams,
            cameraParams = this.cameraParams,
            safetyParams = this.safetyParams,
            controlParams = this.controlParams,
        )
    }

    fun toJsonString(): String {
        return Json.encodeToString(serializer(), this)
    }

    companion object {
        fun fromJsonString(value: String): LaunchParams {
            // Uses the default Json settings, so unknown keys or malformed text throw a
            // SerializationException.
            return Json.decodeFromString(serializer(), value)
        }
    }
}
