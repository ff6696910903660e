package com.garderix.shared.entities.launch_new

/**
 * Holds dewarping mode definition for the camera
 */
enum class LaunchDewarpingMode {
    /**
     * Constants are serialized by name, so renaming one breaks stored values.
     */
    DO_NOT_CHANGE,
    ON,
    OFF,
}
