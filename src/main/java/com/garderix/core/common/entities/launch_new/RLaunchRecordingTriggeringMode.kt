/*
 * Enumerates the two triggering modes stored in RLaunchRecordingParams.triggeringMode.
 */
package com.garderix.core.common.entities.launch_new

enum class RLaunchRecordingTriggeringMode {
    APP_BASED,
    DISTANCE_BASED,
}
