/*
 * Groups a launch's recording type, photo mode, triggering mode and interval seconds into one
 * serializable value.
 */
package com.garderix.core.common.entities.launch_new

import kotlinx.serialization.Serializable

@Serializable
data class RLaunchRecordingParams(
    val recordingType: RLaunchRecordingType,
    val photoMode: RLaunchRecordingPhotoMode,
    val triggeringMode: RLaunchRecordingTriggeringMode,
    val intervalSeconds: Int
)
