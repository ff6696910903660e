/*
 * Enumerates the four photo modes that RLaunchRecordingParams.photoMode selects between.
 */
package com.garderix.core.common.entities.launch_new

enum class RLaunchRecordingPhotoMode {
    PRECISE_STOPPING,
    PRECISE_NOT_STOPPING,
    TIMER_BASED,
    HYBRID
}
