/*
 * Lists whether a launch records photos, video or nothing.
 */
package com.garderix.shared.entities.launch_new

enum class LaunchRecordingType {
    PHOTO, VIDEO, NOTHING,
}
