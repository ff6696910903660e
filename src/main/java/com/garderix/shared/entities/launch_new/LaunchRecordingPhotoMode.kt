/*
 * Lists the four photo modes a launch recording can choose from.
 */
package com.garderix.shared.entities.launch_new

enum class LaunchRecordingPhotoMode {
    PRECISE_STOPPING, PRECISE_NOT_STOPPING, TIMER_BASED, HYBRID,
}
