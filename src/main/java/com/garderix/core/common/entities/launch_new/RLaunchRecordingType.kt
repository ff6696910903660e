/*
 * Enumerates the three recording types RLaunchRecordingParams.recordingType can hold, NOTHING
 * among them.
 */
package com.garderix.core.common.entities.launch_new

enum class RLaunchRecordingType {
    PHOTO,
    VIDEO,
    NOTHING
}
